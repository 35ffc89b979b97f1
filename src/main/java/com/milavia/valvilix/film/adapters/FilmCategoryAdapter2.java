/*
 * Feeds a grid RecyclerView with film cards, placeholders, a block of filter tab rows and a
 * loading footer. Each VideoInfo's getId value picks the row kind, and its getCount value picks
 * the column span through CategorySpanSizeLookup. The tab block turns each of the item's sections
 * into one scrollable TabLayout row and keeps selectedModels holding the chosen NamedCount for
 * each row. A tab selection updates that list and hands it whole to
 * categoryListener.onCategoriesChanged, while a tap on a film cover goes to onItemClick.
 * setSelectedPosition only takes effect the next time the tab block is rebuilt.
 */
package com.milavia.valvilix.film.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dc6.live.R;
import com.milavia.valvilix.widget.CircleImageView;
import com.milavia.valvilix.widget.FooterLoading;
import com.google.android.material.tabs.TabLayout;

import model.NamedCount;
import app.game.common.StringUtils;
import app.video.model.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilmCategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Rows shown by the list; the caller's list reference is kept, so changes the caller makes to
     * it show up after a notify.
     */
    public List<VideoInfo> items;
    /**
     * Replaced from the bound tab item's sections on each full rebuild of the tab block; entry i
     * becomes tab row i.
     */
    public List<List<NamedCount>> tabGroups = new ArrayList<>();
    /**
     * The chosen NamedCount for each tab row, in row order; this same list instance is passed to
     * onCategoriesChanged, so a listener that keeps the reference sees later selections too.
     */
    public List<NamedCount> selectedModels = new ArrayList<>();
    /**
     * Index of the tab preselected in the first tab row; -1 (or any index outside that row)
     * preselects its first tab instead.
     */
    public int selectedPosition = -1;

    /**
     * Handed out by getSpanSizeLookup for a GridLayoutManager; without it every row would take one
     * span.
     */
    public CategorySpanSizeLookup spanSizeLookup = new CategorySpanSizeLookup();

    public CategoryItemClickListener categoryListener;


    public FilmCategoryAdapter2(Context context, List<VideoInfo> items, int position) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.selectedPosition = position;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's getId value doubles as the view type code that onCreateViewHolder switches
        // on.
        return items.get(position).getId();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        VideoInfo item = items.get(position);
        if (holder instanceof FilmViewHolder) {
            final FilmViewHolder newHeader = (FilmViewHolder) holder;
            Glide.with(context).load(item.getCoverUrl()).into(newHeader.image);
            newHeader.decText.setText(item.getTitle());
            // A link that is non-empty and not "0" after trimming marks the film VIP; for example
            // " 0 " counts as free.
            if(!StringUtils.isEmpty(item.getLink())&&!item.getLink().trim().equals("0")){
                newHeader.pointText.setText("VIP");
                // The badge background is swapped only on API 24 and above; below that the
                // background is left untouched.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    newHeader.pointText.setBackground(context.getDrawable(R.drawable.shape_bg_theme_radius_5));
                }
            }else {
                newHeader.pointText.setText(context.getString(R.string.free));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    newHeader.pointText.setBackground(context.getDrawable(R.drawable.shape_blue_bg_radius_5));

                }
            }
            newHeader.miText.setText( item.getDuration()+ context.getString(R.string.ten_thousand_play));
            newHeader.timeText.setText(item.getCategory() + context.getString(R.string.tv_minute));

        } else if (holder instanceof TabContainerViewHolder) {
            TabContainerViewHolder tabContainerViewHolder = (TabContainerViewHolder) holder;
            // A notify binds the same row to the same holder again; its tab rows and the tabs
            // chosen there are kept, and no selection is reported again.
            if (tabContainerViewHolder.container.getTag() == item) {
                return;
            }
            tabContainerViewHolder.container.setTag(item);

            // A copy of the item's sections becomes the tab rows.
            tabGroups = new ArrayList<>(item.getSections());
            // Cleared so the rows built below refill it from index 0 in row order.
            selectedModels.clear();
            // Old tab rows are dropped first so the container never holds two generations of rows.
            tabContainerViewHolder.container.removeAllViews();
            for (int i = 0; i < tabGroups.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.fgm_film_category_tab_layout, null);
                TabLayout tabLayout = view.findViewById(R.id.film_category_tab);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // No indicator is drawn; the custom tab views below carry the selected look
                // instead.
                tabLayout.setSelectedTabIndicator(null);
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.removeAllTabs();
                List<NamedCount> modelList = tabGroups.get(i);
                // Clamps selectedPosition to this row's tab count: with 5 tabs, 2 stays 2, while
                // -1 or 7 falls back to 0. It is computed for every row, but only row 0 uses it.
                int firstRowSelected = (selectedPosition >= 0 && selectedPosition < modelList.size()) ? selectedPosition : 0;
                // The first row preselects the tab at selectedPosition, every other row its first tab
                for (int k = 0; k < modelList.size(); k++) {
                    // TabLayout makes the first tab added to an empty row its selected tab by
                    // itself, and no listener is attached yet, so no callback fires for it.
                    tabLayout.addTab(tabLayout.newTab().setText(modelList.get(k).getName()));
                    if (i == 0) {
                        if (firstRowSelected == k) {
                            selectedModels.add(modelList.get(k));
                        }
                    } else {
                        if (k == 0) {
                            selectedModels.add(modelList.get(0));
                        }
                    }

                }

                // Index of the tab to select in row 0; it stays 0 in every other row.
                int selection = 0;

                for (int ni = 0; ni < tabLayout.getTabCount(); ni++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(ni);
                    // Each tab carries its row index and model, so the selection callback knows
                    // which selectedModels slot to overwrite.
                    HashMap map = new HashMap();
                    map.put("index", i);
                    map.put("model", modelList.get(ni));
                    tab.setTag(map);
                    // Colours are set by hand here because the automatic selection of each first
                    // tab happened before any listener could style it.
                    tab.setCustomView(R.layout.category_tab_layout);
                    TextView textView = tab.getCustomView().findViewById(R.id.film_category_tab_tv);
                    textView.setText(tab.getText());
                    if (i == 0) {
                        if (ni == firstRowSelected) {
                            selection = ni;
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
                            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
                        } else {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
                            textView.setBackground(null);
                        }
                    } else {
                        if (ni == 0) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
                            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
                        } else {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
                            textView.setBackground(null);
                        }
                    }
                }
                // onTabSelected writes selectedModels at the row index; each row with tabs added
                // exactly one entry above. categoryListener is called without a null check, so it
                // must be set before any selection.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Example: picking the third tab of row 1 stores that model at
                        // selectedModels index 1, then reports the full list with the other rows
                        // unchanged.
                        HashMap map = (HashMap) tab.getTag();
                        updateTabStyle(tab, true);
                        selectedModels.set(Integer.parseInt(map.get("index").toString()), (NamedCount) map.get("model"));
                        categoryListener.onCategoriesChanged(selectedModels);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        updateTabStyle(tab, false);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // Only row 0 gets an explicit select. If selection is 0, that tab is already
                // selected, so TabLayout reports a reselect, which is ignored here and sends no
                // onCategoriesChanged. A selection above 0 fires onTabSelected and so reports the
                // list once.
                if (i == 0) {
                    tabLayout.getTabAt(selection).select();
                }

                tabContainerViewHolder.container.addView(view);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer is put into its loading state on every bind; nothing in this adapter
            // turns it off.
            footerViewHolder.footerLoading.setLoading(true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;

        // The cases mirror the type codes from getItemViewType: 3 is a film card, 4 a placeholder,
        // 6 the tab block, and any other code gets the loading footer.
        switch (viewType) {
            case 3:
                view = inflater.inflate(R.layout.item_film_film, parent, false);
                vh = new FilmViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_film_place, parent, false);
                vh = new PlaceHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.film_category_tab_container, parent, false);
                vh = new TabContainerViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_home_footer_loading, parent, false);
                vh = new FooterViewHolder(view);

        }

        return vh;
    }


    /**
     * Styles a tab's custom view as selected (white text, highlighted background) or not (grey
     * text, no background). It also sets the TextView's selected state, which the initial styling
     * in onBindViewHolder does not. The tab needs a custom view containing film_category_tab_tv,
     * as the tabs built in onBindViewHolder have.
     */
    public final void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        TextView textView = tab.getCustomView().findViewById(R.id.film_category_tab_tv);
        if (selected) {
            textView.setSelected(true);
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
        } else {
            textView.setSelected(false);
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
            textView.setBackground(null);
        }
    }

    /**
     * Callbacks for a cover tap, with the tapped ImageView and its layout position, and for any
     * change of the tab selections.
     */
    public interface CategoryItemClickListener {
        void onItemClick(View view, int position);

        void onCategoriesChanged(List<NamedCount> models);
    }

    public void setOnCategoryItemClickListener(CategoryItemClickListener listener) {
        this.categoryListener = listener;
    }

    public class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // The row's getCount value is its span, so it must not exceed the GridLayoutManager's
            // span count, or the layout manager throws.
            return items.get(position).getCount();
        }
    }


    public class FilmViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView image;
        public TextView pointText, miText, decText, timeText;

        public FilmViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_film_film_img_bg);
            pointText = itemView.findViewById(R.id.item_film_film_tv_point);
            miText = itemView.findViewById(R.id.item_film_film_tv_mi);
            decText = itemView.findViewById(R.id.item_film_film_tv_dec);
            timeText = itemView.findViewById(R.id.item_film_time);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so it reflects the holder's current
                    // place in the list.
                    categoryListener.onItemClick(image, getLayoutPosition());
                }
            });
        }
    }

    public class TabContainerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Receives one inflated view per tab row; its tag remembers which item was last built into
         * it.
         */
        public LinearLayout container;

        public TabContainerViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.film_category_ll_tab_container);
        }
    }

    /**
     * Inflated from item_film_place; onBindViewHolder has no branch for it, so it shows the layout
     * as is.
     */
    public class PlaceHolder extends RecyclerView.ViewHolder {

        public PlaceHolder(View itemView) {
            super(itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterLoading footerLoading;


        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            footerLoading = itemView.findViewById(R.id.item_home_fl);
        }
    }
}
