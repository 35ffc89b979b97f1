/*
 * Plays a two-step full-screen guide that cannot be cancelled by the user, then closes itself. A
 * hand first slides right 150 dp over the row image. When that ends, the row views are hidden, the
 * vertical views are shown, and a hand slides up 150 dp. The end of that second animation
 * dismisses the dialog. onCreateView builds the views and starts the first animation, and
 * onDestroyView detaches the listeners before cancelling.
 */
package com.milavia.valvilix.live.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dc6.live.R;

import app.game.common.DensityUtil;

/**
 * 描述: 引导图
 */
public class GuideFragment extends DialogFragment {

    public View rootView;
    public ImageView rowImage;
    public ImageView rowHandImage;
    public ImageView verticalImage;
    public ImageView verticalHandImage;
    public ValueAnimator verticalAnimator;
    public ValueAnimator rowAnimator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_guide_layout, container, false);
        getContext();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Listeners are dropped first. cancel() also delivers onAnimationEnd, and the end handlers
        // would start the vertical animation or dismiss the dialog while the view is going away.
        rowAnimator.removeAllListeners();
        verticalAnimator.removeAllListeners();
        if (rowAnimator.isRunning()) {
            rowAnimator.cancel();
        }
        if (verticalAnimator.isRunning()) {
            verticalAnimator.cancel();
        }
        super.onDestroyView();
    }

    public final void initViews() {
        rowImage = rootView.findViewById(R.id.fgm_guide_img_row);
        rowHandImage = rootView.findViewById(R.id.fgm_guide_hand_img_row);
        verticalImage = rootView.findViewById(R.id.fgm_guide_img_vertical);
        verticalHandImage = rootView.findViewById(R.id.fgm_guide_hand_img_vertical);
        // The vertical pair stays hidden until the row animation ends.
        verticalImage.setVisibility(View.GONE);
        verticalHandImage.setVisibility(View.GONE);
        rowImage.setVisibility(View.VISIBLE);
        rowHandImage.setVisibility(View.VISIBLE);
        startAnimations();
        // Blocks back presses and outside taps, so the guide closes only through the end of the
        // vertical animation.
        setCancelable(false);
    }

    public final void startAnimations() {
        rowAnimator = ObjectAnimator.ofFloat(rowHandImage, "translationX", 0f, DensityUtil.dipToPxGlobal(150));
        verticalAnimator = ObjectAnimator.ofFloat(verticalHandImage, "translationY", 0f, -DensityUtil.dipToPxGlobal(150));
        rowAnimator.setDuration(1000);
        verticalAnimator.setDuration(1000);
        // A repeat count of 1 plays each slide twice, for about 2 seconds per step.
        verticalAnimator.setRepeatCount(1);
        rowAnimator.setRepeatCount(1);
        verticalAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                verticalHandImage.setTranslationY(0);
                // Clearing both listener sets here means the cancel calls in onDestroyView, which
                // follows dismiss, cannot run either end handler again.
                rowAnimator.removeAllListeners();
                verticalAnimator.removeAllListeners();
                // Neither end handler does anything else once the activity is finishing.
                if (!getActivity().isFinishing()) {
                    dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        rowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Resets the offset so the hand is back at its start position while it is hidden.
                rowHandImage.setTranslationX(0);
                rowHandImage.setVisibility(View.GONE);
                rowImage.setVisibility(View.GONE);
                verticalHandImage.setVisibility(View.VISIBLE);
                verticalImage.setVisibility(View.VISIBLE);
                if (!getActivity().isFinishing()) {
                    verticalAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        rowAnimator.start();
    }
}
