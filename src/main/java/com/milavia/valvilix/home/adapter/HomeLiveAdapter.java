/*
 * Binds the home screen list, where each HomeViewState picks its row kind by getPageLimit(): 2 is
 * a banner carousel, 5 a live room card, 7 a notice line, 8 and 19 an ad image, and 9 a horizontal
 * strip of anchors. A null item gets the loading footer, and so does any other value.
 * getItemLayoutId and bindItem switch on the same values, so a new row kind needs a case in both.
 * The span lookup sizes grid cells from each item's getPage(). Taps in the anchor strip first pass
 * a login check, which shows a dialog through showLoginNotice, and logged-in taps on a real anchor
 * reach the ResultCallback given to setListener.
 */
package com.milavia.valvilix.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.dc6.live.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.home.CarouselImageAdapter;
import com.milavia.valvilix.live.ui.RichStartDialogFragment;
import com.milavia.valvilix.login.LoginAndRegisterActivity;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.milavia.valvilix.widget.CircleImageView;
import com.jaren.lib.view.LikeView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import app.core.base.callback.ResultCallback;
import app.core.base.util.NumberUtils;
import app.core.base.util.ScreenUtils;
import app.home.HomeViewState;
import app.home.banner.BannerClickListener;
import app.home.entry.BannerItem;
import app.ui.dialog.CustomDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeLiveAdapter extends BaseRecycleAdapter<HomeViewState> {
    /**
     * Holds the notice TextView from the last bound case 7 row so requestNoticeFocus can focus it
     * again later; it stays null until such a row has been bound.
     */
    public TextView noticeView;
    /**
     * Receives (true, anchor) when a logged-in user taps an anchor whose id is above 0 in the case
     * 9 strip; while it is null those taps do nothing further.
     */
    public ResultCallback listener;

    public HomeLiveAdapter(Context context, List<HomeViewState> data) {
        super(context, data);
    }


    @Override
    public int getItemCount() {
        // A list holding only one null entry is treated as empty and cleared here, so asking for
        // the count also changes the data list.
        if (data.size() == 1 && data.get(0) == null) {
            data.clear();
            return 0;
        } else {
            return super.getItemCount();
        }

    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, HomeViewState item, int position) {
        // Null items bind nothing; getItemLayoutId gives them the loading footer layout.
        if (item != null) {
            switch (item.getPageLimit()) {
                case 2:
                    List<BannerItem> bannerList = item.getBanners();
                    CarouselImageAdapter adapter = new CarouselImageAdapter(bannerList, context);
                    Banner banner = holder.getView(R.id.item_home_banner);
                    // context is cast to LifecycleOwner, so the adapter must be built with a
                    // context that is one, or this line throws ClassCastException.
                    banner.setAdapter(adapter).addBannerLifecycleObserver((LifecycleOwner) context).setIndicator(new CircleIndicator(context));
                    banner.setOnBannerListener(new BannerClickListener(context));
                    break;
                case 5://主页直播间
                    RelativeLayout rl_content = holder.getView(R.id.rl_content);
                    // Two cards share the screen width after 24dp of spacing, e.g. on a 1080px
                    // wide screen where dpToPx(24) gives 72 the height is (1080 - 72) / 2 = 504px.
                    rl_content.getLayoutParams().height = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24.0F)) / 2;
                    CircleImageView bgView = holder.getView(R.id.item_home_live_bg);
                    Glide.with(context).load(item.getTitle()).error(R.mipmap.ic_default_live).placeholder(R.mipmap.ic_default_live).into(bgView);

                    // A non-null subtitle other than "live" shows the offline text; a null
                    // subtitle or "live" shows getTotal().
                    if (item.getSubtitle()!=null&&!item.getSubtitle().equals("live")){
                        holder.getTextView(R.id.item_home_live_tv_num).setText(R.string.tv_out_line);
                    } else {
                        int totalNum = item.getTotal();
                        holder.getTextView(R.id.item_home_live_tv_num).setText(totalNum + "");
                    }
                    holder.getTextView(R.id.item_home_live_tv_anchor).setText(item.getCaption());
                    int msgOffset = item.getOffset();
                    // The egg icon shows only when getOffset() is non-zero.
                    holder.findView(R.id.item_home_live_img_egg).setVisibility(msgOffset == 0 ? View.GONE : View.VISIBLE);
                    //喜欢按钮
                    LikeView lvLike = holder.getView(R.id.item_home_live_lv_like);
                    // The like state is set from isEnabled() on every bind, because holders are
                    // reused between rows.
                    lvLike.setChecked(item.isEnabled());
                    holder.setOnClickListener(R.id.item_home_live_lv_like, new BaseRecycleAdapter.ChildClickDispatcher());
                    // Both branches set the visibility because a recycled holder keeps whatever
                    // the previous row left.
                    if (item.isLoading()){
                        holder.setVisibility(R.id.item_home_live_hostmark,View.VISIBLE);
                    }else {
                        holder.setVisibility(R.id.item_home_live_hostmark,View.GONE);
                    }
                    //热度值
                    FitCenter options = new FitCenter();
                    // Index 1, 2 and 3 get a badge image, picked from a separate image set when
                    // MyApplication.getImei() contains "zh"; any other index hides the badge so a
                    // recycled card does not keep an old one.
                    if (item.getIndex() == 1) {
                        ImageView drAvatarTop = holder.getView(R.id.draweeview_hot_no);
                        drAvatarTop.setVisibility(View.VISIBLE);
                        if (MyApplication.getImei().contains("zh")){
                            // The same FitCenter is applied to static images and, through
                            // WebpDrawableTransformation, to animated WebpDrawable results, so
                            // both kinds of badge are scaled alike.
                            Glide.with(context).load(R.mipmap.ic_no_one).optionalTransform(options)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(drAvatarTop);
                        }else {
                            Glide.with(context).load(R.mipmap.ic_no_one_vi).optionalTransform(options)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(drAvatarTop);
                        }

                    } else if (item.getIndex() == 2) {
                        ImageView drAvatarTop = holder.getView(R.id.draweeview_hot_no);
                        drAvatarTop.setVisibility(View.VISIBLE);
                        if (MyApplication.getImei().contains("zh")){
                            Glide.with(context).load(R.mipmap.ic_no_two).optionalTransform(options)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(drAvatarTop);
                        }else {
                            Glide.with(context).load(R.mipmap.ic_no_two_vi).optionalTransform(options)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(drAvatarTop);
                        }
                    } else if (item.getIndex() == 3) {
                        ImageView drAvatarTop = holder.getView(R.id.draweeview_hot_no);
                        drAvatarTop.setVisibility(View.VISIBLE);
                        if (MyApplication.getImei().contains("zh")){
                            Glide.with(context).load(R.mipmap.ic_no_three).optionalTransform(options)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(drAvatarTop);
                        }else {
                            Glide.with(context).load(R.mipmap.ic_no_three_vi).optionalTransform(options)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(drAvatarTop);
                        }
                    } else {
                        holder.setVisibility(R.id.draweeview_hot_no,View.GONE);
                    }

                    LinearLayout llLiveTable = holder.itemView.findViewById(R.id.ll_live_table);
                    ImageView ivTable = holder.itemView.findViewById(R.id.iv_table);
                    TextView tvTable = holder.getTextView(R.id.item_home_live_tv_table);

                    try {
                        // getRoom().getValue() must be a JSON object string; if parsing throws,
                        // the catch below only prints the stack trace, and the tag strip and
                        // status line keep what the holder showed before.
                        JSONObject jsonObject = new JSONObject(item.getRoom().getValue());
                        // Room types 1 to 5 each set the tag strip and the status line; for any
                        // other type no view here is changed.
                        switch (item.getRoom().getRoomtype()) {
                            case 1:
                                llLiveTable.setVisibility(View.GONE);
                                // A missing viplevel key falls back to 0; case 5 below reads it
                                // the same way.
                                int vipLevel = jsonObject.optInt("viplevel", 0);
                                holder.setVisibility(R.id.item_home_live_tv_status,View.VISIBLE);
                                holder.getTextView(R.id.item_home_live_tv_status).setText(String.format(context.getString(R.string.tv_vip_test), vipLevel));
                                break;
                            case 2:
                                llLiveTable.setVisibility(View.VISIBLE);
                                // Each tagged type picks its background and mark pair through
                                // applyTableStyle, then sets its own label.
                                applyTableStyle(llLiveTable, ivTable, R.mipmap.ic_blue_left, R.mipmap.ic_psw);
                                tvTable.setText(context.getString(R.string.password_room));
                                holder.setVisibility(R.id.item_home_live_tv_status,View.GONE);
                                break;
                            case 3:
                                llLiveTable.setVisibility(View.VISIBLE);
                                applyTableStyle(llLiveTable, ivTable, R.mipmap.ic_yello_left, R.mipmap.ic_renminbi);

                                String tip = String.format(context.getString(R.string.ticket_pay_tip), jsonObject.optString("ticket"));
                                tvTable.setText(tip);
                                holder.setVisibility(R.id.item_home_live_tv_status,View.GONE);
                                break;
                            case 4:
                                llLiveTable.setVisibility(View.VISIBLE);
                                applyTableStyle(llLiveTable, ivTable, R.mipmap.ic_red_left, R.mipmap.ic_time);

                                String payTip = String.format(context.getString(R.string.time_room_pay_tip), jsonObject.optString("minuteMoeny"));
                                tvTable.setText(payTip);
                                holder.setVisibility(R.id.item_home_live_tv_status,View.GONE);
                                break;
                            case 5:
                                llLiveTable.setVisibility(View.VISIBLE);
                                applyTableStyle(llLiveTable, ivTable, R.mipmap.ic_green_left, R.mipmap.ic_game_write);
                                tvTable.setText(context.getString(R.string.game_room));
                                int viplevel = jsonObject.optInt("viplevel", 0);
                                holder.setVisibility(R.id.item_home_live_tv_status,View.VISIBLE);
                                holder.getTextView(R.id.item_home_live_tv_status).setText(String.format(context.getString(R.string.tv_vip_test), viplevel));
                                break;
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                    break;
                case 7:
                    // Keeping this reference lets requestNoticeFocus focus the notice again after
                    // binding; focus is also requested on each bind.
                    noticeView = holder.getTextView(R.id.tv_notice);
                    noticeView.requestFocus();
                    noticeView.setText(item.getMessage());
                    break;
                case 8:
                    CircleImageView imageView = holder.getView(R.id.imageview);
                    // The banner_test1 image shows while loading and when the load fails.
                    Glide.with(context).load(item.getAd().getImageUrl()).error(R.mipmap.banner_test1).placeholder(R.mipmap.banner_test1).into(imageView);
                    break;
                case 19:
                    CircleImageView circleImageView = holder.getView(R.id.imageview);
                    ViewGroup.LayoutParams params = circleImageView.getLayoutParams();
                    // The height comes from NumberUtils.scaleByRatio applied to the screen width
                    // and 2.48; unlike case 8, no placeholder or error image is set.
                    params.height = (int) NumberUtils.scaleByRatio(ScreenUtils.getScreenWidth(),2.48);
                    Glide.with(context).load(item.getAd().getImageUrl()).into(circleImageView);
                    break;
                case 9:
                    RecyclerView recycleview = holder.getView(R.id.recycleview);
                    TextView tv_more = holder.getView(R.id.tv_more);
                    // A new listener is set on each bind: logged-out users get the login dialog,
                    // and logged-in users get a RichStartDialogFragment created with 0.
                    tv_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isLogin = MyApplication.getLoggedIn();
                            if (!isLogin){
                                showLoginNotice();
                                return;
                            }else {
                                RichStartDialogFragment fragment = RichStartDialogFragment.newInstance(0);
                                if (!fragment.isAdded()) {
                                    fragment.show(((BaseActivity) context).getSupportFragmentManager(), "richStartDialogFragment");
                                }
                            }
                        }
                    });
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    recycleview.setLayoutManager(layoutManager);
                    // A new StartAnchorAdapter is built from item.getAnchors() on every bind and
                    // replaces any adapter the recycled holder had.
                    BaseRecycleAdapter<AnchorHomeBean> adapter1 = new StartAnchorAdapter(context, item.getAnchors());
                    recycleview.setAdapter(adapter1);
                    adapter1.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            boolean isLogin = MyApplication.getLoggedIn();
                            if (!isLogin){
                                showLoginNotice();
                                return;
                            }
                            // position here is the index in the inner strip, not in the outer
                            // list; anchors with an id of 0 or below are the empty slots drawn by
                            // StartAnchorAdapter and are ignored.
                            if (listener != null && item.getAnchors().get(position).getId() > 0) {
                                listener.onResult(true, item.getAnchors().get(position));
                            }

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void applyTableStyle(LinearLayout table, ImageView ivTable, int background, int mark) {
        // The background is loaded with Context.getDrawable directly, which the SuppressLint
        // annotation exempts from the compat loading lint check.
        table.setBackground(context.getDrawable(background));
        ivTable.setImageResource(mark);
    }

    @Override
    public int getItemLayoutId(int viewType, HomeViewState item) {
        // Must use the same getPageLimit() values as bindItem; 8 and 19 share the ad image layout,
        // and null or unmatched items get the loading footer.
        if (item != null) {
            switch (item.getPageLimit()) {
                case 2:
                    return R.layout.item_carousel;
                case 5:
                    return R.layout.item_home_live;
                case 8:
                    return R.layout.item_ad_image;
                case 19:
                    return R.layout.item_ad_image;
                case 7:
                    return R.layout.item_notice_text;
                case 9:
                    return R.layout.item_start_anchor;
            }
        }
        return R.layout.item_home_footer_loading;
    }

    /**
     * span长度查控制器
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        // A new lookup is returned on each call; it reads data when asked, so it follows later
        // changes to the list.
        return new HomeLiveSpanSizeLookup();
    }

    /**
     * 公告 requestFocus
     */
    public void requestNoticeFocus() {
        // Does nothing until a notice row has been bound.
        if (noticeView != null) {
            noticeView.requestFocus();
        }
    }


    public class HomeLiveSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            int bt = 0;
            // Negative or out-of-range positions and null items give 0; otherwise the item's
            // getPage() is its span count, e.g. a getPage() of 2 covers two grid columns.
            if (data.size() > 0 && position < data.size() && position >= 0 && data.get(position) != null) {
                bt = data.get(position).getPage();
            }
            return bt;
        }

    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Shows the shared CustomDialog with the login notice; the callback casts result to int, so it
     * must be an Integer, and it opens LoginAndRegisterActivity only when s is true and result is
     * 1.
     */
    public final void showLoginNotice(){
        CustomDialog dialog= CustomDialog.getInstance(this.context);
        dialog.showMessage(this.context.getString(R.string.tv_login_notice), new ResultCallback() {
            @Override
            public void onResult(boolean s, Object result) {

                if (s){
                    int type = (int) result;
                    if (1==type){
                        // context is cast to Activity here, so it must be one; no screen is
                        // started while that Activity is finishing.
                        if (!((Activity)context).isFinishing()) {
                            Intent intent=new Intent(context, LoginAndRegisterActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        });
        dialog.show();
    }
}
