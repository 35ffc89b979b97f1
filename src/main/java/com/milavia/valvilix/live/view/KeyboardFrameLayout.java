/*
 * Detects whether the soft keyboard is open by watching this layout's height, and hides the
 * keyboard when the layout itself is clicked. Every constructor installs the click handler, which
 * reads the keyboardShown flag that onSizeChanged writes. So a click dismisses the keyboard only
 * after a resize has marked it shown. On each state change, keyboardListener is told first, then
 * the overridable onKeyboardShown or onKeyboardHidden hook runs.
 */
package com.milavia.valvilix.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.live.util.KeyboardUtil;

public class KeyboardFrameLayout extends FrameLayout {

    public KeyboardFrameLayout(@NonNull Context context) {
        super(context);
        setupClickListener(context);
    }

    public KeyboardFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupClickListener(context);
    }

    public KeyboardFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener(context);
    }

    /**
     * Final because every constructor calls it, and an override would run before a subclass's own
     * fields are initialised.
     */
    public final void setupClickListener(final Context context) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context given to the constructor; a click while keyboardShown is false
                // does nothing.
                if(keyboardShown) KeyboardUtil.hideKeyboard(context, KeyboardFrameLayout.this);
            }
        });
    }

    public OnKeyboardListener keyboardListener;
    public boolean keyboardShown = false;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first size pass reports an old size of 0, so it is skipped and keyboardShown keeps
        // its false default until a later resize.
        if (oldw != 0 && oldh != 0) {
            // A shrinking height means the soft keyboard has opened
            boolean shown = h < oldh;
            // Acts only on a change of state: height 1920 to 1100 reports shown, 1100 back to 1920
            // reports hidden, and repeated shrinks report nothing new. A width-only change gives
            // shown false, which reports hidden if the keyboard was marked shown.
            if( shown != keyboardShown) {
                keyboardShown = shown;
                if (keyboardListener != null) keyboardListener.onKeyboardChanged(keyboardShown);
                if(keyboardShown){
                    onKeyboardShown();
                } else{
                    onKeyboardHidden();
                }
                String message = "---keyboard >> " + keyboardShown;
            }
        }
    }

    /**
     * Empty hooks for subclasses, run after the listener on each state change.
     */
    public void onKeyboardShown(){}
    public void onKeyboardHidden(){}

    public void setOnKeyboardListener(OnKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface OnKeyboardListener {
        void onKeyboardChanged( boolean isShown);
    }

}
