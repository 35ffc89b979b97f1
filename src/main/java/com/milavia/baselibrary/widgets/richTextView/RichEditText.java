package com.milavia.baselibrary.widgets.richTextView;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The message input: an edit field that can take a piece of text (such as an emoji key) at the cursor.
 */
public class RichEditText extends AppCompatEditText {

    public RichEditText(Context context) {
        this(context, null);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    /** Puts the text in place of the selection, or at the cursor, and leaves the cursor after it. */
    public void insertText(String text) {
        Editable editable = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        editable.replace(start, end, text);
    }
}
