/*
 * Adapter for a live room chat list with three row layouts chosen by each ChatMessage's room
 * state. State 10 uses GameViewHolder, whose line names a sender, an anchor and an item, and a tap
 * reports the message's aid. State 11 uses BetGameViewHolder, whose line wraps the message in two
 * tags, and a tap reports the whole message. Every other state uses ChatViewHolder, where
 * onBindViewHolder picks a prefix tag from the VIP level and, in the switch on room state, one of
 * the show helper methods to format the line. Several prefixes depend on whether the string from
 * MyApplication.getImei() contains "zh" or "vi". Clicks go to the optional ChatClickListener.
 */
package com.milavia.valvilix.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.baselibrary.widgets.richTextView.RichTextView;
import com.milavia.baselibrary.widgets.richTextView.model.TopicModel;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.live.bean.ChatMessage;

import app.game.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewChatAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Kept by reference, so the adapter shows whatever the caller's list holds. A null list is
     * tolerated by getItemCount.
     */
    public final List<ChatMessage> messages;

    /**
     * May stay null; both click paths check it before calling.
     */
    public ChatClickListener listener;

    public RecyclerViewChatAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }


    public void setListener(ChatClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Room state 10 maps to type 0 (GameViewHolder) and 11 to type 1 (BetGameViewHolder). Any
        // other state maps to 2 (ChatViewHolder), matching onCreateViewHolder.
        if(messages.get(position).getRoomState()==10){
            return  0;
        }else if(messages.get(position).getRoomState()==11){
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        final ChatMessage chatMsg = messages.get(position);


        // Picks the bind path by holder class, which onCreateViewHolder derived from
        // getItemViewType.
        if(h instanceof BetGameViewHolder){
            ((BetGameViewHolder) h).bindBetFollow(context,chatMsg);
        }
        else if(h instanceof GameViewHolder){
            ((GameViewHolder) h).bindNews(context,chatMsg);
        }else if(h instanceof ChatViewHolder){
            final ChatViewHolder holder = (ChatViewHolder) h;
            // Prefix tag written as bracketed text into the rich text line.
            String vip="";
            // Level -1 gets a system tag, chosen by whether the string in lang contains "zh" or
            // "vi", or otherwise the _en form.
            if(chatMsg.getVipLevel() == -1) {
                String lang= MyApplication.getImei();
                if(lang.contains("zh")){
                    vip="[vip_sys]";
                }else if(lang.contains("vi")){
                    vip="[vip_sys_vi]";
                }else{
                    vip="[vip_sys_en]";
                }

            }
            else if(chatMsg.getVipLevel() == 1000) {
                String lang= MyApplication.getImei();
                if(lang.contains("zh")){
                    vip="[anchor]";
                }else if(lang.contains("vi")){
                    vip="[anchor_vi]";
                }else{
                    vip="[anchor_en]";
                }
            }
            else
                vip="[vip_"+chatMsg.getVipLevel()+"]";

            // Clears drawables a recycled view may still carry before the line is redrawn.
            holder.contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            switch (chatMsg.getRoomState()) {
                case 0:
                case 1:
                    // States 0 and 1 share this branch and differ only in the join or leave string
                    // passed as the message.
                    if(chatMsg.getRoomState()==0)
                        showSenderLine(chatMsg, holder,vip,context.getString(R.string.tv_vip_join_room));
                    else
                        showSenderLine(chatMsg, holder,vip,context.getString(R.string.tv_vip_leve_room));

                    break;
                case 6:
                    showTopicOnlyLine(chatMsg, holder, vip,chatMsg.getMessage());
                    break;
                case -1:
                    showSenderLine(chatMsg, holder, vip,chatMsg.getMessage());
                    break;
                case -2:
                    // The room-full notice uses only a string resource and the base_FF6262 color,
                    // with no tag or name.
                    holder.contentView.setText(R.string.tv_room_full);
                    holder.contentView.setTextColor(ContextCompat.getColor(context,R.color.base_FF6262));
                    break;
                case -3:
                    showTopicLine(holder,vip, chatMsg,context.getString(R.string.tv_vip_ban_talk));
                    break;
                case 2:
                    showTopicLine(holder,vip, chatMsg,context.getString(R.string.tv_focus_anchor_));
                    break;
                case 4:
                    showPlainLine(holder,vip, chatMsg.getMessage());
                    break;

                case 12:
                    showWinMessage(holder, chatMsg.getMessage());

                    break;
                // Unhandled states blank the text, so a recycled row does not keep its old line.
                default:
                    holder.contentView.setText("");
                    break;
            }
        }
    }

    /**
     * Builds "tag name note" as a single text, hands the sender name over as a topic with
     * base_ffe37d as the topic color, and sets body color chat_msg_color.
     */
    public final void showTopicLine(ChatViewHolder holder, String vip_lvl, ChatMessage chatMsg,String note) {
        List<TopicModel> topicModels = new ArrayList<TopicModel>();
        TopicModel topicModel = new TopicModel();
        topicModel.setTopicName(chatMsg.getOtherName());
        topicModels.add(topicModel);
        String result = vip_lvl+" " + chatMsg.getOtherName() + " "+note;
        holder.contentView.setTextColor(ContextCompat.getColor(context,R.color.chat_msg_color));
        holder.contentView.setTopicColor(ContextCompat.getColor(context,R.color.base_ffe37d));
        holder.contentView.setEmojiSize(DensityUtil.dipToPx(context, 20.0F));
        holder.contentView.setRichText(result, null, topicModels, null);
    }

    /**
     * Only the tag and a space form the text, and msg goes as the fourth argument. No topic is
     * given, and the whole line uses base_ffe37d.
     */
    public final void showPlainLine(ChatViewHolder holder,String vip_lvl,String msg) {
        holder.contentView.setTextColor(ContextCompat.getColor(context,R.color.base_ffe37d));
        holder.contentView.setEmojiSize(DensityUtil.dipToPx(context, 20.0F));
        holder.contentView.setRichText(vip_lvl + " ", null, null, msg);
    }

    /**
     * Text is "tag name : " with the name as a topic in base_ffe37d. The message goes as the
     * fourth argument in white.
     */
    public final void showSenderLine(ChatMessage chatMsg, ChatViewHolder holder, String vip_lvl,String msg) {
        List<TopicModel> topicModels = new ArrayList<TopicModel>();
        TopicModel topicModel = new TopicModel();
        topicModel.setTopicName(chatMsg.getOtherName());
        topicModels.add(topicModel);
        holder.contentView.setTextColor(ContextCompat.getColor(context,R.color.white));
        holder.contentView.setTopicColor(ContextCompat.getColor(context,R.color.base_ffe37d));
        holder.contentView.setEmojiSize(DensityUtil.dipToPx(context, 20.0F));
        holder.contentView.setRichText(vip_lvl + " " + chatMsg.getOtherName() + " : ", null, topicModels, msg);
    }


    /**
     * Produces the same text, colors and topic as showTopicLine, but takes the message before the
     * holder.
     */
    public final void showTopicOnlyLine(ChatMessage chatMsg,ChatViewHolder holder, String vip_lvl,String note) {
        List<TopicModel> topicModels = new ArrayList<TopicModel>();
        TopicModel topicModel = new TopicModel();
        topicModel.setTopicName(chatMsg.getOtherName());
        topicModels.add(topicModel);
        holder.contentView.setTextColor(ContextCompat.getColor(context,R.color.chat_msg_color));
        holder.contentView.setTopicColor(ContextCompat.getColor(context,R.color.base_ffe37d));
        holder.contentView.setEmojiSize(DensityUtil.dipToPx(context, 20.0F));
        holder.contentView.setRichText(vip_lvl + " " + chatMsg.getOtherName() + " "+note, null, topicModels, null);
    }




    /**
     * Picks a win tag by the same "zh" / "vi" check, then passes the message as the fourth
     * argument in win_color.
     */
    public final void showWinMessage(ChatViewHolder holder, String msg) {
        String vip = "";
        String lang= MyApplication.getImei();
        if(lang.contains("zh")){
            vip="[ic_bet_win]";
        }else if(lang.contains("vi")){
            vip="[ic_bet_win_vi]";
        }else{
            vip="[ic_bet_win_en]";
        }
        holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.win_color));
        holder.contentView.setEmojiSize(DensityUtil.dipToPx(context, 20.0F));
        holder.contentView.setRichText(vip + " ", null, null, msg);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must stay in step with getItemViewType: 0 is game, 1 is bet follow, and anything else is
        // a plain chat row.
        if(viewType==0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_game, parent, false);
            return new GameViewHolder(view);
        }else if(viewType==1){
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_bet_game, parent, false);
            return new BetGameViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false);
            return new ChatViewHolder(view);
        }

    }


    /**
     * Static, so it cannot reach the adapter's listener. Plain chat rows have no tap action.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder implements
            View.OnLongClickListener {
        public RichTextView contentView;

        public ChatViewHolder(@NonNull View v) {
            super(v);
            contentView = v.findViewById(R.id.tv_content);
            contentView.setOnLongClickListener(this);
        }


        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so no further long-click handling runs for
            // the text.
            return true;
        }
    }

    /**
     * Inner class so it can read the adapter's listener field.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public RichTextView contentView;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            contentView.setOnLongClickListener(this);
        }

        /**
         * Registers three topics in order: sender name, anchor nick and code name, so each is
         * drawn in the topic color.
         */
        public void bindNews(Context context, ChatMessage message) {

            List<TopicModel> topicModels = new ArrayList<TopicModel>();
            TopicModel topicModel1 = new TopicModel();
            topicModel1.setTopicName(message.getOtherName());
            topicModels.add(topicModel1);
            TopicModel topicModel2 = new TopicModel();
            topicModel2.setTopicName(message.getAnchorNick());
            topicModels.add(topicModel2);
            TopicModel topicModel3 = new TopicModel();
            topicModel3.setTopicName(message.getCodeName());
            topicModels.add(topicModel3);
            String vip="";
           String lang= MyApplication.getImei();
            if(lang.contains("zh")){
                vip="[ic_news]";
            }else if(lang.contains("vi")){
                vip="[ic_news_vi]";
            }else{
                vip="[ic_news_en]";
            }
            contentView.setTextColor(ContextCompat.getColor(context,R.color.chat_msg_color));
            contentView.setTopicColor(ContextCompat.getColor(context,R.color.base_ffe37d));
            contentView.setEmojiSize(DensityUtil.dipToPx(context, 20.0F));
            // Replaced on each bind so a recycled row reports the current message.
            contentView.setOnClickListener(v -> {
                onAidClicked(message, v);
            });
            // Joins the language tag and localized fragments around sender, anchor, count plus
            // unit, and code name. There is no space between the count and unit_ge.
            contentView.setRichText(vip + " " + context.getString(R.string.local_tycoon_s) + " " + message.getOtherName() + " " + context.getString(R.string.to_the_anchor_s)
                    + " " + message.getAnchorNick() + " " + context.getString(R.string.send_out_s) + " " + message.getNum() + context.getString(R.string.unit_ge) + " " + message.getCodeName()
                    + " " + context.getString(R.string.click_here_to_watch_s), null, topicModels, null);
        }

        /**
         * Does nothing when no listener is set.
         */
        private void onAidClicked(ChatMessage message, View view) {
            if (listener != null) {
                listener.onAidClick(message.getAid());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }




    /**
     * Inner class so it can read the adapter's listener field.
     */
    public class BetGameViewHolder extends RecyclerView.ViewHolder implements
            View.OnLongClickListener {
        public RichTextView contentView;
        public BetGameViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            contentView.setOnLongClickListener(this);
        }
        /**
         * vip and vip1 come from the same language check: a system tag before the message and a
         * follow-bet tag after it.
         */
        public void bindBetFollow(Context context, ChatMessage message) {
            String vip="";
            String lang= MyApplication.getImei();
            String vip1="";
            if(lang.contains("zh")){
                vip="[vip_sys]";
                vip1="[ic_follow_bet]";
            }else if(lang.contains("vi")){
                vip="[vip_sys_vi]";
                vip1="[ic_follow_bet_vi]";
            }else{
                vip="[vip_sys_en]";
                vip1="[ic_follow_bet_en]";
            }
            contentView.setTextColor(ContextCompat.getColor(context,R.color.base_ffe37d));
            contentView.setEmojiSize(DensityUtil.dipToPx(context, 20.0F));
            contentView.setOnClickListener(v -> {
                onMessageClicked(message, v);
            });
            // The whole line is one text with no topics, colored base_ffe37d.
            contentView.setRichText(vip + " " + message.getMessage()+ " "+vip1, null, null, null);
        }

        private void onMessageClicked(ChatMessage message, View view) {
            if (listener != null) {
                listener.onMessageClick(message);

            }
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }


    /**
     * Implemented by the screen that owns the list. Only game and bet-follow rows call it.
     */
    public static interface ChatClickListener {

        void onMessageClick(ChatMessage message);

        void onAidClick(int aid);
    }


}
