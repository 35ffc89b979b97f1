/*
 * Runs the entry animation for AnimDialog overlays using Rebound springs, and removes overlays.
 * show() picks a path: direction codes become angles, angles from 0 to 360 slide the container in
 * from that side, and any other value makes the container visible at once. A slide starts the
 * container one screen diagonal away along the angle and springs its X and Y translations back to
 * 0. The one instance and its SpringSystem are created lazily and kept in static fields.
 */
package app.ui.anim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

import app.game.common.DensityUtil;

public class AnimDialogController {

    public static AnimDialogController instance;
    public static SpringSystem springSystem;
    /**
     * Replaced on every show() call, so it always holds the config of the most recent animation.
     */
    public SpringConfig spring = SpringConfig.fromOrigamiTensionAndFriction(8, 2);

    /**
     * Creates the shared SpringSystem and the instance the first time it is called.
     */
    public static AnimDialogController getInstance() {
        if (springSystem == null) {
            springSystem = SpringSystem.create();
        }

        if (instance == null) {
            instance = new AnimDialogController();
        }
        return instance;
    }

    public void show(final int direction, final RelativeLayout layout, double tension, double friction) {
        spring = SpringConfig.fromOrigamiTensionAndFriction(tension, friction);
        // Direction codes are negative and angles are 0 to 360, so at most one of these branches
        // can match.
        if (AnimDirectionUtil.isDirectionCode(direction)) {
            slideInFromEdge(direction, layout);
        } else if (AnimDirectionUtil.isValidAngle(direction)) {
            slideInFrom(direction, layout);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////// 按角度 ///////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////
    public void slideInFrom(final int degree, final RelativeLayout layout) {

        // The start distance is the screen diagonal, so the start point is off screen at any
        // angle. For 1080x1920, sqrt(1080² + 1920²) = sqrt(4852800) ≈ 2202.9 px.
        final int screenWidth = DensityUtil.screenWidth;
        final int screenHeight = DensityUtil.screenHeight;
        final double distance = Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);

        // Angles count counter-clockwise from the right. Y is negated because screen Y grows
        // downward. At 90°, sin = 1, so the start is y ≈ -2202.9 (above) and x ≈ 0. At 0°, the
        // start is x ≈ +2202.9 (right).
        double degreeDistanceY = -Math.sin(Math.toRadians(degree)) * distance;
        double degreeDistanceX = Math.cos(Math.toRadians(degree)) * distance;

        Spring springX = springSystem.createSpring();
        Spring springY = springSystem.createSpring();
        // Each spring drives one translation axis and makes the container visible once it starts
        // moving. It destroys itself at rest, so springs are not kept in the system after the
        // animation.
        springX.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float currentValue = (float) spring.getCurrentValue();
                layout.setTranslationX(currentValue);
            }

            @Override
            public void onSpringActivate(Spring spring) {
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                spring.destroy();
            }
        });
        springY.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float currentValue = (float) spring.getCurrentValue();
                layout.setTranslationY(currentValue);
            }

            @Override
            public void onSpringActivate(Spring spring) {
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                spring.destroy();
            }
        });

        springX.setSpringConfig(spring);
        springY.setSpringConfig(spring);

        // Setting the start value and then the end value of 0 starts the motion toward the
        // container's laid-out position.
        springX.setCurrentValue(degreeDistanceX);
        springX.setEndValue(0);

        springY.setCurrentValue(degreeDistanceY);
        springY.setEndValue(0);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////// 从边缘弹出 ///////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////
    public void slideInFromEdge(int direction, RelativeLayout layout) {
        // Each code maps to an angle in slideInFrom's convention. For example, FROM_LEFT becomes
        // 180, which starts at x = -d, and FROM_RIGHT_TOP becomes 45, which starts at x = +0.707d,
        // y = -0.707d. A code with no match here leaves the container invisible.
        if (direction == AnimDirectionUtil.FROM_TOP_LEFT) {
            slideInFrom(270, layout);
        } else if (direction == AnimDirectionUtil.FROM_TOP) {
            slideInFrom(90, layout);
        } else if (direction == AnimDirectionUtil.FROM_LEFT) {
            slideInFrom(180, layout);
        } else if (direction == AnimDirectionUtil.FROM_RIGHT) {
            slideInFrom(0, layout);
        } else if (direction == AnimDirectionUtil.FROM_LEFT_BOTTOM) {
            slideInFrom(225, layout);
        } else if (direction == AnimDirectionUtil.FROM_RIGHT_TOP) {
            slideInFrom(45, layout);
        } else if (direction == AnimDirectionUtil.FROM_RIGHT_BOTTOM) {
            slideInFrom(315, layout);
        } else if (direction == AnimDirectionUtil.FROM_LEFT_TOP) {
            slideInFrom(135, layout);
        }
    }

    /**
     * A null dialog is ignored, and direction is not used. The root view is removed from its
     * parent at once, so setContentView must have run to set parentView. onDismissed is then told
     * that no animation ran.
     */
    public void removeDialog(int direction, AnimDialog animDialog) {
        if (null == animDialog) {
            return;
        }
        ViewGroup rootView = animDialog.getParentView();
        rootView.removeView(animDialog.getRootView());
        animDialog.onDismissed(false);
    }
}
