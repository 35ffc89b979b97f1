/*
 * Renders a home screen list in a RecyclerView, where each HomeViewState becomes one kind of row:
 * a placeholder, header, banner carousel, user panel, grid of up to eight game entries, live card
 * or loading footer. getItemViewType passes each state's getPageLimit value to onCreateViewHolder,
 * which maps it to a layout and holder class, and onBindViewHolder then picks its binding branch
 * by the holder's runtime class. All click handlers report to the one OnHomeItemClickListener kept
 * in the listener field. The public context, activity, items and inflater fields are never
 * assigned in this class, so the caller must set them before the RecyclerView asks for a count or
 * a view.
 */
package com.milavia.valvilix.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.widget.CircleImageView;
import com.milavia.valvilix.widget.FooterLoading;
import com.jaren.lib.view.LikeView;

import app.home.DrawableTextViewTarget;
import app.home.HomeViewState;
import app.home.entry.BannerItem;
import app.home.entry.HomeEntry;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide requests, string resources and the carousel's CircleIndicator.
     */
    public Context context;
    /**
     * Must implement LifecycleOwner: binding a carousel row casts it, so any other Activity throws
     * ClassCastException there.
     */
    public Activity activity;
    /**
     * Each position's state supplies both the row's view type and the data bound into it, and its
     * size is the item count.
     */
    public List<HomeViewState> items;
    /**
     * Inflates every row layout with attachToRoot false, because the RecyclerView attaches the
     * returned view itself.
     */
    public LayoutInflater inflater;

    @Override
    public int getItemViewType(int position) {
        // The returned number becomes viewType in onCreateViewHolder: for example 4 yields a game
        // grid, while 0, 6 or any value outside -1 to 5 falls to the footer.
        return items.get(position).getPageLimit();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final HomeViewState homeViewState = items.get(position);
        if (holder instanceof CarouselViewHolder) {
            CarouselViewHolder carouselViewHolder = (CarouselViewHolder) holder;
            List<BannerItem> banners = homeViewState.getBanners();
            // A new image adapter is built on every bind, so a recycled carousel holder drops the
            // previous row's banners and shows this row's list.
            CarouselImageAdapter adapter = new CarouselImageAdapter(banners, context);
            carouselViewHolder.banner
                    .setAdapter(adapter)
                    .addBannerLifecycleObserver((LifecycleOwner) activity)
                    .setIndicator(new CircleIndicator(context));
            // The lambda's second parameter is named position1 so it does not shadow the bind
            // position; dispatchBannerClick drops the click when no listener is set.
            carouselViewHolder.banner.setOnBannerListener((data, position1) -> {
                dispatchBannerClick(data, position1);
            });
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.title.setText(homeViewState.getHint());
            // The header image is loaded from the value of getSortOrder, used directly as the
            // Glide model.
            Glide.with(this.context)
                    .load(homeViewState.getSortOrder())
                    .into(headerViewHolder.headerImage);
            // The listener captures this bind's state, and setOnClickListener replaces the one
            // from any earlier bind, so a click reports the hint of the row now shown.
            headerViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener(HomeAdapter.this).onHeaderClick(headerViewHolder.moreLayout, homeViewState.getHint());
                }
            });
        } else if (holder instanceof GameViewHolder) {
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            // Entry i fills slot i of the eight text views. An item list longer than eight throws
            // IndexOutOfBoundsException, and each element must be a HomeEntry or the cast throws.
            // Slots past the last entry are hidden.
            for (int i = 0; i < homeViewState.getItems().size(); i++) {
                HomeEntry entry = homeViewState.getItems().get(i);
                TextView t = gameViewHolder.games.get(i);
                t.setVisibility(View.VISIBLE);
                t.setText(entry.getName());
                // The icon request targets a DrawableTextViewTarget built on the same text view
                // and context, so a slot has no separate ImageView.
                Glide.with(this.context)
                        .load(entry.getIcon())
                        .into(new DrawableTextViewTarget(t, this.context));
            }
            // With 5 entries, slots 0 to 4 are shown and 5 to 7 become INVISIBLE, which keeps
            // their space in the layout; the first loop's explicit VISIBLE restores slots that an
            // earlier, shorter row on this recycled holder had hidden.
            for (int i = homeViewState.getItems().size(); i < gameViewHolder.games.size(); i++) {
                gameViewHolder.games.get(i).setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof UserViewHolder) {
            UserViewHolder user = (UserViewHolder) holder;
            TextView fingerView = user.balance;
            // Login state comes from MyApplication at bind time rather than from the row state, so
            // a login change only shows once this row is bound again.
            boolean loggedIn = MyApplication.getLoggedIn();
            if (loggedIn) {
                user.loginLayout.setVisibility(View.VISIBLE);
                user.balance.setVisibility(View.VISIBLE);
                user.logout.setVisibility(View.GONE);
                user.hint.setVisibility(View.GONE);
                // The name, VIP text and balance are read from the tab name, label and keyword
                // fields of the state.
                user.username.setText(homeViewState.getTabName());
                user.vip.setText(homeViewState.getLabel());
                user.balance.setText(homeViewState.getKeyword());
                // The avatar is always the same local mipmap drawable, handed to Glide as an
                // already loaded Drawable.
                Glide.with(this.context)
                        .load(ContextCompat.getDrawable(this.context, R.mipmap.user_icon_1))
                        .into(user.avatar);
            } else {
                // Both branches set the visibility of the login layout, logout text, hint and
                // balance, so a recycled holder does not keep the other state's layout.
                user.loginLayout.setVisibility(View.GONE);
                user.logout.setVisibility(View.VISIBLE);
                user.hint.setVisibility(View.VISIBLE);
                user.balance.setVisibility(View.GONE);
            }
        } else if (holder instanceof LiveViewHolder) {
            LiveViewHolder live = (LiveViewHolder) holder;
            Glide.with(this.context)
                    .load(homeViewState.getAd())
                    .into(live.cover);
            // The index sits between two string resources; an index of 3 gives the vip_level text,
            // then "3", then the tv_vip_single text.
            live.status.setText(context.getString(R.string.vip_level) + homeViewState.getIndex() + context.getString(R.string.tv_vip_single));
            // getSubtitle must not return null or this throws NullPointerException; any value
            // other than exactly "live" shows the offline string.
            if (!homeViewState.getSubtitle().equals("live")) {
                live.num.setText(R.string.tv_out_line);
            } else {
                // Appending "" selects setText(CharSequence); passing the int total alone would
                // call setText(int) and treat the count as a resource id.
                live.num.setText(homeViewState.getTotal() + "");
            }
            live.anchor.setText(homeViewState.getCaption());
            live.like.setChecked(homeViewState.isEnabled());
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            // The footer is put into its loading state on every bind and nothing here turns it
            // off.
            footer.footer.setLoading(true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type -1 gives a placeholder row, and onBindViewHolder has no branch for
        // PlaceholderViewHolder, so its layout is shown as inflated.
        switch (viewType) {
            case -1:
                View place = inflater.inflate(R.layout.item_home_place, parent, false);
                return new PlaceholderViewHolder(place);
            case 1:
                View header = inflater.inflate(R.layout.item_home_header, parent, false);
                return new HeaderViewHolder(header);
            case 2:
                View carousel = inflater.inflate(R.layout.item_home_carousel, parent, false);
                return new CarouselViewHolder(carousel);
            case 3:
                View user = inflater.inflate(R.layout.item_home_user, parent, false);
                return new UserViewHolder(user);
            case 4:
                View game = inflater.inflate(R.layout.item_home_game, parent, false);
                return new GameViewHolder(game);
            case 5:
                View live = inflater.inflate(R.layout.item_home_live, parent, false);
                return new LiveViewHolder(live);
            // Any type without a case, including 0 and numbers above 5, is treated as the loading
            // footer.
            default:
                View footer = inflater.inflate(R.layout.item_home_footer_loading, parent, false);
                return new FooterViewHolder(footer);
        }
    }

    public class CarouselViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        public CarouselViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_home_banner);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView headerImage;
        public TextView title;
        public LinearLayout moreLayout;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.item_home_header_img_main);
            title = itemView.findViewById(R.id.item_home_header_tv_title);
            moreLayout = itemView.findViewById(R.id.item_home_header_ll_more);
        }
    }

    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * sign, logout and the five action layouts are wired to attachClickListener, so the
         * listener gets the clicked view itself through onViewClick and must tell them apart by
         * that view.
         */
        public TextView hint, username, vip, sign, logout, balance;
        public LinearLayout loginLayout, rechargeLayout, earnLayout, taskLayout, discountLayout, serviceLayout;
        public CircleImageView avatar;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_home_user_img_header);
            loginLayout = itemView.findViewById(R.id.item_home_user_ll_user_login);
            hint = itemView.findViewById(R.id.item_home_user_tv_hint);
            username = itemView.findViewById(R.id.item_home_user_tv_username);
            vip = itemView.findViewById(R.id.item_home_user_tv_vip);
            sign = itemView.findViewById(R.id.item_home_user_tv_sign);
            balance = itemView.findViewById(R.id.item_home_user_tvb_balance);
            logout = itemView.findViewById(R.id.item_home_user_tv_lo);
            rechargeLayout = itemView.findViewById(R.id.item_home_user_ll_recharge);
            earnLayout = itemView.findViewById(R.id.item_home_user_ll_earn);
            taskLayout = itemView.findViewById(R.id.item_home_user_ll_task);
            discountLayout = itemView.findViewById(R.id.item_home_user_ll_discount);
            serviceLayout = itemView.findViewById(R.id.item_home_user_ll_service);
            // Wiring happens once when the holder is created, not on each bind, because these
            // handlers carry no row data.
            attachClickListener(sign);
            attachClickListener(logout);
            attachClickListener(rechargeLayout);
            attachClickListener(earnLayout);
            attachClickListener(taskLayout);
            attachClickListener(discountLayout);
            attachClickListener(serviceLayout);
        }
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        public TextView game1, game2, game3, game4, game5, game6, game7, game8;
        /**
         * The order of this list defines the slot index that binding uses: entry i of a row goes
         * to games.get(i).
         */
        public List<TextView> games = new ArrayList<>();

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            game1 = itemView.findViewById(R.id.item_home_game_tv_game1);
            game2 = itemView.findViewById(R.id.item_home_game_tv_game2);
            game3 = itemView.findViewById(R.id.item_home_game_tv_game3);
            game4 = itemView.findViewById(R.id.item_home_game_tv_game4);
            game5 = itemView.findViewById(R.id.item_home_game_tv_game5);
            game6 = itemView.findViewById(R.id.item_home_game_tv_game6);
            game7 = itemView.findViewById(R.id.item_home_game_tv_game7);
            game8 = itemView.findViewById(R.id.item_home_game_tv_game8);
            games.add(game1);
            games.add(game2);
            games.add(game3);
            games.add(game4);
            games.add(game5);
            games.add(game6);
            games.add(game7);
            games.add(game8);
            attachClickListener(game1);
            attachClickListener(game2);
            attachClickListener(game3);
            attachClickListener(game4);
            attachClickListener(game5);
            attachClickListener(game6);
            attachClickListener(game7);
            attachClickListener(game8);
        }
    }

    /**
     * The only click path that checks for a missing listener; every other handler calls the
     * listener directly.
     */
    private void dispatchBannerClick(Object data, int position) {
        if (listener != null) {
            listener.onBannerClick(data, position);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterLoading footer;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            footer = itemView.findViewById(R.id.item_home_fl);
        }
    }

    public class LiveViewHolder extends RecyclerView.ViewHolder {
        public TextView status, anchor, num;
        public LikeView like;
        public CircleImageView cover;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.item_home_live_bg);
            TextView table = itemView.findViewById(R.id.item_home_live_tv_table);
            like = itemView.findViewById(R.id.item_home_live_lv_like);
            status = itemView.findViewById(R.id.item_home_live_tv_status);
            anchor = itemView.findViewById(R.id.item_home_live_tv_anchor);
            ImageView egg = itemView.findViewById(R.id.item_home_live_img_egg);
            num = itemView.findViewById(R.id.item_home_live_tv_num);
            // The handlers read getLayoutPosition when clicked, so the reported position follows
            // the row's current place in the layout, not its place when bound.
            like.setOnClickListener(this::onLikeClick);
            cover.setOnClickListener(this::onCoverClick);
        }

        private void onLikeClick(View view) {
            // This passes the LikeView itself, so the listener can change its checked state
            // directly.
            getListener(HomeAdapter.this).onLikeClick(like, getLayoutPosition());
        }

        private void onCoverClick(View view) {
            getListener(HomeAdapter.this).onLiveCoverClick(cover, getLayoutPosition());
        }
    }

    /**
     * Stays null until setOnHomeRecyclerViewItemClickListener is called; a click on any row except
     * a banner then throws NullPointerException.
     */
    public OnHomeItemClickListener listener;

    public void setOnHomeRecyclerViewItemClickListener(OnHomeItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnHomeItemClickListener {

        void onViewClick(View view);

        void onLiveCoverClick(View view, int position);

        void onLikeClick(LikeView likeView, int position);

        void onHeaderClick(View more, String title);

        void onBannerClick(Object data, int position);
    }

    /**
     * A static accessor that the inner holder classes and anonymous listeners use to read the
     * adapter's current listener at click time.
     */
    public static OnHomeItemClickListener getListener(HomeAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Lets code outside the adapter route a view's clicks to onViewClick in the same way as the
     * holders' own views.
     */
    public static void bindClickListener(HomeAdapter adapter, View view) {
        adapter.attachClickListener(view);
    }

    /**
     * The handler passes the captured target rather than v, which is the same view, and resolves
     * the listener only when a click happens, so a listener set after binding still receives it.
     */
    public final void attachClickListener(View target) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(HomeAdapter.this).onViewClick(target);
            }
        });
    }

    @Override
    public int getItemCount() {
        // items must be assigned before the RecyclerView first asks for the count, or this throws
        // NullPointerException.
        return items.size();
    }

}
