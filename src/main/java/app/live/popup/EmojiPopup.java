/*
 * Popup holding a six-column grid of the emojis from EmojiRepository. EmojiAdapter reports each
 * tap, and the popup forwards it to whichever listener is set at that moment.
 */
package app.live.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.live.EmojiAdapter;

import common.emoji.EmojiRepository;

/**
 * Emoji picker that drops down from the chat input's smile button. A tapped emoji goes to the
 * listener; the picker stays open for more.
 */
public class EmojiPopup extends PopupWindow {

    public interface EmojiClickListener {
        void onEmojiClick(String emoji);
    }

    private EmojiClickListener listener;

    public EmojiPopup(Context context) {
        // The popup is not focusable, so the window behind it and its chat input keep focus while
        // the picker is open.
        super(LayoutInflater.from(context).inflate(R.layout.popup_emoji, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        setOutsideTouchable(true);
        // A transparent background lets outside touches dismiss the popup; older Android versions
        // need a background for that.
        setBackgroundDrawable(new ColorDrawable(0));
        View root = getContentView();
        RecyclerView list = root.findViewById(R.id.pop_emoji_rv);
        list.setLayoutManager(new GridLayoutManager(context, 6));
        EmojiAdapter adapter = new EmojiAdapter(context, EmojiRepository.getEmojis());
        // The listener field is read at tap time, so setOnEmojiClickListener may be called after
        // construction; taps with no listener set are dropped.
        adapter.setListener(emoji -> {
            if (listener != null) {
                listener.onEmojiClick(emoji);
            }
        });
        list.setAdapter(adapter);
    }

    public void setOnEmojiClickListener(EmojiClickListener listener) {
        this.listener = listener;
    }
}
