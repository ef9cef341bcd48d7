package com.opensource.svgaplayer;

/** Replacement for SVGAPlayer's SVGACallback (plain stand-in): what an SVGAImageView tells about its playing. */
public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
