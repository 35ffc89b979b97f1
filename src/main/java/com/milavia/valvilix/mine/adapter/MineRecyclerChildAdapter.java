/*
 * Backs a RecyclerView of icon-and-title menu entries and sends each tap to a screen, link, dialog
 * or toast. onBindViewHolder fills a row from a MineMenuBean.Data and wires the row's root to
 * onMenuItemClick. onMenuItemClick switches on the item's description string resource id, so that
 * one id both labels the row and picks its action. The language entry keeps state across taps in
 * the adapter's fields: the name and code lists, the WheelPopup and selectedIndex are built or
 * found on the first tap and reused afterwards.
 */
package com.milavia.valvilix.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.MainActivity;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.MineMenuBean;
import com.milavia.valvilix.mine.activity.BankCardManageActivity;
import com.milavia.valvilix.mine.activity.MineSetActivity;
import com.milavia.valvilix.mine.activity.QuotaConversionActivity;
import com.milavia.valvilix.mine.activity.TaskCenterActivity;
import com.milavia.valvilix.mine.activity.TopUpReportActivity;
import com.milavia.valvilix.utils.ApplicationUtils;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.viewHolder.SimpleIconTextViewHolder;

import app.core.base.callback.ResultCallback;
import app.signin.SignInDialog;
import app.game.common.PrefsStore;
import app.game.common.ToastUtil;
import app.game.common.IntentLauncher;
import ui.popup.WheelPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineRecyclerChildAdapter extends RecyclerView.Adapter<SimpleIconTextViewHolder> {
    public Context context;
    public Activity activity;
    public List<MineMenuBean.Data> menuItems;
    public WheelPopup<String> languageDialog;
    public List<String> languageNames,languageCodes;
    /**
     * Index into languageCodes and languageNames of the language shown as chosen. It starts at 0
     * and is updated by the lookup on each language tap and by a confirmed pick in the popup.
     */
    public int selectedIndex;

    public MineRecyclerChildAdapter(Context context, List<MineMenuBean.Data> menuItems, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.menuItems = menuItems;
        // A null list is replaced by an empty one, so menuItems is never null afterwards and
        // getItemCount returns 0 instead of throwing.
        if (menuItems == null)
            this.menuItems = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleIconTextViewHolder holder, int position) {
        MineMenuBean.Data item = menuItems.get(position);
        holder.title.setText(context.getString(item.getDesicription()));
        // Only the message center row picks its icon from the unread flag in PrefsStore, and it
        // reads that flag at bind time. A change in the flag therefore shows only after the row is
        // rebound. Every other row uses the item's own image.
        if(item.getDesicription() == R.string.message_center){
            boolean unread = PrefsStore.isUnRead(activity);
            if(unread){
                holder.icon.setImageResource(R.mipmap.mine_msg1);
            }else{
                holder.icon.setImageResource(R.mipmap.mine_msg);
            }
        }else
        holder.icon.setImageResource(item.getImage());
        // The lambda captures the item bound here, so a tap acts on that bean. When the holder is
        // recycled, rebinding replaces this listener.
        holder.root.setOnClickListener((View view) -> onMenuItemClick(item, view));
    }

    @NonNull
    @Override
    public SimpleIconTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.viewholder_simple_icon_text, parent, false);
        return new SimpleIconTextViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    // 处理菜单项点击事件
    // 图标文字点击跳转
    private void onMenuItemClick(MineMenuBean.Data item, View view) {

        // An entry whose description id matches no case does nothing on tap. Several cases cast
        // this.context to Activity, so the adapter must be built with an Activity context for
        // those entries, or the cast throws.
        switch (item.getDesicription()) {
            case R.string.betting_record:
                IntentLauncher.openRecordReport(context,1);
                break;
            case R.string.withdrawal_records:
                IntentLauncher.openRecordReport(context,3);
                break;
            case R.string.account_details:
                IntentLauncher.openRecordReport(context,2);
                break;
            case R.string.message_center:
                IntentLauncher.openMessagesForResult((Activity) this.context, ConstantsUtil.messageRequestCode);
                break;
            case R.string.sign_in:
                // When MyApplication.getReady() returns true, only a toast is shown. Otherwise a
                // new SignInDialog is built on the activity field, set to close on an outside
                // touch, and shown.
                if(MyApplication.getReady()){
                    ToastUtil.show(context,context.getString(R.string.toast_sign_today_yes));
                }else{
                    SignInDialog signInDialog = new SignInDialog(this.activity);
                    signInDialog.setTouchOutside(true);
                    signInDialog.showSignDialog(-15);
                }
                break;
            case R.string.quota_conversion:
                context.startActivity(new Intent(context, QuotaConversionActivity.class));
                break;
            case R.string.task_center:
                context.startActivity(new Intent(context, TaskCenterActivity.class));
                break;
            case R.string.alternate_url:
                IntentLauncher.openLink(context,ConstantsUtil.chatUrl);
                break;
            case R.string.download_app:
                IntentLauncher.openLink(context,ConstantsUtil.webUrl);
                break;

            case R.string.promotions:
                context.startActivity(IntentLauncher.createWebViewIntent(context, ConstantsUtil.baseUrl + "taf/activity/", context.getString(R.string.promotions), true, false, true));
                break;
            case R.string.tv_share_tuig:
                IntentLauncher.openLink(context,ConstantsUtil.uploadUrl);
                break;
            case R.string.tv_recharge:
                IntentLauncher.startRecharge(context);
                break;
            case R.string.bank_card_management:
                context.startActivity(new Intent(context, BankCardManageActivity.class));
                break;
            case R.string.small_vault:
                ToastUtil.showMessage("即将上线，敬请期待");
                break;
            case R.string.huabi_record:
                IntentLauncher.openTopUpReport(this.activity,2);
                break;
            case R.string.huabi_details:
                IntentLauncher.openRecordReport(context,4);
                break;
            case R.string.customer_center:
                IntentLauncher.openUrl(context,ConstantsUtil.liveStreamUrl);
                break;
            case R.string.recharge_record:
                context.startActivity(new Intent(context, TopUpReportActivity.class));
                break;
            case R.string.vip_level:
                IntentLauncher.openVipManifest(this.activity);
                break;

            case R.string.self_set:
                context.startActivity(new Intent(context, MineSetActivity.class));
                break;
            case R.string.withdraw:
                context.startActivity(IntentLauncher.createWithdrawIntent(context));
                break;
            case R.string.language:

                // Both lists are built once, on the first language tap, in a single pass over
                // ApplicationUtils.languageNames, so index i of languageCodes and of languageNames
                // refers to the same map entry. Each map value is a string resource id that is
                // resolved to display text.
                if (this.languageNames == null) {
                    this.languageNames = new ArrayList<>();
                    this.languageCodes = new ArrayList<>();
                    for (Map.Entry<String, Integer> entry : ApplicationUtils.languageNames.entrySet()) {
                        this.languageCodes.add(entry.getKey());
                        this.languageNames.add(context.getResources().getString(entry.getValue()));
                    }
                }
                // Finds the current code by comparing MyApplication.getImei(), with every '-'
                // turned into '_', against each code; for example a value a-b would match a code
                // a_b. If nothing matches, selectedIndex keeps its previous value, which is 0 at
                // first.
                for(int i=0;i< this.languageCodes.size();i++){
                    if(MyApplication.getImei().replace("-", "_").equals(this.languageCodes.get(i))){
                        this.selectedIndex = i;
                        break;
                    }
                }
                // The popup is created only once, with the index found on that first tap. Later
                // taps reuse it and pass the current index through setSelectedIndex after show.
                if(this.languageDialog == null){
                    this.languageDialog = new WheelPopup((Activity) context,context.getString(R.string.language),this.languageNames,this.selectedIndex);
                }
                this.languageDialog.show(view);
                   this.languageDialog.setSelectedIndex(selectedIndex);
                   // Each tap sets a new listener in place of the previous one. The callback's
                   // boolean must be true for anything to happen, and its object must be an
                   // Integer index into languageCodes because it is cast to int.
                   this.languageDialog.setSelectListener(new ResultCallback() {
                       @Override
                       public void onResult(boolean b, Object o) {
                           if(b){
                               // Choosing the language that is already selected changes nothing.
                               // Only a different index saves the new code and restarts the main
                               // screen.
                               if (selectedIndex == ((int)o))
                                   return;
                               else{
                                   selectedIndex = (int)o;
                                   String languageCode = languageCodes.get(selectedIndex);
                                   PrefsStore.setLanguageType(context, languageCode);
                                   // MainActivity is started with the extra type=1 and
                                   // FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
                                   // MainActivity in the task are finished.
                                   Intent intent = new Intent(context,MainActivity.class);
                                   intent.putExtra("type",1);
                                   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                   context.startActivity(intent);
                               }
                           }
                       }
                   });
                break;
        }
    }
}
