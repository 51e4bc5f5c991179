/*
 * Shows a list of text items one at a time, rotating between them with marquee in and out
 * animations on a timer. The constructor reads the flip interval, animation duration, text size,
 * colour, single-line flag and gravity from the layout's styled attributes. setNotices only stores
 * the list; refreshNotices then builds one TextView per item and starts or stops flipping. Clicks
 * on an item reach the OnItemClickListener with that item's index, which is also kept in the
 * view's tag so getPosition can read it back.
 */
package com.zenvolia.fbb.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义广告轮播控件
 */
public class AdText extends ViewFlipper {
    private Context context;
    private List<? extends CharSequence> notices;
    /**
     * True only when styled attribute 0 is present; otherwise the animations keep the durations
     * defined in their resources.
     */
    private boolean hasCustomDuration = false;

    /**
     * Milliseconds between flips; animDuration is also in milliseconds.
     */
    private int flipInterval = 2000;
    private int animDuration = 500;
    /**
     * Held in sp because createNoticeView passes it to TextView.setTextSize(float), which reads
     * sp.
     */
    private int textSize = 14;
    private int textColor = Color.WHITE;
    private boolean singleLine = false;
    private int gravity = Gravity.START | Gravity.CENTER_VERTICAL;

    public AdText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private OnItemClickListener onItemClickListener;

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // The field has no initializer, so this gives getNotices and clearNotices a non-null list
        // before setNotices is ever called.
        if (notices == null) {
            notices = new ArrayList<>();
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AdTextStyle, defStyle, 0);
        flipInterval = ta.getInteger(2, flipInterval);
        // Checked separately because getInteger on the next lines falls back to 500 and cannot
        // show whether the value was set.
        hasCustomDuration = ta.hasValue(0);
        singleLine = ta.getBoolean(3, false);
        animDuration = ta.getInteger(0, animDuration);
        if (ta.hasValue(5)) {
            // getDimension yields pixels, so the value is passed through SizeUtils.pxToSp before
            // it is handed to setTextSize.
            textSize = (int) ta.getDimension(5, textSize);
            textSize = SizeUtils.pxToSp(textSize);
        }
        textColor = ta.getColor(4, textColor);
        // Value 1 centres the text and 2 aligns it to the end; 0, the default, or any other value
        // keeps start and vertical centre.
        switch (ta.getInt(1, 0)) {
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }
        ta.recycle();
        setFlipInterval(flipInterval);
    }

    /**
     * load notices
     *
     * @return true if there were notices to show
     */
    public boolean refreshNotices() {
        // On a null or empty list the current children and flipping state are left as they are.
        if (notices == null || notices.size() == 0) {
            return false;
        }
        // Clearing first keeps repeated refreshes from stacking duplicate items.
        removeAllViews();
        setupAnimations();
        for (int i = 0; i < notices.size(); i++) {
            // A final copy of the loop index lets each click listener report its own item.
            final int position = i;
            TextView textView = createNoticeView(notices.get(i), i);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView);
        }

        // With one item, flipping is stopped so the single view stays still instead of animating
        // into itself.
        if (notices.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }

        return true;
    }

    private void setupAnimations() {
        // Animations are loaded again on each call, and the custom duration is applied only when
        // the layout set one.
        clearAnimation();
        // set animations

        Animation in = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if (hasCustomDuration) {
            in.setDuration(animDuration);
        }
        setInAnimation(in);

        Animation out = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (hasCustomDuration) {
            out.setDuration(animDuration);
        }
        setOutAnimation(out);
    }

    private TextView createNoticeView(CharSequence notice, int position) {
        TextView ad = new TextView(context);
        ad.setGravity(this.gravity);
        ad.setText(notice);
        ad.setTextColor(textColor);
        ad.setTextSize(textSize);
        ad.setSingleLine(this.singleLine);
        // The index stored here is what getPosition returns.
        ad.setTag(position);
        return ad;
    }

    /**
     * Get displayed notice position
     *
     * @return position
     */
    public int getPosition() {
        // Reads the tag set in createNoticeView, so it assumes refreshNotices has already added
        // views.
        return (Integer) getCurrentView().getTag();
    }

    /**
     * Get advertising news list
     *
     * @return notices
     */
    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    /**
     * Set advertising news list
     *
     * @param notices advertising news list
     */
    public void setNotices(List<? extends CharSequence> notices) {
        // Stores the caller's list itself; the displayed views change only after refreshNotices.
        this.notices = notices;
    }

    /**
     * Clear advertising news list
     */
    public void clearNotices() {
        // Empties the list last given to setNotices, which is the caller's own list, so that list
        // must support clear().
        this.notices.clear();
        removeAllViews();
        setupAnimations();
    }

    /**
     * Setup on item click listener
     *
     * @param listener listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Interface definition for a callback to be invoked when a view is clicked.
     */
    public interface OnItemClickListener {
        /**
         * Called when the ad been clicked.
         */
        void onItemClick(int position, TextView marqueeView);
    }


}
