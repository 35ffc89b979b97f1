/*
 * Shows a category page as a grid. Each VideoInfo row's id picks its holder and its count sets the
 * grid span, and one row type builds stacked TabLayout rows from its sections. Picking a tab
 * updates that row's entry in selectedItems and passes the whole list to onSelectionChanged, while
 * a tap on a film cover reports its position through onItemClick. The tab bar is built once per
 * VideoInfo object and kept across rebinds, so tabGroups and selectedItems describe the most
 * recently built bar. The listener must be set before binding, because building the first row can
 * report a selection at once.
 */
package com.milavia.valvilix.film.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.widget.CircleImageView;
import com.milavia.valvilix.widget.FooterLoading;
import com.google.android.material.tabs.TabLayout;

import model.NamedCount;
import app.video.model.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The caller's list is stored as is, so any change to it must be followed by a notify call.
     */
    public List<VideoInfo> categories;
    public CategoryClickListener categoryClickListener;
    public LayoutInflater inflater;
    public CategorySpanSizeLookup spanSizeLookup = new CategorySpanSizeLookup();
    /**
     * Holds the tab rows of the last built bar. The outer list is a copy of the sections, but the
     * inner row lists are the item's own.
     */
    public List<List<NamedCount>> tabGroups = new ArrayList();
    // One selected entry per tab row
    public List<NamedCount> selectedItems = new ArrayList<>();
    /**
     * Index of the first-row tab to preselect. -1 matches no tab, so tab 0 of the first row is
     * preselected instead.
     */
    public int selectedPosition = -1;

    public FilmCategoryAdapter(Context context, List<VideoInfo> category, int selectedPosition) {
        this.context = context;
        this.categories = category;
        this.inflater = LayoutInflater.from(context);
        this.selectedPosition = selectedPosition;
    }

    /**
     * This only takes effect when a tab bar is next built, which needs a different VideoInfo
     * object at that position. Rebinding the same object keeps the old selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    /**
     * The tab must already carry the category_tab_layout custom view. setSelected also changes the
     * view's selected state, which drives any state-based drawables.
     */
    public final void styleTab(TabLayout.Tab tab, boolean isSelected) {
        TextView tv = tab.getCustomView().findViewById(R.id.film_category_tab_tv);

        if (isSelected) {
            tv.setSelected(true);
            tv.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
            tv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
        } else {
            tv.setSelected(false);
            tv.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
            tv.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The id doubles as the view type: 3 gives a film, 4 a placeholder, 6 the tab bar, and any
        // other value the footer.
        return categories.get(position).getId();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoInfo item = categories.get(position);
        if (holder instanceof CategoryFilmHolder) {
            CategoryFilmHolder filmHolder = (CategoryFilmHolder) holder;
            // Description and category are formatted into the score and length strings, not shown
            // raw.
            com.bumptech.glide.Glide.with(context).load(item.getCoverUrl()).into(filmHolder.imageView);
            filmHolder.descText.setText(item.getTitle());
            filmHolder.pointText.setText(context.getString(R.string.tv_score, item.getDescription()));
            filmHolder.miText.setText(context.getString(R.string.tv_play_img_length, item.getCategory()));
        } else if (holder instanceof TabContainerHolder) {
            TabContainerHolder tabContainerHolder = (TabContainerHolder) holder;
            // A notify binds the same bar to the same holder again; its rows and the tabs chosen
            // there are kept, and no selection is reported again.
            if (tabContainerHolder.tabContainer.getTag() == item) {
                return;
            }
            // The check at the top compares by reference, so an equal but new VideoInfo rebuilds
            // every row and resets the selection.
            tabContainerHolder.tabContainer.setTag(item);
            tabGroups = new ArrayList<>(item.getSections());
            // Cleared before the rows are built, so it ends with one entry per row, in row order,
            // matching the row index stored in each tab.
            selectedItems.clear();
            tabContainerHolder.tabContainer.removeAllViews();
            for (int i = 0; i < tabGroups.size(); i++) {
                View formGroupView = LayoutInflater.from(context).inflate(R.layout.fgm_film_category_tab_layout, null);
                TabLayout tabLayout = formGroupView.findViewById(R.id.film_category_tab);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabLayout.setSelectedTabIndicator(null);
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.removeAllTabs();
                List<NamedCount> models = tabGroups.get(i);
                // The value is clamped into this row's range. With 5 tabs, a selectedPosition of 2
                // picks tab 2, while -1 or 7 picks tab 0. It is computed for every row but used
                // only for row 0.
                int firstRowSelected = (selectedPosition >= 0 && selectedPosition < models.size()) ? selectedPosition : 0;
                // The first row preselects selectedPosition, every other row its first tab
                for (int j = 0; j < models.size(); j++) {
                    tabLayout.addTab(tabLayout.newTab().setText(models.get(j).getName()));
                    if (0 == i) {
                        if (firstRowSelected == j) {
                            selectedItems.add(models.get(j));
                        }
                    } else {
                        if (0 == j) {
                            selectedItems.add(models.get(0));
                        }
                    }

                }
                // Custom views are attached only after all tabs exist and before the listener is
                // added, so the selected styling has to be applied by hand here.
                int currentTabIndex = 0;
                for (int j = 0; j < tabLayout.getTabCount(); j++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(j);
                    // Each tag carries the row index and model, so the shared listener code can
                    // update the right slot of selectedItems.
                    Map<String, Object> data = new HashMap<>();
                    data.put("index", i);
                    data.put("model", models.get(j));
                    tab.setTag(data);
                    TextView tv;
                    tab.setCustomView(R.layout.category_tab_layout);
                    tv = tab.getCustomView().findViewById(R.id.film_category_tab_tv);
                    tv.setText(tab.getText());
                    if (0 == i) {
                        if (j == firstRowSelected) {
                            currentTabIndex = j;
                            tv.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
                            tv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
                        } else {
                            tv.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
                            tv.setBackground(null);
                        }
                    } else {
                        if (0 == j) {
                            tv.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
                            tv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
                        } else {
                            tv.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
                            tv.setBackground(null);
                        }
                    }

                }
                // The listener is added only after the tabs are added and styled, so TabLayout's
                // automatic selection of the first tab added neither restyles it nor reports it.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        Map<String, Object> tagData = (Map<String, Object>) tab.getTag();
                        styleTab(tab, true);
                        // The row index is read back through toString and parseInt. Using set
                        // replaces the row's entry instead of appending, which keeps one entry per
                        // row. The listener receives the shared list itself.
                        selectedItems.set(Integer.parseInt(tagData.get("index").toString()), (NamedCount) (tagData.get("model")));
                        categoryClickListener.onSelectionChanged(selectedItems);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        styleTab(tab, false);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // TabLayout has already selected tab 0. When currentTabIndex is 0 this call is a
                // reselection and reports nothing; for a higher index, onTabSelected fires and
                // calls onSelectionChanged during binding. The other rows keep tab 0 selected
                // without a report.
                if (0 == i) {
                    tabLayout.getTabAt(currentTabIndex).select();
                }
                tabContainerHolder.tabContainer.addView(formGroupView);
            }
        } else if (holder instanceof CategoryFooterHolder) {
            CategoryFooterHolder footerHolder = (CategoryFooterHolder) holder;
            // The footer here always shows the loading state, whatever the row holds.
            footerHolder.footerLoading.setLoadState(true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 3:
                view = inflater.inflate(R.layout.item_film_film, parent, false);
                return new CategoryFilmHolder(view);
            case 4:
                view = inflater.inflate(R.layout.item_film_place, parent, false);
                return new PlaceHolder(view);
            case 6:
                view = inflater.inflate(R.layout.film_category_tab_container, parent, false);
                return new TabContainerHolder(view);
            default:
                view = inflater.inflate(R.layout.item_home_footer_loading, parent, false);
                return new CategoryFooterHolder(view);
        }
    }

    public class CategoryFilmHolder extends RecyclerView.ViewHolder {
        public CircleImageView imageView;
        public TextView descText, pointText, miText;

        public CategoryFilmHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.item_film_film_img_bg);
            pointText = (TextView) itemView.findViewById(R.id.item_film_film_tv_point);
            miText = (TextView) itemView.findViewById(R.id.item_film_film_tv_mi);
            descText = (TextView) itemView.findViewById(R.id.item_film_film_tv_dec);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so a recycled holder reports the row it
                    // currently shows.
                    categoryClickListener.onItemClick(imageView, getLayoutPosition());
                }
            });
        }
    }

    public class CategoryFooterHolder extends RecyclerView.ViewHolder {
        public FooterLoading footerLoading;

        public CategoryFooterHolder(@NonNull View itemView) {
            super(itemView);
            footerLoading = (FooterLoading) itemView.findViewById(R.id.item_home_fl);
        }
    }

    public class PlaceHolder extends RecyclerView.ViewHolder {

        public PlaceHolder(View itemView) {
            super(itemView);
        }
    }

    public class TabContainerHolder extends RecyclerView.ViewHolder {
        public LinearLayout tabContainer;

        public TabContainerHolder(@NonNull View itemView) {
            super(itemView);
            tabContainer = (LinearLayout) itemView.findViewById(R.id.film_category_ll_tab_container);
        }
    }

    public interface CategoryClickListener {
        void onItemClick(View view, int position);

        void onSelectionChanged(List<NamedCount> selected);
    }

    public class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // A row's count is its span width. It must stay between 1 and the grid's span count,
            // because GridLayoutManager rejects a span size above that count.
            return categories.get(position).getCount();
        }
    }

    public void setOnCategoryItemClickListener(CategoryClickListener listener) {
        this.categoryClickListener = listener;
    }
}
