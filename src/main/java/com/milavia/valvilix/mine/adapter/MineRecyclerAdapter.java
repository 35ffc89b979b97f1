/*
 * Builds the profile screen as a vertical list of four menu sections, each a title over a
 * four-column grid of icon-and-label entries taken from the static tables. Section 0 also shows
 * the money and huabi balances and keeps references to those two text views, so updateBalance can
 * refresh them later without a rebind. Its right-hand title starts a collection request through
 * WalletRequests that reports to the listener set with setCollectionListener. Every bind creates a
 * new MineRecyclerChildAdapter for the section's grid.
 */
package com.milavia.valvilix.mine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.MineMenuBean;

import app.game.common.PrefsStore;
import app.game.common.StringUtils;
import app.game.common.ToastUtil;
import app.game.common.WalletRequests;

import java.util.ArrayList;
import java.util.List;

public class MineRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Activity activity;
    public List<MineMenuBean> menus;
    public TextView balanceView;
    public TextView huabiView;

    /**
     * Section titles in display order. Entry i pairs with the i-th table in the constructor's
     * subMenus array, so both must keep the same length and order.
     */
    public static int[] titleResIds = {
            R.string.over_money,
            R.string.record_report,
            R.string.information_settings,
            R.string.help_menu,
    };
    /**
     * Each entry is {icon mipmap id, label string id}, read as index 0 and index 1 when building
     * MineMenuBean.Data.
     */
    public static int[][] quickMenuItems = {
            {R.mipmap.mine_cz, R.string.tv_recharge},
            {R.mipmap.mine_qk, R.string.withdraw},
            {R.mipmap.mine_vip, R.string.vip_level},
            {R.mipmap.mine_edzh, R.string.quota_conversion},
            {R.mipmap.mine_xjk, R.string.small_vault}
    };
    public static int[][] recordMenuItems = {
            {R.mipmap.mine_tzjl, R.string.betting_record},
            {R.mipmap.mine_zhmx, R.string.account_details},
            {R.mipmap.mine_czjl, R.string.recharge_record},
            {R.mipmap.mine_qkjl, R.string.withdrawal_records},
            {R.mipmap.mine_hbjl, R.string.huabi_record},
            {R.mipmap.mine_hbmx, R.string.huabi_details}
    };
    public static int[][] settingsMenuItems = {
            {R.mipmap.mine_shezhi, R.string.self_set},
            {R.mipmap.mine_yhkgl, R.string.bank_card_management},
            {R.mipmap.mine_msg, R.string.message_center},
            {R.mipmap.ic_language, R.string.language}
    };
    public static int[][] serviceMenuItems = {
            {R.mipmap.mine_kefu, R.string.customer_center},
            {R.mipmap.mine_shouji, R.string.download_app},
            {R.mipmap.mine_phone, R.string.alternate_url},
            {R.mipmap.ic_share_mine, R.string.tv_share_tuig},
            {R.mipmap.ic_vip_sign, R.string.sign_in},
            {R.mipmap.mine_rwzx, R.string.task_center},
            {R.mipmap.mine_yhhd, R.string.promotions},
    };

    public OnCollectionClickListener collectionListener;

    public MineRecyclerAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        if (menus == null) {
            menus = new ArrayList<>();
        }
        // The index order here decides which items fall under which title: quick, record,
        // settings, then service.
        int[][][] subMenus = new int[][][] {
                quickMenuItems, recordMenuItems, settingsMenuItems, serviceMenuItems
        };
        // The loop is bounded by titleResIds, so a fifth title without a fifth table would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titleResIds.length; i++) {
            MineMenuBean mime1 = new MineMenuBean();
            mime1.setTitle(context.getString(titleResIds[i]));
            // Only the first section gets a right title; the others leave it unset.
            if(i == 0) {
                mime1.setRight_title(context.getString(R.string.click_collection));
            }
            List<MineMenuBean.Data> list = new ArrayList<>();
            for (int j = 0; j < subMenus[i].length; j++) {
                list.add(new MineMenuBean.Data(subMenus[i][j][0], subMenus[i][j][1]));
            }
            mime1.setList(list);
            menus.add(mime1);
        }
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    /**
     * Sets the title color from a color resource and the typeface from a Typeface style constant,
     * and applies the one visibility value to both balance views.
     */
    public final void applyTitleStyle(MenuViewHolder menuHolder, int tvLightBlack, int style, int gone) {
        menuHolder.titleView.setTextColor(ContextCompat.getColor(context, tvLightBlack));
        menuHolder.titleView.setTypeface(Typeface.defaultFromStyle(style));
        menuHolder.valueView.setVisibility(gone);
        menuHolder.huabiValueView.setVisibility(gone);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MineMenuBean item = menus.get(position);
        MenuViewHolder menuHolder = (MenuViewHolder) holder;
        menuHolder.titleView.setText(item.getTitle());
        // Both branches set every styled property, because holders are recycled and a section
        // holder could otherwise keep the balance styling.
        if (position == 0) {
            applyTitleStyle(menuHolder, R.color.tv_light_black, Typeface.NORMAL, View.VISIBLE);
            // Both balances come from PrefsStore here. The money value goes through formatMoney,
            // while the huabi value is put unformatted into the haubi_over format string.
            menuHolder.valueView.setText(StringUtils.formatMoney(PrefsStore.getBalance(context)));
            // Stored so updateBalance can write to these views. Until row 0 is bound, both stay
            // null and updateBalance changes nothing.
            this.balanceView = menuHolder.valueView;//设置余额
            this.huabiView = menuHolder.huabiValueView;

            menuHolder.huabiValueView.setVisibility(View.VISIBLE);
            menuHolder.huabiValueView.setTextColor(context.getResources()
                    .getColor(R.color.tv_light_black));
            String lineOver = "" + PrefsStore.getHuaBalance(context);
            String replace = String.format(context.getString(R.string.haubi_over), lineOver);
            // Html.fromHtml lets the haubi_over resource carry markup around the inserted amount.
            menuHolder.huabiValueView.setText(Html.fromHtml(replace));
            bindCollectionTitle(menuHolder, R.string.click_collection);
        } else {
            applyTitleStyle(menuHolder, R.color.black, Typeface.BOLD, View.GONE);
            menuHolder.rightTitleView.setVisibility(View.GONE);
        }
        List<MineMenuBean.Data> list = item.getList();

        // A new layout manager and child adapter are created on every bind, so a section row
        // scrolled back into view rebuilds its grid.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        menuHolder.childRecycler.setLayoutManager(manager);
        MineRecyclerChildAdapter childAdapter = new MineRecyclerChildAdapter(context, list, activity);
        menuHolder.childRecycler.setAdapter(childAdapter);
        // This listener is on the grid view itself, so it shows a toast keyed by that view's id.
        menuHolder.childRecycler.setOnClickListener(this::onMenuItemClick);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.viewholder_mine, parent, false);
        return new MenuViewHolder(itemView);
    }

    private void onMenuItemClick(View v) {
        ToastUtil.showById(context, v.getId(), 1);
    }

    /**
     * The money view is refreshed from the stored PrefsStore balance, not from the argument. The
     * argument is formatted and shown only in the huabi view, so passing 12.5 changes only the
     * huabi text.
     */
    @SuppressLint("SetTextI18n")
    public void updateBalance(Double balance) {
        // 更新余额
        if (balanceView != null) {
            balanceView.setText(StringUtils.formatMoney(PrefsStore.getBalance(context)));
        }
        if (huabiView != null) {
            String replace = String.format(context.getString(R.string.haubi_over),
                    StringUtils.formatMoney(balance));
            huabiView.setText(Html.fromHtml(replace));
        }
    }

    /**
     * Extends WalletRequests.CollectionListener so the same object can be passed straight to
     * WalletRequests.collect.
     */
    public interface OnCollectionClickListener extends WalletRequests.CollectionListener {
        void onCollectionClick();
    }

    public void setCollectionListener(OnCollectionClickListener collectionListener) {
        this.collectionListener = collectionListener;
    }


    /**
     * Makes the right title visible, sets its text and replaces any earlier click listener on it.
     */
    public final void bindCollectionTitle(MenuViewHolder menuHolder, int menuTitleResId) {
        menuHolder.rightTitleView.setVisibility(View.VISIBLE);
        menuHolder.rightTitleView.setText(menuTitleResId);
        menuHolder.rightTitleView.setOnClickListener(v -> onRightTitleClick(menuTitleResId, v));
    }

    private void onRightTitleClick(int menuTitleResId, View v) {
        // Only the click_collection title sends a request; any other resource id makes the click
        // do nothing.
        if (menuTitleResId == R.string.click_collection) {
            WalletRequests.collect(context, null, collectionListener);
        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        public TextView rightTitleView;
        public TextView titleView;
        public TextView valueView;
        public TextView huabiValueView;
        public RecyclerView childRecycler;

        public MenuViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(false);

            rightTitleView = itemView.findViewById(R.id.tv_right);
            titleView = itemView.findViewById(R.id.tv_title);
            valueView = itemView.findViewById(R.id.tv_value);
            huabiValueView = itemView.findViewById(R.id.tv_huabi_value);
            childRecycler = itemView.findViewById(R.id.recycle_child);
        }
    }
}
