/*
 * Popup whose seek bar sets the music stream's volume through AudioManager and whose switch starts
 * or stops the shared player reached through FloatPlayerManager.
 */
package app.live.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.dc6.live.R;

import app.live.player.FloatPlayerManager;

/**
 * The live room's settings: the sound volume and whether the stream plays. The switch starts in
 * the state the room was in when the popup was built.
 */
public class SettingPopup extends PopupWindow {

    public SettingPopup(Activity activity, boolean isPlaying) {
        // The popup is focusable, so it takes input focus and the back key closes it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_live_setting, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View root = getContentView();

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = root.findViewById(R.id.pop_set_seek_volume);
        volume.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // The bar spans 0 to the stream's maximum and starts at the current volume, so each step
        // is one volume index.
        volume.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the volume. Flag 0 means no system volume panel is shown
                // and no sound is played.
                if (fromUser) {
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        CompoundButton video = root.findViewById(R.id.pop_set_switch);
        // The switch is set before its listener is attached, so the initial state neither starts
        // nor stops the player.
        video.setChecked(isPlaying);
        video.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                // getPlayer makes a new player if the room's player was released, so a toggle acts
                // on whichever player the cache holds now.
                FloatPlayerManager.getInstance().getPlayer().start();
            } else {
                FloatPlayerManager.getInstance().getPlayer().stop();
            }
        });
    }
}
