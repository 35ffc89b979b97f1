package com.milavia.valvilix.live.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.milavia.valvilix.live.bean.ChatMessage;

import java.util.LinkedList;

/**
 * Shows the room's entry notices one at a time: each arriving viewer gets a ComInView banner in
 * the container for a few seconds, and the next waits its turn.
 */
public class ComInAnimationManager {

    static final long SHOW_MS = 3000;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final LinkedList<ChatMessage> waiting = new LinkedList<>();
    private static final Runnable nextTask = ComInAnimationManager::showNext;
    private static Context context;
    private static LinearLayout container;
    private static boolean showing;

    public static void init(Context context) {
        ComInAnimationManager.context = context;
    }

    public static void addGiftContainer(LinearLayout container) {
        ComInAnimationManager.container = container;
    }

    public static void addAnimalMessage(ChatMessage message) {
        waiting.add(message);
        if (!showing) {
            showNext();
        }
    }

    private static void showNext() {
        if (container != null) {
            container.removeAllViews();
        }
        ChatMessage message = waiting.poll();
        if (message == null || container == null) {
            showing = false;
            return;
        }
        showing = true;
        container.addView(new ComInView(context, message));
        handler.postDelayed(nextTask, SHOW_MS);
    }

    /** Drops the waiting notices and the one on screen. */
    public static void release() {
        handler.removeCallbacks(nextTask);
        waiting.clear();
        showing = false;
        if (container != null) {
            container.removeAllViews();
        }
    }
}
