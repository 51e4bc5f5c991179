/*
 * Binds FbbFragment's grid, red dot, message layout, order layout and order count views from the
 * inflated source view. Clicks on the message and order layouts are forwarded to the fragment's
 * onViewClicked. Those two views are also kept here so unbind can detach their listeners. unbind
 * nulls all five fragment fields, can succeed only once, and requires the constructor to have run
 * first.
 */
package com.zenvolia.fbb.module.homepage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.MyGridView;

public class FbbFragment_ViewBinding implements Unbinder {
    private FbbFragment target;

    /**
     * Message layout view kept so unbind can clear its click listener after the fragment field is
     * nulled.
     */
    private View messageLayoutView;

    /**
     * Order layout view, kept for the same listener removal.
     */
    private View orderLayoutView;

    public FbbFragment_ViewBinding(final FbbFragment target, View source) {
        this.target = target;

        View view;
        target.mGvFunctionMenu = Utils.findRequiredViewAsType(source, R.id.gv_function_menu, "field 'mGvFunctionMenu'", MyGridView.class);
        target.mIvRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'mIvRedDot'", ImageView.class);
        // findRequiredView throws IllegalStateException if the id is missing, and castView throws
        // if the view is not a FrameLayout.
        view = Utils.findRequiredView(source, R.id.fl_message_layout, "field 'mFlMessageLayout' and method 'onViewClicked'");
        target.mFlMessageLayout = Utils.castView(view, R.id.fl_message_layout, "field 'mFlMessageLayout'", FrameLayout.class);
        messageLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both layouts call the same fragment method, which switches on the clicked view's
                // id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_order_layout, "field 'mLlMyOrderLayout' and method 'onViewClicked'");
        target.mLlMyOrderLayout = Utils.castView(view, R.id.ll_my_order_layout, "field 'mLlMyOrderLayout'", LinearLayout.class);
        orderLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'mTvOrderCount'", TextView.class);
    }

    @Override
    public void unbind() {
        FbbFragment target = this.target;
        // Calling unbind twice throws instead of repeating the release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGvFunctionMenu = null;
        target.mIvRedDot = null;
        target.mFlMessageLayout = null;
        target.mLlMyOrderLayout = null;
        target.mTvOrderCount = null;

        // Listeners are removed so these views no longer hold listeners that reference the
        // fragment.
        messageLayoutView.setOnClickListener(null);
        messageLayoutView = null;
        orderLayoutView.setOnClickListener(null);
        orderLayoutView = null;
    }
}
