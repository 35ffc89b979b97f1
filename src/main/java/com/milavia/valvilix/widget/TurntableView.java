/*
 * Draws a prize wheel: an ObjectAnimator rotates the wheel image, and dispatchDraw draws the
 * labels along 60-degree arc segments. startSpin picks a random result index from 0 to 5 and
 * rebuilds the animator so that it ends on that index; each frame advances startAngle and redraws
 * the labels. The start button only reports onStart to the listener, and spinning begins only when
 * startSpin is called. onMeasure fixes wheelSize and derives arcRect, which places the labels and
 * bounds the redraw region.
 */
package com.milavia.valvilix.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dc6.live.R;

import app.game.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TurntableView extends RelativeLayout {
    public float rectOffset = 32;

    public RectF arcRect = new RectF();
    public RectF innerRect = new RectF();
    public Rect tmpRect = new Rect();

    public Context context;
    public ImageView wheelImage;
    public ImageView startButton;

    public ObjectAnimator spinAnimator;
    public List<String> texts;

    public TextPaint textPaint;
    public TextPaint subTextPaint;

    /**
     * arcSpan / arcBase sets the label circle's diameter relative to wheelSize; arcGap only enters
     * the radial text offset.
     */
    public float arcSpan = 230;
    public float arcBase = 280;
    public float arcGap = 90;
    public float radiusOffset = 0;
    /**
     * Canvas angle where the first label segment begins; updateAngle keeps it 240 degrees ahead of
     * the wheel's rotation.
     */
    public float startAngle = 240;
    public int wheelSize;
    public int spinTurns = 8;

    public int itemCount = 6;

    public TurntableView(Context context) {
        super(context);
        this.context = context;
        setWillNotDraw(false);
        initViews();
        initPaints();
        createSpinAnimator();
    }

    public float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());

    public int targetIndex = 0;

    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setWillNotDraw(false);
        // Only this constructor picks a random preset; the one-argument form keeps targetIndex at
        // 0 until startSpin runs.
        targetIndex = new Random().nextInt(6);
        initViews();
        initPaints();
        createSpinAnimator();
    }

    private void updateAngle(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Example: at an animated rotation of 3060 degrees, (3060 + 600) % 360 gives 60, so the
        // labels turn with the wheel image.
        startAngle = (value + 360 + 240) % 360;

        invalidate(new Rect((int)arcRect.left, (int)arcRect.top, (int)arcRect.right, (int)arcRect.bottom));
    }

    private void onStartClick(View view) {
        if (!spinning && turnListener != null) {
            turnListener.onStart();
        }
    }

    /**
     * cancel runs before the listeners are removed, so a running spin still reaches
     * onAnimationCancel and resets spinning. After that, the old animator reports nothing more.
     */
    public void cancelSpin() {
        spinAnimator.pause();
        spinAnimator.cancel();
        spinAnimator.removeAllListeners();
        spinAnimator.removeAllUpdateListeners();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        float nextAngle = startAngle;
        // Each label gets a fixed 60-degree segment counted from startAngle; missing or null
        // entries leave their segment empty.
        for (int i = 0; i < itemCount; i++) {
            if (texts.size() > i && texts.get(i) != null) {
                drawArcText(canvas, nextAngle, 60, texts.get(i));
            }
            nextAngle += 60;
        }
    }

    public final void drawArcText(Canvas canvas, float startAngle, float sweepAngle, String text) {
        Path arcPath = new Path();
        arcPath.addArc(arcRect, startAngle, sweepAngle);

        // Texts longer than five characters continue on a second line
        String desc = text;
        // Example: "ABCDEFGH" draws "ABCDE" on the first line and "FGH" on a second line; text of
        // five or fewer characters draws one line.
        if (text.length() > 5) {
            desc = text.substring(0, 5);
            text = text.substring(5, text.length());
        } else {
            text = "";
        }
        float hOffset = textPaint.measureText(desc);
        // The horizontal offset is π × diameter / itemCount / 2, half of one 1/itemCount share of
        // the circle, minus half the text width, which puts the line's midpoint there. The
        // vertical offset, wheelSize/4 × 70/280 plus 25 dp, moves the text off the arc;
        // wheelSize/4 is integer division.
        canvas.drawTextOnPath(desc, arcPath, (float) (wheelSize * (arcSpan / arcBase) * Math.PI / itemCount / 2 - hOffset / 2), wheelSize / 4 * ((arcSpan - arcGap) / 2) / arcBase + DensityUtil.dipToPx(getContext(), 25), textPaint);
        if (!TextUtils.isEmpty(text)) {
            float secondOffset = subTextPaint.measureText(text);
            // The second line is placed the same way with subTextPaint, 43 dp from the arc instead
            // of 25.
            canvas.drawTextOnPath(text, arcPath, (float) (wheelSize * (arcSpan / arcBase) * Math.PI / itemCount / 2 - secondOffset / 2), wheelSize / 4 * ((arcSpan - arcGap) / 2) / arcBase + DensityUtil.dipToPx(getContext(), 43), subTextPaint);
        }
    }

    public final void createSpinAnimator() {
        String message = "转盘预设结果 >> " + targetIndex;
        // The rotation ends after spinTurns full turns plus 60 degrees per index. For example,
        // index 3 gives 8 × 360 + 180 = 3060 degrees over 3 seconds, fast at first and slowing to
        // the end.
        spinAnimator = ObjectAnimator.ofFloat(wheelImage, "rotation", 0.0f, spinTurns * 360.0f + targetIndex * 60);
        spinAnimator.setDuration(3000);
        spinAnimator.setInterpolator(new FastOutSlowInInterpolator());
        // spinning is true only while this animator runs, and both onStartClick and startSpin
        // check it before acting.
        spinAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                spinning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                if (turnListener != null) {
                    turnListener.onResult(targetIndex);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                spinning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        spinAnimator.addUpdateListener(animation -> updateAngle(animation));
    }

    /**
     * onStart is called from the start button while not spinning; onResult receives targetIndex
     * when the spin animation ends.
     */
    public interface OnTurnTableListener{
        /**
         * 开始转盘
         */
        void onResult(int index);

        /**
         * 返回最终结果
         */
        void onStart();
    }

    public final void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_turntable, this, true);
        startButton = (ImageView) view.findViewById(R.id.turntable_start);
        wheelImage = (ImageView) view.findViewById(R.id.item_table);

        startButton.setOnClickListener(v -> onStartClick(v));

        texts = new ArrayList<>();
    }

    public final void initPaints() {
        textPaint = new TextPaint();
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.base_a65e00));
        textPaint.setTextSize(textSizePx);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        subTextPaint = new TextPaint();
        subTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.base_a65e00));
        subTextPaint.setTextSize(textSizePx);
        subTextPaint.setAntiAlias(true);
        subTextPaint.setDither(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Letter spacing needs API 21, and the second line is spaced wider than the first.
            textPaint.setLetterSpacing(textPaint.getLetterSpacing() + 0.4f);
            subTextPaint.setLetterSpacing(subTextPaint.getLetterSpacing() + 0.6f);
        }
    }

    public final void initRects() {
        // The label circle is centred horizontally in a wheelSize square and shifted down 20 dp.
        // For example, wheelSize 840 px gives left 75 and right 765, a diameter of 690.
        arcRect.set(wheelSize * (1 - arcSpan / arcBase) / 2, wheelSize * (1 - arcSpan / arcBase) / 2 + DensityUtil.dipToPx(context, 20),
                wheelSize * (1 + arcSpan / arcBase) / 2, wheelSize * (1 + arcSpan / arcBase) / 2 + DensityUtil.dipToPx(context, 20));
        innerRect.set(wheelSize / 2 * (rectOffset / arcBase) + wheelSize / 2 * (radiusOffset / arcBase) / 2,
                wheelSize / 2 * (rectOffset / arcBase) + wheelSize / 2 * (radiusOffset / arcBase)  / 2,
                wheelSize - wheelSize / 2 * (rectOffset / arcBase) - wheelSize / 2 * (radiusOffset / arcBase) / 2,
                wheelSize - wheelSize / 2 * (rectOffset / arcBase) - wheelSize / 2 * (radiusOffset / arcBase) / 2);
    }

    /**
     * Cancels any previous spin, draws a new index and builds an animator whose rotation restarts
     * from 0. It starts only if spinning is false, a flag that setStart can also change.
     */
    public void startSpin() {
        if (spinAnimator != null) {
            cancelSpin();
        }
        targetIndex = new Random().nextInt(6);
        createSpinAnimator();
        if (!spinning) {
            spinAnimator.start();
        }
    }

    public OnTurnTableListener turnListener;
    public boolean spinning = false;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // wheelSize is 280 dp whatever the measure specs are, and the rects are recomputed on
        // every measure pass.
        wheelSize = DensityUtil.dipToPx(getContext(), 280);

        int textWidth = wheelSize / 2;
        int textHeight = wheelSize / 2;
        DensityUtil.dipToPx(getContext(), 20);

        initRects();
    }

    public void setOnTurnTableListener(OnTurnTableListener listener) {
        this.turnListener = listener;
    }

    public void setStart(boolean isStart) {
        this.spinning = isStart;
    }

    /**
     * The list is stored as given, itemCount follows its size, and only the arcRect area is
     * redrawn.
     */
    public void setTextList(List<String> texts) {
        this.texts = texts;
        itemCount = texts.size();

        tmpRect.set((int)arcRect.left, (int)arcRect.top, (int)arcRect.right, (int)arcRect.bottom);
        invalidate(tmpRect);
    }
}
