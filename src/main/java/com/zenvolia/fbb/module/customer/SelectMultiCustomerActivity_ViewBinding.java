/*
 * Butter Knife binding for SelectMultiCustomerActivity. The constructor looks up each required
 * view in source by id, casts it and stores it in the activity's fields, then wires the two
 * clickable views to onViewClicked. unbind reverses this by clearing the fields and the click
 * listeners, and it can run only once per binding.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.dropdownmenu.DropDownLayout;

public class SelectMultiCustomerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second call is detected.
     */
    private SelectMultiCustomerActivity target;

    /**
     * The two clickable views are kept only so that unbind can detach their listeners.
     */
    private View selectItemView;
    private View confirmView;

    public SelectMultiCustomerActivity_ViewBinding(final SelectMultiCustomerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has a different type;
        // the quoted text names the field in that error.
        target.mIvCommonBack = Utils.findRequiredViewAsType(source, R.id.iv_common_back, "field 'mIvCommonBack'", ImageView.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mSvSearchContract = Utils.findRequiredViewAsType(source, R.id.sv_search_contract, "field 'mSvSearchContract'", SearchView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mSelectedCount = Utils.findRequiredViewAsType(source, R.id.selected_count, "field 'mSelectedCount'", TextView.class);
        target.mTvMaxCount = Utils.findRequiredViewAsType(source, R.id.tv_max_count, "field 'mTvMaxCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_item, "field 'mLlSelectItem' and method 'onViewClicked'");
        target.mLlSelectItem = Utils.castView(view, R.id.ll_select_item, "field 'mLlSelectItem'", LinearLayout.class);
        selectItemView = view;
        // Debounced, so a second rapid tap that arrives before the first click's reset is ignored
        // instead of calling onViewClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDropDownLayout = Utils.findRequiredViewAsType(source, R.id.drop_down_layout, "field 'mDropDownLayout'", DropDownLayout.class);
    }

    @Override
    public void unbind() {
        SelectMultiCustomerActivity target = this.target;
        // A second unbind throws instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCommonBack = null;
        target.mToolbarTitle = null;
        target.mSvSearchContract = null;
        target.mRvList = null;
        target.mSelectedCount = null;
        target.mTvMaxCount = null;
        target.mLlSelectItem = null;
        target.mTvConfirm = null;
        target.mDropDownLayout = null;

        // Dropping the listeners means the views no longer hold a reference to the activity.
        selectItemView.setOnClickListener(null);
        selectItemView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
