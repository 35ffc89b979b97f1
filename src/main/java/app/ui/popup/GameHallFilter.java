/*
 * Filters and sorts a list of games for a hall screen. It keeps the full list allItems and writes
 * the matches into a caller-supplied filteredList, which is then handed to GameHallAdpter. Tabs,
 * three dropdowns (platform, type, payline) and a search box each update tabIndex, an index or
 * keyword, then call applyFilters. applyFilters tests every item in order and sorts for the hot
 * and update tabs. Every item is cast to GameHallBean, so T must be that type. setDropdownViews
 * must come before bindData, which writes platformText, and every view setter must come before
 * bindListeners, which attaches the listeners and runs the first filter.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.GameHallBean;
import com.milavia.valvilix.game.adapter.GameHallAdpter;

import app.core.base.callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameHallFilter<T> implements View.OnClickListener {

    public Context context;
    public List<T> allItems;
    public List<T> filteredList;
    /**
     * 0 all, 1 hot, 2 bonus pool, 3 update time, 4 collection, as set in onClick.
     */
    public int tabIndex = 0;
    /**
     * 0 means no platform filter; matchesTypeFilter skips typeFilter at that index.
     */
    public int platformIndex = 0;
    public int typeIndex = 0;
    public int paylineIndex = 0;
    /**
     * Null or empty turns off the name search.
     */
    public String keyword;
    /**
     * Derived from the chosen platform name; read only while platformIndex is above 0, so a stale
     * value left after picking index 0 has no effect.
     */
    public String typeFilter;

    public GameHallAdpter adapter;

    public List<String> platformNames;
    public List<String> typeNames;
    public List<String> paylineNames;
    /**
     * Upper band limits for payline choices; payline choice k uses limits[k-1] as its top, so the
     * array needs at least one entry fewer than paylineNames.
     */
    public int[] paylineLimits;

    public TextView tabAll, tabHot, tabBonus, tabUpdate, tabCollection, platformText, typeText, paylineText;
    public Button nextButton;
    public TextView countText;

    public EditText searchInput;
    public ImageView clearButton;

    /**
     * Keeps the lists and the array as the given references; the view fields are filled later by
     * the setters.
     */
    public GameHallFilter(Activity activity, List<T> items, List<String> platforms, List<String> types, List<String> paylines, int[] limits) {
        this.context = activity;
        this.allItems = items;
        this.platformNames = platforms;
        this.typeNames = types;
        this.paylineNames = paylines;
        this.paylineLimits = limits;
    }

    /**
     * Clears filteredList in place. With no name, it copies in all items. With a name, it picks
     * the first platform whose label contains the upper-cased name and leaves the list empty until
     * applyFilters runs. If nothing matches, platformIndex keeps its value. For any index above 0,
     * typeFilter is the label without its last two characters, lower-cased, so "ABCDEF" gives
     * "abcdef"[0,4) = "abcd". A label shorter than two characters would throw there.
     */
    public GameHallFilter<T> bindData(GameHallAdpter adapter, List<T> filteredList, String name) {
        this.adapter = adapter;
        this.filteredList = filteredList;
        this.filteredList.clear();
        if (!TextUtils.isEmpty(name)) {
            for (int i = 0; i < platformNames.size(); i++) {
                if (platformNames.get(i).contains(name.toUpperCase())) {
                    platformIndex = i;
                    break;
                }
            }
        } else {
            filteredList.addAll(allItems);
        }
        platformText.setText(platformNames.get(platformIndex));
        if (platformIndex != 0) {
            typeFilter = platformNames.get(platformIndex).substring(0, platformNames.get(platformIndex).length() - 2).toLowerCase();
        }
        return this;
    }

    public GameHallFilter<T> setCountView(TextView countText) {
        this.countText = countText;
        return this;
    }

    public GameHallFilter<T> setSearchViews(EditText searchInput, ImageView clearButton) {
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        return this;
    }

    public GameHallFilter<T> setTabViews(TextView tabAll, TextView tabHot, TextView tabBonus,
                                         TextView tabUpdate, TextView tabCollection) {
        this.tabAll = tabAll;
        this.tabHot = tabHot;
        this.tabBonus = tabBonus;
        this.tabUpdate = tabUpdate;
        this.tabCollection = tabCollection;
        return this;
    }

    public GameHallFilter<T> setDropdownViews(TextView platformText, TextView typeText,
                                          TextView paylineText, Button nextButton) {
        this.platformText = platformText;
        this.typeText = typeText;
        this.paylineText = paylineText;
        this.nextButton = nextButton;
        return this;
    }

    /**
     * Any value outside 0 to 4 leaves the tab colours unchanged.
     */
    public final void selectTab(int tabType) {
        switch (tabType) {
            case 0:
                highlightTab(tabAll, tabHot, tabBonus, tabUpdate, tabCollection);
                break;
            case 1:
                highlightTab(tabHot, tabAll, tabBonus, tabUpdate, tabCollection);
                break;
            case 2:
                highlightTab(tabBonus, tabAll, tabHot, tabUpdate, tabCollection);
                break;
            case 3:
                highlightTab(tabUpdate, tabAll, tabHot, tabBonus, tabCollection);
                break;
            case 4:
                highlightTab(tabCollection, tabAll, tabHot, tabBonus, tabUpdate);
                break;
        }
    }

    /**
     * The first view gets the highlight colour, and the other four are reset to the normal text
     * colour.
     */
    public final void highlightTab(TextView selected, TextView first, TextView second, TextView third, TextView fourth) {
        selected.setTextColor(context.getResources().getColor(R.color.gradient_start_purple));
        first.setTextColor(context.getResources().getColor(R.color.tv_light_black));
        second.setTextColor(context.getResources().getColor(R.color.tv_light_black));
        third.setTextColor(context.getResources().getColor(R.color.tv_light_black));
        fourth.setTextColor(context.getResources().getColor(R.color.tv_light_black));
    }

    /**
     * Tab 1 sorts by popularity, highest first, and tab 3 by time stamp, newest first. Example:
     * popularity 5 against 9 returns 1, so the 9 comes first. Collections.sort is stable, so ties
     * and every other tab keep allItems order. An empty list is not handed to the adapter; the
     * adapter is only told to refresh.
     */
    public final void sortItems() {
        if (filteredList != null && filteredList.size() > 0) {
            if (tabIndex == 1) {
                Collections.sort(filteredList, new Comparator<T>() {
                    @Override
                    public int compare(T o1, T o2) {
                        if (((GameHallBean) o1).getPopularity() == ((GameHallBean) o2).getPopularity()) {
                            return 0;
                        } else if (((GameHallBean) o1).getPopularity() > ((GameHallBean) o2).getPopularity()) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
            } else if (tabIndex == 3) {
                Collections.sort(filteredList, new Comparator<T>() {
                    @Override
                    public int compare(T o1, T o2) {
                        if (((GameHallBean) o1).getTimeStamp() == ((GameHallBean) o2).getTimeStamp()) {
                            return 0;
                        } else if (((GameHallBean) o1).getTimeStamp() > ((GameHallBean) o2).getTimeStamp()) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
            }
            adapter.setItems(filteredList);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs every view setter to have run, since each view is used here without a null check. The
     * final applyFilters replaces whatever bindData put in filteredList with the result of the
     * current indices.
     */
    public void bindListeners() {
        tabAll.setOnClickListener(this);
        tabHot.setOnClickListener(this);
        tabBonus.setOnClickListener(this);
        tabUpdate.setOnClickListener(this);
        tabCollection.setOnClickListener(this);
        platformText.setOnClickListener(this);
        typeText.setOnClickListener(this);
        paylineText.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // 点击清除按钮
        clearButton.setOnClickListener(this::clearSearchInput);

        // 搜索框按键监听
        searchInput.setOnKeyListener(this::handleSearchKey);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change re-filters at once. Empty text clears keyword, which turns off
                // the name search, and hides the clear button.
                if (s.toString().equals("")) {
                    clearButton.setVisibility(View.GONE);
                    keyword = null;
                    applyFilters();
                } else {
                    if (clearButton.getVisibility() == View.GONE) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    keyword = s.toString();
                    applyFilters();
                }
            }
        });

        applyFilters();
    }

    /**
     * Tapping the active tab returns early with no re-filter. btn_next_select behaves like the all
     * tab. The collection tab uses applyCollectionFilter, which skips the dropdown filters and the
     * sort. Each dropdown opens a SelectPopup 10 px below its view, using the current index. The
     * chosen index is then stored, shown in the label and filtered on, and the success flag is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
            case R.id.btn_next_select:
                if (tabIndex == 0) {
                    return;
                }
                tabIndex = 0;
                selectTab(tabIndex);
                applyFilters();
                break;
            case R.id.tv_hot:
                if (tabIndex == 1) {
                    return;
                }
                tabIndex = 1;
                selectTab(tabIndex);
                applyFilters();
                break;
            case R.id.tv_bonuspool:
                if (tabIndex == 2) {
                    return;
                }
                tabIndex = 2;
                selectTab(tabIndex);
                applyFilters();
                break;
            case R.id.tv_update_time:
                if (tabIndex == 3) {
                    return;
                }
                tabIndex = 3;
                selectTab(tabIndex);
                applyFilters();
                break;
            case R.id.tv_collection:
                if (tabIndex == 4) {
                    return;
                }
                tabIndex = 4;
                selectTab(tabIndex);
                applyCollectionFilter();
                break;
            case R.id.tv_all_type:
                typeText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.triangle_up), null);
                new SelectPopup<>((Activity) context, typeNames, typeText, typeIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean success, Integer model) {
                        typeIndex = model;
                        typeText.setText(typeNames.get(model));
                        applyFilters();
                    }
                }).showAsDropDown(typeText, 0, 10);
                break;
            case R.id.tv_all_platform:
                Drawable drawable = context.getResources().getDrawable(R.mipmap.triangle_up);
                platformText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                new SelectPopup<>((Activity) context, platformNames, platformText, platformIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean success, Integer model) {
                        platformIndex = model;
                        platformText.setText(platformNames.get(model));

                        // Choosing index 0 leaves typeFilter as it was; matchesTypeFilter ignores
                        // it at that index.
                        if (platformIndex != 0) {
                            typeFilter = platformNames.get(model).substring(0, platformNames.get(model).length() - 2).toLowerCase();
                        }
                        applyFilters();
                    }
                }).showAsDropDown(platformText, 0, 10);
                break;
            case R.id.tv_payline:
                paylineText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.triangle_up), null);
                new SelectPopup<>((Activity) context, paylineNames, paylineText, paylineIndex, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(boolean success, Integer model) {
                        paylineIndex = model;
                        paylineText.setText(paylineNames.get(model));
                        applyFilters();
                    }
                }).showAsDropDown(paylineText, 0, 10);
                break;
            default:
                break;
        }
    }

    /**
     * Tabs 1 and 3 accept every item because they only change the sort order; any value outside 0
     * to 4 rejects every item.
     */
    public final boolean matchesTab(GameHallBean bean) {
        switch (tabIndex) {
            case 0:
            case 1:
            case 3:
                return true;
            case 2:
                return bean.getIsBonuspool();
            case 4:
                return bean.getCollect();
            default:
                return false;
        }
    }

    /**
     * Example with limits {10, 25, 50}: index 1 accepts payline ≤ 10, index 2 accepts 10 < payline
     * ≤ 25, and index 3 accepts 25 < payline ≤ 50. An index above limits.length reads past the end
     * of the array.
     */
    public final boolean matchesPayline(GameHallBean bean) {
        if (paylineIndex <= 0) return true;
        if (paylineIndex > 1) {
            return bean.getPayline() > paylineLimits[paylineIndex - 2] && bean.getPayline() <= paylineLimits[paylineIndex - 1];
        }
        return bean.getPayline() <= paylineLimits[paylineIndex - 1];
    }

    /**
     * A case-sensitive substring test on the name; callers only reach it when keyword is
     * non-empty.
     */
    public final boolean matchesKeyword(GameHallBean bean) {
        return bean.getName().contains(keyword);
    }

    /**
     * Compares the selected type label with the item's type id using exact string equality; index
     * 0 accepts every item.
     */
    public final boolean matchesTypeIndex(GameHallBean bean) {
        if (typeIndex <= 0) return true;
        return typeNames.get(typeIndex).equals(bean.getTypeId());
    }

    /**
     * Exact match of the platform-derived typeFilter against the item's type string.
     */
    public final boolean matchesTypeFilter(GameHallBean bean) {
        if (platformIndex <= 0) return true;
        return typeFilter.equals(bean.getTypeStr());
    }

    /**
     * Rebuilds the list from the tab and keyword only and hands it straight to the adapter,
     * without the dropdown filters or sortItems.
     */
    public final void applyCollectionFilter() {
        if (filteredList == null) filteredList = new ArrayList<>();
        if (filteredList.size() > 0) filteredList.clear();

        for (int i = 0; i < allItems.size(); i++) {
            GameHallBean bean = (GameHallBean) allItems.get(i);
            if (!matchesTab(bean)) continue;
            if (TextUtils.isEmpty(keyword) || matchesKeyword(bean)) {
                filteredList.add((T) bean);
            }
        }
        adapter.setItems(filteredList);
        countText.setText(String.format(context.getString(R.string.game_count), filteredList.size()));
    }

    /**
     * Clears the existing list in place rather than replacing it, so the reference given to
     * bindData is the one that gets filled. Each item must pass the tab, platform, type and
     * payline checks, in that order, before the keyword test.
     */
    public final void applyFilters() {
        if (filteredList == null) filteredList = new ArrayList<>();
        if (filteredList.size() > 0) filteredList.clear();

        for (int i = 0; i < allItems.size(); i++) {
            GameHallBean bean = (GameHallBean) allItems.get(i);
            if (!matchesTab(bean)) continue;
            if (!matchesTypeFilter(bean)) continue;
            if (!matchesTypeIndex(bean)) continue;
            if (!matchesPayline(bean)) continue;
            if (TextUtils.isEmpty(keyword) || matchesKeyword(bean)) {
                filteredList.add((T) bean);
            }
        }
        sortItems();
        // The count shows the matches from this pass, including zero.
        countText.setText(String.format(context.getString(R.string.game_count), filteredList.size()));
    }

    /**
     * Setting null text makes afterTextChanged run with empty text, which clears keyword and
     * re-filters.
     */
    private void clearSearchInput(View v) {
        searchInput.setText(null);
    }

    /**
     * KEYCODE_ENTER is consumed and hides the soft keyboard for the focused view. Every other key
     * returns false and is handled as usual.
     */
    private boolean handleSearchKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // No view has focus when this is null; there is then no keyboard to hide, but Enter is
            // still consumed. The action is not checked, so both the key-down and the key-up event
            // reach this branch.
            View view = ((Activity) context).getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return true;
        }
        return false;
    }
}
