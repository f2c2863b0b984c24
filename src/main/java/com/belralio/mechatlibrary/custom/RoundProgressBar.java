package com.belralio.mechatlibrary.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belralio.mechatlibrary.utils.ResourceIds;

/**
 * Ring around the voice icon that fills while a voice message plays: one step every 100 ms, so a
 * maximum of duration x 10 fills it in the voice's length.
 */
public class RoundProgressBar extends View {
    /**
     * Example: a 12-second voice needs setMax(120) to fill in 12 seconds.
     */
    private static final int STEP_MILLIS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int roundColor, progressColor;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            progress++;
            invalidate();
            // Progress stops at max. With max 0 or less it stops after one step.
            if (progress < max) {
                postDelayed(this, STEP_MILLIS);
            }
        }
    };
    /**
     * The default of 100 fills in 10 seconds.
     */
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundColor = getResources().getColor(ResourceIds.getResourceId(context, "color", "mc_play_circle_round"));
        progressColor = getResources().getColor(ResourceIds.getResourceId(context, "color", "mc_play_circle_progress"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Fills the ring from empty.
     */
    public void startProgress() {
        // Removing the pending step first keeps a restart from running two chains at double speed.
        removeCallbacks(step);
        progress = 0;
        invalidate();
        postDelayed(step, STEP_MILLIS);
    }

    /**
     * Stops and empties the ring.
     */
    public void stopProgress() {
        removeCallbacks(step);
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the ring is not cut off at the view's edge.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(roundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        // an unmeasured voice (duration -1) gives no maximum: the ring stays empty
        if (max > 0) {
            paint.setColor(progressColor);
            // Starts at the top and sweeps clockwise. Progress 30 of max 120 draws 90 degrees.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
