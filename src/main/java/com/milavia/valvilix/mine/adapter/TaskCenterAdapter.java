/*
 * Binds each task bean into an item_task_center row: title, content, a "+"-prefixed completed
 * amount, a complete button whose text comes from the bean and whose selected state follows
 * isSelect, and a progress bar with a two-colour "done/target" label. The BaseRecycleAdapter base
 * calls the layout hook and bindItem, and taps on the complete button go to the base class's
 * ChildClickDispatcher.
 */
package com.milavia.valvilix.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.live.R;
import com.milavia.valvilix.beans.TaskCenterBean;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;

import java.util.List;

/**
 * 任务列表
 */
public class TaskCenterAdapter extends BaseRecycleAdapter<TaskCenterBean> {

    public TaskCenterAdapter(Context context, List<TaskCenterBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType, TaskCenterBean data) {
        return R.layout.item_task_center;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, TaskCenterBean taskCenterBean, int position) {
        Context context = holder.itemView.getContext();

        holder.setText(R.id.tvTitle, taskCenterBean.getTitle());
        holder.setText(R.id.tvContent, taskCenterBean.getContent());
        // String concatenation turns the amount into text, so a completed amount of 50 is shown as
        // "+50".
        holder.setText(R.id.tvCompletedAmount, "+" + taskCenterBean.getCompletedAmount());
        holder.setText(R.id.tvComplete, taskCenterBean.getCompleteText(this.context));
        // Selected state on the complete button is set on every bind, so a recycled row never
        // keeps the previous task's selection.
        holder.getTextView(R.id.tvComplete).setSelected(taskCenterBean.isSelect());
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressBar);
        // 先设置最大值, 否则超过默认最大值的进度会被截断
        progressBar.setMax(taskCenterBean.getMissionTarget());
        progressBar.setProgress(taskCenterBean.getCompeleted());

        // The label is built from two spans joined by a slash: with 3 completed of a target of 5
        // it reads "3/5", with the 3 in the task-complete colour, the 5 in base_666666, and the
        // slash in the view's default colour.
        Spannable progressValueSpan = new SpannableString(String.valueOf(taskCenterBean.getCompeleted()));
        progressValueSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.task_center_text_complete_color)),
                0, progressValueSpan.length(),//起始位置
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvProgressValue = holder.getTextView(R.id.tvProgressValue);
        tvProgressValue.setText(progressValueSpan);

        Spannable progress = new SpannableString(String.valueOf(taskCenterBean.getMissionTarget()));
        progress.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_666666)),
                0, progress.length(),//起始位置
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvProgressValue.append("/");
        tvProgressValue.append(progress);

        holder.setOnClickListener(R.id.tvComplete, new ChildClickDispatcher());
    }
}
