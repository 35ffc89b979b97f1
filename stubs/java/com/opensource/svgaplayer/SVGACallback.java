/*
 * Stand-in for SVGAPlayer-Android's playback callback (see com.opensource.svgaplayer.SVGAImageView).
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
