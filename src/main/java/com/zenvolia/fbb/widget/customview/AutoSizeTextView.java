/*
 * Resizes the text so the whole string fits on one line within the view's width, between 2sp and
 * 16sp. Measuring, a width change and a text change each run fitTextToWidth. It bisects candidate
 * sizes using a scratch Paint copied from the view's paint, then applies the largest size that
 * fit.
 */
package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自适应长度TextView
 */
public class AutoSizeTextView extends AppCompatTextView {

    /**
     * Scratch paint used to measure candidate sizes, so trials never touch the view's live text
     * paint; it is re-copied before each search to pick up the current typeface and flags.
     */
    private Paint paint;

    public AutoSizeTextView(Context context) {
        super(context);
        initPaint();
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void fitTextToWidth(String text, int width) {
        if (width <= 0) {
            return;
        }
        int availableWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        float upper = spToPx(16);
        float lower = spToPx(2);

        paint.set(this.getPaint());

        // Bisects until the bounds are 0.5px apart or closer; lower ends as the largest tried size
        // that fit, or the 2sp floor if none did. With scaledDensity 2 the bounds start at 32 and
        // 4, so the first try is 18.
        while (upper - lower > 0.5f) {
            float mid = (upper + lower) / 2;
            paint.setTextSize(mid);
            if (paint.measureText(text) >= availableWidth) {
                upper = mid;
            } else if (paint.measureText(text) < availableWidth) {
                lower = mid;
            }
        }
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lower);
    }

    private float spToPx(float sp) {
        float scale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        // Rounds to a whole pixel: 16sp at scale 2.0 gives 32.5, cast to 32.
        return (int) (sp * scale + 0.5f);
    }

    private void initPaint() {
        paint = new Paint();
        paint.set(this.getPaint());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        String text = this.getText().toString();
        fitTextToWidth(text, parentWidth);
        // Width is the spec size whatever its mode; the height measured by super is kept.
        setMeasuredDimension(parentWidth, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        fitTextToWidth(text.toString(), getWidth());
    }
}
