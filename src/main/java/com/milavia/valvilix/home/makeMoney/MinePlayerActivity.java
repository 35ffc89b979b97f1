/*
 * Shows a paged, searchable list of players in one of two modes, chosen by the boolean
 * "mine_player" intent extra. The mode changes the title, search hint, header labels, the second
 * totals line and whether the team-size column is shown. initViews builds the adapter, registers
 * the load-more listener and requests page 1 with no keyword. loadPage posts the page number, a
 * page size of 15 and the keyword. Its success callback replaces the rows for the first page or
 * appends them for later pages, then moves the shared pageIndex field past the page the server
 * returned. Scrolling and the search button both go through loadPage using the pageIndex and
 * searchKeyword fields, so a search restarts at page 1 and later pages keep the same keyword.
 */
package com.milavia.valvilix.home.makeMoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseActivity;
import com.milavia.valvilix.base.BaseResponse;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.MinePlayerBean;
import com.milavia.valvilix.home.adapter.MinePlayerAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.LoadMoreRecyclerView;
import com.google.gson.Gson;

import app.game.common.ResponseParser;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class MinePlayerActivity extends BaseActivity<NoViewModel> implements LoadMoreRecyclerView.OnLoadMoreListener, View.OnClickListener {
    /**
     * Read once from the intent at the start of initViews; every later branch on the mode depends
     * on it.
     */
    public boolean mineMode;//我的玩家，下级查询

    public TextView firstNameView;
    public TextView secondNameView;
    public EditText searchInput;

    public MinePlayerAdapter adapter;
    /**
     * The next page to request. It starts at 1, is reset to 1 by a search, and after each
     * successful response becomes the server's page number plus one.
     */
    public int pageIndex = 1;
    /**
     * Null until the first search. loadPage sends a null keyword as an empty string.
     */
    public String searchKeyword;

    /**
     * Passes the mode flag under the "mine_player" key, which initViews reads with false as the
     * default.
     */
    public static void start(final Activity activity, boolean minePlayer) {
        activity.startActivity(new Intent(activity, MinePlayerActivity.class)
                .putExtra("mine_player", minePlayer));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_mine_player;
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one loaded, keeping the current search keyword.
        loadPage(pageIndex, searchKeyword);
    }

    /**
     * Sets the list header labels to white for the current mode. The team-size header is hidden in
     * mine mode, matching adapter.setTeamSizeHidden so the header and the rows line up.
     */
    public final void setHeaderStyle() {
        TextView tvRank = findViewById(R.id.tvRank);
        TextView tvAccount = findViewById(R.id.tvAccount);
        TextView tvId = findViewById(R.id.tvId);
        TextView tvDirectSales = findViewById(R.id.tvDirectSales);
        TextView tvTeamSize = findViewById(R.id.tvTeamSize);
        tvTeamSize.setVisibility(mineMode ? View.GONE : View.VISIBLE);

        int color = ContextCompat.getColor(this, R.color.white);
        tvRank.setTextColor(color);
        tvAccount.setTextColor(color);
        tvId.setTextColor(color);
        tvTeamSize.setTextColor(color);
        tvDirectSales.setTextColor(color);

        if (mineMode) {
            tvId.setText(R.string.id);
            tvRank.setText(R.string.rank);
            tvDirectSales.setText(R.string.today_self_performance);
        } else {
            tvRank.setText("#");
            tvId.setText(R.string.account_id);
            tvDirectSales.setText(R.string.direct_performance);
        }
        tvTeamSize.setText(R.string.team_size);
        tvAccount.setText(R.string.account);
    }

    public final void loadPage(int pageIndex, String immediateInviteCode) {
        // Only the first page shows the blocking loading indicator; later pages rely on the list's
        // own loading state.
        if (pageIndex == 1) {
            showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 15);
        params.put("immediateInviCode", immediateInviteCode == null ? "" : immediateInviteCode);

        JsonRequestBuilder builder = ApiClient.getInstance().postRequest(ConstantsUtil.immediateApi);
        builder.setBasicAuth();
        builder.setJsonParams(params);
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                // Clears the list's loading flag so another load-more can fire after a failure.
                LoadMoreRecyclerView list = findViewById(R.id.recyclerView);
                list.setLoading(false);
                hideLoading();
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    BaseResponse baseResponse = ResponseParser.parseBaseResponse(responseBody.string());
                    if (baseResponse.isSuccess()) {
                        MinePlayerBean bean = new Gson().fromJson(baseResponse.getResult().toString(),
                                MinePlayerBean.class);
                        List<MinePlayerBean.DataEntity> listData = adapter.getData();
                        // Reads the field, not the argument, to decide whether to clear the rows.
                        // After a search resets the field to 1, the next response replaces the old
                        // results instead of appending to them.
                        if (MinePlayerActivity.this.pageIndex == 1) {
                            //第一页需要显示总数
                            MinePlayerBean.TotalEntity total = bean.getTotal();
                            if (total != null) {
                                showTotals(total.getTotalCount(), total.getTotalDirectSales());
                            }
                            listData.clear();
                        }
                        // For example, if the server answers page 2, the next load-more requests
                        // page 3.
                        MinePlayerActivity.this.pageIndex = bean.getPageIndex() + 1;
                        listData.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        LoadMoreRecyclerView list = findViewById(R.id.recyclerView);
                        // Total pages is a ceiling division: 31 players at 15 per page gives (31 +
                        // 14) / 15 = 3.
                        list.setPageInfo(bean.getPageIndex(), (bean.getTotalCount() + bean.getPageSize() - 1) / bean.getPageSize());
                        list.setLoading(false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs whether or not the response reported success, so the list never stays
                // marked as loading after a reply.
                LoadMoreRecyclerView loadingList = findViewById(R.id.recyclerView);
                loadingList.setLoading(false);
                hideLoading();
            }
        });
    }

    /**
     * The first line always shows the total player count. The second line formats the same int as
     * today's additions in mine mode and as total agents otherwise.
     */
    public final void showTotals(int playerCount, int agent) {
        firstNameView.setText(getString(R.string.total_player_count_unit, playerCount));
        if (mineMode)
            secondNameView.setText(getString(R.string.added_today_unit, agent));
        else
            secondNameView.setText(getString(R.string.total_agent_unit, agent));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mineMode = getIntent().getBooleanExtra("mine_player", false);
        LoadMoreRecyclerView recyclerView = findViewById(R.id.recyclerView);
        Button btnSearch = findViewById(R.id.btnSearch);
        firstNameView = findViewById(R.id.tvFirstName);
        secondNameView = findViewById(R.id.tvSecondName);
        searchInput = findViewById(R.id.etSearch);
        LinearLayout itemView = findViewById(R.id.itemView);
        adapter = new MinePlayerAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        btnSearch.setOnClickListener(this);
        // Keeps the row cells consistent with the header column hidden in setHeaderStyle.
        adapter.setTeamSizeHidden(mineMode);

        if (mineMode) {
            titleBar.setTitle(getString(R.string.mine_player));
            searchInput.setHint(R.string.please_enter_member);
        } else {
            titleBar.setTitle(getString(R.string.lower_level_query));
            searchInput.setHint(R.string.please_input_account_id);
        }
        setHeaderStyle();

        itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));

        // Shows zero counts until the first page's totals arrive.
        showTotals(0, 0);

        loadPage(1, null);
    }

    @Override
    public void onClick(View v) {
        // The keyword and page reset are stored even when the input is empty, but no request is
        // sent then. Tracing an empty search: searchKeyword becomes "" and pageIndex becomes 1.
        // The next load-more calls loadPage(1, ""), which clears the list and reloads it
        // unfiltered.
        if (v.getId() == R.id.btnSearch) {
            searchKeyword = searchInput.getText().toString();
            pageIndex = 1;
            if (!TextUtils.isEmpty(searchKeyword))
                loadPage(pageIndex, searchKeyword);
        }
    }
}
