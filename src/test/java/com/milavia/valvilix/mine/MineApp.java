package com.milavia.valvilix.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.AppRunner;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import app.game.common.PrefsStore;
import backend.BackendServer;
import backend.State;

/** The app from its start with user 10001's stored account, on the mine tab, and the taps the mine tests make. */
class MineApp {
    final AppRunner runner = new AppRunner();
    Activity now;

    MineApp() {
        this(u -> { });
    }

    /** A fresh app and backend; the given step first sets up user 10001 on the backend. */
    MineApp(Consumer<State.User> setup) {
        AppRunner.freshProcess();
        setup.accept(user());
        PrefsStore.setUserName(runner.app(), "10001");
        PrefsStore.setPassword(runner.app(), "123456");
        runner.launch();
        settle(12000);
        click(R.id.act_main_tl_mine);
        settle(2000);
    }

    State.User user() {
        return BackendServer.get().state().byName("10001");
    }

    Activity settle(long ms) {
        return now = runner.settle(ms);
    }

    void type(int id, String text) {
        ((EditText) now.findViewById(id)).setText(text);
    }

    void click(int id) {
        now.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) now.findViewById(id)).getText().toString();
    }

    /** Taps the shown view with this text (or its nearest clickable parent), then lets the app run. */
    void tap(String text) {
        View v = find(now.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + runner.texts());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(1500);
    }

    /** Taps a view of the latest dialog, then lets the app run. */
    void dialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle(1500);
    }

    /** Closes the current screen as the back key does. */
    void back() {
        now.onBackPressed();
        settle(1000);
    }

    /** The content of the latest popup window. */
    View popup() {
        return shadowOf(runner.app()).getLatestPopupWindow().getContentView();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    String string(int id, Object... args) {
        return now.getString(id, args);
    }

    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
