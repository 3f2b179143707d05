/*
 * Draws eight rounded bars around the center, each darker than the last, and turns the whole ring
 * with elapsed time. onSizeChanged sets the square bounds. onDraw works out the angle and redraws
 * itself while running. start and stop, called on attach and detach, switch that loop on and off.
 */
package com.elreren.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SimpleLoadingView extends View {
    // 花瓣数量
    private final int PETAL_COUNT = 8;

    // 花瓣不透明度
    private final int[] ALPHA_VALUES = {51, 73, 96, 118, 141, 163, 186, 208};

    // 旋转一周的时长（毫秒）
    private final long ROTATION_DURATION = 1200;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF = new RectF();
    private long mStartTime;
    private float mRotation = 0;
    private boolean mIsRunning = false;

    public SimpleLoadingView(Context context) {
        super(context);
        init();
    }

    public SimpleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    private void updateRotation() {
        long currentTime = System.currentTimeMillis();
        // The modulo keeps the angle within one turn: 1500 ms elapsed leaves 300 ms, and
        // 300/1200*360 gives 90 degrees.
        long elapsedTime = (currentTime - mStartTime) % ROTATION_DURATION;
        mRotation = (elapsedTime / (float) ROTATION_DURATION) * 360;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mIsRunning) {
            updateRotation();
        }

        // mRectF stays all zero until onSizeChanged runs, so the center and radius are zero before
        // layout.
        float centerX = mRectF.centerX();
        float centerY = mRectF.centerY();
        float radius = mRectF.width() / 2f;

        canvas.save();
        canvas.rotate(mRotation, centerX, centerY);

        for (int i = 0; i < PETAL_COUNT; i++) {
            mPaint.setColor(Color.argb(ALPHA_VALUES[i], 0, 0, 0));

            canvas.save();
            // Petal i sits i*45 degrees round from the top.
            canvas.rotate(i * (360f / PETAL_COUNT), centerX, centerY);

            // Each bar runs inward from the rim for half the radius and is 15% of the radius wide,
            // with fully rounded ends.
            float petalWidth = radius * 0.15f;
            float petalHeight = radius * 0.5f;

            canvas.drawRoundRect(
                    centerX - petalWidth/2,
                    centerY - radius,
                    centerX + petalWidth/2,
                    centerY - radius + petalHeight,
                    petalWidth/2,
                    petalWidth/2,
                    mPaint
            );

            canvas.restore();
        }

        canvas.restore();

        // Asking for another frame from inside onDraw keeps the spin going until stop clears the
        // flag.
        if (mIsRunning) {
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Builds a centered square of 80% of the shorter side: for 200x100, size is 80, left 60,
        // top 10.
        float size = Math.min(w, h) * 0.8f;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;

        mRectF.set(left, top, left + size, top + size);
    }

    public void start() {
        // A repeated start is ignored, so the start time and current angle are not reset.
        if (mIsRunning) {
            return;
        }
        mIsRunning = true;
        mStartTime = System.currentTimeMillis();
        invalidate();
    }

    public void stop() {
        mIsRunning = false;
    }
}
