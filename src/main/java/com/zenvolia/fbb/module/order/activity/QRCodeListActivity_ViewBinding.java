/*
 * Connects the nine annotated view fields of QRCodeListActivity to views found in a source view,
 * and releases them on unbind. The constructor must run before the activity reads any of these
 * fields. unbind can run only once per instance, because it clears the stored target before
 * nulling the fields.
 */
package com.zenvolia.fbb.module.order.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class QRCodeListActivity_ViewBinding implements Unbinder {
    private QRCodeListActivity target;

    public QRCodeListActivity_ViewBinding(QRCodeListActivity target, View source) {
        this.target = target;

        // Each call throws if the id is absent from source or the found view is not of the
        // requested class; the quoted field name appears in that error.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mIvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRvQrcodeList = Utils.findRequiredViewAsType(source, R.id.rv_qrcode_list, "field 'mRvQrcodeList'", RecyclerView.class);
        // The SwipeRefreshLayout is looked up under the id refresh_layout, whose name differs from
        // the field name.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRlQrcodeList = Utils.findRequiredViewAsType(source, R.id.rl_qrcode_list, "field 'mRlQrcodeList'", RelativeLayout.class);
        target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        QRCodeListActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any activity code that reads these view fields sees null.
        target.mToolbarTitle = null;
        target.mIvToolbarMenu = null;
        target.mToolbar = null;
        target.mRvQrcodeList = null;
        target.mSwipeRefreshLayout = null;
        target.mRlQrcodeList = null;
        target.mIvTips = null;
        target.mRlTips = null;
        target.mTvTip = null;
    }
}
