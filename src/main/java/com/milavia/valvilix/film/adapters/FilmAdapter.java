/*
 * Turns a list of AppConfig rows into the film screen's mixed list. getItemViewType passes each
 * row's offset to onCreateViewHolder, which inflates the matching layout and holder.
 * onBindViewHolder then fills that holder from the same row, choosing by holder class. Holders
 * wire their clickable views when created and send every click to the one FilmItemClickListener,
 * so setOnFilmItemClickListener must be called before the user can tap anything. The span lookup
 * reads the same list, so a GridLayoutManager given getSpanSizeLookup() stays in step with the
 * rows shown.
 */
package com.milavia.valvilix.film.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.valvilix.film.LabelFlowLayout;
import com.milavia.valvilix.home.CarouselImageAdapter;
import com.milavia.valvilix.widget.CircleImageView;
import com.milavia.valvilix.widget.FooterLoading;

import app.home.DrawableTextViewTarget;
import app.home.entry.BannerItem;
import model.AppConfig;
import model.SelectOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixed-row adapter for the film screen. Each AppConfig decides its own row: getOffset() picks the
 * layout and getLimit() picks the grid span, so one list entry carries both the row kind and its
 * width.
 */
public class FilmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public Context context;
    /**
     * The caller's list is stored as is, not copied. Any change to it must be followed by a notify
     * call so that counts, view types and span sizes are read afresh.
     */
    public List<AppConfig> items;
    public LayoutInflater inflater;
    /**
     * This stays null until setOnFilmItemClickListener runs. Every click handler in this adapter
     * calls it without a check, so a tap before then throws NullPointerException.
     */
    public FilmItemClickListener itemClickListener;
    /**
     * Final, so the lookup handed out by getSpanSizeLookup() is always this one instance. It reads
     * items live on each call and caches no sizes.
     */
    public final FilmSpanSizeLookup spanSizeLookup = new FilmSpanSizeLookup();

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public FilmAdapter(Activity activity, Context context, List<AppConfig> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Routes a click on target to onViewClick with target itself, so the listener must tell views
     * apart by the view it receives. It is used for views whose handling needs no row position.
     */
    public final void attachClickListener(final View target) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onViewClick(target);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The offset doubles as the view type. For example, an offset of 6 makes
        // onCreateViewHolder build a FilmHolder for this row.
        return items.get(position).getOffset();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches go by holder class, not by view type, so the class chosen in onCreateViewHolder
        // decides the binding. TabHolder, SearchHolder and PlaceViewHolder get nothing bound here,
        // so their content comes only from their layouts.
        AppConfig item = items.get(position);
        if (holder instanceof TabHolder) {
        } else if (holder instanceof SearchHolder) {
        } else if (holder instanceof SearchTagHeaderHolder) {
            ((SearchTagHeaderHolder) holder).headerText.setText(item.getTitle());
        } else if (holder instanceof SearchTagListHolder) {
            SearchTagListHolder tagListHolder = (SearchTagListHolder) holder;
            // A recycled holder still holds the previous row's tag views, so clearing first keeps
            // them from piling up on rebind.
            tagListHolder.tagLayout.removeAllViews();
            String[] tags = item.getTabNames();
            // One params object is passed to every addView. Margins are in pixels: 10 to the right
            // and 5 above and below each tag.
            ViewGroup.MarginLayoutParams lps = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.setMargins(0, 5, 10, 5);
            // Each click handler captures its own tag string, so onTagClick receives the tag text,
            // not a position. An empty array leaves the layout empty.
            for (final String tag : tags) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_search_history_tag, null);
                TextView tagTV = (TextView) view.findViewById(R.id.tag_tv_content);
                tagTV.setText(tag);
                // A page size of 6 selects the white tag style
                tagTV.setTextColor(ContextCompat.getColor(context, item.getPageSize() == 6 ? R.color.base_333333 : R.color.base_946c4b));
                tagTV.setBackground(ContextCompat.getDrawable(context, item.getPageSize() == 6 ? R.drawable.shape_item_search_tag_white : R.drawable.shape_item_search_tag));
                tagTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onTagClick(tag);
                    }
                });
                tagListHolder.tagLayout.addView(view, lps);
            }
        } else if (holder instanceof CarouselHolder) {
            CarouselHolder carouselHolder = (CarouselHolder) holder;
            List<BannerItem> list = item.getBanners();
            // A new adapter is built on every bind, so rebinding a row replaces the banner
            // contents with that row's current banner list.
            CarouselImageAdapter adapter = new CarouselImageAdapter(list, context);
            // The cast requires the hosting activity to implement LifecycleOwner; otherwise
            // binding throws ClassCastException.
            carouselHolder.banner.setAdapter(adapter).addBannerLifecycleObserver((LifecycleOwner) activity).setIndicator(new CircleIndicator(context));
        } else if (holder instanceof CategoryHolder) {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            // game1 is filled from fixed string and icon resources on every bind, whatever the row
            // holds.
            categoryHolder.game1.setText(context.getString(R.string.tv_all));
            categoryHolder.game1.setVisibility(View.VISIBLE);
            // Glide loads into a DrawableTextViewTarget built on the TextView, because the view
            // here is a TextView and not an ImageView.
            com.bumptech.glide.Glide.with(context).load(R.mipmap.film_category_all).into(new DrawableTextViewTarget(categoryHolder.game1, context));
            // The loop walks game2 to game8 and takes categories 0 to 6 in order, so category 0
            // lands on game2 and category 6 on game8. getCategories() needs at least seven
            // entries, and any further entries are not shown.
            for (int index = 0; index < categoryHolder.gameViews.size(); index++) {
                SelectOption category = item.getCategories().get(index);
                TextView categoryTV = categoryHolder.gameViews.get(index);
                categoryTV.setVisibility(View.VISIBLE);
                categoryTV.setText(category.getKey());
                // Each SelectOption supplies the label as its key and the image source as its
                // value.
                com.bumptech.glide.Glide.with(context).load(category.getValue()).into(new DrawableTextViewTarget(categoryTV, context));
            }
        } else if (holder instanceof FilmHolder) {
            FilmHolder filmHolder = (FilmHolder) holder;
            com.bumptech.glide.Glide.with(context).load(item.getMessage()).into(filmHolder.imageView);
            filmHolder.descText.setText(item.getLabel());
            filmHolder.pointText.setText(item.getButtonText());
            // The minute string is appended straight after the summary, so a summary of 120 shows
            // as 120 followed by the tv_minute text.
            filmHolder.miText.setText(item.getSummary() + context.getString(R.string.tv_minute));
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The loading state is true only when the row's level is exactly 1002; any other level
            // passes false.
            footerHolder.footerLoading.setLoadState(1002 == item.getLevel());
        } else if (holder instanceof ThemeHeaderHolder) {
            ThemeHeaderHolder themeHeaderHolder = (ThemeHeaderHolder) holder;
            themeHeaderHolder.titleText.setText(item.getLinkUrl());
            com.bumptech.glide.Glide.with(context).load(R.mipmap.film_theme).into(themeHeaderHolder.image);
            String s = "id == " + item.getBannerUrl() + " title == " + item.getLinkUrl();
            // A banner url of "0" hides the more link. getBannerUrl() must not be null here,
            // because equals is called on it.
            if (item.getBannerUrl().equals("0")) {
                themeHeaderHolder.moreLayout.setVisibility(View.GONE);
            } else {
                themeHeaderHolder.moreLayout.setVisibility(View.VISIBLE);
                // The priority is stored in the view's tag, and the click handler passes
                // moreLayout itself to onViewClick, so the listener can read the row's priority
                // from the tag.
                themeHeaderHolder.moreLayout.setTag(item.getPriority());
            }
        } else if (holder instanceof SearchResultTitleHolder) {
            ((SearchResultTitleHolder) holder).resultText.setText(item.getTag());

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These cases must match the values getOffset() produces. An unknown type falls back to the
        // footer instead of failing.
        View view;
        // Values 1 to 9 and 11 each have a case; 10 has none.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_film_tab, parent, false);
                return new TabHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_film_search, parent, false);
                return new SearchHolder(view);
            case 3:
                view = inflater.inflate(R.layout.item_film_carousel, parent, false);
                return new CarouselHolder(view);
            case 4:
                view = inflater.inflate(R.layout.item_film_category, parent, false);
                return new CategoryHolder(view);
            case 5:
                view = inflater.inflate(R.layout.item_home_header, parent, false);
                return new ThemeHeaderHolder(view);
            case 6:
                view = inflater.inflate(R.layout.item_film_film, parent, false);
                return new FilmHolder(view);
            case 7:
                view = inflater.inflate(R.layout.item_film_place, parent, false);
                return new PlaceViewHolder(view);
            case 8:
                view = inflater.inflate(R.layout.item_search_tag_header, parent, false);
                return new SearchTagHeaderHolder(view);
            case 9:
                view = inflater.inflate(R.layout.item_search_tag_layout, parent, false);
                return new SearchTagListHolder(view);
            case 11:
                view = inflater.inflate(R.layout.item_film_search_result_title, parent, false);
                return new SearchResultTitleHolder(view);
            default:
                view = inflater.inflate(R.layout.item_home_footer_loading, parent, false);
                return new FooterHolder(view);
        }
    }

    /**
     * The background layout of the tab row forwards its clicks to onViewClick, and nothing is
     * bound per row.
     */
    public class TabHolder extends RecyclerView.ViewHolder {

        public RelativeLayout backLayout;

        public TabHolder(@NonNull View itemView) {
            super(itemView);
            backLayout = (RelativeLayout) itemView.findViewById(R.id.item_film_tab_rl_back);
            attachClickListener(backLayout);
        }
    }

    /**
     * The text and its surrounding layout both forward clicks, so a tap on either reaches
     * onViewClick with the view that was tapped.
     */
    public class SearchHolder extends RecyclerView.ViewHolder {

        public TextView searchText;
        public LinearLayout searchLayout;

        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            searchText = (TextView) itemView.findViewById(R.id.item_film_search_tv);
            searchLayout = (LinearLayout) itemView.findViewById(R.id.item_film_search_ll_search);
            attachClickListener(searchText);
            attachClickListener(searchLayout);
        }
    }

    public class CarouselHolder extends RecyclerView.ViewHolder {

        public Banner banner;

        public CarouselHolder(@NonNull View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.item_film_banner);
        }
    }

    /**
     * All eight views get click wiring, including game1, but only the seven views in gameViews are
     * bound from row data.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView game1, game2, game3, game4, game5, game6, game7, game8;
        // The first view is the fixed "all" entry, the rest are bound to categories
        public List<TextView> gameViews = new ArrayList<>();

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            game1 = (TextView) itemView.findViewById(R.id.item_film_ca_tv_game1);
            game2 = (TextView) itemView.findViewById(R.id.item_film_ca_tv_game2);
            game3 = (TextView) itemView.findViewById(R.id.item_film_ca_tv_game3);
            game4 = (TextView) itemView.findViewById(R.id.item_film_ca_tv_game4);
            game5 = (TextView) itemView.findViewById(R.id.item_film_ca_tv_game5);
            game6 = (TextView) itemView.findViewById(R.id.item_film_ca_tv_game6);
            game7 = (TextView) itemView.findViewById(R.id.item_film_ca_tv_game7);
            game8 = (TextView) itemView.findViewById(R.id.item_film_ca_tv_game8);
            gameViews.add(game2);
            gameViews.add(game3);
            gameViews.add(game4);
            gameViews.add(game5);
            gameViews.add(game6);
            gameViews.add(game7);
            gameViews.add(game8);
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

    public class FilmHolder extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        public TextView descText, pointText, miText;

        public FilmHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.item_film_film_img_bg);
            pointText = (TextView) itemView.findViewById(R.id.item_film_film_tv_point);
            miText = (TextView) itemView.findViewById(R.id.item_film_film_tv_mi);
            descText = (TextView) itemView.findViewById(R.id.item_film_film_tv_dec);
            // The position is read at tap time, not at creation, so a recycled holder reports the
            // row it currently shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onFilmClick(imageView, getLayoutPosition());
                }
            });
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        public FooterLoading footerLoading;

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            footerLoading = (FooterLoading) itemView.findViewById(R.id.item_home_fl);
        }
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        public PlaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * This is the single receiver for every click in the adapter. Film clicks carry a layout
     * position, tag clicks carry the tag text, and all other clicks carry only the view.
     */
    public interface FilmItemClickListener {
        void onViewClick(View view);

        void onFilmClick(View view, int position);

        void onTagClick(String tag);
    }

    public class FilmSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // A row's limit is its span width. GridLayoutManager rejects a span size above its
            // span count, so getLimit() must lie between 1 and that count. With a span count of 3,
            // for example, a limit of 1 fits three films on a line and a limit of 3 fills the
            // whole line.
            return items.get(position).getLimit();
        }
    }

    /**
     * The handlers read this field on every click, so replacing the listener takes effect for
     * holders that already exist.
     */
    public void setOnFilmItemClickListener(FilmItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The image is always the fixed film_theme resource; only the title text and the more link
     * change with the row.
     */
    public class ThemeHeaderHolder extends RecyclerView.ViewHolder {
        public LinearLayout moreLayout;
        public TextView titleText;
        public ImageView image;

        public ThemeHeaderHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_home_header_img_main);
            titleText = (TextView) itemView.findViewById(R.id.item_home_header_tv_title);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.item_home_header_ll_more);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onViewClick(moreLayout);
                }
            });
        }
    }

    /**
     * Shows the row's tag text as the result title and handles no clicks.
     */
    public class SearchResultTitleHolder extends RecyclerView.ViewHolder {

        public TextView resultText;

        public SearchResultTitleHolder(@NonNull View itemView) {
            super(itemView);
            resultText = (TextView) itemView.findViewById(R.id.item_film_search_result_tv_result);

        }
    }

    public class SearchTagHeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public SearchTagHeaderHolder(@NonNull View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.item_search_tv_tag_header);

        }
    }

    public class SearchTagListHolder extends RecyclerView.ViewHolder {
        public LabelFlowLayout tagLayout;

        public SearchTagListHolder(@NonNull View itemView) {
            super(itemView);
            tagLayout = (LabelFlowLayout) itemView.findViewById(R.id.item_search_lfl);

        }
    }
}
