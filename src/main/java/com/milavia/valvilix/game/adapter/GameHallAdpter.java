/*
 * Shows a grid of game entries, each with an icon, a name and a heart toggle, and records
 * favorites on the server. onCreateViewHolder sizes the icon and routes row taps to
 * itemClickListener. onBindViewHolder fills a row from a GameHallBean and installs the heart
 * handler, which flips the view, copies the new state into the bean and passes it to postFavorite.
 * If the request fails, the bean is flipped back and every row is rebound, so the heart follows
 * the bean again. Every element of items must be a GameHallBean.
 */
package com.milavia.valvilix.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.beans.GameHallBean;
import com.milavia.valvilix.utils.ConstantsUtil;
import com.milavia.valvilix.viewHolder.BaseRecycleViewHolder;
import com.jaren.lib.view.LikeView;

import app.core.base.util.ScreenUtils;
import app.net.http.ApiClient;
import app.net.http.ResponseCallback;
import app.net.request.JsonRequestBuilder;

import java.util.List;

import okhttp3.ResponseBody;

public class GameHallAdpter  extends RecyclerView.Adapter<BaseRecycleViewHolder>{

    /**
     * Declared as List<? extends Object>, but onBindViewHolder casts each element to GameHallBean,
     * and getItemCount needs the list to be non-null.
     */
    public List<? extends Object> items;
    /**
     * Reuses the listener type declared on RightMenuAdapter; while it is null, row taps are
     * ignored.
     */
    public RightMenuAdapter.OnItemClickListener itemClickListener;
    public Context context;

    public GameHallAdpter(Context context,List<? extends Object> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_game_hall, parent, false);
        final BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view,context);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        // Example: with screenWidth 1080 and dp(14f) returning 42, the icon becomes 1080 / 4 - 42
        // = 228 px tall; its width is left to the layout.
        ViewGroup.LayoutParams ll = ivIcon.getLayoutParams();
        // 四列布局，图标高度按屏幕宽度计算
        ll.height = ScreenUtils.screenWidth / 4 - ScreenUtils.dp(14f);
        ivIcon.setLayoutParams(ll);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }
                // The position is read at tap time through getLayoutPosition, so it matches the
                // current layout rather than the position the holder had when it was created.
                itemClickListener.onItemClick(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }
    /**
     * Runs on a heart tap. The view is toggled first and its new checked state is then copied into
     * the bean, so postFavorite sends that same value and later compares against it.
     */
    private void onLikeToggled(LikeView likeView,GameHallBean game,View v) {
        likeView.toggle();
        if (likeView.isChecked()){
            game.setCollect(true);
        }else {
            game.setCollect(false);
        }
        postFavorite(game,likeView);
    }

    /**
     * Sends gameId and isFavorite (1 when checked, 0 when unchecked) to markFavoriteApi with basic
     * auth.
     */
    public final void postFavorite(GameHallBean game,LikeView likeView){
        JsonRequestBuilder builder = ApiClient.getInstance().postRequest(ConstantsUtil.markFavoriteApi);
        builder.addParam("gameId",game.getId());
        builder.addParam("isFavorite",likeView.isChecked()?1:0);
        builder.setBasicAuth();
        // Captured before the async call so that onError compares against the value that was sent,
        // not against the view's later state.
        final boolean favorite = likeView.isChecked();
        builder.execute(new ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String str = body.string();
                    String message = "str >>> "+str;
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = "e >>> "+e.getMessage();
                }
            }

            @Override
            public void onError(Throwable e) {
                String message = "e2 >>> "+e.getMessage();
                // The bean is rolled back only if it still holds the sent value; if the user
                // tapped again in the meantime, the newer state is kept. notifyDataSetChanged then
                // rebinds every row, which resets each heart from its bean.
                if (game.getCollect() == favorite) {
                    game.setCollect(!favorite);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
        final GameHallBean game = (GameHallBean) items.get(position);
        holder.setText(R.id.tv_name, game.getName());
        // The image path is folder/image. The folder is typeStr, except that "mg" maps to "mgapp";
        // for example, typeStr "mg" with image "a.png" gives "mgapp/a.png".
        holder.loadImage(R.id.iv_icon, R.id.iv_icon, (game.getTypeStr()!=null&&game.getTypeStr().equals("mg")?"mgapp":game.getTypeStr())+"/"+game.getImage());
        LikeView likeView = (LikeView) holder.getView(R.id.lv_like);
        // The checked state always comes from the bean, because a recycled view still shows the
        // heart of the row it last displayed.
        if (game.getCollect()){
            likeView.setChecked(true);
        }else {
            likeView.setChecked(false);
        }
        // Reassigned on every bind, so a recycled view acts on the game of its current row.
        likeView.setOnClickListener(v -> {
            onLikeToggled(likeView,game,v);
        });
    }

    public void setItems(List<? extends Object> items) {
        // Replaces the list reference and redraws all rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(RightMenuAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
