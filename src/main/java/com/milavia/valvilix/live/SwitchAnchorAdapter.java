/*
 * Binds a list of anchors into rows that show an avatar, a nickname, a tag and a level built from
 * the anchor's room, and markers for the prop flag and the selected item. The adapter holds the
 * caller's list by reference. Tapping an avatar runs selectItem, which rewrites the selected flag
 * of every bean in that list and rebinds all rows, then passes the bean and its position to the
 * registered SwitchItemClickListener. Room details are parsed from the room's JSON value on every
 * full bind.
 */
package com.milavia.valvilix.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.widget.CircleImageView;

import com.bumptech.glide.Glide;
import app.game.common.DensityUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchAnchorAdapter extends RecyclerView.Adapter<SwitchAnchorAdapter.SwitchAnchorViewHolder> {

    /**
     * This is the caller's list, not a copy: selectItem writes selected flags into its beans, and
     * getItemCount reads its size on every call.
     */
    public List<AnchorHomeBean> anchors;
    public Context context;

    /**
     * Stays null until setOnSwitchItemClickListener is called; until then a click only changes the
     * selection.
     */
    public SwitchItemClickListener itemClickListener;

    public SwitchAnchorAdapter(Context context, List<AnchorHomeBean> anchors) {
        this.anchors = anchors;
        this.context = context;
    }

    /**
     * A non-empty payload list refreshes only the selection marker through updateSelected, leaving
     * the avatar, name and tags as they were; an empty one falls back to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull SwitchAnchorViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.updateSelected(anchors.get(position));
        }
    }

    @NonNull
    @Override
    public SwitchAnchorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_anchor_layout, parent, false);
        return new SwitchAnchorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SwitchAnchorViewHolder holder, final int position) {
        // The click lambda below captures this bean and position, so a click reports the values
        // from the bind that created it.
        final AnchorHomeBean bean = anchors.get(position);
        Glide.with(context).load(bean.getAvatarUrl()).into(holder.avatarImage);
        // The selection is updated before the listener runs, so the listener already sees the new
        // flags in the list.
        holder.avatarImage.setOnClickListener(v -> {
            selectItem(position);
            if (itemClickListener != null) {
                itemClickListener.onAnchorSelected(bean, position);
            }
        });
        holder.nameText.setText(bean.getNickName());
        try {
            // The room value must be a JSON object string; if it does not parse, the JSONException
            // skips the whole switch, is printed below, and binding carries on with the egg and
            // selection views.
            JSONObject room = new JSONObject(bean.getRoom().getValue());
            // The room type picks the label. Type 1 hides the tag and shows only the VIP level,
            // types 2 to 4 show a styled tag and hide the level, and type 5 shows both the game
            // tag and the level.
            switch (bean.getRoom().getRoomtype()) {
                case 1:
                    // optInt falls back to 0 when viplevel is missing or is not a number.
                    int levelinfo = room.optInt("viplevel", 0);
                    holder.tableLabel.setVisibility(View.GONE);
                    holder.levelText.setVisibility(View.VISIBLE);
                    holder.levelText.setText(String.format(context.getString(R.string.tv_vip_test), levelinfo));
                    break;
                case 2:
                    applyTagStyle(holder.tableLabel, R.mipmap.ic_blue_left, R.mipmap.ic_psw);
                    holder.tableLabel.setText(context.getString(R.string.password_room));
                    holder.levelText.setVisibility(View.GONE);
                    break;
                case 3:
                    applyTagStyle(holder.tableLabel, R.mipmap.ic_yello_left, R.mipmap.ic_renminbi);
                    // optString does not throw on a missing key, so a room without ticket still
                    // gets its tag.
                    holder.tableLabel.setText(String.format(context.getString(R.string.ticket_pay_tip), room.optString("ticket")));
                    holder.levelText.setVisibility(View.GONE);
                    break;
                case 4:
                    applyTagStyle(holder.tableLabel, R.mipmap.ic_red_left, R.mipmap.ic_time);
                    holder.tableLabel.setText(String.format(context.getString(R.string.time_room_pay_tip), room.optString("minuteMoeny")));
                    holder.levelText.setVisibility(View.GONE);
                    break;
                case 5:
                    applyTagStyle(holder.tableLabel, R.mipmap.ic_green_left, R.mipmap.ic_game_write);
                    holder.tableLabel.setText(context.getString(R.string.game_room));
                    holder.levelText.setVisibility(View.VISIBLE);
                    holder.levelText.setText(String.format(context.getString(R.string.tv_vip_test), room.optInt("viplevel", 0)));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each flag is compared with 1; any other value, including 0, hides the view.
        holder.eggImage.setVisibility(bean.getIsProp() == 1 ? View.VISIBLE : View.GONE);
        // The marker and the background both follow the selected flag that selectItem maintains.
        holder.positionImage.setVisibility(bean.getSelected() == 1 ? View.VISIBLE : View.GONE);
        holder.backgroundView.setVisibility(bean.getSelected() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * A position past the end returns early without notifying. For a list of 3, position 3 fails 3
     * <= 2, so nothing changes.
     */
    public void selectItem(int position) {
        if (position <= anchors.size() - 1) {
            // Clearing every flag before setting one leaves exactly one bean selected after this
            // call.
            for (int i = 0; i < anchors.size(); i++) {
                anchors.get(i).setSelected(0);
            }
            anchors.get(position).setSelected(1);
        } else {
            return;
        }
        // A full data-set change rebinds every visible row, so both the old and the new selection
        // markers update.
        this.notifyDataSetChanged();
    }

    /**
     * Shows the tag with the given background and a left icon. setCompoundDrawables uses the
     * drawable's own bounds, so the bounds must be set first. They run from 6dp to 18dp across and
     * from 0 to 12dp down, which makes a 12 by 12 dp icon. The compound padding of 10 is in raw
     * pixels.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void applyTagStyle(TextView textView, int bgResource, int drawableResource) {
        // 标签
        textView.setVisibility(View.VISIBLE);
        textView.setBackground(context.getDrawable(bgResource));
        Drawable drawable = context.getDrawable(drawableResource);
        drawable.setBounds(DensityUtil.dipToPx(context, 6f), 0, DensityUtil.dipToPx(context, 18f), DensityUtil.dipToPx(context, 12f));
        textView.setCompoundDrawablePadding(10);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    /**
     * Caches the row's child views once, so each bind avoids repeated findViewById lookups.
     */
    public static class SwitchAnchorViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarImage;
        public TextView tableLabel;
        public TextView levelText;
        public TextView nameText;
        public ImageView eggImage;
        public ImageView positionImage;
        public View backgroundView;

        public SwitchAnchorViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.item_switch_anchor_img_anchor);
            backgroundView = itemView.findViewById(R.id.item_switch_anchor_v_bg);
            tableLabel = itemView.findViewById(R.id.item_switch_anchor_tv_table);
            levelText = itemView.findViewById(R.id.item_switch_anchor_tv_level);
            nameText = itemView.findViewById(R.id.item_switch_anchor_tv_anchor);
            TextView numText = itemView.findViewById(R.id.item_switch_anchor_tv_num);
            ImageView hotImage = itemView.findViewById(R.id.item_home_live_hot);
            eggImage = itemView.findViewById(R.id.item_switch_anchor_img_egg);
            positionImage = itemView.findViewById(R.id.item_switch_anchor_img_position);
        }

        /**
         * Called only from the payload path, and it changes the selection marker alone.
         */
        public void updateSelected(AnchorHomeBean bean) {
            positionImage.setVisibility(bean.getSelected() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnSwitchItemClickListener(SwitchItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the tapped bean and its adapter position after the selection flags have been
     * updated.
     */
    public interface SwitchItemClickListener {
        void onAnchorSelected(AnchorHomeBean item, int position);
    }
}
