/*
 * Shows one full-size row per anchor, each holding a two-page ViewPager: page 0 is an empty
 * fragment and page 1 a LiveAnchorFragment that gets the anchor as a Parcelable argument under
 * "anchor". A full bind loads the cover image, sets the arguments, resets the pager to page 1 and
 * installs a page listener. Payload binds either reload the anchor or call refreshAttention,
 * without resetting the pager. The shared GameActionListener is handed to every anchor fragment
 * and is told when a drag on a pager goes straight to idle.
 */
package com.milavia.valvilix.live.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dc6.live.R;
import com.milavia.valvilix.beans.AnchorHomeBean;
import com.milavia.valvilix.live.view.EmptyFragment;
import com.milavia.valvilix.live.view.LiveAnchorFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class LivePlayerAdapter extends RecyclerView.Adapter<LivePlayerAdapter.ViewHolder> {

    public List<AnchorHomeBean> anchors;
    public Context context;
    public final LiveAnchorFragment.GameActionListener playerListener;
    /**
     * Incremented for each new holder, so every ViewPager gets its own id.
     * FragmentStatePagerAdapter places fragments into the container with that id, so pagers
     * sharing one FragmentManager need distinct ids.
     */
    public int nextViewId = 100001;
    public FragmentManager fragmentManager;

    public LivePlayerAdapter(FragmentManager fragmentManager, Context context, LiveAnchorFragment.GameActionListener listener) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        // Starts empty, so rows appear only after setAnchors is called.
        this.anchors = new ArrayList<>();
        this.playerListener = listener;
    }

    /**
     * Only the first payload is read, as a string. "Anchor" reloads the cover and calls
     * setupAnchor, "Attention" calls refreshAttention, and any other value does nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String message = String.valueOf(payloads.get(0));
            if (message.equals("Anchor")) {
                holder.refreshAnchor(anchors.get(position));
            } else if (message.equals("Attention")) {
                holder.updateAttention(anchors.get(position));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_player, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.bindAnchor(anchors.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list passed to setAnchors counts as no rows.
        return anchors == null ? 0 : anchors.size();
    }

    /**
     * Replaces the list reference and rebinds everything; later edits to the passed list show only
     * after another notify.
     */
    public void setAnchors(List<AnchorHomeBean> anchors) {
        this.anchors = anchors;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LiveAnchorFragment anchorFragment;
        /**
         * Key 0 holds the empty page and key 1 the anchor fragment. The pager adapter serves these
         * same instances instead of creating new ones.
         */
        public SparseArray<Fragment> fragments = new SparseArray<>();
        public ImageView coverImage;
        public FrameLayout container;
        public ViewPager viewPager;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.video_cover);
            container = itemView.findViewById(R.id.container);
            viewPager = itemView.findViewById(R.id.live_view_pager);
            viewPager.setId(nextViewId++);
            fragments.append(0, EmptyFragment.newInstance());
            anchorFragment = LiveAnchorFragment.newInstance();
            anchorFragment.setGameListener(playerListener);
            fragments.append(1, anchorFragment);
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the
            // other page stays at most started.
            viewPager.setAdapter(new LivePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
            // Starts on the anchor page, with the empty page before it.
            viewPager.setCurrentItem(1);
        }

        /**
         * Reuses the holder's fragment: it swaps in new arguments that hold the bean and asks the
         * fragment to refresh, without touching the cover or the pager.
         */
        public void updateAttention(AnchorHomeBean bean) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("anchor", bean);
            anchorFragment.setArguments(bundle);
            anchorFragment.refreshAttention();
        }

        /**
         * Full bind for a row that may be recycled. The cover shows a placeholder until the image
         * arrives, the fragment gets the new bean, and the pager goes back to page 1.
         */
        public void bindAnchor(AnchorHomeBean bean) {
            ((RequestBuilder) Glide.with(context).load(bean.getBgUrl())
                    .placeholder(R.mipmap.live_bg_test))
                    .into(coverImage);
            Bundle bundle = new Bundle();
            bundle.putParcelable("anchor", bean);
            anchorFragment.setArguments(bundle);
            // A rebound row replaces the listener of its previous anchor.
            viewPager.clearOnPageChangeListeners();
            // Jumps without animation, and before the new listener is added, so that listener
            // never sees the reset.
            viewPager.setCurrentItem(1, false);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // -1 means no page has been selected since this bind. scrollState holds the
                // previous state so the check below can compare the old state with the new one.
                public int selectedPosition = -1;
                public int scrollState = -1;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    selectedPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Reports onPeriodEnd only when the previous state was dragging and the new
                    // one is idle, with no settling between, while the last selected page is 1 or
                    // none has been selected yet. Example: after a bind, a drag that stops without
                    // settling gives -1, DRAGGING then IDLE and fires; a drag that settles goes
                    // DRAGGING, SETTLING, IDLE and does not fire.
                    if (selectedPosition == 1 && scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE
                            || selectedPosition == -1 && scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE) {
                        if (playerListener != null) {
                            playerListener.onPeriodEnd();
                        }
                    }
                    // Stored after the check, so the next call compares against this state.
                    scrollState = state;
                }
            });
        }

        /**
         * Unlike bindAnchor, it keeps the current page and the listener and calls setupAnchor on
         * the existing fragment.
         */
        public void refreshAnchor(AnchorHomeBean bean) {
            ((RequestBuilder) Glide.with(context).load(bean.getBgUrl())
                    .placeholder(R.mipmap.live_bg_test))
                    .into(coverImage);
            Bundle bundle = new Bundle();
            bundle.putParcelable("anchor", bean);
            anchorFragment.setArguments(bundle);
            anchorFragment.setupAnchor();
        }

        public class LivePagerAdapter extends FragmentStatePagerAdapter {
            public LivePagerAdapter(@NonNull FragmentManager fm, int behavior) {
                super(fm, behavior);
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Hands back the holder's prebuilt fragments, so the anchor fragment the holder
                // updates is the one this adapter supplies.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Always 2, from the two pages added in the holder constructor.
                return fragments.size();
            }
        }
    }
}
