/*
 * bindEditText and setItems must come before build, which installs the one key listener that does
 * all the work. The items are copied, so changing the caller's list later has no effect.
 */
package app.core.base.widget.edit;

import android.text.Editable;
import android.view.KeyEvent;

import com.milavia.baselibrary.widgets.richTextView.RichEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes a rich input treat its pieces as whole: a delete right after an emoji token ("[name]")
 * or after one of the given items removes all of it.
 */
public class RichInputHelper {

    private RichEditText editText;
    private final List<String> items = new ArrayList<>();

    public RichInputHelper bindEditText(RichEditText editText) {
        this.editText = editText;
        return this;
    }

    public RichInputHelper setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        return this;
    }

    public void build() {
        editText.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of delete is handled; every other key falls through to the default
            // handling.
            if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            int end = editText.getSelectionStart();
            // When there is a selected range, the default deletion removes the range.
            if (end != editText.getSelectionEnd()) {
                return false;
            }
            Editable text = editText.getText();
            String before = text.toString().substring(0, end);
            int start = -1;
            // For "hi[smile]" with the cursor at 9, the last '[' is at 2, so start is 2 and
            // "[smile]" is removed.
            if (before.endsWith("]") && before.lastIndexOf('[') >= 0) {
                start = before.lastIndexOf('[');
            }
            // Items are checked after the bracket case, so a matching item overrides it, and the
            // last matching item wins.
            for (String item : items) {
                if (!item.isEmpty() && before.endsWith(item)) {
                    start = end - item.length();
                }
            }
            // Returning false lets the default single-character delete happen.
            if (start < 0) {
                return false;
            }
            text.delete(start, end);
            // Returning true consumes the key, so the default delete does not remove one more
            // character.
            return true;
        });
    }
}
