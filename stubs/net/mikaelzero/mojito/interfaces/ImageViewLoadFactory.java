package net.mikaelzero.mojito.interfaces;

import net.mikaelzero.mojito.loader.ContentLoader;

/** Replacement for Mojito's ImageViewLoadFactory (small working replacement): makes the content loader of a page. */
public interface ImageViewLoadFactory {

    ContentLoader newContentLoader();
}
