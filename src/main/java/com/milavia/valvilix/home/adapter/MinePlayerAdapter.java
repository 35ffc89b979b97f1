/*
 * Binds each player entry into one fixed row layout showing rank, account name, invitation code,
 * team size and direct sales, every row with a white background and black text. teamSizeHidden
 * shows or hides the team size column on every row.
 */
package com.milavia.valvilix.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.live.R;
import com.milavia.valvilix.beans.MinePlayerBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class MinePlayerAdapter extends BaseRecycleAdapter<MinePlayerBean.DataEntity> {

    /**
     * Read on each bind; setTeamSizeHidden does not refresh the list, so rows already on screen
     * change only when they are next bound.
     */
    public boolean teamSizeHidden;

    public MinePlayerAdapter(Context _context, List<MinePlayerBean.DataEntity> _data) {
        super(_context, _data);
    }

    @Override
    public int getItemLayoutId(int viewType, MinePlayerBean.DataEntity item) {
        return R.layout.item_mine_player;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, MinePlayerBean.DataEntity item, int position) {
        int bgRegularColor= ContextCompat.getColor(context, R.color.white);
        int bgHighlightedColor= ContextCompat.getColor(context, R.color.black);
        // Colours are set again on every bind so a reused holder never carries styling from an
        // earlier row.
        holder.itemView.setBackgroundColor(bgRegularColor);
        TextView tvRank=holder.getTextView(R.id.tvRank);
        TextView tvAccount=holder.getTextView(R.id.tvAccount);
        TextView tvId=holder.getTextView(R.id.tvId);
        TextView tvDirectSales=holder.getTextView(R.id.tvDirectSales);
        TextView tvTeamSize=holder.getTextView(R.id.tvTeamSize);
        tvTeamSize.setVisibility(teamSizeHidden?View.GONE:View.VISIBLE);

        tvRank.setTextColor(bgHighlightedColor);
        tvAccount.setTextColor(bgHighlightedColor);
        tvId.setTextColor(bgHighlightedColor);
        tvTeamSize.setTextColor(bgHighlightedColor);
        tvDirectSales.setTextColor(bgHighlightedColor);


        // Numeric fields pass through String.valueOf because setText with a plain int would treat
        // it as a string resource id.
        tvRank.setText(String.valueOf(item.getIndex()));
        tvAccount.setText(item.getVipUserName());
        tvId.setText(String.valueOf(item.getInvitationCode()));
        tvTeamSize.setText(String.valueOf(item.getTeamSize()));
        tvDirectSales.setText(String.valueOf(item.getDirectSales()));

    }

    public void setTeamSizeHidden(boolean teamSizeHidden) {
        this.teamSizeHidden = teamSizeHidden;
    }
}
