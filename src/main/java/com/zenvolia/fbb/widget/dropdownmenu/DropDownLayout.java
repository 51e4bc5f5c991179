/*
 * Vertical layout holding a full-size mask layer that stays hidden until showMask. setDropDownMenu
 * fills that layer with a tinted background and a menu view given by the caller. Tapping the
 * background or pressing back hides the layer when the matching flag allows, and hideMask reports
 * each close to the registered listener. The only state is the mask's visibility, which showMask,
 * hideMask and the back-key handler all read through isMaskVisible.
 */
package com.zenvolia.fbb.widget.dropdownmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvolia.fbb.R;

public class DropDownLayout extends LinearLayout {
    /**
     * Tint for the mask background; a styled attribute can override it, and it is read only when
     * setDropDownMenu builds the background.
     */
    private int maskColor = 0x88888888;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private RelativeLayout maskLayout;

    public DropDownLayout(Context context) {
        this(context, null);
    }

    public DropDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownLayout);
        // 属性下标0：遮罩颜色
        maskColor = a.getColor(0, maskColor);
        a.recycle();

        setOrientation(LinearLayout.VERTICAL);
        // Focusability lets this layout hold focus so the key listener can receive the back key;
        // it only gets keys while focused.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(keyListener);

        maskLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        maskLayout.setLayoutParams(layoutParams);
        // Starts hidden, so isMaskVisible reports false until showMask runs.
        maskLayout.setVisibility(GONE);
        addView(maskLayout);
    }

    public void showMask() {
        // The guard makes repeated calls harmless, and the fade-in runs only on a change from
        // hidden to visible.
        if (!isMaskVisible()) {
            maskLayout.setVisibility(VISIBLE);
            maskLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in));
        }
    }

    public void hideMask() {
        if (isMaskVisible()) {
            maskLayout.setVisibility(GONE);
            maskLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out));

            // The listener fires only when the mask actually goes from visible to hidden, whether
            // by back key, background tap or a direct call.
            if (onMenuCloseListener != null) {
                onMenuCloseListener.onClose();
            }
        }
    }

    public boolean isMaskVisible() {
        return maskLayout.getVisibility() == VISIBLE;
    }


    public OnLayoutCloseListener getOnMenuCloseListener() {
        return onMenuCloseListener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    private OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down event is handled, so one back press closes the mask once rather
            // than on both down and up.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isMaskVisible()) {
                    if (cancelable) {
                        hideMask();
                    }
                    // While the mask is visible the back key is consumed even when cancelable is
                    // false, so it doesn't reach the activity; with the mask hidden it passes
                    // through.
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * 将自定义布局加入到mask中
     *
     * @param dropDownMenu 传入的自定义布局
     */
    public void setDropDownMenu(View dropDownMenu) {
        // Added before the menu, so the menu draws above it and only taps outside the menu reach
        // this background.
        View maskBackground = new View(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        maskBackground.setLayoutParams(params);
        maskBackground.setBackgroundColor(maskColor);
        maskBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canceledOnTouchOutside) {
                    // With canceledOnTouchOutside false, outside taps are still taken by this
                    // listener but leave the mask open.
                    hideMask();
                }
            }
        });
        // Each call adds another background and menu pair to the mask, and earlier pairs stay in
        // place.
        maskLayout.addView(maskBackground);
        maskLayout.addView(dropDownMenu);
    }

    private OnLayoutCloseListener onMenuCloseListener;

    public void setOnMenuCloseListener(OnLayoutCloseListener listener) {
        this.onMenuCloseListener = listener;
    }

    public interface OnLayoutCloseListener {
        void onClose();
    }
}
