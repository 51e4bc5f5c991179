/*
 * Links OrderInfoFragment's view fields to views found by id under a given root, and routes clicks
 * on the QR image to onViewClicked. The constructor does every lookup at once. unbind undoes them
 * by nulling each field and removing the click listener, and it may run only once per binding.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolia.fbb.R;

public class OrderInfoFragment_ViewBinding implements Unbinder {
    private OrderInfoFragment target;

    /**
     * Kept so that unbind can remove the listener from the same view that received it.
     */
    private View qrcodeView;

    public OrderInfoFragment_ViewBinding(OrderInfoFragment target, View source) {
        this.target = target;

        // Every lookup is required: ButterKnife's Utils throws if the id is absent or the view has
        // another type, and names the field in the message.
        target.mRvDealInfo = Utils.findRequiredViewAsType(source, R.id.rv_deal_info, "field 'mRvDealInfo'", RecyclerView.class);
        target.mLlDealInfo = Utils.findRequiredViewAsType(source, R.id.ll_deal_info, "field 'mLlDealInfo'", LinearLayout.class);
        target.mTvProvisionalStatus = Utils.findRequiredViewAsType(source, R.id.tv_provisional_status, "field 'mTvProvisionalStatus'", TextView.class);
        target.mRvProvisionalInfo = Utils.findRequiredViewAsType(source, R.id.rv_provisional_info, "field 'mRvProvisionalInfo'", RecyclerView.class);
        target.mLlProvisionalInfo = Utils.findRequiredViewAsType(source, R.id.ll_provisional_info, "field 'mLlProvisionalInfo'", LinearLayout.class);
        target.mRvVisitInfo = Utils.findRequiredViewAsType(source, R.id.rv_visit_info, "field 'mRvVisitInfo'", RecyclerView.class);
        target.mLlVisitInfo = Utils.findRequiredViewAsType(source, R.id.ll_visit_info, "field 'mLlVisitInfo'", LinearLayout.class);
        target.mTvReportStatus = Utils.findRequiredViewAsType(source, R.id.tv_report_status, "field 'mTvReportStatus'", TextView.class);
        target.mRvReportInfo = Utils.findRequiredViewAsType(source, R.id.rv_report_info, "field 'mRvReportInfo'", RecyclerView.class);
        target.mLlReportInfo = Utils.findRequiredViewAsType(source, R.id.ll_report_info, "field 'mLlReportInfo'", LinearLayout.class);

        // The QR view is looked up once, then stored in the field and given a click listener.
        // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one.
        View view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'mIvQrcode' and method 'onViewClicked'");
        target.mIvQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
        qrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderInfoFragment target = this.target;
        // A second call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvDealInfo = null;
        target.mLlDealInfo = null;
        target.mTvProvisionalStatus = null;
        target.mRvProvisionalInfo = null;
        target.mLlProvisionalInfo = null;
        target.mRvVisitInfo = null;
        target.mLlVisitInfo = null;
        target.mTvReportStatus = null;
        target.mRvReportInfo = null;
        target.mLlReportInfo = null;
        target.mIvQrcode = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
    }
}
