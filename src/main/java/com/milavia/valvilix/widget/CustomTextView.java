/*
 * A text view for tabs that switches its selected state and its text colour together, using the
 * selected or normal colour resource.
 */
package com.milavia.valvilix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dc6.live.R;

/**
 * A tab text that shows whether it is the selected one.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Use this instead of setSelected alone. setSelected changes only the state, and the colour is
     * set here from resources, not from a state list.
     */
    public void setSelect(boolean isSelect) {
        setSelected(isSelect);
        // The colour is read through ContextCompat on every call, so a theme or resource change
        // shows at the next call.
        setTextColor(ContextCompat.getColor(getContext(), isSelect ? R.color.widget_text_selected : R.color.widget_text_normal));
    }
}
