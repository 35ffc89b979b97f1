/*
 * Builds the control overlay for the floating player window: a play/pause button, a skip button
 * and a close button, all hidden at start and shown or hidden together by toggleControls.
 * Play/pause drives the shared player from NodePlayerCache, close cancels pending work and
 * detaches the floating view through FloatPlayerManager, and skip opens LiveActivity with the
 * manager's anchor list and current index. scaleWindow resizes the floating view in steps of 1.2,
 * and the enlarged flag remembers whether the next step grows or shrinks it. All three
 * constructors inflate the same layout and wire the buttons the same way.
 */
package com.milavia.valvilix.live.suspension;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.live.LiveActivity;

import app.live.player.FloatPlayerManager;
import app.live.player.NodePlayerCache;
import app.core.base.util.ScreenUtils;

import java.util.ArrayList;

public class SuspensionControlView extends FrameLayout implements View.OnClickListener {
    /**
     * Direction of the next scaleWindow step: true multiplies the size by 1.2, false divides it.
     * It flips only once the width goes past 60% of the screen width or below 100dp.
     */
    public boolean enlarged = true;
    public ImageView playButton;

    public ImageView skipButton;
    public ImageView closeButton;

    public SuspensionControlView(@NonNull Context context) {
        super(context);
        // The layout is attached to this view, so the buttons become its children and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_float_controller, this, true);

        playButton = findViewById(R.id.start_play);
        ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        skipButton = findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        // The selected state of playButton stands for "player is playing"; it starts true even
        // though the button is hidden.
        playButton.setSelected(true);
        playButton.setVisibility(GONE);
        closeButton.setVisibility(GONE);
        skipButton.setVisibility(GONE);
    }

    /**
     * The flip check runs after resizing, so the width can pass the limit by one step. Example on
     * a 1080px-wide screen (limit 648): width 600 grows to 720, which is over 648, so enlarged
     * becomes false and the next call shrinks it to 600. The int casts truncate, so sizes drift:
     * 301 grows to 361, then shrinks back to 300.
     */
    public void scaleWindow(){
        ViewGroup.LayoutParams lp = FloatPlayerManager.getInstance().getFloatView().getLayoutParams();
        if (enlarged) {
            lp.width = (int) (lp.width * 1.2);
            lp.height = (int) (lp.height * 1.2);
        } else {
            lp.width = (int) (lp.width / 1.2);
            lp.height = (int) (lp.height / 1.2);
        }
        if (lp.width > ScreenUtils.getScreenWidth() * 0.6) {
            enlarged = false;
        } else if (lp.width < ScreenUtils.dp2px(100)) {
            enlarged = true;
        }
        // The params are set on the view and then pushed to its window manager, because the
        // floating view sits in a window and only updateViewLayout resizes it there.
        FloatPlayerManager.getInstance().getFloatView().setLayoutParams(lp);
        FloatPlayerManager.getInstance().getFloatView().getmWindowManager().updateViewLayout(FloatPlayerManager.getInstance().getFloatView(),lp);

    }

    /**
     * 显示/隐藏控制器
     */
    public void toggleControls() {
        // playButton's visibility is the only state checked; the close and skip buttons simply
        // follow it.
        if (playButton.getVisibility() == View.VISIBLE) {

            playButton.setSelected(false);
            playButton.setVisibility(GONE);

            closeButton.setVisibility(GONE);
            skipButton.setVisibility(GONE);
        } else {

            // On showing, the selected state is re-read from the player, because playback may have
            // changed while the controls were hidden.
            playButton.setSelected(NodePlayerCache.getInstance().getPlayer().isPlaying());
            playButton.setVisibility(View.VISIBLE);

            closeButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            // Pending work is cancelled before the floating view is detached.
            FloatPlayerManager.getInstance().cancelPending();
            FloatPlayerManager.getInstance().detach();
        } else if (id == R.id.start_play) {
            // Pausing leaves the controls visible so the user can resume. Starting hides all
            // three, which matches the state toggleControls treats as hidden.
            if (NodePlayerCache.getInstance().getPlayer().isPlaying()) {
                NodePlayerCache.getInstance().getPlayer().pause();
                playButton.setSelected(false);
                playButton.setVisibility(View.VISIBLE);
            } else {
                NodePlayerCache.getInstance().getPlayer().start();
                playButton.setSelected(true);
                playButton.setVisibility(GONE);
                closeButton.setVisibility(GONE);
                skipButton.setVisibility(GONE);
            }

        } else if (id == R.id.btn_skip) {

            //去往直播间
            Intent intent = new Intent(getContext(), LiveActivity.class);
            // The list is cast to ArrayList because putParcelableArrayListExtra takes that type.
            // The keys "anchor_list" and "currentPosition" must match what LiveActivity reads.
            intent.putParcelableArrayListExtra("anchor_list", (ArrayList) FloatPlayerManager.getInstance().getAnchorList());
            intent.putExtra("currentPosition", FloatPlayerManager.getInstance().getIndex());
            // The activity is started from the application context, not an Activity, so Android
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        }
    }

    /**
     * Repeats the one-argument constructor's setup. Any change to the button wiring must be made
     * in all three constructors.
     */
    public SuspensionControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_float_controller, this, true);
        playButton = findViewById(R.id.start_play);
        ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        skipButton = findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        playButton.setSelected(true);
        playButton.setVisibility(GONE);
        closeButton.setVisibility(GONE);
        skipButton.setVisibility(GONE);
    }

    public SuspensionControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_float_controller, this, true);
        playButton = findViewById(R.id.start_play);
        ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        skipButton = findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);
        playButton.setSelected(true);
        playButton.setVisibility(GONE);
        closeButton.setVisibility(GONE);
        skipButton.setVisibility(GONE);
    }

    /**
     * 返回控制器
     *
     * @return view
     */
    public View getView() {
        return this;
    }
}
