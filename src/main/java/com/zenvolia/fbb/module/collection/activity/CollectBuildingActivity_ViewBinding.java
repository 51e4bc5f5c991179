/*
 * Looks up the four views that CollectBuildingActivity declares with @BindView and stores them in
 * its fields, failing fast when a required id is missing from the inflated layout; unbind clears
 * those fields again.
 */
package com.zenvolia.fbb.module.collection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class CollectBuildingActivity_ViewBinding implements Unbinder {
    private CollectBuildingActivity target;

    public CollectBuildingActivity_ViewBinding(CollectBuildingActivity target, View source) {
        this.target = target;

        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectBuildingActivity target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mRvList = null;
        target.mRefreshLayout = null;
    }
}
