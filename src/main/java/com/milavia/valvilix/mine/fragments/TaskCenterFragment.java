/*
 * Lists the tasks of one task type and lets the user complete them. newInstance stores the type in
 * the arguments. bindRootView sets up the list over the shared taskList and loads tasks for that
 * type, replacing the list contents in place so the adapter, which holds the same list, redraws.
 * Tapping a row's complete control sends a completion request for that task and, on success, marks
 * it locally and refreshes only its row.
 */
package com.milavia.valvilix.mine.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.base.BaseFragment;
import com.milavia.valvilix.base.NoViewModel;
import com.milavia.valvilix.beans.TaskCenterBean;
import com.milavia.valvilix.mine.adapter.BaseRecycleAdapter;
import com.milavia.valvilix.mine.adapter.TaskCenterAdapter;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.game.common.ResponseParser;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TaskCenterFragment extends BaseFragment<NoViewModel> {

    /**
     * loadTasks reads the type back under the same "task_type" key; a fragment built without these
     * arguments loads nothing.
     */
    public static Fragment newInstance(int taskType) {
        Fragment fragment = new TaskCenterFragment();
        Bundle b = new Bundle();
        b.putInt("task_type",taskType);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Handed to the adapter by reference, so it has to be changed in place with clear and addAll
     * rather than reassigned.
     */
    private List<TaskCenterBean> taskList = new ArrayList<>();
    private TaskCenterAdapter taskAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_task_center;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void bindRootView(Object outerClass, View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        taskAdapter = new TaskCenterAdapter(getContext(), taskList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without a context the adapter and click listener are not attached, but loadTasks still
        // runs and fills taskList.
        if (getContext() != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.divider_vertical_10dp);
            // requireNonNull makes a missing divider drawable fail at once with
            // NullPointerException.
            dividerItemDecoration.setDrawable(Objects.requireNonNull(divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(taskAdapter);

            taskAdapter.setOnItemChildClickListener((adapter, view, position) -> onTaskItemChildClick(adapter, view, position));
        }
        loadTasks();
    }

    /**
     * Only taps on the tvComplete child act; isSelect decides between sending the completion and
     * showing the unfinished-task toast.
     */
    private void onTaskItemChildClick(BaseRecycleAdapter adapter, View view, int position) {
        if(view.getId() == R.id.tvComplete) {
            TaskCenterBean taskCenterBean = taskList.get(position);
            if(taskCenterBean.isSelect()) {
                completeTask(taskCenterBean);
            } else {
                ToastUtil.showWithContext(getContext(), getString(R.string.unfinished_task_tips));
            }
        }
    }

    private void completeTask(TaskCenterBean taskCenterBean) {
        // The task id is appended directly to the API path, and setGet(true) is applied before
        // build.
        JsonRequestBuilder request = ApiClient.getInstance().postRequest(ConstantsUtil.completeMissionApi + taskCenterBean.getId());
        request.setGet(true);
        request.build();
        request.enqueue(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    if(ResponseParser.parseBaseResponse(responseBody.string()).isSuccess()) {
                        // Status 2 is written on the same object held in taskList, and indexOf
                        // locates it there so only that row is rebound.
                        taskCenterBean.setAvailableStatus(2);
                        taskAdapter.notifyItemChanged(taskList.indexOf(taskCenterBean));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    private void loadTasks() {
        Bundle arguments = getArguments();
        if (arguments!=null){
            // Bundle.getInt returns 0 when the key is absent from a non-null bundle.
            int taskType = arguments.getInt("task_type");
            showLoading2();
            JsonRequestBuilder request = ApiClient.getInstance().postRequest(ConstantsUtil.missionDetailsApi + taskType);
            request.build();
            request.enqueue(new ResponseCallback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody responseBody) {
                    try {
                        String json = responseBody.string();
                        JSONObject response = new JSONObject(json);
                        // Only a true "success" leads to mapping "result" as a task list; a JSON
                        // null result yields null and the current list is kept.
                        if (response.getBoolean("success")) {
                            Gson gson = new Gson();
                            List<TaskCenterBean> rs = gson.fromJson(response.getString("result"),
                                    new TypeToken<List<TaskCenterBean>>() {
                                    }.getType());
                            if (rs != null) {
                                taskList.clear();
                                taskList.addAll(rs);
                                taskAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after success and after a swallowed exception, so the loader closes
                    // either way; onError closes it too.
                    hideLoading2();
                }

                @Override
                public void onError(Throwable throwable) {
                    hideLoading2();
                }
            });
        }

    }

    private void showLoading2(){
        // Both wrappers skip the loader when the host activity is missing or finishing, or the
        // base class has no progressDialog, so a late response touches no dialog; hideLoading2
        // dismisses progressDialog directly.
        if (getLifecycleActivity() == null || progressDialog == null || getLifecycleActivity().isFinishing()) {
            return;
        }
        showLoading();
    }

    private void hideLoading2(){
        if (getLifecycleActivity() == null || progressDialog == null || getLifecycleActivity().isFinishing()) {
            return;
        }
        progressDialog.dismissDialog();
    }

}
