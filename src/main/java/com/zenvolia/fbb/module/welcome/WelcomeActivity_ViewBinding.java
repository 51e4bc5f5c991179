/*
 * Connects WelcomeActivity to its layout by finding four views by id and assigning them to its
 * fields. Clicks on the banner, skip and open views are sent to onViewClicked through debouncing
 * listeners. unbind reverses all of this: it clears the fields and listeners and can run only
 * once.
 */
package com.zenvolia.fbb.module.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners even after the
     * activity's fields are cleared.
     */
    private View bannerView;
    private View openView;
    private View skipView;

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is not in the layout.
        // castView then checks that the view has the expected type.
        view = Utils.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner' and method 'onViewClicked'");
        target.mIvBanner = Utils.castView(view, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        bannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvWelcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'mIvWelcome'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onViewClicked'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
        target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
        openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // Clearing target first means a second unbind throws, which is the single-use rule.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBanner = null;
        target.mIvWelcome = null;
        target.mTvSkip = null;
        target.tvOpen = null;

        // Removing the listeners stops the anonymous listeners from holding the activity after it
        // is unbound.
        bannerView.setOnClickListener(null);
        bannerView = null;
        skipView.setOnClickListener(null);
        skipView = null;
        openView.setOnClickListener(null);
        openView = null;
    }
}
