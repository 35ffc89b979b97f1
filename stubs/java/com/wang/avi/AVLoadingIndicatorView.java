/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi:library 2.1.3), which Maven Central does not
 * serve: a spinner widget. The app only shows and hides it, so this is a plain view that layouts
 * can hold; it draws no animation.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
