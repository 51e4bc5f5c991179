/*
 * Connects BuildingInformationActivity to its layout: the constructor looks up each view by id,
 * casts it and assigns it to the activity's field, and routes clicks on the back icon and the
 * operate button to onViewClicked. It keeps those two clickable views so that unbind can detach
 * their listeners later. unbind clears every bound field and may run only once.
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

public class BuildingInformationActivity_ViewBinding implements Unbinder {
    private BuildingInformationActivity target;

    private View ivCommonBackView;
    private View tvOperateView;

    /**
     * Each required lookup throws, naming the quoted field, if the id is missing or the view has
     * the wrong type.
     */
    public BuildingInformationActivity_ViewBinding(final BuildingInformationActivity target, View source) {
        this.target = target;

        View view;
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", SwipeRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'mIvCommonBack' and method 'onViewClicked'");
        target.mIvCommonBack = Utils.castView(view, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        ivCommonBackView = view;
        // The debouncing listener ignores a click that follows another too quickly, then hands the
        // view on to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mTvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_operate, "field 'mTvOperate' and method 'onViewClicked'");
        target.mTvOperate = Utils.castView(view, R.id.tv_operate, "field 'mTvOperate'", TextView.class);
        tvOperateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'mRlEmptyView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BuildingInformationActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;
        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mTvToolbarMenu = null;
        target.mIvIcon = null;
        target.mTvTip = null;
        target.mTvOperate = null;
        target.mRlEmptyView = null;

        // Removing the listeners stops the views from holding a reference back to the activity.
        ivCommonBackView.setOnClickListener(null);
        ivCommonBackView = null;
        tvOperateView.setOnClickListener(null);
        tvOperateView = null;
    }
}
