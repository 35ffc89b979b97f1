/*
 * Shows a row of result icons for one game type, either as the current results or as a looping
 * animation of changing icons. The type code set at construction decides the cell size and margin,
 * how many placeholder cells appear before any results exist, the icon name prefix, and the
 * animation range and duration. setResults turns animation off and shows the given numbers, while
 * setAnimated switches every cell between the two modes. Each holder owns at most one
 * ValueAnimator, which is stopped on every rebind and detach and restarted on reattach while
 * animated mode is on.
 */
package com.milavia.valvilix.games.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;

import app.core.base.utils.DataFormatUtil;
import app.game.common.RandomIntEvaluator;

import java.util.ArrayList;
import java.util.List;

public class GameHistoryAdapter extends RecyclerView.Adapter<GameHistoryAdapter.ViewHolder> {
    public final Context context;
    public final String type;
    public final String variant;
    public final boolean small;
    public List<Integer> results;
    /**
     * Shared by all holders, and read both in onBindViewHolder and in each holder's attach
     * listener.
     */
    public boolean animated = false;

    public GameHistoryAdapter(Context context, String type, String variant, boolean small) {
        this.context = context;
        this.type = type;
        this.variant = variant;
        this.small = small;
        this.results = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_imageview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so any animator from a previous binding is stopped first;
        // otherwise it would keep drawing icons over the new content.
        holder.stopAnimation();

        if (animated) {
            holder.startAnimation();
        } else {
            // Cells beyond the end of results are cleared here.
            if (results != null && results.size() > position) {
                holder.showIcon(results.get(position));
            } else {
                holder.imageView.setImageDrawable(null);
            }
        }
    }

    public void setResults(List<Integer> results) {
        // Cleared so that the new results are drawn instead of the animation.
        this.animated = false;
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no results, the count falls back to a fixed number per type, so the row keeps its
        // size and can animate before any results arrive. For example, type "1065" gives 4 blank
        // cells, and an unlisted type gives none.
        if (results != null && results.size() > 0) {
            return results.size();
        } else {
            if (type.equals("1062")) {
                return 10;
            } else if (type.equals("1063")) {
                return 5;
            } else if (type.equals("1064")) {
                return 3;
            } else if (type.equals("1065")) {
                return 4;
            } else if (type.equals("1066")) {
                return 1;
            } else if (type.equals("1067")) {
                return 6;
            }
            return 0;
        }
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ValueAnimator animator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_content);

            // The cast requires the ImageView's parent in item_imageview to be a LinearLayout;
            // otherwise it throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            boolean shouldSetMargin = type.equals("1063") || type.equals("1064") || type.equals("1065") || type.equals("1067");
            int startMargin = shouldSetMargin ? DataFormatUtil.dp2px(imageView.getContext(), 8f) : 0;
            layoutParams.setMargins(startMargin, 0, 0, 0);
            // Type "1066" gets a 110×25 dp cell, "1064" a 28 dp square, and every other type a 22
            // dp square.
            switch (type) {
                case "1066":
                    int height = DataFormatUtil.dp2px(imageView.getContext(), 25f);
                    layoutParams.width = DataFormatUtil.dp2px(imageView.getContext(), 110f);
                    layoutParams.height = height;
                    break;
                case "1064":
                    layoutParams.width = layoutParams.height = DataFormatUtil.dp2px(imageView.getContext(), 28f);
                    break;
                default:
                    layoutParams.width = layoutParams.height = DataFormatUtil.dp2px(imageView.getContext(), 22f);
                    break;
            }
            imageView.setLayoutParams(layoutParams);

            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Restarts the animation when a recycled view returns to the window in
                    // animated mode. The null check prevents a second animator from starting when
                    // onBindViewHolder has already started one.
                    if (animated && animator == null) {
                        startAnimation();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Detached views stop animating, so no animator keeps running for an
                    // off-screen cell.
                    stopAnimation();
                }
            });
        }

        private void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The cast assumes RandomIntEvaluator yields an Integer; each frame's value is drawn
            // through showIcon.
            int value = (int) valueAnimator.getAnimatedValue();
            showIcon(value);
        }

        public void stopAnimation() {
            if (animator != null) {
                animator.end();
                animator.cancel();
                // Clearing the field lets the attach listener see that no animator is running and
                // start a fresh one.
                animator = null;
            }
        }

        public void setImage(int resource) {
            imageView.setImageResource(resource);
        }

        public final void showIcon(int result) {
            String iconName = "";

            // Icon names are a type prefix plus the number; for example, type "1065" with result 3
            // gives ic_se_die_3. Type "1064" uses the ic_fsc_ prefix only when variant is
            // "130000", and "1066" switches to ic_fan_tan_s_ when small is true.
            switch (type) {
                case "1063":
                    iconName = "ic_round_" + result;
                    break;
                case "1062":
                    iconName = "ic_square_" + result;
                    break;
                case "1064":
                    iconName = variant.equals("130000") ?
                            "ic_fsc_" + result : "ic_ks_" + result;
                    break;
                case "1065":
                    iconName = "ic_se_die_" + result;
                    break;
                case "1066":
                    iconName = (small ? "ic_fan_tan_s_" : "ic_fan_tan_") + result;
                    break;
                case "1067":
                    iconName = "ic_six_" + result;
                    break;
            }
            // The name is resolved to a drawable id at run time, so each prefix-plus-number
            // combination must exist as a resource.
            setImage(DataFormatUtil.getResourceId(context, iconName));
        }

        public void startAnimation() {
            // These defaults apply to "1064" (1 to 6 over 2000 ms) and to any unlisted type (0 to
            // 10 over 3000 ms). The checks below override them; for example, "1067" ends up as 1
            // to 49 over 6000 ms and "1063" as 0 to 9 over 3000 ms.
            int start = "1064".equals(type) ? 1 : 0;
            int end = "1064".equals(type) ? 6 : 10;
            int duration = "1064".equals(type) ? 2000 : 3000;
            if ("1063".equals(type)) {
                end = 9;
                duration = 3000;
            }
            if ("1062".equals(type)) {
                start = 1;
                end = 10;
                duration = 3000;
            }
            if ("1065".equals(type) || "1066".equals(type)) {
                start = 1;
                end = 4;
                duration = 2000;
            }
            if ("1067".equals(type)) {
                start = 1;
                end = 49;
                duration = 6000;
            }
            // Overwrites the animator field without stopping any previous one, so callers run
            // stopAnimation first, as onBindViewHolder does.
            animator = ValueAnimator.ofObject(new RandomIntEvaluator(), start, end);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);// 无限循环
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(this::onAnimationUpdate);
            animator.start();
        }
    }
}
