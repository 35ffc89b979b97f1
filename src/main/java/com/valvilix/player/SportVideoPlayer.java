/*
 * Video player view that adds a close icon and three selectable stream lines on top of
 * StandardGSYVideoPlayer. setLineUrls stores the three URLs and plays line one. A click on a line
 * label goes through onClick to selectLine, which recolors the labels, sets that URL and starts
 * playback. A close click releases the player, hides the view and calls the OnViewCloseListener.
 * init must have bound the label views before selectLine runs, or selectLine fails on null views.
 */
package com.valvilix.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc6.live.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SportVideoPlayer extends StandardGSYVideoPlayer implements View.OnClickListener {
    public TextView lineOneView;
    public TextView lineTwoView;
    public TextView lineThreeView;
    /**
     * Each line's URL, null until setLineUrls is called; selectLine passes it to setUp as it
     * stands.
     */
    public String lineOneUrl;
    public String lineTwoUrl;
    public String lineThreeUrl;
    /**
     * Optional; onClick checks it for null before calling it.
     */
    public OnViewCloseListener closeListener;

    public SportVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain ic_close, tv_line_one, tv_line_two and tv_line_three, since
        // init calls setOnClickListener on each lookup result.
        return R.layout.sport_video_player_layout;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.findViewById(R.id.ic_close).setOnClickListener(this);
        lineOneView = findViewById(R.id.tv_line_one);
        lineOneView.setOnClickListener(this);
        lineTwoView = findViewById(R.id.tv_line_two);
        lineTwoView.setOnClickListener(this);
        lineThreeView = findViewById(R.id.tv_line_three);
        lineThreeView.setOnClickListener(this);
    }

    @SuppressLint({"NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        // The base player handles the click first; the branches below only add behavior for this
        // view's own ids.
        super.onClick(v);
        if (v.getId() == R.id.ic_close) {
            release();
            // release() runs on every close click. Hiding and the listener call happen only while the
            // view is visible, so repeated clicks notify once.
            if (this.getVisibility() == View.VISIBLE) {
                this.setVisibility(View.GONE);
                if (closeListener != null) {
                    closeListener.onViewClosed();
                }
            }
        } else if (v.getId() == R.id.tv_line_one) {
            selectLine(1);
        } else if (v.getId() == R.id.tv_line_two) {
            selectLine(2);
        } else if (v.getId() == R.id.tv_line_three) {
            selectLine(3);
        }
    }

    @Override
    public void updateStartImage() {
        // State 2 shows the pause icon; 7 and every other state show the play icon. A start button
        // that isn't an ImageView keeps its image.
        if (this.mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) this.mStartButton;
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
     * Highlights the chosen line in #FF575A, resets the others to white, then switches to that
     * line's URL. Any number other than 1 to 3 changes nothing, but startPlayLogic() still runs.
     */
    public final void selectLine(int lineNum) {
        switch (lineNum) {
            case 1:
                lineOneView.setTextColor(Color.parseColor("#FF575A"));
                lineTwoView.setTextColor(Color.parseColor("#FFFFFF"));
                lineThreeView.setTextColor(Color.parseColor("#FFFFFF"));
                setUp(lineOneUrl, false, "");
                break;
            case 2:
                lineOneView.setTextColor(Color.parseColor("#FFFFFF"));
                lineTwoView.setTextColor(Color.parseColor("#FF575A"));
                lineThreeView.setTextColor(Color.parseColor("#FFFFFF"));
                setUp(lineTwoUrl, false, "");
                break;
            case 3:
                lineOneView.setTextColor(Color.parseColor("#FFFFFF"));
                lineTwoView.setTextColor(Color.parseColor("#FFFFFF"));
                lineThreeView.setTextColor(Color.parseColor("#FF575A"));
                setUp(lineThreeUrl, false, "");
                break;
            default:
        }

        // Runs after setUp so playback starts on the new URL; for example, selectLine(2) turns
        // line two red and the others white, then plays lineTwoUrl.
        startPlayLogic();
    }

    public void setLineUrls(String lineOne, String lineTwo, String lineThree) {
        lineOneUrl = lineOne;
        lineTwoUrl = lineTwo;
        lineThreeUrl = lineThree;

        // Always selects line one, so the views bound in init must already exist.
        selectLine(1);
    }

    public void setOnViewCloseListener(OnViewCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Called at most once per change from visible to gone, after release().
     */
    public interface OnViewCloseListener {
        public void onViewClosed();

    }
}
