package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * Replacement for SVGAPlayer's SVGAParser (plain stand-in): nothing is fetched or parsed; each
 * decode completes on the main thread with an empty SVGAVideoEntity (onError for a null source).
 */
public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static final SVGAParser sShared = new SVGAParser(null);

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(url != null, callback);
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        complete(name != null, callback);
    }

    /**
     * Yields an empty entity, unparsed; SVGAPlayer fetches and parses the file.
     */
    private static void complete(boolean ok, ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onComplete(new SVGAVideoEntity());
            } else {
                callback.onError();
            }
        });
    }

    /** Kotlin companion object: SVGAParser.Companion.shareParser() from Java. */
    public static final class Companion {

        private Companion() {
        }

        public SVGAParser shareParser() {
            return sShared;
        }
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
