/*
 * Runs a countdown timed against SystemClock.uptimeMillis and draws it as a shrinking arc around
 * the seconds left. start() sets endTime and calls update(), which recomputes remaining, notifies
 * the listener, invalidates, and posts the frame runnable every FRAME_MILLIS until remaining
 * reaches zero. onDraw only reads remaining, so drawing and notifications both follow the latest
 * update. Before the first start(), remaining is the full length, so the view shows a full ring
 * and "10s".
 */
package com.zenvolia.fbb.widget.countdown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round countdown: a ring that empties clockwise over {@link #COUNTDOWN_MILLIS} with the
 * seconds left in its middle. {@link #start()} (re)starts it; the listener hears onTick() each
 * time the seconds shown change and onFinish() once when it reaches zero. The countdown stops
 * when the view leaves its window.
 */
public class KeepCountdownView extends View {

    /** Length of one countdown. */
    public static final long COUNTDOWN_MILLIS = 10_000L;
    /**
     * Redraw interval: the arc moves every 50 ms, while the seconds label changes once a second.
     */
    private static final long FRAME_MILLIS = 50L;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private CountdownListener countdownListener;
    /**
     * Uptime at which the countdown reaches zero; set only by start().
     */
    private long endTime;
    private long remaining = COUNTDOWN_MILLIS;
    /**
     * Whole seconds last reported through onTick; -1 forces a tick on the first update after
     * start().
     */
    private long shownSeconds = -1;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public KeepCountdownView(Context context) {
        this(context, null);
    }

    public KeepCountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeepCountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f,
                getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33000000"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FF8A00"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#FF8A00"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void start() {
        // Drops any pending frame so a restart does not leave two update loops running.
        removeCallbacks(frame);
        endTime = SystemClock.uptimeMillis() + COUNTDOWN_MILLIS;
        shownSeconds = -1;
        update();
    }

    private void update() {
        remaining = Math.max(0, endTime - SystemClock.uptimeMillis());
        // Rounds up, so 9001 ms shows 10 and 9000 ms shows 9; the label reads 10 right after start
        // and 1 during the last second.
        long seconds = (remaining + 999) / 1000;
        if (seconds != shownSeconds) {
            shownSeconds = seconds;
            // No tick is sent for the step to zero; onFinish below covers that step.
            if (countdownListener != null && remaining > 0) {
                countdownListener.onTick();
            }
        }
        invalidate();
        // Nothing is reposted once remaining is zero, so onFinish fires once per start and the
        // loop ends.
        if (remaining > 0) {
            postDelayed(frame, FRAME_MILLIS);
        } else if (countdownListener != null) {
            countdownListener.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop, and nothing resumes it on reattach, so the countdown stays where it was
        // until start() is called again.
        removeCallbacks(frame);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content size for wrap_content: a 40dp circle.
        int desired = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(desired + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(desired + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the whole ring inside the view instead of
        // clipping it at the edges.
        float half = arcPaint.getStrokeWidth() / 2;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The ring fits the largest square that can be centred in the padded area.
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        arcBounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(arcBounds, trackPaint);
        // Fraction of the full length still left, e.g. 2500 ms of 10000 sweeps 90 degrees
        // clockwise from 12 o'clock (-90).
        float sweep = 360f * remaining / COUNTDOWN_MILLIS;
        canvas.drawArc(arcBounds, -90f, sweep, false, arcPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        String text = ((remaining + 999) / 1000) + "s";
        // The baseline is shifted so the text's vertical centre sits at the ring's centre.
        canvas.drawText(text, arcBounds.centerX(), arcBounds.centerY() - (metrics.ascent + metrics.descent) / 2,
                textPaint);
    }

    public interface CountdownListener {
        void onTick();

        void onFinish();
    }
}
