/*
 * Looks up each view of the visit application screen in the source hierarchy and stores it in the
 * matching field of the target activity. Taps on six of these views go to the activity's single
 * onViewClicked method, which has to tell them apart from the view it is given: the call icon, the
 * visit time row, the resident row, the add report form row, the add photo row and the submit
 * button. The constructor needs the layout already inflated, because each required lookup fails
 * when its id is absent. unbind undoes all of this once: it nulls the fields, detaches the
 * listeners and drops its own references.
 */
package com.zenvolia.fbb.module.order.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

public class ApplyVisitActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private ApplyVisitActivity target;
    /**
     * Clickable views are kept here, apart from the activity's fields, so unbind can still remove
     * their listeners after the activity fields have been nulled.
     */
    private View ivCallView;
    private View rlVisitTimeView;
    private View rlResidentView;
    private View rlAddReportFormView;
    private View rlAddPhotoOtherView;
    private View btnSubmitView;

    public ApplyVisitActivity_ViewBinding(final ApplyVisitActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once as a plain View, then cast for
        // the field and kept for unbind.
        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mIvToolbarMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'mIvToolbarMenu'", ImageView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIvStamp = Utils.findRequiredViewAsType(source, R.id.iv_stamp, "field 'mIvStamp'", ImageView.class);
        target.mIvCustomerAvatar = Utils.findRequiredViewAsType(source, R.id.iv_customer_avatar, "field 'mIvCustomerAvatar'", ImageView.class);
        target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
        target.mTvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'", TextView.class);
        // The description names both the field and the click method, so a failed lookup reports
        // everything that depended on this id.
        view = Utils.findRequiredView(source, R.id.iv_call, "field 'mIvCall' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView, so a different widget under this id
        // fails here at binding time rather than later.
        target.mIvCall = Utils.castView(view, R.id.iv_call, "field 'mIvCall'", ImageView.class);
        ivCallView = view;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlCustomerLayout = Utils.findRequiredViewAsType(source, R.id.rl_customer_layout, "field 'mRlCustomerLayout'", RelativeLayout.class);
        target.mTvBuildingName = Utils.findRequiredViewAsType(source, R.id.tv_building_name, "field 'mTvBuildingName'", TextView.class);
        target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
        target.mRlBuildingLayout = Utils.findRequiredViewAsType(source, R.id.rl_building_layout, "field 'mRlBuildingLayout'", RelativeLayout.class);
        target.mRlOrderHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_header_layout, "field 'mRlOrderHeaderLayout'", RelativeLayout.class);
        // The visit time text is checked against the custom VectorCompatTextView type, so a plain
        // TextView in the layout under this id would fail binding.
        target.mTvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'mTvVisitTime'", VectorCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_visit_time, "field 'mRlVisitTime' and method 'onViewClicked'");
        target.mRlVisitTime = Utils.castView(view, R.id.rl_visit_time, "field 'mRlVisitTime'", RelativeLayout.class);
        rlVisitTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvResident = Utils.findRequiredViewAsType(source, R.id.tv_resident, "field 'mTvResident'", VectorCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_resident, "field 'mRlResident' and method 'onViewClicked'");
        target.mRlResident = Utils.castView(view, R.id.rl_resident, "field 'mRlResident'", RelativeLayout.class);
        rlResidentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.mRlLayoutRemark = Utils.findRequiredViewAsType(source, R.id.rl_layout_remark, "field 'mRlLayoutRemark'", RelativeLayout.class);
        target.mTvSelectedReportFormCount = Utils.findRequiredViewAsType(source, R.id.tv_selected_report_form_count, "field 'mTvSelectedReportFormCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_add_report_form, "field 'mRlAddReportForm' and method 'onViewClicked'");
        target.mRlAddReportForm = Utils.castView(view, R.id.rl_add_report_form, "field 'mRlAddReportForm'", RelativeLayout.class);
        rlAddReportFormView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvApplyPicReportForm = Utils.findRequiredViewAsType(source, R.id.rv_apply_pic_report_form, "field 'mRvApplyPicReportForm'", RecyclerView.class);
        target.mTvSelectedPhotoCountOther = Utils.findRequiredViewAsType(source, R.id.tv_selected_photo_count_other, "field 'mTvSelectedPhotoCountOther'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_add_photo_other, "field 'mRlTvAddPhoto' and method 'onViewClicked'");
        target.mRlTvAddPhoto = Utils.castView(view, R.id.rl_add_photo_other, "field 'mRlTvAddPhoto'", RelativeLayout.class);
        rlAddPhotoOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvApplyPicOther = Utils.findRequiredViewAsType(source, R.id.rv_apply_pic_other, "field 'mRvApplyPicOther'", RecyclerView.class);
        // Submit shares the onViewClicked handler with the rows above, so that method has to tell
        // all six views apart from its argument.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlLayoutSubmit = Utils.findRequiredViewAsType(source, R.id.rl_layout_submit, "field 'mRlLayoutSubmit'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be cleared before the views are released, so
        // any second call hits the null check and throws instead of clearing twice.
        ApplyVisitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the activity from holding the view tree after unbinding; the
        // activity must not touch these fields from this point on.
        target.mToolbarTitle = null;
        target.mIvToolbarMenu = null;
        target.mToolbar = null;
        target.mIvStamp = null;
        target.mIvCustomerAvatar = null;
        target.mTvCustomerName = null;
        target.mTvCustomerPhone = null;
        target.mIvCall = null;
        target.mRlCustomerLayout = null;
        target.mTvBuildingName = null;
        target.mIvArrowRight = null;
        target.mRlBuildingLayout = null;
        target.mRlOrderHeaderLayout = null;
        target.mTvVisitTime = null;
        target.mRlVisitTime = null;
        target.mTvResident = null;
        target.mRlResident = null;
        target.mEtRemark = null;
        target.mRlLayoutRemark = null;
        target.mTvSelectedReportFormCount = null;
        target.mRlAddReportForm = null;
        target.mRvApplyPicReportForm = null;
        target.mTvSelectedPhotoCountOther = null;
        target.mRlTvAddPhoto = null;
        target.mRvApplyPicOther = null;
        target.mBtnSubmit = null;
        target.mRlLayoutSubmit = null;

        // Removing each listener breaks the link from the view back to its anonymous listener,
        // which captures the target activity; the stored view references are then dropped as well.
        ivCallView.setOnClickListener(null);
        ivCallView = null;
        rlVisitTimeView.setOnClickListener(null);
        rlVisitTimeView = null;
        rlResidentView.setOnClickListener(null);
        rlResidentView = null;
        rlAddReportFormView.setOnClickListener(null);
        rlAddReportFormView = null;
        rlAddPhotoOtherView.setOnClickListener(null);
        rlAddPhotoOtherView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
