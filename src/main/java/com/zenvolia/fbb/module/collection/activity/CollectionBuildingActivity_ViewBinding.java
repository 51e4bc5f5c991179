/*
 * Connects CollectionBuildingActivity to its layout by finding each required view by id and
 * storing it in the matching field. The back button and the operate text also forward debounced
 * clicks to the activity's onViewClicked. unbind clears the fields and detaches those two click
 * listeners.
 */
package com.zenvolia.fbb.module.collection.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CollectionBuildingActivity_ViewBinding implements Unbinder {
    private CollectionBuildingActivity target;
    /**
     * The two clickable views are kept here so that unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View viewCommonBack;
    private View viewOperate;

    public CollectionBuildingActivity_ViewBinding(CollectionBuildingActivity target, View source) {
        this.target = target;

        // One lookup serves both the field and the click handler, so the view is found once, cast
        // to ImageView and given the listener.
        View view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'mIvCommonBack' and method 'onViewClicked'");
        target.mIvCommonBack = Utils.castView(view, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        viewCommonBack = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", SwipeRecyclerView.class);
        target.mTvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTvTotalCount'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_operate, "field 'mTvOperate' and method 'onViewClicked'");
        target.mTvOperate = Utils.castView(view, R.id.tv_operate, "field 'mTvOperate'", TextView.class);
        viewOperate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'mRlEmptyView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CollectionBuildingActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mRvList = null;
        target.mTvTotalCount = null;
        target.mIvIcon = null;
        target.mTvTip = null;
        target.mTvOperate = null;
        target.mRlEmptyView = null;

        // Removing the listeners drops their references to the activity, which is captured by the
        // anonymous click handlers.
        viewCommonBack.setOnClickListener(null);
        viewCommonBack = null;
        viewOperate.setOnClickListener(null);
        viewOperate = null;
    }
}
