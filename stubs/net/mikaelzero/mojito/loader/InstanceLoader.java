package net.mikaelzero.mojito.loader;

/** Replacement for Mojito's InstanceLoader (small working replacement): makes one object per page. */
public interface InstanceLoader<T> {

    T providerInstance();
}
