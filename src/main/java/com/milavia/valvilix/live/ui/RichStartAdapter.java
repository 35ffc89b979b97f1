/*
 * Feeds a RecyclerView with a ranking built from a list of BetItem entries, in one of two shapes
 * chosen by listType. In the star shape (0), position 0 is a header that holds the first three
 * entries, and every later position shows one entry offset by two. Any other listType shows one
 * entry per position. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all
 * read listType, so a change to it only shows once the list is notified. Each follow button gets a
 * FocusClickListener, which marks the tapped text as followed and posts a subscribe request for
 * that entry's id.
 */
package com.milavia.valvilix.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.widget.CircleImageView;

import app.bet.BetItem;
import app.game.common.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RichStartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference rather than copied, so the owner changes this same list and then calls a
     * notify method for the changes to appear.
     */
    public List<BetItem> items;
    public LayoutInflater inflater;

    /**
     * Read by every adapter callback; any value other than 0 selects the flat one-row-per-entry
     * shape.
     */
    public int listType = 0;   //0为明星 1为富豪


    public RichStartAdapter(Context context, List<BetItem> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify the RecyclerView itself; callers follow it with notifyDataSetChanged so that
     * counts and view types are recomputed.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * In the star shape the header takes up to three entries. For example, 5 items give 1 header
     * plus 2 rows = 3, and 2 items give 1 (header only). A single item falls through to return 1,
     * and an empty list returns 0, so the header is never bound without data.
     */
    @Override
    public int getItemCount() {
        // the first item shows the top three entries
        if (listType == 0) {
            if (items.size() > 2)
                return items.size() - 2;
            else if (items.size() == 2)
                return items.size() - 1;
        }
        // The flat shape, and the star shape with zero or one item, count exactly one position per
        // entry.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Entry 0 is always read here, which relies on getItemCount returning 0 for an empty list
        // so that no header is ever bound then.
        if (holder instanceof TopRankViewHolder) {
            TopRankViewHolder topRankViewHolder = (TopRankViewHolder) holder;

            Glide.with(context).load(items.get(0).getContent()).into(topRankViewHolder.firstAvatar);
            topRankViewHolder.firstName.setText(items.get(0).getLotteryName());
            topRankViewHolder.firstHuabi.setText(String.format(context.getString(R.string.get_huabi), items.get(0).getAmount()));
            topRankViewHolder.firstFollow.setOnClickListener(new FocusClickListener(items.get(0).getRoundId()));

            // The second and third slots are hidden or shown to match how many entries exist.
            // Because holders are reused only for the same position, setting visibility in both
            // directions keeps a rebind correct after the list shrinks or grows.
            if (items.size() == 1) {
                topRankViewHolder.thirdContent.setVisibility(View.GONE);
                topRankViewHolder.secondContent.setVisibility(View.GONE);
            } else if (items.size() == 2) {
                Glide.with(context).load(items.get(1).getContent()).into(topRankViewHolder.secondAvatar);
                topRankViewHolder.secondName.setText(items.get(1).getLotteryName());
                topRankViewHolder.secondHuabi.setText(String.format(context.getString(R.string.get_huabi), items.get(1).getAmount()));
                topRankViewHolder.secondContent.setVisibility(View.VISIBLE);
                topRankViewHolder.thirdContent.setVisibility(View.GONE);
                topRankViewHolder.secondFollow.setOnClickListener(new FocusClickListener(items.get(1).getRoundId()));
            } else if (items.size() > 2) {
                Glide.with(context).load(items.get(1).getContent()).into(topRankViewHolder.secondAvatar);
                Glide.with(context).load(items.get(2).getContent()).into(topRankViewHolder.thirdAvatar);
                topRankViewHolder.secondName.setText(items.get(1).getLotteryName());
                topRankViewHolder.secondHuabi.setText(String.format(context.getString(R.string.get_huabi), items.get(1).getAmount()));
                topRankViewHolder.thirdName.setText(items.get(2).getLotteryName());
                topRankViewHolder.thirdHuabi.setText(String.format(context.getString(R.string.get_huabi), items.get(2).getAmount()));
                topRankViewHolder.secondFollow.setOnClickListener(new FocusClickListener(items.get(1).getRoundId()));
                topRankViewHolder.thirdFollow.setOnClickListener(new FocusClickListener(items.get(2).getRoundId()));
                topRankViewHolder.secondContent.setVisibility(View.VISIBLE);
                topRankViewHolder.thirdContent.setVisibility(View.VISIBLE);

            }
        } else if (holder instanceof RankViewHolder) {
            RankViewHolder rankViewHolder = (RankViewHolder) holder;
            // In the star shape, row position p shows entry p+2 because the header already covers
            // entries 0 to 2; for example, position 1 shows items[3], labelled NO.4.
            if (listType == 0) {
                //第一个条目背景
                if (position == 1) {
                    rankViewHolder.rootLayout.setBackgroundResource(R.drawable.shape_write_top_radius10);
                } else {
                    rankViewHolder.rootLayout.setBackgroundResource(R.drawable.shape_white);
                }
                Glide.with(context).load(items.get(position + 2).getContent()).into(rankViewHolder.rankAvatar);
                rankViewHolder.nameText.setText(items.get(position + 2).getLotteryName());
                rankViewHolder.coinText.setText(String.format(context.getString(R.string.get_huabi), items.get(position + 2).getAmount()));
                rankViewHolder.noText.setText("NO." + (position + 2 + 1));
                rankViewHolder.followText.setOnClickListener(new FocusClickListener(items.get(position + 2).getRoundId()));
            } else {
                Glide.with(context).load(items.get(position).getContent()).into(rankViewHolder.rankAvatar);
                rankViewHolder.nameText.setText(items.get(position).getLotteryName());
                rankViewHolder.coinText.setText(String.format(context.getString(R.string.get_huabi), items.get(position).getAmount()));
                rankViewHolder.noText.setText("NO." + (position + 1));
                rankViewHolder.followText.setOnClickListener(new FocusClickListener(items.get(position).getRoundId()));
            }
        }
    }

    /**
     * In the star shape only view type 0 inflates the header layout and every other type inflates
     * the row layout. Any other listType always inflates the profit row layout, which must contain
     * the ids that RankViewHolder looks up.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (listType == 0) {
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.item_richstart_top_layout, parent, false);
                holder = new TopRankViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_live_start_layout, parent, false);
                holder = new RankViewHolder(view);
            }
            return holder;
        }
        View view = inflater.inflate(R.layout.item_profit_index_layout, parent, false);
        return new RankViewHolder(view);
    }

    /**
     * Returning the position makes each position its own view type, so only position 0 has type 0
     * and a holder is reused only for the same position; onCreateViewHolder relies on this to tell
     * the header from rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the three podium slots of the header layout; the second and third containers are
     * kept so binding can hide a slot that has no entry.
     */
    public class TopRankViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView firstAvatar;
        public CircleImageView secondAvatar;
        public CircleImageView thirdAvatar;
        public TextView firstName;
        public TextView secondName;
        public TextView thirdName;
        public TextView firstHuabi;
        public TextView secondHuabi;
        public TextView thirdHuabi;
        public TextView firstFollow;
        public TextView secondFollow;
        public TextView thirdFollow;
        public LinearLayout secondContent;
        public LinearLayout thirdContent;

        public TopRankViewHolder(View view) {
            super(view);
            firstAvatar = view.findViewById(R.id.iv_first);
            secondAvatar = view.findViewById(R.id.iv_second);
            thirdAvatar = view.findViewById(R.id.iv_third);
            firstName = view.findViewById(R.id.tv_name_first);
            secondName = view.findViewById(R.id.tv_name_second);
            thirdName = view.findViewById(R.id.tv_name_third);
            firstHuabi = view.findViewById(R.id.tv_huabi_first);
            secondHuabi = view.findViewById(R.id.tv_huabi_second);
            thirdHuabi = view.findViewById(R.id.tv_huabi_third);
            firstFollow = view.findViewById(R.id.iv_guanzhu_first);
            secondFollow = view.findViewById(R.id.iv_guanzhu_second);
            thirdFollow = view.findViewById(R.id.iv_guanzhu_third);
            LinearLayout firstContent = view.findViewById(R.id.ll_first_content);
            secondContent = view.findViewById(R.id.ll_second_content);
            thirdContent = view.findViewById(R.id.ll_third_content);
        }
    }

    /**
     * Used for both row layouts, so each of them must define these ids.
     */
    public class RankViewHolder extends RecyclerView.ViewHolder {
        public TextView noText;
        public CircleImageView rankAvatar;
        public TextView nameText;
        public TextView coinText;
        public TextView followText;
        public ConstraintLayout rootLayout;

        public RankViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.layout);
            rankAvatar = view.findViewById(R.id.item_profit_img_rank);
            nameText = view.findViewById(R.id.item_profit_tv_name);
            coinText = view.findViewById(R.id.item_profit_tv_coin);
            noText = view.findViewById(R.id.item_profit_tv_no);
            followText = view.findViewById(R.id.iv_guanzhu);
        }
    }

    /**
     * 关注点击事件
     */
    public class FocusClickListener implements View.OnClickListener {
        /**
         * The entry's roundId, sent to the server as aid.
         */
        public int itemId;

        public FocusClickListener(int itemId) {
            this.itemId = itemId;
        }

        /**
         * The tapped view switches to the followed look at once, before the request runs and
         * whatever its outcome. The cast assumes the listener is only attached to TextViews, which
         * holds for every follow field here.
         */
        @Override
        public void onClick(View v) {
            ((TextView) v).setTextColor(context.getResources().getColor(R.color.tv_gray_black));
            ((TextView) v).setText(context.getString(R.string.tv_has_focus));
            v.setBackgroundResource(R.drawable.bg_text_yello_line);

            // The body carries the stream token, the entry id as aid, and the action sub. If
            // building it throws, username is left empty and the method returns before any request
            // is sent.
            JSONObject jsonObject = new JSONObject();
            String username;
            try {
                jsonObject.put("tk", MyApplication.getStreamToken());
                jsonObject.put("aid", itemId);
                jsonObject.put("action", "sub");
                username = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                username = "";
            }

            String requestText = "username2 >>>" + jsonObject.toString();
            if (TextUtils.isEmpty(username)) {
                return;
            }
            // POSTs the JSON to the subscribe endpoint, on a path built from
            // MyApplication.getImei() and ConstantsUtil.subscribeApi.
            JsonRequestBuilder jrb = ApiClient.getInstance().postLanguageRequest(ConstantsUtil.outApiUrl, "/" + MyApplication.getImei() + "/" + ConstantsUtil.subscribeApi);
            jrb.setJsonBody(username);
            jrb.execute(new ResponseCallback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody response) {
                    try {
                        String result = response.string();
                        JSONObject root = new JSONObject(result);
                        // Only code 20000 counts as success; other codes show the server's ms text
                        // as an error, and an unreadable body is only logged.
                        int code = root.getInt("code");
                        if (code == 20000) {
                            String focusText = "focus >>" + result;
                            ToastUtil.showSuccess(context.getString(R.string.request_success));
                        } else {
                            ToastUtil.showError(root.optString("ms"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network failures show the exception message as a toast.
                    ToastUtil.showToast(context, e.getMessage());
                }
            });
        }
    }
}
