package net.mikaelzero.mojito.loader;

import net.mikaelzero.mojito.interfaces.ImageViewLoadFactory;

/** Replacement for Mojito's MultiContentLoader (small working replacement): a content loader factory per page. */
public interface MultiContentLoader {

    ImageViewLoadFactory providerLoader(int position);

    boolean providerEnableTargetLoad(int position);
}
