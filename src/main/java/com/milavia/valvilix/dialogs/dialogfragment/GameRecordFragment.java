/*
 * Shows the user's game records in a centred dialog. onCreateView sets up a vertical list, starts
 * the history request, and then creates the adapter over the records list and adds a footer view.
 * On a success code, the request callback replaces the list's contents in place and notifies the
 * adapter. For this to work, the adapter and the callback must share one list instance, which
 * initRecyclerView creates if none was assigned. Errors and other codes leave the list as it was.
 */
package com.milavia.valvilix.dialogs.dialogfragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.GameRecordBean;
import com.milavia.valvilix.utils.ConstantsUtil;

import app.core.base.util.ScreenUtils;
import app.game.common.ResponseParser;
import app.game.common.TimeUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GameRecordFragment extends DialogFragment {

    public List<GameRecordBean> records;

    public RecyclerView recyclerView;
    public GameRecordAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_game_record, container);
        recyclerView = view.findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The request starts before initRecyclerView runs, and the success callback uses both
        // records and adapter, so both must be set by the time a response arrives.
        requestRecords();
        initRecyclerView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Only the width is set, so the height keeps whatever value the window already has.
            params.width = ScreenUtils.getDialogWidth();
            params.dimAmount = 0.2f;
            window.setAttributes(params);
        }
    }
    public final void attachEmptyView() {
        // The footer is inflated against the list's parent only to get layout params; it is not
        // attached there, and the adapter holds it as a footer.
        View emptyView = getLayoutInflater().inflate(R.layout.dialog_game_record, (ViewGroup) recyclerView.getParent(), false);
        adapter.addFooterView(emptyView);

    }
    public final void requestRecords() {
        RequestBuilder mRequest = ApiClient.getInstance().getRequest(ConstantsUtil.gameHistoryApi);
        mRequest.addParam("tk", MyApplication.getStreamToken());
        mRequest.addParam("timestamp", TimeUtil.getTimestamp());
        mRequest.addAuthorization();
        mRequest.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                try {
                    String respStr = result.string();
                    JSONObject respObj = new JSONObject(respStr);
                    int code = respObj.optInt("code");
                    // Only code 20000 counts as success; any other code is ignored without telling
                    // the user.
                    if (code == 20000) {
                        // Clearing and then adding keeps the same list object the adapter holds,
                        // instead of swapping in a new one.
                        if (records.size() > 0) {
                            records.clear();
                        }
                        records.addAll(ResponseParser.parseJsonArray(respObj.optString("et"), GameRecordBean[].class));
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable error) {

            }
        });
    }
    public final void initRecyclerView() {
        // Keeps a list assigned before the view was created; otherwise the list starts empty.
        if (records == null) {
            records = new ArrayList<>();
        }

        adapter = new GameRecordAdapter(getContext(), records);
        recyclerView.setAdapter(adapter);
        attachEmptyView();
    }
}
