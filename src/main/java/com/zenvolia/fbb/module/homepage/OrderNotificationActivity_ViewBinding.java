/*
 * Binds the eight view fields of OrderNotificationActivity to the views with their layout ids. No
 * listeners are attached here, because the activity sets its own listeners in code. unbind nulls
 * those fields and can run only once.
 */
package com.zenvolia.fbb.module.homepage;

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

public class OrderNotificationActivity_ViewBinding implements Unbinder {
    private OrderNotificationActivity target;

    public OrderNotificationActivity_ViewBinding(OrderNotificationActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the layout or the view has a different
        // type. The quoted text names the field in that error.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRvOrderNotification = Utils.findRequiredViewAsType(source, R.id.rv_order_notification, "field 'mRvOrderNotification'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OrderNotificationActivity target = this.target;
        // A second unbind fails here because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarTitle = null;
        target.mTvToolbarMenu = null;
        target.mToolbar = null;
        target.mRvOrderNotification = null;
        target.mSwipeRefreshLayout = null;
        target.mIvTips = null;
        target.mTvTip = null;
        target.mRlTips = null;
    }
}
