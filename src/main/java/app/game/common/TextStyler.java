/*
 * Wraps text in a SpannableString coloured from end to end by one ForegroundColorSpan. The other
 * methods give styleText a resource string or append its result to a TextView, so each appended
 * run keeps its own colour.
 */
package app.game.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Coloured text: the whole text gets the colour resource colorRes.
 */
public class TextStyler {

    public static Spannable styleText(Context context, String text, int colorRes) {
        // Null text becomes an empty span, which covers 0..0 and shows nothing.
        SpannableString span = new SpannableString(text == null ? "" : text);
        // colorRes is turned into an ARGB colour here; EXCLUSIVE_EXCLUSIVE leaves text inserted
        // later at either edge uncoloured.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static Spannable styleResource(Context context, int resId, int colorRes) {
        return styleText(context, context.getString(resId), colorRes);
    }

    public static Spannable colorText(Context context, String text, int colorRes) {
        return styleText(context, text, colorRes);
    }

    public static void appendColorText(TextView textView, String text, int colorRes) {
        textView.append(styleText(textView.getContext(), text, colorRes));
    }
}
