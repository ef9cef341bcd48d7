package com.fenlatec.zh.utils;

import net.mikaelzero.mojito.interfaces.ImageViewLoadFactory;
import net.mikaelzero.mojito.loader.ContentLoader;

/**
 * Makes the viewer pages that play a video (a post's or a chat message's) instead of showing a
 * picture: each page gets its own ArtplayerLoadImpl.
 */
public class ArtLoadFactory implements ImageViewLoadFactory {

    @Override
    public ContentLoader newContentLoader() {
        // A new loader per page, so pages never share player state.
        return new ArtplayerLoadImpl();
    }
}
