/*
 * Connects the views of WebViewActivity's layout to its fields and routes clicks from five views
 * to onViewClicked: the second and first toolbar menu icons, the web container, share and save.
 * onViewClicked receives the clicked view so it can tell them apart. unbind clears the eleven
 * fields and the five listeners, and it can run only once.
 */
package com.zenvolia.fbb.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity; unbind nulls it, after which another unbind throws
     * IllegalStateException.
     */
    private WebViewActivity target;

    /**
     * One reference per clickable view, kept so unbind can remove each listener.
     */
    private View viewToolbarMenuSecond;
    private View viewToolbarMenu;
    private View viewWebview;
    private View viewShare;
    private View viewSave;

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        // Required lookups throw IllegalStateException naming the field if the id is absent or the
        // view is of a different class, so the layout has to contain every one of these ids.
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mLlRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_right_menu, "field 'mLlRightMenu'", LinearLayout.class);
        // For a view that is both a field and a click target, findRequiredView fetches it once,
        // castView checks its type for the field, and the same view then gets the listener.
        View view = Utils.findRequiredView(source, R.id.iv_toolbar_menu_second, "field 'mIvToolbarMenuSecond' and method 'onViewClicked'");
        target.mIvToolbarMenuSecond = Utils.castView(view, R.id.iv_toolbar_menu_second, "field 'mIvToolbarMenuSecond'", ImageView.class);
        viewToolbarMenuSecond = view;
        // Debouncing lets only the first of several quick taps through to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu' and method 'onViewClicked'");
        target.mIvToolbarMenu = Utils.castView(view, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
        viewToolbarMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The web container itself is clickable and shares the same handler.
        view = Utils.findRequiredView(source, R.id.rl_webview, "field 'mRlWebview' and method 'onViewClicked'");
        target.mRlWebview = Utils.castView(view, R.id.rl_webview, "field 'mRlWebview'", RelativeLayout.class);
        viewWebview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        target.mLlBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'mLlBottomBtn'", LinearLayout.class);
        // Share and save are looked up for their click handlers only; no field is assigned for
        // them.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled before clearing, so a repeated call fails at the
        // check below.
        WebViewActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eleven view fields on the activity are nulled, so code that runs after unbind must
        // not touch them.
        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mLlRightMenu = null;
        target.mIvToolbarMenuSecond = null;
        target.mIvToolbarMenu = null;
        target.mRlWebview = null;
        target.mIvTips = null;
        target.mTvTip = null;
        target.mRlTips = null;
        target.mWebView = null;
        target.mLlBottomBtn = null;

        // Each listener is removed before its reference is dropped, so the views stop referring
        // back to the activity.
        viewToolbarMenuSecond.setOnClickListener(null);
        viewToolbarMenuSecond = null;
        viewToolbarMenu.setOnClickListener(null);
        viewToolbarMenu = null;
        viewWebview.setOnClickListener(null);
        viewWebview = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
