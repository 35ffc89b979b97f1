/*
 * Stand-in for SVGAPlayer-Android's animation view (see com.opensource.svgaplayer.SVGAParser): a
 * plain ImageView that layouts can hold. The stand-in's animations have no frames, so starting one
 * finishes it: the callback hears onFinished on the main looper.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        new Handler(Looper.getMainLooper()).post(() -> {
            SVGACallback c = callback;
            if (c != null) c.onFinished();
        });
    }

    public void stopAnimation(boolean clear) {
        if (clear) setImageDrawable(null);
    }
}
