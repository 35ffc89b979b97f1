/*
 * A VideoView that takes the full size its parent offers rather than a size derived from the
 * video. Each side comes from getDefaultSize with a zero default, so the video's aspect ratio is
 * ignored and the frame is stretched to fill.
 */
package com.milavia.valvilix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Background video that fills its whole area, whatever the video's own proportions.
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size under EXACTLY or AT_MOST and the zero default
        // under UNSPECIFIED. A wrap_content view inside a scrolling parent can therefore measure
        // to 0 on that side.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
