/*
 * Looks up the views of ImageDetailMultiActivity's layout by id, stores them in its fields, and
 * sends clicks on the toolbar menu text and the original-plot text to onViewClicked through
 * debouncing listeners. unbind clears those fields and listeners, and it may run only once.
 */
package com.zenvolia.fbb.common;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.commonviewpager.CommonViewPager;

public class ImageDetailMultiActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it, and a second unbind throws IllegalStateException.
     */
    private ImageDetailMultiActivity target;

    /**
     * The two clickable views are kept here so unbind can detach their listeners.
     */
    private View viewToolbarMenu;
    private View viewOriginalPlot;

    public ImageDetailMultiActivity_ViewBinding(final ImageDetailMultiActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field when the id is not in
        // the layout or the view has another type.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
        target.mTvToolbarMenu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        viewToolbarMenu = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs a reset it
        // posts after the first one, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mVpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'mVpImage'", CommonViewPager.class);
        target.mTvIndicatorText = Utils.findRequiredViewAsType(source, R.id.tv_indicator_text, "field 'mTvIndicatorText'", TextView.class);
        target.mRdImageType = Utils.findRequiredViewAsType(source, R.id.rd_image_type, "field 'mRdImageType'", RadioGroup.class);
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
        // The field is read into a local and nulled first, so any later call fails at the check.
        ImageDetailMultiActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mTvToolbarMenu = null;
        target.mVpImage = null;
        target.mTvIndicatorText = null;
        target.mRdImageType = null;
        target.mTvOriginalPlot = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        viewToolbarMenu.setOnClickListener(null);
        viewToolbarMenu = null;
        viewOriginalPlot.setOnClickListener(null);
        viewOriginalPlot = null;
    }
}
