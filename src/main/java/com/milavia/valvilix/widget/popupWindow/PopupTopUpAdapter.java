package com.milavia.valvilix.widget.popupWindow;

import android.content.Context;

import java.util.List;

/**
 * The quick amounts of the top-up popup: a grid of amounts, the chosen one marked.
 */
public class PopupTopUpAdapter extends PopupGridAdapter {

    public PopupTopUpAdapter(Context context, List<String> amounts) {
        super(context, amounts);
    }
}
