/*
 * Video player view on StandardGSYVideoPlayer with its own layouts and fullscreen icons, a
 * Glide-loaded thumbnail, a lock toggle and time formatting. init binds thumbView, which loadThumb
 * later fills, so init must run first. While the user drags the seek bar, onProgressChanged
 * converts the percentage into milliseconds and shows it through formatTime.
 */
package com.valvilix.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dc6.live.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Formatter;

public class VideoPlayer extends StandardGSYVideoPlayer {
    public ImageView thumbView;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getEnlargeImageRes() {
        // Icon for entering fullscreen; getShrinkImageRes gives the exit icon.
        return R.drawable.player_ic_fullscreen;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.player_ic_fullscreen_exit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_layout;
    }

    @Override
    public int getProgressDialogLayoutId() {
        return R.layout.video_player_progress_dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (fromUser) {
            int duration = getDuration();
            // progress is taken as a 0 to 100 percentage of duration in milliseconds, and the long
            // cast keeps progress * duration from overflowing int for long media. Example:
            // progress 25 of 200000 ms gives 50000, shown as 00:50.
            int currentPosition = (int) (((long) progress * duration) / 100);
            mCurrentTimeTextView.setText(formatTime(currentPosition));

        }

    }

    @Override
    public void init(Context context) {
        super.init(context);
        // thumbView must come from this layout before loadThumb is called, or into() receives
        // null.
        thumbView = (ImageView) findViewById(R.id.thumbImage);
        // mThumbImageViewLayout is shown at setup only when mCurrentState is -1, 0 or 7.
        if (mThumbImageViewLayout != null && (mCurrentState == -1
                || mCurrentState == 0
                || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the image at url with centerCrop through the application context, so the request
     * follows the application's lifecycle rather than this view's.
     */
    public void loadThumb(String url) {
        ((RequestBuilder) Glide.with(this.getContext().getApplicationContext())
                .load(url)
                .centerCrop())
                .into(thumbView);
    }

    /**
     * Reads the position straight from mProgressBar.
     */
    public int getProgress() {
        return mProgressBar.getProgress();
    }

    @Override
    public void lockTouchLogic() {
        // Each call flips mLockCurScreen and swaps the mLockScreen icon. hideAllWidget() runs only on the switch to true.
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.drawable.player_btn_lock_open);
            mLockCurScreen = false;
        } else {
            mLockScreen.setImageResource(R.drawable.player_btn_lock_close);
            mLockCurScreen = true;
            hideAllWidget();
        }
    }

    @Override
    public void updateStartImage() {
        if (this.mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) this.mStartButton;
            // Only mCurrentState == 2 shows the pause icon; every other value shows the play icon.
            if (this.mCurrentState == 2) {
                imageView.setImageResource(R.drawable.player_ic_action_pause);
            } else if (this.mCurrentState == 7) {
                imageView.setImageResource(R.drawable.player_ic_action_play_play);
            } else {
                imageView.setImageResource(R.drawable.player_ic_action_play_play);
            }
        }
    }

    /**
     * Takes milliseconds, since each part divides by 1000 first. Hours appear only when non-zero:
     * 3725000 gives 01:02:05, while 50000 gives 00:50. Minutes and seconds are zero-padded to two
     * digits.
     */
    public String formatTime(long seconds) {
        long remainSeconds = (seconds / 1000) % 60;
        long remainMinutes = ((seconds / 1000) / 60) % 60;
        long hoursValue = (seconds / 1000) / (60 * 60);

        if (hoursValue > 0) {
            return new Formatter().format("%02d:%02d:%02d", hoursValue, remainMinutes, remainSeconds)
                    .toString();
        }

        return new Formatter().format("%02d:%02d", remainMinutes, remainSeconds)
                .toString();
    }
}
