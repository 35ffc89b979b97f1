package common.emoji;

import com.dc6.live.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji the chat input offers, in picker order, each with the image the picker shows.
 */
public class EmojiRepository {

    private static final Map<String, Integer> EMOJIS = new LinkedHashMap<>();

    static {
        EMOJIS.put("\uD83D\uDE00", R.drawable.ic_emoji_1);
        EMOJIS.put("\uD83D\uDE02", R.drawable.ic_emoji_2);
        EMOJIS.put("\uD83D\uDE0D", R.drawable.ic_emoji_3);
        EMOJIS.put("\uD83D\uDE0E", R.drawable.ic_emoji_4);
        EMOJIS.put("\uD83D\uDC4D", R.drawable.ic_emoji_5);
        EMOJIS.put("\uD83C\uDF39", R.drawable.ic_emoji_6);
    }

    public static List<String> getEmojis() {
        return new ArrayList<>(EMOJIS.keySet());
    }

    /** Image of an emoji, or null for text that is not one. */
    public static Integer getEmojiImage(String emoji) {
        return EMOJIS.get(emoji);
    }
}
