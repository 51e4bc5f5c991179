/*
 * Binds the staff screen's views into ManageStaffActivity: the constructor finds the toolbar
 * title, search box, contact list, letter sidebar, its index label and the empty-state tip
 * container, icon and text under the source view and stores them in the activity's fields, which
 * initViews and initData then use. Each lookup requires the view to exist with the stated type.
 * unbind nulls the same fields and may run only once, since it clears its own reference to the
 * activity first and a repeat call throws.
 */
package com.zenvolia.fbb.module.boss;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.contract.view.SideBar;

public class ManageStaffActivity_ViewBinding implements Unbinder {
    private ManageStaffActivity target;

    public ManageStaffActivity_ViewBinding(ManageStaffActivity target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mSvSearchContract = Utils.findRequiredViewAsType(source, R.id.sv_search_contract, "field 'mSvSearchContract'", SearchView.class);
        target.mRvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'mRvContact'", RecyclerView.class);
        target.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", SideBar.class);
        // initViews passes this view to mSidebar through setTextView.
        target.mIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndex'", TextView.class);
        target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mRlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'mRlTips'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ManageStaffActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mSvSearchContract = null;
        target.mRvContact = null;
        target.mSidebar = null;
        target.mIndex = null;
        target.mIvTips = null;
        target.mTvTip = null;
        target.mRlTips = null;
    }
}
