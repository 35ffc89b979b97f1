/*
 * Builds a chat-room entry banner for one ChatMessage. It inflates the entry layout into itself
 * and picks a background by VIP tier. It sets the level icon and nickname, then plays a slide-in
 * animation. When it finishes, it stamps the message with the current time and stores the message
 * as the view's tag.
 */
package com.milavia.valvilix.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.live.bean.ChatMessage;

import app.game.common.PlayerTimeUtils;

public class ComInView extends RelativeLayout {
    public Context context;
    public ChatMessage chatMessage;

    public ComInView(Context context, ChatMessage message) {
        super(context);
        this.context = context;
        chatMessage = message;
        setupView();
    }

    public final void setupView() {
        // The constructors that take an AttributeSet never set chatMessage, so they return here
        // and leave the view empty.
        if (context == null || chatMessage == null) return;
        //补间动画
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.lp_gift_in);
        LayoutInflater.from(context).inflate(R.layout.user_com_in, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        LinearLayout vipCl = findViewById(R.id.com_in_vip);
        ImageView ivVipLevel = findViewById(R.id.iv_vip_level);
        TextView tvName = findViewById(R.id.nick_name);
        int vipLevel = chatMessage.getVipLevel();
        // Tiers step every ten levels: a level of 10 or less (including 0 or negatives) gets
        // background 1, 25 falls under 31 and gets background 3, and 95 gets background 10. Levels
        // of 101 and above match no branch and keep the layout's own background.
        if (vipLevel < 11) {
            vipCl.setBackgroundResource(R.mipmap.bg_join_chatroom1);
        } else if (vipLevel < 21) {
            vipCl.setBackgroundResource(R.mipmap.bg_join_chatroom2);
        } else if (vipLevel < 31) {
            vipCl.setBackgroundResource(R.mipmap.bg_join_chatroom3);
        } else if (vipLevel < 41) {
            vipCl.setBackgroundResource(R.mipmap.bg_join_chatroom4);
        } else if (vipLevel < 51) {
            vipCl.setBackgroundResource(R.mipmap.bg_join_chatroom5);
        } else if (vipLevel < 61) {
            vipCl.setBackgroundResource(R.mipmap.bg_join_chatroom6);
        } else if (vipLevel < 71) {
            vipCl.setBackgroundResource(R.mipmap.bg_join_chatroom7);
        } else if (vipLevel < 81) {
            vipCl.setBackgroundResource(R.mipmap.bg_join_chatroom8);
        } else if (vipLevel < 91) {
            vipCl.setBackgroundResource(R.mipmap.bg_join_chatroom9);
        } else if (vipLevel < 101) {
            vipCl.setBackgroundResource(R.mipmap.bg_join_chatroom10);
        }
        // The icon is looked up by the resource name built from the level, so level 25 looks for
        // "vip_25".
        ivVipLevel.setImageResource(PlayerTimeUtils.getResourceId(context, "vip_" + vipLevel));
        tvName.setText(chatMessage.getOtherName());
        vipCl.startAnimation(animation);
        // The current time and the tag store the shown message on the view, so whoever holds the
        // view can read the message and when it appeared.
        chatMessage.setUpdateTime(System.currentTimeMillis());
        this.setTag(chatMessage);
    }

    public ComInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupView();
    }

    public ComInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupView();
    }
}
