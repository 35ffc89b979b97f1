/*
 * Holds the entry-direction codes for AnimDialog and the checks that tell codes apart from angles.
 * The codes run from -11 to -18, which lies outside the angle range, so no value can be both a
 * code and a valid angle.
 */
package app.ui.anim;

/**
 * 弹窗出场动画方向
 */
public class AnimDirectionUtil {

    /**
     * Both ends are inclusive, so 0 and 360 are both accepted and give the same direction.
     */
    private static final int ANGLE_RANGE_MAX = 360;
    private static final int ANGLE_RANGE_MIN = 0;

////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////// 弹出方向 ///////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////

    public static final int FROM_TOP = -11;
    public static final int FROM_TOP_LEFT = -12;
    public static final int FROM_LEFT = -13;
    public static final int FROM_RIGHT = -14;
    public static final int FROM_LEFT_BOTTOM = -15;
    public static final int FROM_RIGHT_TOP = -16;
    public static final int FROM_RIGHT_BOTTOM = -17;
    public static final int FROM_LEFT_TOP = -18;

    /**
     * angle 是否有效.
     */
    public static boolean isValidAngle(int angle) {
        // For example, 45 and 360 pass, while -1 and 361 fail.
        return angle >= ANGLE_RANGE_MIN && angle <= ANGLE_RANGE_MAX;
    }

    /**
     * direction 是方向代码.
     */
    public static boolean isDirectionCode(int direction) {
        // True only for the eight FROM_* constants.
        return direction == FROM_TOP
                || direction == FROM_TOP_LEFT
                || direction == FROM_LEFT
                || direction == FROM_RIGHT
                || direction == FROM_LEFT_BOTTOM
                || direction == FROM_RIGHT_TOP
                || direction == FROM_RIGHT_BOTTOM
                || direction == FROM_LEFT_TOP;
    }
}
