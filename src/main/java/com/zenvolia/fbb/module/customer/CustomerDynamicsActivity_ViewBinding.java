/*
 * Binds CustomerDynamicsActivity's six view fields to views in the given layout by id and type, in
 * the ButterKnife binder pattern, and clears them on unbind. No click listeners are attached here;
 * the activity sets its own. A missing id or a wrong view type fails during construction. unbind
 * may run only once, since it nulls target and throws if called again.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class CustomerDynamicsActivity_ViewBinding implements Unbinder {
    private CustomerDynamicsActivity target;

    public CustomerDynamicsActivity_ViewBinding(CustomerDynamicsActivity target, View view) {
        this.target = target;

        target.ivCommonBack = Utils.findRequiredViewAsType(view, R.id.iv_common_back, "field 'ivCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.tvToolbarMenu = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_menu, "field 'tvToolbarMenu'", TextView.class);
        target.mRvList = Utils.findRequiredViewAsType(view, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTvTotalCount = Utils.findRequiredViewAsType(view, R.id.tv_total_count, "field 'mTvTotalCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying target into a local first lets the binding be marked released before the fields
        // are cleared through that local.
        CustomerDynamicsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCommonBack = null;
        target.mToolbarTitle = null;
        target.tvToolbarMenu = null;
        target.mRvList = null;
        target.mSwipeRefreshLayout = null;
        target.mTvTotalCount = null;
    }
}
