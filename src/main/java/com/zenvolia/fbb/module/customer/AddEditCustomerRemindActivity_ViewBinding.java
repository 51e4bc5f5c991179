/*
 * Connects AddEditCustomerRemindActivity's fields to views in the given layout and routes taps to
 * it, following the ButterKnife binder pattern. The constructor looks up each required view by id
 * and casts it to the field's type. For the toolbar menu, the building row and the time row it
 * also attaches a debouncing click listener that calls target.onViewClicked with the tapped view.
 * Those three views are kept in fields so unbind can detach their listeners; unbind then nulls
 * every target field and may run only once.
 */
package com.zenvolia.fbb.module.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

public class AddEditCustomerRemindActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null here marks the binding as already
     * released, which unbind checks before doing anything.
     */
    private AddEditCustomerRemindActivity target;

    private View menuView;
    private View selectBuildingView;
    private View selectTimeView;

    public AddEditCustomerRemindActivity_ViewBinding(AddEditCustomerRemindActivity target, View view) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // findRequiredView fails during construction, with the field and method named in its
        // message, if the id is absent from the layout, so dropping this id from the layout breaks
        // binding at once rather than later.
        View menuView = Utils.findRequiredView(view, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu' and method 'onViewClicked'");
        target.mTvToolbarMenu = Utils.castView(menuView, R.id.tv_toolbar_menu, "field 'mTvToolbarMenu'", TextView.class);
        this.menuView = menuView;
        // A debouncing listener turns a quick double tap into a single onViewClicked call; all
        // three clickable views share that one method and pass the tapped view along.
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvRemindType = Utils.findRequiredViewAsType(view, R.id.rv_remind_type, "field 'mRvRemindType'", RecyclerView.class);
        target.mTvSelectedBuilding = Utils.findRequiredViewAsType(view, R.id.tv_selected_building, "field 'mTvSelectedBuilding'", VectorCompatTextView.class);
        View selectBuildView = Utils.findRequiredView(view, R.id.rl_select_building, "field 'mRlSelectBuilding' and method 'onViewClicked'");
        target.mRlSelectBuilding = Utils.castView(selectBuildView, R.id.rl_select_building, "field 'mRlSelectBuilding'", RelativeLayout.class);
        this.selectBuildingView = selectBuildView;
        selectBuildView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTvSelectedTime = Utils.findRequiredViewAsType(view, R.id.tv_selected_time, "field 'mTvSelectedTime'", VectorCompatTextView.class);
        View selectTimeView = Utils.findRequiredView(view, R.id.rl_select_time, "field 'mRlSelectTime' and method 'onViewClicked'");
        target.mRlSelectTime = Utils.castView(selectTimeView, R.id.rl_select_time, "field 'mRlSelectTime'", RelativeLayout.class);
        this.selectTimeView = selectTimeView;
        selectTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mSwitchRemindHalfHourAhead = Utils.findRequiredViewAsType(view, R.id.switch_remind_half_hour_ahead, "field 'mSwitchRemindHalfHourAhead'", Switch.class);
        target.mRlRemindHalfHourAhead = Utils.findRequiredViewAsType(view, R.id.rl_remind_half_hour_ahead, "field 'mRlRemindHalfHourAhead'", RelativeLayout.class);
        target.mEtRemark = Utils.findRequiredViewAsType(view, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    }

    @Override
    public void unbind() {
        AddEditCustomerRemindActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mTvToolbarMenu = null;
        target.mRvRemindType = null;
        target.mTvSelectedBuilding = null;
        target.mRlSelectBuilding = null;
        target.mTvSelectedTime = null;
        target.mRlSelectTime = null;
        target.mSwitchRemindHalfHourAhead = null;
        target.mRlRemindHalfHourAhead = null;
        target.mEtRemark = null;

        // Detaching the listeners drops their references to the activity; the view fields are then
        // released as well.
        menuView.setOnClickListener(null);
        menuView = null;
        selectBuildingView.setOnClickListener(null);
        selectBuildingView = null;
        selectTimeView.setOnClickListener(null);
        selectTimeView = null;
    }
}
