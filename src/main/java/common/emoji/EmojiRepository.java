package common.emoji;

import com.dc6.live.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji the chat input offers, in picker order. Each is a "[name]" token of its image, the
 * form in which chat rows (RichTextView) draw pictures.
 */
public class EmojiRepository {

    private static final Map<String, Integer> EMOJIS = new LinkedHashMap<>();

    static {
        EMOJIS.put("[emoji_smile]", R.drawable.emoji_smile);
        EMOJIS.put("[emoji_laugh]", R.drawable.emoji_laugh);
        EMOJIS.put("[emoji_love]", R.drawable.emoji_love);
        EMOJIS.put("[emoji_cool]", R.drawable.emoji_cool);
        EMOJIS.put("[emoji_good]", R.drawable.emoji_good);
        EMOJIS.put("[emoji_rose]", R.drawable.emoji_rose);
    }

    public static List<String> getEmojis() {
        return new ArrayList<>(EMOJIS.keySet());
    }

    /** Image of an emoji, or null for text that is not one. */
    public static Integer getEmojiImage(String emoji) {
        return EMOJIS.get(emoji);
    }
}
