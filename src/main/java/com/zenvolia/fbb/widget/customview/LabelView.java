/*
 * Displays strings as tag views in one of two modes chosen by an attribute: wrapping rows, or a
 * single truncated row followed by an optional "more" text view and an arrow icon. setTags
 * inflates a TextView for each string and marks it with the tag value 1. In wrap mode, the next
 * onMeasure appends the extra views through addExtraViews. onMeasure then positions every child
 * through layoutTruncated or layoutInRows, so onLayout stays empty. Tag clicks report their list
 * index, and a click on the more view reports -1.
 */
package com.zenvolia.fbb.widget.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvolia.fbb.R;

import java.util.List;

/**
 * custom label view.
 */
@Deprecated
public class LabelView extends ViewGroup {
    /**
     * Used as the more view's text whenever moreText is null or empty.
     */
    private static final String ellipsis = " … ";
    private List<String> tags;
    private TagClickListener tagClickListener;
    private int tagColor;
    private float textSize;
    private int tagBackground;
    private int horizontalSpacing; //between two boxes horizontally
    private int verticalSpacing; //between multi-lines
    private int padding;
    private boolean interceptEnabled;
    private ImageView arrowView;
    private TextView moreView;
    private int iconWidth;//be used to cut the width in wrap mode
    private int iconHeight; //used for height in wrap mode
    private int moreWidth = 0;//be used to cut the width in wrap mode
    private int moreHeight = 0; //used for height in wrap mode
    /**
     * Both values are reset from the measure spec on every onMeasure, and the layout methods read
     * them from these fields.
     */
    private int availableWidth;
    private int availableHeight;

    private int arrowResId;

    private boolean wrapEnabled;
    private boolean showArrow;
    private boolean showMore;
    private String moreText;
    private int moreLayoutRes;
    private LayoutInflater inflater;

    public LabelView(Context context) {
        this(context, null);
    }


    /**
     * Places tag views left to right on a single row, stopping at the first one that would leave
     * no room for the more view and the arrow. It returns the height the row needs.
     */
    private int layoutTruncated(int l, int t) {
        int currentRight = l + horizontalSpacing;
        int currentTop = t;

        int totalWidth = getTextTotalWidth();
        // When all tags fit beside the arrow, the more view is dropped for this pass. For example,
        // with availableWidth 300, iconWidth 20 and totalWidth 250 < 280, it is not positioned.
        // Because moreView stays null, it is only recreated after the next setTags.
        if (totalWidth < (availableWidth - iconWidth)) {
            moreView = null;
            moreWidth = 0;
        }

        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            int childWitdh = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (j == 0) {
                currentRight += childWitdh;
                // Every tag shares the bottom edge set by the first child: horizontalSpacing plus
                // its height.
                currentTop = horizontalSpacing + childHeight;
            } else {
                currentRight += padding + childWitdh;
            }

            // Only children tagged 1 are placed; the arrow and more view are handled after the
            // loop.
            if (child.getTag() != null && ((int) child.getTag() == 1)) {
                // Space is reserved for padding, two spacings, the more view and the arrow. With
                // availableWidth 300, spacing 6, padding 8, moreWidth 30 and iconWidth 20, a tag
                // ending at 230 gives exactly 300 and stops the loop. currentRight is rolled back
                // so the more view follows the last placed tag, and this tag and any later ones
                // stay unpositioned.
                if (currentRight + padding + horizontalSpacing + horizontalSpacing + moreWidth + iconWidth >= availableWidth) {
                    currentRight -= childWitdh + horizontalSpacing;
                    break;
                }
                child.layout(currentRight - childWitdh + verticalSpacing, currentTop - childHeight,
                        currentRight + verticalSpacing, currentTop);
            }

        }

        if (moreView != null) {
            moreView.layout(currentRight + horizontalSpacing + verticalSpacing, currentTop - moreHeight,
                    currentRight + horizontalSpacing + verticalSpacing + moreWidth, currentTop);
        }

        // Adds bottom spacing, so the returned height is this row bottom plus horizontalSpacing.
        currentTop += horizontalSpacing;

        if (arrowView != null) {
            // The arrow is right-aligned with a horizontalSpacing inset and centered vertically
            // within the returned height.
            arrowView.layout(availableWidth - iconWidth - horizontalSpacing, (currentTop - iconHeight) / 2,
                    availableWidth - horizontalSpacing, (currentTop - iconHeight) / 2 + iconHeight);
        }
        return currentTop;
    }

    private void addExtraViews(int widthMeasure, int heightMeasure) {
        // The extra views exist only in wrap mode. Each is measured before it is added, so its
        // size is known to layoutTruncated. They are added once after each setTags, which leaves
        // only the tag views as children; later measure passes keep them.
        if (!wrapEnabled || getChildCount() > (tags == null ? 0 : tags.size())) return;
        if (showArrow) {
            arrowView = new ImageView(getContext());
            arrowView.setImageResource(arrowResId);
            arrowView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            measureChild(arrowView, widthMeasure, heightMeasure);
            iconWidth = arrowView.getMeasuredWidth();
            iconHeight = arrowView.getMeasuredHeight();
            addView(arrowView);
        }
        if (showMore) {
            // Inflated without a parent, so its layout params are set explicitly below before it
            // is measured.
            moreView = (TextView) inflater.inflate(moreLayoutRes, null);
            // Size, color and background from attributes are applied only to the default layout; a
            // custom layout keeps its own styling.
            if (moreLayoutRes == R.layout.item_labelview_building_label) {
                moreView.setBackgroundResource(tagBackground);
                moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                moreView.setTextColor(tagColor);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            moreView.setLayoutParams(params);
            moreView.setText(moreText == null || moreText.equals("") ? ellipsis : moreText);
            measureChild(moreView, widthMeasure, heightMeasure);
            moreHeight = moreView.getMeasuredHeight();
            moreWidth = moreView.getMeasuredWidth();
            addView(moreView);
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != tagClickListener) {
                        // -1 lets the listener tell the more view apart from tags, whose positions
                        // start at 0.
                        tagClickListener.onTagClick(-1);
                    }
                }
            });
        }
    }

    //this method is to calc total children's width which setted with tag important
    private int getTextTotalWidth() {
        int totalWidth = 0;
        if (getChildCount() == 0) return totalWidth;
        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            if (child.getTag() != null && ((int) child.getTag() == 1)) {
                totalWidth += child.getMeasuredWidth() + horizontalSpacing;
            }
        }
        // Padding is added twice on top of each tag width plus spacing; e.g. tags of 50 and 60
        // with spacing 6 and padding 8 give 56 + 66 + 16 = 138.
        return totalWidth + padding * 2;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    public int getTagColor() {
        return tagColor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true, taking touches away from the tag views, whenever interceptEnabled is false
        // in wrap mode; otherwise it defers to ViewGroup.
        return !interceptEnabled && wrapEnabled || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The measured width is always the spec size, whatever the width mode.
        availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Tag views are measured here; addExtraViews measures the extra views itself before adding
        // them.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        addExtraViews(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = 0;
        int l = 0;
        // Both layout methods overwrite the top at the first child, so t only matters when there
        // are no children.
        int t = verticalSpacing;
        if (wrapEnabled) {
            measuredHeight = layoutTruncated(l, t);
        } else {
            measuredHeight = layoutInRows(l, t);
        }
        setMeasuredDimension(availableWidth, heightMode == MeasureSpec.EXACTLY ? availableHeight : measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    public void setOnTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        removeAllViews();
        if (this.tags != null && this.tags.size() > 0) {
            for (int i = 0; i < this.tags.size(); i++) {
                // Tags use the same layout resource as the more view.
                TextView childView = (TextView) inflater.inflate(moreLayoutRes, null);
                if (moreLayoutRes == R.layout.item_labelview_building_label) {
                    childView.setBackgroundResource(tagBackground);
                    childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    childView.setTextColor(tagColor);
                }
                childView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                childView.setText(this.tags.get(i));
                // The value 1 marks tag views; layoutTruncated and getTextTotalWidth count only
                // children carrying it.
                childView.setTag(1);
                final int position = i;
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != tagClickListener) {
                            tagClickListener.onTagClick(position);
                        }
                    }
                });
                addView(childView);
            }
        }
        postInvalidate();
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 父控件布局的测量
     *
     * @param l
     * @param t
     */
    private int layoutInRows(int l, int t) {
        int currentRight = l;
        int currentTop = t;

        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            int childWitdh = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            currentRight += childWitdh + horizontalSpacing;
            if (j == 0) {
                currentTop = childHeight + horizontalSpacing;
            }

            if (currentRight + padding + horizontalSpacing > availableWidth) {
                l = horizontalSpacing;
                currentRight = l + childWitdh;
                currentTop += childHeight + verticalSpacing;
                child.layout(l + padding, currentTop - childHeight, currentRight + padding, currentTop);
            } else {
                child.layout(currentRight - childWitdh + padding, currentTop - childHeight, currentRight + padding, currentTop);
            }

        }
        return currentTop + horizontalSpacing;
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LabelView, defStyleAttr, defStyleAttr);
        // The size is an integer in sp, applied with COMPLEX_UNIT_SP. The spacing and padding
        // defaults below are raw pixels.
        textSize = typedArray.getInteger(13, 14);
        tagColor = typedArray.getColor(12, -1);
        tagBackground = typedArray.getResourceId(0, R.drawable.bg_label_default);
        horizontalSpacing = typedArray.getDimensionPixelSize(1, 6);
        padding = typedArray.getDimensionPixelSize(5, 8);
        verticalSpacing = typedArray.getDimensionPixelSize(6, 5);
        interceptEnabled = typedArray.getBoolean(3, true);
        arrowResId = typedArray.getResourceId(7, R.drawable.arrow_right);
        wrapEnabled = typedArray.getBoolean(10, false);
        showArrow = typedArray.getBoolean(9, true);
        showMore = typedArray.getBoolean(8, true);
        moreText = typedArray.getString(4);
        moreLayoutRes = typedArray.getResourceId(11, R.layout.item_labelview_building_label);
        typedArray.recycle();
    }

    /**
     * Receives the tag's index in the list, or -1 for the more view.
     */
    public interface TagClickListener {
        void onTagClick(int position);
    }
}
