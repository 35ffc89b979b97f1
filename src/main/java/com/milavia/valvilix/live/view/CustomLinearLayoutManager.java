package com.milavia.valvilix.live.view;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list layout of the room's chat.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Activity activity) {
        super(activity);
    }
}
