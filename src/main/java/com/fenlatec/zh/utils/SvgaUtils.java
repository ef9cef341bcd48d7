package com.fenlatec.zh.utils;

import android.text.TextUtils;
import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plays a gift animation once over the screen: the view is shown, the .svga at url is loaded and
 * played, and the view is hidden again when it ends or cannot be loaded. Without a url the
 * greeting animation bundled in the assets plays.
 */
public class SvgaUtils {
    private static final String TAG = "SvgaUtils";
    /**
     * The greeting ("搭讪") animation in src/main/assets.
     */
    public static final String DEFAULT_ASSET = "greet_gift.svga";

    public static void showGiftAnimation(SVGAImageView svgaImageView, String url) {
        if (svgaImageView == null) {
            return;
        }
        // A running animation is stopped so the new one replaces it instead of overlapping it.
        if (svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation();
        }
        // It plays once, and the last frame is cleared when it stops; onFinished then hides the
        // view.
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                svgaImageView.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        // The view is shown before loading, so it is visible while the file is fetched; both the
        // finish and the error paths hide it again.
        svgaImageView.setVisibility(View.VISIBLE);
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                LBLog.e(TAG, "cannot load " + (url == null ? DEFAULT_ASSET : url));
                svgaImageView.setVisibility(View.GONE);
            }
        };
        SVGAParser parser = SVGAParser.Companion.shareParser();
        // Both null and empty urls play the bundled asset.
        if (TextUtils.isEmpty(url)) {
            parser.decodeFromAssets(DEFAULT_ASSET, completion);
            return;
        }
        try {
            parser.decodeFromURL(new URL(url), completion);
        } catch (MalformedURLException e) {
            // A url that java.net.URL cannot parse takes the same path as a failed load and hides
            // the view.
            completion.onError();
        }
    }
}
