package app.ui.anim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import f.c.a.e_2;
import f.c.a.f_2;
import f.c.a.g_2;
import f.c.a.k_2;

import app.game.common.DensityUtil;

/**
 * A shared singleton that touches views, so use it from the main thread only.
 */
public class AnimDialogController {

    public static AnimDialogController instance;
    public static k_2 springSystem;
    /**
     * Replaced on every show() with the given tension and friction.
     */
    public g_2 spring = g_2.a(8, 2);

    public static AnimDialogController getInstance() {
        if (springSystem == null) {
            springSystem = k_2.g();
        }

        if (instance == null) {
            instance = new AnimDialogController();
        }
        return instance;
    }

    /**
     * Negative direction codes are tried first, then angles from 0 to 360. Anything else just
     * becomes visible.
     */
    public void show(final int direction, final RelativeLayout layout, double tension, double friction) {
        spring = g_2.a(tension, friction);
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

        final int screenWidth = DensityUtil.screenWidth;
        final int screenHeight = DensityUtil.screenHeight;
        // The screen diagonal, so the start offset is off-screen whatever the angle. For example,
        // 1080x1920 gives about 2203 px.
        final double distance = Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);

        // Y is negated because screen Y grows downward. So 90° starts about 2203 px above, and 0°
        // starts the same distance to the right.
        double degreeDistanceY = -Math.sin(Math.toRadians(degree)) * distance;
        double degreeDistanceX = Math.cos(Math.toRadians(degree)) * distance;

        f_2 springX = springSystem.c();
        f_2 springY = springSystem.c();
        springX.a(new e_2() {
            @Override
            public void b(f_2 spring) {
                float currentValue = (float) spring.c();
                layout.setTranslationX(currentValue);
            }

            @Override
            public void c(f_2 spring) {
                layout.setVisibility(View.VISIBLE);
            }
        });
        springY.a(new e_2() {
            @Override
            public void b(f_2 spring) {
                float currentValue = (float) spring.c();
                layout.setTranslationY(currentValue);
            }

            @Override
            public void c(f_2 spring) {
                layout.setVisibility(View.VISIBLE);
            }
        });

        springX.n(spring);
        springY.n(spring);

        springX.k(degreeDistanceX);
        springX.m(0);

        springY.k(degreeDistanceY);
        springY.m(0);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////// 从边缘弹出 ///////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////
    public void slideInFromEdge(int direction, RelativeLayout layout) {
        // Each code maps to a fixed angle and reuses slideInFrom().
        if (direction == AnimDirectionUtil.FROM_TOP_LEFT) {
            slideInFrom(270, layout);
        } else if (direction == AnimDirectionUtil.FROM_TOP) {
            slideInFrom(90, layout);
        } else if (direction == AnimDirectionUtil.FROM_LEFT) {
            slideInFrom(180, layout);
        } else if (direction == AnimDirectionUtil.FROM_RIGHT) {
            slideInFrom(0, layout);
        } else if (direction == AnimDirectionUtil.FROM_LEFT_BOTTOM) {
            slideInFrom(135, layout);
        } else if (direction == AnimDirectionUtil.FROM_RIGHT_TOP) {
            slideInFrom(45, layout);
        } else if (direction == AnimDirectionUtil.FROM_RIGHT_BOTTOM) {
            slideInFrom(225, layout);
        } else if (direction == AnimDirectionUtil.FROM_LEFT_TOP) {
            slideInFrom(315, layout);
        }
    }

    /**
     * A null dialog is ignored. Otherwise setContentView() must have run, because it sets the
     * parent and root views used here.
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
