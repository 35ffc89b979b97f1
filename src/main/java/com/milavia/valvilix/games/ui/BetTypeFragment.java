/*
 * Builds the bet-selection screen for one bet type and records the user's picks in the BetDataInfo
 * singleton. From betType and gameType it shows one of three layouts: a type list with a value
 * grid, a pager of BetValueFragment pages, or a flat grid of numbers. bindRootView must run before
 * initViews, because initViews uses the views and the typeAdapter that bindRootView creates. Both
 * methods share resultBeans: bindRootView hands it to BetTypeAdapter, and the setup methods refill
 * it, so a tapped type position also indexes the matching pager page.
 */
package com.milavia.valvilix.games.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.games.adapter.BetFourAdapter;
import com.milavia.valvilix.games.adapter.BetTypeAdapter;
import com.milavia.valvilix.games.adapter.BetValueAdapter;
import com.milavia.valvilix.games.adapter.JoinFgmAdapter;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.BetQuick62Bean;
import com.milavia.valvilix.games.bean.BetQuick63Bean;
import com.milavia.valvilix.games.bean.QuickOne;
import com.milavia.valvilix.games.bean.ResultBean;
import com.milavia.valvilix.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetTypeFragment extends BaseFragment<NoViewModel> {

    /**
     * Besides naming the class, TAG is the Bundle key under which newInstance stores betType.
     */
    public static String TAG = "BetTypeFragment";

    /**
     * 0 selects the quick-one layout and 1 or 2 the paged layout; 3 selects the four-number grid
     * for "1062" and the paged layout otherwise.
     */
    public int betType = 0;
    public String gameType;
    /**
     * Holds one entry per selectable type shown in typeRecycler, and in the paged layout one entry
     * per page, in page order.
     */
    public List<ResultBean> resultBeans = new ArrayList<>();
    public List<Map<String,String>> valueMaps = new ArrayList<>();
    public BetQuick62Bean betQuick62Bean;
    public BetQuick63Bean betQuick63Bean;
    /**
     * Holds single-entry maps for the four-number grid, one map per number.
     */
    public List<Map<String, Integer>> numberMaps = new ArrayList<>();

    public RecyclerView typeRecycler;
    public RecyclerView valueRecycler;
    public CustomViewPager valuePager;
    public BetTypeAdapter typeAdapter;
    public BetValueAdapter valueAdapter;

    public static BetTypeFragment newInstance(int betType, String gameType, BetQuick62Bean betQuick62Bean
            , BetQuick63Bean betQuick63Bean){
        BetTypeFragment fragment = new BetTypeFragment();
        Bundle bundle = new Bundle();
        // betType is boxed to Integer and stored as Serializable; initViews casts it back and
        // unboxes it to int.
        bundle.putSerializable(TAG,betType);
        bundle.putString("gameType",gameType);
        bundle.putParcelable("betQuick62Bean", betQuick62Bean);
        bundle.putParcelable("betQuick63Bean", betQuick63Bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_bet_type;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if(getArguments() != null){
            betType = (int) getArguments().getSerializable(TAG);
            gameType = getArguments().getString("gameType");
            betQuick62Bean = getArguments().getParcelable("betQuick62Bean");
            betQuick63Bean = getArguments().getParcelable("betQuick63Bean");
        }
        // If the bean that this game type needs is missing, nothing is set up and the type and
        // value lists stay as they were.
        if(gameType.equals("1062") && betQuick62Bean == null){
            return;
        }
        if(gameType.equals("1063") && betQuick63Bean == null){
            return;
        }
        // The list is cleared in place rather than reassigned, so the object that bindRootView
        // passed to BetTypeAdapter is the one that gets refilled.
        if(resultBeans == null){
            resultBeans = new ArrayList<>();
        }else {
            resultBeans.clear();
        }
        // A betType outside 0 to 3 sets up no layout.
        switch (betType){
            case 0:
                setupQuickOneView();
                break;
            case 1:
            case 2:
                setupPagedValues();
                break;
            case 3:
                if(gameType.equals("1062")){
                    setupFourTypeView();
                }else {
                    setupPagedValues();
                }
                break;
        }
        // Redraws the type list after the setup method filled resultBeans.
        if(typeAdapter != null){
            typeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Shows the type list and the value grid, marks the first type as selected, and pre-stores its
     * code as the bet key.
     */
    public final void setupQuickOneView(){
        typeRecycler.setVisibility(View.VISIBLE);
        valueRecycler.setVisibility(View.VISIBLE);
        valuePager.setVisibility(View.GONE);
        QuickOne quickOne;
        if(gameType.equals("1062")){
            quickOne = betQuick62Bean.getQuickOne();
        }else {
            quickOne = betQuick63Bean.getQuickOne();
        }
        // For example, types [5, 7] give two ResultBeans, and only the one with code 5 starts
        // selected.
        for (int i = 0; i < quickOne.getType().size(); i++){
            ResultBean resultBean = new ResultBean();
            resultBean.setCode(quickOne.getType().get(i));
            resultBean.setSelect(i == 0);
            resultBeans.add(resultBean);
        }
        // Pre-storing the first code means a value tapped before any type tap still has a key;
        // this needs at least one type, or get(0) throws.
        BetDataInfo.getInstance().setTypeOneBetKey(String.valueOf(resultBeans.get(0).getCode()));
        if(valueMaps == null){
            valueMaps = new ArrayList<>();
        }else {
            valueMaps.clear();
        }
        // The digital area comes first and the area list after it, so their cells appear in that
        // order in the grid.
        valueMaps.addAll(quickOne.getDigitalArea());
        valueMaps.addAll(quickOne.getBssdAreaList());

        valueAdapter = new BetValueAdapter(getContext(), valueMaps, gameType);
        // The column count is the number of values capped at 5: 3 values give 3 columns, and 12
        // values give 5 columns over 3 rows.
        GridLayoutManager quickOneManager = new GridLayoutManager(getContext(),
                Math.min(valueMaps.size(), 5));
        valueRecycler.setLayoutManager(quickOneManager);
        valueRecycler.setAdapter(valueAdapter);
        valueAdapter.setOnBetValueClickListener((int position, String value) -> {
            BetDataInfo.getInstance().setTypeOneBetValue(value);
        });

    }

    /**
     * Fills the pager with one BetValueFragment per bet key, taken from the list that matches
     * gameType and betType.
     */
    public final void setupPagedValues(){
        valueRecycler.setVisibility(View.GONE);
        valuePager.setVisibility(View.VISIBLE);
        if(valueMaps == null){
            valueMaps = new ArrayList<>();
        }else {
            valueMaps.clear();
        }
        List<Map<String,List<Map<String,String>>>> quickMap = new ArrayList<>();
        switch (gameType){
            // For "1062" only betType 1 and 2 reach here, because betType 3 goes to
            // setupFourTypeView, so the else branch serves betType 2.
            case "1062":
                if(betType == 1){
                    quickMap = betQuick62Bean.getQuickTwo();
                } else {
                    quickMap = betQuick62Bean.getQuickThree();
                }
                break;
            case "1063":
                if(betType == 1){
                    quickMap = betQuick63Bean.getQuickTwo();
                }else if(betType == 2){
                    quickMap = betQuick63Bean.getQuickThree();
                }else {
                    quickMap = betQuick63Bean.getQuickFour();
                }
                break;
        }

        // One page per bet key; the first key starts selected
        List<Fragment> fgmList = new ArrayList<>();
        // For a gameType other than "1062" and "1063", quickMap stays empty and the pager gets no
        // pages.
        for (Map<String, List<Map<String, String>>> stringListMap : quickMap) {
            for(Map.Entry<String,List<Map<String, String>>> entry: stringListMap.entrySet()){
                ResultBean resultBean = new ResultBean();
                // Each key must parse as an int, or Integer.parseInt throws NumberFormatException.
                resultBean.setCode(Integer.parseInt(entry.getKey()));
                resultBean.setSelect(resultBeans.size() == 0);
                resultBeans.add(resultBean);
                // Each entry adds one bean and one page, so resultBeans.size() - 1 equals this
                // page's pager index; onBetTypeClick depends on that to turn a type position into
                // a page.
                fgmList.add(BetValueFragment.newInstance( resultBeans.size() - 1, gameType,
                        entry.getValue(), entry.getKey(), betType));
            }
        }
        JoinFgmAdapter adapter = new JoinFgmAdapter(getChildFragmentManager(),fgmList, gameType);
        valuePager.setAdapter(adapter);
        // Setting the offscreen limit to the page count keeps every page's fragment alive, so no
        // page is rebuilt when the user switches between them.
        valuePager.setOffscreenPageLimit(fgmList.size());
        valuePager.setScrollable(false);
        valuePager.setCurrentItem(0);
        typeAdapter.setSingleSelect(true);
    }

    /**
     * Used only for "1062" with betType 3; it hides the type list and shows every number of the
     * first quickFour map's "10" entry as a grid cell.
     */
    public final void setupFourTypeView(){
        typeRecycler.setVisibility(View.GONE);
        // Only the first map of getQuickFour() is read; if it has no "10" entry the method returns
        // with the grid unchanged.
        List<Map<String, List<Integer>>> typeList = betQuick62Bean.getQuickFour().get(0).get("10");
        if(typeList == null){
            return;
        }
        numberMaps.clear();
        // Flattens each key's number list into single-entry maps, so {"a": [1, 2]} becomes {a=1}
        // and {a=2}.
        for(Map<String, List<Integer>> type: typeList){
            for(Map.Entry<String, List<Integer>> entry: type.entrySet()){
                for(Integer value : entry.getValue()){
                    Map<String, Integer> map = new HashMap<>();
                    map.put(entry.getKey(), value);
                    numberMaps.add(map);
                }
            }
        }
        BetFourAdapter fourAdapter = new BetFourAdapter(getContext(), numberMaps);
        GridLayoutManager fourManager = new GridLayoutManager(getContext(), 5);
        valueRecycler.setLayoutManager(fourManager);
        valueRecycler.setAdapter(fourAdapter);
        // The tapped cell's code is stored as the four-number pick.
        fourAdapter.setOnBetValueClickListener((position, code) -> {
            BetDataInfo.getInstance().setTypeFour62(code);
        });
    }

    @Override
    public void bindRootView(Object data, View rootView) {
        gameType = getArguments().getString("gameType");
        typeRecycler = rootView.findViewById(R.id.fgm_bet_type_rv);
        typeAdapter = new BetTypeAdapter(getContext(), resultBeans, gameType);
        valueRecycler = rootView.findViewById(R.id.fgm_bet_type_rv_num);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setBetTypeClickListener((position,code) -> onBetTypeClick(position, code));
        valuePager = rootView.findViewById(R.id.fgm_bet_value_cvp);
    }

    /**
     * In the paged layouts a tap switches the pager to the page at the same position; in the
     * quick-one layout it stores the tapped code as the bet key. "1062" with betType 3 takes no
     * action, since its type list is hidden.
     */
    private void onBetTypeClick(int position, int code){
        switch (betType){
            case 3:
                if(gameType.equals("1063")){
                    valuePager.setCurrentItem(position);
                }
                break;
            case 1:
            case 2:
                valuePager.setCurrentItem(position);
                break;
            case 0:
                BetDataInfo.getInstance().setTypeOneBetKey(String.valueOf(code));
                break;
        }
    }

}
