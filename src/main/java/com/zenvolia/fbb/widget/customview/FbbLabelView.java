/*
 * Shows a list of strings as clickable text chips, either wrapped into rows or cut off after one
 * row. The constructor reads the styling attributes once. setTags rebuilds one styled TextView per
 * string from those values. onMeasure measures the children, then layoutChildren both positions
 * every child and returns the content size. Children are therefore placed during measurement, and
 * onLayout does nothing. Click handlers read the listener field at click time, so the listener can
 * be set before or after setTags.
 */
package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvolia.fbb.R;

import java.util.List;

/**
 * custom label view.
 */
public class FbbLabelView extends ViewGroup {
    /**
     * Held by reference exactly as passed to setTags; the child views are built from it only at
     * that call.
     */
    private List<String> tags;
    private TagClickListener tagClickListener;

    /**
     * When true, children that would overflow the first row are never positioned, instead of
     * wrapping to a new row.
     */
    private boolean singleLine;

    private int tagBackground;

    private int tagTextColor;

    private boolean tagTextColorSet;

    private int tagTextColorRes;

    private int tagTextSize;

    private int horizontalSpacing;

    private int verticalSpacing;

    public FbbLabelView(Context context) {
        this(context, null);
    }

    public int spToPx(float sp) {
        // Multiplies by scaledDensity and adds 0.5 before truncating, which rounds positive values
        // to the nearest pixel; e.g. 14sp at scaledDensity 2.625 gives 36.75 + 0.5 = 37.25, so 37.
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must be measured first, because layoutChildren positions them from their
        // measured sizes.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        int[] size = layoutChildren(widthMeasureSpec);
        // Width becomes the widest row and height the total of all rows, unless a spec is EXACTLY.
        this.setMeasuredDimension(resolveMeasuredSize(size[0], widthMeasureSpec), resolveMeasuredSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public void setOnTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        // Old children are removed first, so repeated calls replace the chips rather than append;
        // a null or empty list leaves the view empty.
        removeAllViews();
        if (this.tags != null && this.tags.size() > 0) {
            for (int i = 0; i < this.tags.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                textView.setText(tags.get(i));
                textView.setIncludeFontPadding(false);
                // These padding values are raw pixels, so they do not scale with screen density.
                textView.setPadding(5, 3, 4, 3);

                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
                // When the constructor found no color attribute, the resource color is used
                // instead.
                textView.setTextColor(!tagTextColorSet ? ContextCompat.getColor(getContext(), tagTextColorRes)
                        : tagTextColor);
                textView.setBackgroundResource(tagBackground);
                // A final copy of the loop index lets each click handler report its own position
                // in the list.
                final int position = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != tagClickListener) {
                            tagClickListener.onTagClick(position);
                        }
                    }
                });
                addView(textView);
            }
        }
        postInvalidate();
    }

    public FbbLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only EXACTLY uses the parent's size; UNSPECIFIED and AT_MOST both return the content size
     * unchanged, without clamping it to the AT_MOST limit.
     */
    private int resolveMeasuredSize(int contentSize, int measureSpec) {
        int result = contentSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = contentSize;
                break;
            case MeasureSpec.AT_MOST:
                result = contentSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
        }
        return result;
    }

    public FbbLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FbbLabelView, defStyleAttr, defStyleAttr);
        singleLine = typedArray.getBoolean(1, false);
        tagBackground = typedArray.getResourceId(0, R.drawable.bg_label_default);
        // The default of 14sp is converted to pixels, since setTags applies the size in
        // COMPLEX_UNIT_PX.
        tagTextSize = typedArray.getDimensionPixelSize(9, spToPx(14));
        tagTextColor = typedArray.getColor(4, -1);//tagText_color默认分配-1，如果没有被改动的情况下，就认为没有着色
        // hasValue tells an explicitly set color apart from the default; setTags uses this flag to
        // choose between tagTextColor and tagTextColorRes.
        tagTextColorSet = typedArray.hasValue(4);
        tagTextColorRes = typedArray.getResourceId(4, R.color.default_text);
        horizontalSpacing = typedArray.getDimensionPixelSize(2, dpToPx(5));
        verticalSpacing = typedArray.getDimensionPixelSize(3, dpToPx(5));
        int paddingLeft = typedArray.getDimensionPixelSize(2, dpToPx(5));
        int paddingRight = typedArray.getDimensionPixelSize(3, dpToPx(5));
        int paddingTop = typedArray.getDimensionPixelSize(2, dpToPx(3));
        int paddingBottom = typedArray.getDimensionPixelSize(3, dpToPx(3));

        typedArray.recycle();
    }

    /**
     * layout children
     *
     * @param widthMeasure
     * @return NO.1:width of the widest row　NO.2:childrenTotalHeight
     */
    private int[] layoutChildren(int widthMeasure) {
        int widthSpec = MeasureSpec.getSize(widthMeasure);
        int currentWidth = 0;
        int currentHeight = 0;
        int maxWidth = 0;
        for (int j = 0; j < getChildCount(); j++) {
            View childView = getChildAt(j);
            int chileWidth = childView.getMeasuredWidth();
            int childeHeight = childView.getMeasuredHeight();
            // The first child sets the height of the first row; each later row adds only the
            // height of the child that starts it.
            if (j == 0) {
                currentHeight += childeHeight;
            }
            if (singleLine) {
                // children that no longer fit on the single line are skipped
                if (currentWidth + chileWidth + horizontalSpacing <= widthSpec) {
                    currentWidth = j == 0 ? (currentWidth + chileWidth)
                            : (currentWidth + chileWidth + horizontalSpacing);
                    childView.layout(currentWidth - chileWidth, currentHeight - childeHeight, currentWidth, currentHeight);
                }
            } else {
                // Because of the j > 0 guard, the first child never wraps, even when it is wider
                // than widthSpec. With widthSpec 100, spacing 10, vertical spacing 5 and heights
                // of 20, chips of 60 and 50 give 60 + 50 + 10 = 120 > 100. The second chip
                // therefore goes to (0, 25, 50, 45), and the method returns {60, 45}.
                if (j > 0 && currentWidth + chileWidth + horizontalSpacing > widthSpec) {
                    currentWidth = 0 + chileWidth;
                    currentHeight += childeHeight + verticalSpacing;
                    childView.layout(0, currentHeight - childeHeight, chileWidth, currentHeight);
                } else {
                    currentWidth = j == 0 ? (currentWidth + chileWidth)
                            : (currentWidth + chileWidth + horizontalSpacing);
                    childView.layout(currentWidth - chileWidth, currentHeight - childeHeight, currentWidth, currentHeight);
                }
            }
            maxWidth = Math.max(maxWidth, currentWidth);
        }
        // The width returned is the widest row's width.
        return new int[]{maxWidth, currentHeight};
    }

    public int dpToPx(float dp) {
        // Uses the same rounding as spToPx, but with density, so it ignores the user's font scale.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Receives the index of the clicked string in the list passed to setTags.
     */
    public interface TagClickListener {
        void onTagClick(int position);
    }
}
