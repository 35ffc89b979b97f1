package com.milavia.baselibrary.widgets.richTextView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.milavia.baselibrary.widgets.richTextView.model.TopicModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text line with pictures and coloured names: each {@code [name]} token whose name (a letter
 * first, as resource names have it) is a mipmap or drawable of the app is drawn as that picture,
 * the emoji size high, and the topics' names in the leading text are drawn in the topic colour.
 */
public class RichTextView extends AppCompatTextView {

    private static final Pattern TOKEN = Pattern.compile("\\[([A-Za-z]\\w*)]");

    private int topicColor = 0xFF3F9BFF;
    private int emojiSize;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emojiSize = getLineHeight();
    }

    public void setTopicColor(int color) {
        topicColor = color;
    }

    /** Picture height in pixels. */
    public void setEmojiSize(int size) {
        emojiSize = size;
    }

    /**
     * Shows text followed by message. The topics are looked for, in order, in text only; the
     * callers give no name list.
     */
    public void setRichText(String text, List<?> nameList, List<TopicModel> topicList, String message) {
        String lead = text == null ? "" : text;
        SpannableStringBuilder sb = new SpannableStringBuilder(lead).append(message == null ? "" : message);
        if (topicList != null) {
            int from = 0;
            for (TopicModel topic : topicList) {
                String name = topic.getTopicName();
                int at = name == null || name.isEmpty() ? -1 : lead.indexOf(name, from);
                if (at >= 0) {
                    sb.setSpan(new ForegroundColorSpan(topicColor), at, at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    from = at + name.length();
                }
            }
        }
        Matcher m = TOKEN.matcher(sb);
        while (m.find()) {
            Drawable picture = findPicture(m.group(1));
            if (picture != null) {
                int w = picture.getIntrinsicHeight() > 0
                        ? emojiSize * picture.getIntrinsicWidth() / picture.getIntrinsicHeight() : emojiSize;
                picture.setBounds(0, 0, w, emojiSize);
                sb.setSpan(new ImageSpan(picture, DynamicDrawableSpan.ALIGN_BOTTOM), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(sb);
    }

    private Drawable findPicture(String name) {
        Context c = getContext();
        int id = c.getResources().getIdentifier(name, "mipmap", c.getPackageName());
        if (id == 0) {
            id = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        }
        return id == 0 ? null : ContextCompat.getDrawable(c, id);
    }
}
