package com.milavia.baselibrary.dialog;

import app.ui.dialog.DialogAnimator;
import app.ui.dialog.FadeInAnimator;

/**
 * The enter animation a dialog plays when shown.
 */
public enum AnimatorType {
    Fadein;

    /** A new animator each time, because an animator adds to its own set on every animate(). */
    public DialogAnimator getAnimator() {
        return new FadeInAnimator();
    }
}
