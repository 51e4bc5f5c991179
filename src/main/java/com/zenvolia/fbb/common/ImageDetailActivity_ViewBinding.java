/*
 * Connects an ImageDetailActivity to its inflated layout. The constructor looks up six required
 * views by id, stores them in the activity's fields, and sends clicks on the toolbar menu text and
 * the original-plot text to the activity's onViewClicked. The binding holds the activity until
 * unbind, which clears those fields and detaches both listeners; a second unbind throws.
 */
package com.zenvolia.fbb.common;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.commonviewpager.CommonViewPager;

public class ImageDetailActivity_ViewBinding implements Unbinder {
    private ImageDetailActivity target;

    /**
     * These two views are kept here so unbind can remove their listeners after the activity's own
     * fields are nulled.
     */
    private View viewToolbarMenu;
    private View viewOriginalPlot;

    public ImageDetailActivity_ViewBinding(final ImageDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mVpImageDetail = Utils.findRequiredViewAsType(source, R.id.vp_image_detail, "field 'mVpImageDetail'", CommonViewPager.class);
        target.mTvIndicatorText = Utils.findRequiredViewAsType(source, R.id.tv_indicator_text, "field 'mTvIndicatorText'", TextView.class);
        // A missing id makes findRequiredView throw, and this description names the field and
        // handler in that error.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
        target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        viewToolbarMenu = view;
        // The debouncing listener suppresses rapid repeat clicks, so onViewClicked runs once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_original_plot, "field 'mTvOriginalPlot' and method 'onViewClicked'");
        target.mTvOriginalPlot = Utils.castView(view, R.id.tv_original_plot, "field 'mTvOriginalPlot'", TextView.class);
        viewOriginalPlot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ImageDetailActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mVpImageDetail = null;
        target.mTvIndicatorText = null;
        target.mTvToolbarMenu = null;
        target.mTvOriginalPlot = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity.
        viewToolbarMenu.setOnClickListener(null);
        viewToolbarMenu = null;
        viewOriginalPlot.setOnClickListener(null);
        viewOriginalPlot = null;
    }
}
