/*
 * Finds each annotated view of MyCollectBuildingActivity in the given source view and assigns it
 * to the matching field, then clears those fields on unbind. The constructor must run before the
 * activity touches any of these views. unbind may be called only once per binding object.
 */
package com.zenvolia.fbb.module.acount;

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

public class MyCollectBuildingActivity_ViewBinding implements Unbinder {
    private MyCollectBuildingActivity target;

    public MyCollectBuildingActivity_ViewBinding(MyCollectBuildingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type. The string argument names the field in that error.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRvMyCollectBuilding = Utils.findRequiredViewAsType(source, R.id.rv_my_collect_building, "field 'mRvMyCollectBuilding'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mIvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
        target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied and this.target is set to null first, so a second unbind call hits
        // the check and throws.
        MyCollectBuildingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once unbound.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mRvMyCollectBuilding = null;
        target.mSwipeRefreshLayout = null;
        target.mIvToolbarMenu = null;
        target.mIvTips = null;
        target.mTvTip = null;
        target.mRlTips = null;
    }
}
