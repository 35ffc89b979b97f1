/*
 * Stand-in for GSYVideoPlayer's standard player view (com.shuyu.gsyvideoplayer, GSYVideoPlayer),
 * which Maven Central does not serve and which decodes through native players. It decodes and
 * draws no video: it inflates the subclass's control layout, binds the controls the real player
 * binds (by their ids in that layout: start, progress, current, thumb, lock_screen), keeps the URL
 * and the play state in mCurrentState with the real state numbers, and updates the start button
 * as the state changes. The real class's members live on its base classes; the app only names
 * this one, so they are all here.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected boolean mLockCurScreen;
    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected RelativeLayout mThumbImageViewLayout;
    protected ImageView mLockScreen;
    protected String mUrl;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
        }
        mStartButton = findControl("start");
        mProgressBar = findControl("progress");
        mCurrentTimeTextView = findControl("current");
        mThumbImageViewLayout = findControl("thumb");
        mLockScreen = findControl("lock_screen");
        if (mStartButton != null) mStartButton.setOnClickListener(this);
        if (mProgressBar != null) mProgressBar.setOnSeekBarChangeListener(this);
        if (mLockScreen != null) mLockScreen.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V findControl(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (V) findViewById(id);
    }

    public int getLayoutId() {
        return 0;
    }

    public int getEnlargeImageRes() {
        return 0;
    }

    public int getShrinkImageRes() {
        return 0;
    }

    public int getProgressDialogLayoutId() {
        return 0;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        setStateAndUi(TextUtils.isEmpty(mUrl) ? CURRENT_STATE_ERROR : CURRENT_STATE_PLAYING);
    }

    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** No stream is decoded, so there is no known length. */
    public int getDuration() {
        return 0;
    }

    protected void updateStartImage() {
    }

    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        if (mLockCurScreen) hideAllWidget();
    }

    protected void hideAllWidget() {
        for (View v : new View[]{mStartButton, mProgressBar, mCurrentTimeTextView, mThumbImageViewLayout}) {
            if (v != null) v.setVisibility(View.INVISIBLE);
        }
    }

    private void setStateAndUi(int state) {
        mCurrentState = state;
        updateStartImage();
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                setStateAndUi(CURRENT_STATE_PAUSE);
            } else {
                startPlayLogic();
            }
        } else if (v == mLockScreen) {
            lockTouchLogic();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
