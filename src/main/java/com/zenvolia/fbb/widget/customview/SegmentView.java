/*
 * Keeps two pieces of shared state, the segment texts read once at construction and the selected
 * index, which every other method reads. A tap on ACTION_UP turns its x position into an index,
 * stores it through setSelect, which redraws, and then tells the listener. onMeasure sizes the row
 * from the widest text, and onDraw paints the selected fill first, then the outline and dividers
 * over it, then the texts. setValid only gates touch handling and does not redraw.
 */
package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zenvolia.fbb.R;

/**
 * A row of equal segments of which one is selected, such as a male/female switch. The segment
 * texts come from {@code android:entries} (a string array) in the layout. Tapping a segment
 * selects it and reports it to the listener; {@link #setValid(boolean) setValid(false)} makes the
 * view read-only. Drawn in the theme's colorAccent: an outlined row with the selected segment
 * filled.
 */
public class SegmentView extends View {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private final int accentColor;
    private final float radius;
    private CharSequence[] segments = new CharSequence[0];
    /**
     * Starts at 0, so the first segment shows as selected until setSelect says otherwise.
     */
    private int select;
    private boolean valid = true;
    private OnSegmentClickListener listener;

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute array has the single entry entries, so index 0 reads it; the TypedArray
        // must be recycled before the constructor goes on.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries}, defStyleAttr, 0);
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            segments = entries;
        }
        TypedValue value = new TypedValue();
        // Falls back to a fixed color when the theme defines no colorAccent.
        accentColor = context.getTheme().resolveAttribute(R.attr.colorAccent, value, true)
                ? value.data : Color.parseColor("#FF8A00");
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        strokePaint.setColor(accentColor);
        fillPaint.setColor(accentColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setOnSegmentViewClickListener(OnSegmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * The index is not checked against the segment count; onDraw then fills no segment and draws
     * every text in the accent color.
     */
    public void setSelect(int select) {
        this.select = select;
        invalidate();
    }

    public int getSelect() {
        return select;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets the parent handle the gesture, and no further events of it
        // reach this view.
        if (!valid || segments.length == 0) {
            return false;
        }
        float x = event.getX() - getPaddingLeft();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // A release outside the content area selects nothing. The same index is still reported
        // when it is already selected.
        if (event.getAction() == MotionEvent.ACTION_UP
                && x >= 0 && x < contentWidth && event.getY() >= 0 && event.getY() < getHeight()) {
            // The float product keeps the fraction until the cast. For example, with contentWidth
            // 300 and two segments, x = 200 gives 400 / 300 = 1.33, which becomes index 1.
            int index = (int) (x * segments.length / contentWidth);
            setSelect(index);
            if (listener != null) {
                listener.onSegmentClick(this, index);
            }
        }
        // Every event is consumed, including ACTION_DOWN, so the ACTION_UP of the same gesture is
        // delivered here.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content size for wrap_content: each segment fits its text with one text height of
        // room on each side; the row is twice the text height tall.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        float width = 0;
        for (CharSequence segment : segments) {
            width = Math.max(width, textPaint.measureText(segment.toString()) + textHeight * 2);
        }
        // For example, a widest text of 28 px with a text height of 20 px gives segments of 68 px,
        // so two segments need 136 px plus padding.
        int desiredWidth = (int) Math.ceil(width * segments.length) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) Math.ceil(textHeight * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = segments.length;
        if (count == 0) {
            return;
        }
        // Insetting by half the stroke width keeps the outline's outer edge inside the padded area
        // instead of clipped.
        float half = strokePaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        float segmentWidth = (right - left) / count;

        if (select >= 0 && select < count) {
            float start = left + segmentWidth * select;
            float startRadius = select == 0 ? radius : 0;
            float endRadius = select == count - 1 ? radius : 0;
            rect.set(start, top, start + segmentWidth, bottom);
            path.reset();
            // The radii go clockwise from the top left, as x, y pairs. Only the outer ends of the
            // row are rounded, so the fill follows the outline's corners.
            path.addRoundRect(rect, new float[]{startRadius, startRadius, endRadius, endRadius,
                    endRadius, endRadius, startRadius, startRadius}, Path.Direction.CW);
            canvas.drawPath(path, fillPaint);
        }
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
        for (int i = 1; i < count; i++) {
            float x = left + segmentWidth * i;
            canvas.drawLine(x, top, x, bottom, strokePaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so this shifts the baseline down by half the text's height and
        // centres the glyphs vertically in the row.
        float baseline = (top + bottom) / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < count; i++) {
            textPaint.setColor(i == select ? Color.WHITE : accentColor);
            canvas.drawText(segments[i].toString(), left + segmentWidth * i + segmentWidth / 2, baseline, textPaint);
        }
    }

    public interface OnSegmentClickListener {
        void onSegmentClick(View view, int index);
    }
}
