/*
 * Draws a rounded track with a filled part whose width is the progress percentage of the track.
 * setProgress clamps the value, stores it in a volatile field, and requests a redraw with
 * postInvalidate, which works from any thread. onDraw reads the value once on the main thread.
 */
package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A flat horizontal progress bar with round ends, from 0 to 100 percent. {@link #setProgress(int)}
 * may be called from any thread (download progress arrives off the main thread).
 */
public class CustomProgressBar extends View {

    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Volatile so a value set off the main thread is visible to onDraw.
     */
    private volatile int progress;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#4DFFFFFF"));
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content height for wrap_content: a 6dp bar.
        int desiredHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics()) + getPaddingTop() + getPaddingBottom();
        // The width takes what the parent offers; only the height has a preferred size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // A radius of half the height gives fully round ends.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Read once so the check and the fill width use the same value even if setProgress runs in
        // between.
        int current = progress;
        // At zero only the track is drawn.
        if (current > 0) {
            // Fill width is proportional to progress, e.g. a 200px track at 30 gives right = left
            // + 60.
            rect.right = left + (right - left) * current / MAX;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
