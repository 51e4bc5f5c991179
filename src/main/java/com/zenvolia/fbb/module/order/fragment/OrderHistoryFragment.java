/*
 * Shows an order's record history as a list of cards whose layout depends on each record's type.
 * newInstance stores the order id in the arguments. initView creates OrderDetailingAdapter over
 * the fragment's own records list and configures the list; setOrderDetail later refills that same
 * list and tells the adapter to redraw, so it only has an effect after initView. The adapter maps
 * each record type to one of four holders and fills their labels, colours, dates and amounts from
 * the record. OrderRecordPicAdapter shows picture thumbnails and opens a full image screen on tap.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.StringUtils;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.common.ImageDetailActivity;
import com.zenvolia.fbb.entity.remote.DetailRecordBean;
import com.zenvolia.fbb.entity.remote.FindOrderDetail;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * getLayoutId, initView, initData and initListener override BaseFragment hooks, and only initView
 * does any work here.
 */
public class OrderHistoryFragment extends BaseFragment {

    /**
     * Created in initView and null before that. setOrderDetail uses this null check to ignore
     * calls that arrive earlier.
     */
    private OrderDetailingAdapter adapter;

    /**
     * The single list instance shared with the adapter, which keeps this reference. Updates must
     * clear and refill it in place; assigning a new list would leave the adapter drawing the old
     * one.
     */
    private List<DetailRecordBean> records = new ArrayList<>();

    /**
     * Read from the arguments in initView, falling back to an empty string when the key is absent.
     */
    private String orderId;

    /**
     * Must be bound before initView runs, since initView dereferences it straight away.
     */
    @BindView(R.id.rv_order_record)
    RecyclerView mRvOrderRecord;

    /**
     * Stores the order id under "key_order_id", the key that initView reads back. Arguments are
     * kept when the system re-creates the fragment, which a constructor parameter would not be.
     */
    public static OrderHistoryFragment newInstance(String orderId) {
        OrderHistoryFragment fragment = new OrderHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_order_id", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_history;
    }

    /**
     * The adapter is built over records and attached first, so later setOrderDetail calls reach
     * it. getArguments() must be non-null, which holds when the fragment came from newInstance.
     */
    @Override
    protected void initView() {
        orderId = getArguments().getString("key_order_id", "");

        adapter = new OrderDetailingAdapter(getContext(), records);
        mRvOrderRecord.setAdapter(adapter);
        // A vertical manager with reverseLayout reverses the drawing order, so the last record in
        // records is drawn first at the top and earlier records follow below it.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        mRvOrderRecord.setLayoutManager(manager);
        // The gap between cards is the value from SizeUtils.dp2px(10.0F), applied by
        // SpaceItemDecoration along the vertical axis.
        int spacing = SizeUtils.dp2px(10.0F);
        mRvOrderRecord.addItemDecoration(new SpaceItemDecoration(RecyclerView.VERTICAL, spacing));
        // With nested scrolling off, this list does not run its own nested scroll, and a scrolling
        // parent moves the page instead.
        mRvOrderRecord.setNestedScrollingEnabled(false);
    }

    /**
     * Loads nothing itself: records reach the list only through setOrderDetail.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Replaces the shown records with data's list and redraws every row. The call does nothing
     * when it comes before initView. When getDetailRecord() is null the previous records stay but
     * the adapter is still notified; an empty list clears the view.
     */
    public void setOrderDetail(FindOrderDetail data) {
        if (adapter != null) {
            if (data.getDetailRecord() != null) {
                records.clear();
                records.addAll(data.getDetailRecord());
            }
            // A full notify is used because the refill can change the row count and row types
            // arbitrarily.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates and fills one of four card types per record, choosing by getItemViewType and reading
     * from the list handed to it, which is the fragment's records.
     */
    public class OrderDetailingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // 视图类型
        private final int typeReport = 1;
        /**
         * The four type fields are compile-time constants, being final ints with literal
         * initialisers. That is what lets the switches below use them as case labels.
         */
        private final int typeVisit = 2;
        private final int typeCommon = 3;
        private final int typeCommission = 4;
        /**
         * Used to inflate rows and to resolve colours; unit strings in the commission branch also
         * come from it.
         */
        private Context context;

        /**
         * The same instance as the fragment's records, stored as given. Changes the fragment makes
         * are seen here at the next notify.
         */
        private List<DetailRecordBean> records;

        public OrderDetailingAdapter(Context context, List<DetailRecordBean> records) {
            this.context = context;
            this.records = records;
        }

        /**
         * Each view type inflates its own row with attachToRoot false, so RecyclerView attaches
         * the row itself. An unknown type falls back to the report row, matching getItemViewType's
         * default; for example viewType 2 gives a VisitViewHolder over
         * item_rv_order_record_vivist.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case typeReport:
                    View view1 = LayoutInflater.from(context).inflate(R.layout.item_rv_order_record_report, parent, false);
                    return new ReportViewHolder(view1);
                case typeVisit:
                    View view2 = LayoutInflater.from(context).inflate(R.layout.item_rv_order_record_vivist, parent, false);
                    return new VisitViewHolder(view2);
                case typeCommon:
                    View view3 = LayoutInflater.from(context).inflate(R.layout.item_rv_order_record_common, parent, false);
                    return new CommonViewHolder(view3);
                case typeCommission:
                    View view4 = LayoutInflater.from(context).inflate(R.layout.item_rv_order_record_commission, parent, false);
                    return new PayCommissionViewHolder(view4);
                default:
                    View view5 = LayoutInflater.from(context).inflate(R.layout.item_rv_order_record_report, parent, false);
                    return new ReportViewHolder(view5);
            }
        }

        /**
         * Computes the values every card shares first, then fills the holder for the record's view
         * type. Holders are recycled, so each branch sets both the shown and the hidden state of
         * the parts it toggles; a reused card then does not keep the previous record's visibility.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DetailRecordBean detailRecordBean = records.get(position);
            int recordType = detailRecordBean.getRecordType();
            int auditStatus = ApplyTypeUtils.getStatusIcon(detailRecordBean.getIsPass());
            String applyType = detailRecordBean.getRecordTypeShow();
            // applyTypeColor and auditStatusColor resolve the same colour resource from isPass, so
            // the type label and the status text are always drawn in one colour.
            int applyTypeColor = androidx.core.content.ContextCompat.getColor(context, ApplyTypeUtils.getStatusColor(detailRecordBean.getIsPass()));
            String auditStatusStr = detailRecordBean.getIsPassStr();
            int auditStatusColor = androidx.core.content.ContextCompat.getColor(context, ApplyTypeUtils.getStatusColor(detailRecordBean.getIsPass()));
            // The remark line is the R.string.remark prefix followed by the remark, or by
            // R.string.empty when the remark equals the empty string. The remark has to be
            // non-null for equals to run.
            String rematkStr = getResources().getString(R.string.remark);
            rematkStr += detailRecordBean.getRemark().equals("") ? getResources().getString(R.string.empty) : detailRecordBean.getRemark();
            // The audit opinion is built with the same prefix-plus-fallback shape, but the
            // emptiness test goes through StringUtils.isEmpty on the approval comments.
            String auditOpinionStr = getResources().getString(R.string.order_record_audit_opinion);
            auditOpinionStr += StringUtils.isEmpty(detailRecordBean.getApproveComments()) ? getResources().getString(R.string.empty) : detailRecordBean.getApproveComments();
            // Switches on the view type rather than on the holder's class. Both this and
            // onCreateViewHolder take the type from getItemViewType for the same record, so the
            // casts below match the holder that was created.
            switch (getItemViewType(position)) {
                case typeReport:
                    ReportViewHolder reportViewHolder = (ReportViewHolder) holder;

                    reportViewHolder.mIvAuditStatus.setImageResource(auditStatus);
                    reportViewHolder.mTvAuditType.setText(applyType);
                    reportViewHolder.mTvAuditType.setTextColor(applyTypeColor);
                    reportViewHolder.mTvAuditStatus.setText(auditStatusStr);
                    reportViewHolder.mTvAuditStatus.setTextColor(auditStatusColor);

                    // isPass 0 hides the audit details and the audit time. Any other value shows
                    // them and fills the approver name, approve time and opinion.
                    if (detailRecordBean.getIsPass() != 0) {
                        reportViewHolder.mLlAuditInfo.setVisibility(View.VISIBLE);
                        reportViewHolder.mTvAuditTime.setVisibility(View.VISIBLE);
                        reportViewHolder.mTvAuditPersonName.setText(detailRecordBean.getApproveName());
                        // Dates go through DateUtils.formatDate with the month-day hour:minute
                        // pattern used throughout this adapter.
                        reportViewHolder.mTvAuditTime.setText(DateUtils.formatDate(detailRecordBean.getApproveTime(), "MM-dd HH:mm"));
                        reportViewHolder.mTvAuditOpinion.setText(auditOpinionStr);
                    } else {
                        reportViewHolder.mLlAuditInfo.setVisibility(View.GONE);
                        reportViewHolder.mTvAuditTime.setVisibility(View.GONE);
                    }

                    reportViewHolder.mTvApplyType.setText(applyType);
                    reportViewHolder.mTvApplyTime.setText(DateUtils.formatDate(detailRecordBean.getCreateTime(), "MM-dd HH:mm"));
                    reportViewHolder.mTvExpectedVisitTime.setText(DateUtils.formatDate(detailRecordBean.getPlanArriveTime(), "MM-dd HH:mm"));
                    reportViewHolder.mTvVisitPeopleCount.setText(detailRecordBean.getArrivalNumber());
                    reportViewHolder.mTvRemark.setText(rematkStr);
                    break;
                case typeVisit:
                    VisitViewHolder visitViewHolder = (VisitViewHolder) holder;
                    visitViewHolder.mIvAuditStatus.setImageResource(auditStatus);
                    visitViewHolder.mTvAuditType.setText(applyType);
                    visitViewHolder.mTvAuditType.setTextColor(applyTypeColor);
                    visitViewHolder.mTvAuditStatus.setText(auditStatusStr);
                    visitViewHolder.mTvAuditStatus.setTextColor(auditStatusColor);
                    // The visit card follows the same audit visibility rule as the report card,
                    // keyed on isPass being 0 or not.
                    if (detailRecordBean.getIsPass() != 0) {
                        visitViewHolder.mLlAuditInfo.setVisibility(View.VISIBLE);
                        visitViewHolder.mTvAuditTime.setVisibility(View.VISIBLE);
                        visitViewHolder.mTvAuditPersonName.setText(detailRecordBean.getApproveName());
                        visitViewHolder.mTvAuditTime.setText(DateUtils.formatDate(detailRecordBean.getApproveTime(), "MM-dd HH:mm"));
                        visitViewHolder.mTvAuditOpinion.setText(auditOpinionStr);
                    } else {
                        visitViewHolder.mLlAuditInfo.setVisibility(View.GONE);
                        visitViewHolder.mTvAuditTime.setVisibility(View.GONE);
                    }
                    visitViewHolder.mTvApplyType.setText(applyType);
                    visitViewHolder.mTvApplyTime.setText(DateUtils.formatDate(detailRecordBean.getCreateTime(), "MM-dd HH:mm"));
                    visitViewHolder.mTvRealTime.setText(DateUtils.formatDate(detailRecordBean.getRealArriveTime(), "MM-dd HH:mm"));
                    // The reception name falls back to the R.string.other text whenever
                    // StringUtils.isNotEmpty rejects getRedidnetName.
                    if (StringUtils.isNotEmpty(detailRecordBean.getRedidnetName())) {
                        visitViewHolder.mTvReceptionName.setText(detailRecordBean.getRedidnetName());
                    } else {
                        visitViewHolder.mTvReceptionName.setText(getString(R.string.other));
                    }
                    visitViewHolder.mTvRemark.setText(rematkStr);
                    break;
                case typeCommon:
                    CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
                    commonViewHolder.mIvAuditStatus.setImageResource(auditStatus);
                    commonViewHolder.mTvAuditType.setText(applyType);
                    commonViewHolder.mTvAuditType.setTextColor(applyTypeColor);
                    commonViewHolder.mTvAuditStatus.setText(auditStatusStr);
                    commonViewHolder.mTvAuditStatus.setTextColor(auditStatusColor);
                    if (detailRecordBean.getIsPass() != 0) {
                        commonViewHolder.mLlAuditInfo.setVisibility(View.VISIBLE);
                        commonViewHolder.mTvAuditTime.setVisibility(View.VISIBLE);
                        commonViewHolder.mTvAuditPersonName.setText(detailRecordBean.getApproveName());
                        commonViewHolder.mTvAuditTime.setText(DateUtils.formatDate(detailRecordBean.getApproveTime(), "MM-dd HH:mm"));
                        commonViewHolder.mTvAuditOpinion.setText(auditOpinionStr);
                    } else {
                        commonViewHolder.mLlAuditInfo.setVisibility(View.GONE);
                        commonViewHolder.mTvAuditTime.setVisibility(View.GONE);
                    }
                    commonViewHolder.mTvApplyType.setText(applyType);
                    commonViewHolder.mTvApplyTime.setText(DateUtils.formatDate(detailRecordBean.getCreateTime(), "MM-dd HH:mm"));
                    commonViewHolder.mTvRemark.setText(rematkStr);
                    // #,##0 groups thousands and drops the fraction using DecimalFormat's default
                    // half-even rounding. For example, a book money of "12345.6" becomes "12,346"
                    // followed by R.string.unit_yuan. An empty value leaves the text blank, and a
                    // non-empty one must parse with Double.parseDouble.
                    DecimalFormat df = new DecimalFormat("#,##0");
                    String total = detailRecordBean.getBookMoney();
                    String totalStr = "";
                    if (StringUtils.isNotEmpty(total)) {
                        totalStr += df
                                .format(Double.parseDouble(total)) + OrderHistoryFragment.this.getString(R.string.unit_yuan);

                    }
                    commonViewHolder.mTvAmountTotal.setText(totalStr);
                    // The deposit text is built the same way as the total, but it is shown only
                    // for record types 4 and 5.
                    String part = detailRecordBean.getBookDepositMoney();
                    String partStr = "";
                    if (StringUtils.isNotEmpty(part)) {
                        partStr += df
                                .format(Double.parseDouble(part)) + OrderHistoryFragment.this.getString(R.string.unit_yuan);
                    }
                    // Uses the raw record type, because types 3, 4 and 5 all share this card. Type
                    // 3 shows only the total; type 4 shows total, deposit and subscribe number;
                    // type 5 shows total and deposit without the subscribe number. Each case sets
                    // all three containers, so a recycled card is reset.
                    switch (recordType) {
                        case 3:
                            commonViewHolder.mLlAmountTotalLayout.setVisibility(View.VISIBLE);
                            commonViewHolder.mLlAmountPartLayout.setVisibility(View.GONE);
                            commonViewHolder.mLlSubscribeNumber.setVisibility(View.GONE);
                            break;
                        case 4:
                            commonViewHolder.mLlAmountTotalLayout.setVisibility(View.VISIBLE);
                            commonViewHolder.mLlAmountPartLayout.setVisibility(View.VISIBLE);
                            commonViewHolder.mLlSubscribeNumber.setVisibility(View.VISIBLE);
                            commonViewHolder.mTvAmountPartTitle.setText(ApplyTypeUtils.getAmountPartTitle(detailRecordBean.getRecordType()));
                            commonViewHolder.mTvAmountPart.setText(partStr);
                            commonViewHolder.mTvSubscribeNumber.setText(detailRecordBean.getBookNumber());
                            break;
                        case 5:
                            commonViewHolder.mLlAmountTotalLayout.setVisibility(View.VISIBLE);
                            commonViewHolder.mLlAmountPartLayout.setVisibility(View.VISIBLE);
                            commonViewHolder.mLlSubscribeNumber.setVisibility(View.GONE);
                            commonViewHolder.mTvAmountPartTitle.setText(ApplyTypeUtils.getAmountPartTitle(detailRecordBean.getRecordType()));
                            commonViewHolder.mTvAmountPart.setText(partStr);
                            break;
                    }
                    // The titles for the time, room and total rows come from ApplyTypeUtils keyed
                    // by record type. The book time is shown as month and day only.
                    commonViewHolder.mTvRealTimeTitle.setText(ApplyTypeUtils.getRealTimeTitle(detailRecordBean.getRecordType()));
                    commonViewHolder.mTvRealTime.setText(DateUtils.formatDate(detailRecordBean.getBookTime(), "MM-dd"));
                    commonViewHolder.mTvRoomNumberTitle.setText(ApplyTypeUtils.getRoomNumberTitle(detailRecordBean.getRecordType()));
                    // The room shows R.string.empty when StringUtils.isEmpty finds no booked room.
                    commonViewHolder.mTvRoomNumber.setText(StringUtils.isEmpty(detailRecordBean.getBookRoom()) ? getResources().getString(R.string.empty) : detailRecordBean.getBookRoom());
                    commonViewHolder.mTvRemark.setText(rematkStr);
                    commonViewHolder.mTvAmountTotalTitle.setText(ApplyTypeUtils.getAmountTotalTitle(detailRecordBean.getRecordType()));
                    // 记录类型为 5 且 isPass 为 1 时显示预计佣金
                    if (detailRecordBean.getRecordType() == 5 && detailRecordBean.getIsPass() == 1) {
                        // The commission string is put into R.string.predict_commission_plus
                        // exactly as received, without the number formatting the amounts get.
                        String commission = detailRecordBean.getCommission();
                        commonViewHolder.mTvPredictCommission.setVisibility(View.VISIBLE);
                        String commissionStr = String.format(getString(R.string.predict_commission_plus), commission);
                        commonViewHolder.mTvPredictCommission.setText(commissionStr);
                    } else {
                        commonViewHolder.mTvPredictCommission.setVisibility(View.GONE);
                    }
                    break;
                case typeCommission:
                    // The commission card forces the audit time visible and fills it with the
                    // record's creation time, not an approval time.
                    PayCommissionViewHolder payCommissionViewHolder = (PayCommissionViewHolder) holder;
                    payCommissionViewHolder.mTvAuditTime.setVisibility(View.VISIBLE);
                    payCommissionViewHolder.mIvAuditStatus.setImageResource(auditStatus);
                    payCommissionViewHolder.mTvAuditType.setText(applyType);
                    payCommissionViewHolder.mTvAuditType.setTextColor(applyTypeColor);
                    payCommissionViewHolder.mTvAuditTime.setText(DateUtils.formatDate(detailRecordBean.getCreateTime(), "MM-dd HH:mm"));
                    // 佣金小数点后保留两位
                    String commission = detailRecordBean.getCommission();
                    // Reuses the df declared in the common case; a switch body is one scope, so
                    // the name is visible here and is assigned before use. For example, "1234.5"
                    // becomes "1,234.50" plus the yuan unit, and an empty commission gives blank
                    // text.
                    df = new DecimalFormat("#,##0.00");
                    commission = StringUtils.isNotEmpty(commission) ? df.format(Double.parseDouble(commission)) + context.getResources().getString(R.string.unit_yuan) : "";

                    payCommissionViewHolder.mTvPredictCommission.setText(commission);
                    payCommissionViewHolder.mTvAuditStatus.setText(auditStatusStr);
                    payCommissionViewHolder.mTvAuditStatus.setTextColor(auditStatusColor);
                    break;
            }

        }

        /**
         * Returns the size of the shared list, so it reflects the latest refill made by
         * setOrderDetail.
         */
        @Override
        public int getItemCount() {
            return records.size();
        }


        /**
         * Record types 3, 4 and 5 share the common card, and 6 maps to the commission card. Type 1
         * and any unlisted type, such as 0 or 7, fall back to the report card.
         */
        @Override
        public int getItemViewType(int position) {
            switch (records.get(position).getRecordType()) {
                case 1:
                    return typeReport;
                case 2:
                    return typeVisit;
                case 3:
                    return typeCommon;
                case 4:
                    return typeCommon;
                case 5:
                    return typeCommon;
                case 6:
                    return typeCommission;
                default:
                    return typeReport;
            }
        }

        /**
         * The fields are filled by ButterKnife.bind in the constructor. They are not private, so
         * the binding class in this package can assign them.
         */
        public class ReportViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_audit_status)
            ImageView mIvAuditStatus;
            @BindView(R.id.tv_audit_type)
            TextView mTvAuditType;
            @BindView(R.id.tv_audit_status)
            TextView mTvAuditStatus;
            @BindView(R.id.tv_audit_time)
            TextView mTvAuditTime;
            @BindView(R.id.tv_audit_person_name)
            TextView mTvAuditPersonName;
            @BindView(R.id.tv_audit_person_phone)
            TextView mTvAuditPersonPhone;
            @BindView(R.id.tv_audit_opinion)
            TextView mTvAuditOpinion;
            @BindView(R.id.ll_audit_layout)
            LinearLayout mLlAuditLayout;
            @BindView(R.id.tv_apply_type)
            TextView mTvApplyType;
            @BindView(R.id.tv_apply_time)
            TextView mTvApplyTime;
            @BindView(R.id.tv_expected_visit_time)
            TextView mTvExpectedVisitTime;
            @BindView(R.id.tv_visit_people_count)
            TextView mTvVisitPeopleCount;
            @BindView(R.id.tv_remark)
            TextView mTvRemark;
            @BindView(R.id.ll_audit_info)
            LinearLayout mLlAuditInfo;

            /**
             * bind looks up every annotated id in view, and a missing id throws while the holder
             * is being created.
             */
            ReportViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * The holder for record type 2; ButterKnife.bind in the constructor assigns its fields
         * from the visit row.
         */
        public class VisitViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_audit_status)
            ImageView mIvAuditStatus;
            @BindView(R.id.tv_audit_type)
            TextView mTvAuditType;
            @BindView(R.id.tv_audit_status)
            TextView mTvAuditStatus;
            @BindView(R.id.tv_audit_time)
            TextView mTvAuditTime;
            @BindView(R.id.tv_audit_person_name)
            TextView mTvAuditPersonName;
            @BindView(R.id.tv_audit_person_phone)
            TextView mTvAuditPersonPhone;
            @BindView(R.id.tv_audit_opinion)
            TextView mTvAuditOpinion;
            @BindView(R.id.ll_audit_layout)
            LinearLayout mLlAuditLayout;
            @BindView(R.id.tv_apply_type)
            TextView mTvApplyType;
            @BindView(R.id.iv_apply_status)
            ImageView mIvApplyStatus;
            @BindView(R.id.tv_apply_time)
            TextView mTvApplyTime;
            @BindView(R.id.tv_real_time)
            TextView mTvRealTime;
            @BindView(R.id.tv_reception_name)
            TextView mTvReceptionName;
            @BindView(R.id.tv_audit_reception_phone)
            TextView mTvAuditReceptionPhone;
            @BindView(R.id.tv_remark)
            TextView mTvRemark;
            @BindView(R.id.rv_order_record_pic)
            RecyclerView mRvOrderRecordPic;
            @BindView(R.id.ll_audit_info)
            LinearLayout mLlAuditInfo;

            VisitViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }


        /**
         * One holder serves record types 3, 4 and 5. Which amount and subscribe rows show is
         * decided in onBindViewHolder, not here.
         */
        public class CommonViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_audit_status)
            ImageView mIvAuditStatus;
            @BindView(R.id.tv_audit_type)
            TextView mTvAuditType;
            @BindView(R.id.tv_audit_status)
            TextView mTvAuditStatus;
            @BindView(R.id.tv_audit_time)
            TextView mTvAuditTime;
            @BindView(R.id.tv_audit_person_name)
            TextView mTvAuditPersonName;
            @BindView(R.id.tv_audit_person_phone)
            TextView mTvAuditPersonPhone;
            @BindView(R.id.tv_audit_opinion)
            TextView mTvAuditOpinion;
            @BindView(R.id.ll_audit_layout)
            LinearLayout mLlAuditLayout;
            @BindView(R.id.iv_apply_status)
            ImageView mIvApplyStatus;
            @BindView(R.id.tv_apply_type)
            TextView mTvApplyType;
            @BindView(R.id.tv_apply_time)
            TextView mTvApplyTime;
            @BindView(R.id.tv_real_time_title)
            TextView mTvRealTimeTitle;
            @BindView(R.id.tv_real_time)
            TextView mTvRealTime;
            @BindView(R.id.tv_subscribe_number_title)
            TextView mTvSubscribeNumberTitle;
            @BindView(R.id.tv_subscribe_number)
            TextView mTvSubscribeNumber;
            @BindView(R.id.ll_subscribe_number)
            LinearLayout mLlSubscribeNumber;
            @BindView(R.id.tv_amount_total_title)
            TextView mTvAmountTotalTitle;
            @BindView(R.id.tv_amount_total)
            TextView mTvAmountTotal;
            @BindView(R.id.ll_amount_total_layout)
            LinearLayout mLlAmountTotalLayout;
            @BindView(R.id.tv_amount_part_title)
            TextView mTvAmountPartTitle;
            @BindView(R.id.tv_amount_part)
            TextView mTvAmountPart;
            @BindView(R.id.ll_amount_part_layout)
            LinearLayout mLlAmountPartLayout;
            @BindView(R.id.tv_room_number_title)
            TextView mTvRoomNumberTitle;
            @BindView(R.id.tv_room_number)
            TextView mTvRoomNumber;
            @BindView(R.id.tv_remark)
            TextView mTvRemark;
            @BindView(R.id.rv_order_record_pic)
            RecyclerView mRvOrderRecordPic;
            @BindView(R.id.tv_predict_commission)
            TextView mTvPredictCommission;
            @BindView(R.id.ll_audit_info)
            LinearLayout mLlAuditInfo;

            CommonViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }


        /**
         * The holder for record type 6, carrying only the audit status, type, time, amount text
         * and layout container.
         */
        public class PayCommissionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_audit_status)
            ImageView mIvAuditStatus;
            @BindView(R.id.tv_audit_type)
            TextView mTvAuditType;
            @BindView(R.id.tv_audit_status)
            TextView mTvAuditStatus;
            @BindView(R.id.tv_audit_time)
            TextView mTvAuditTime;
            @BindView(R.id.tv_predict_commission)
            TextView mTvPredictCommission;
            @BindView(R.id.ll_audit_layout)
            LinearLayout mLlAuditLayout;

            PayCommissionViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }


    }

    /**
     * Shows one thumbnail per entry of picUrls and opens the full image screen on tap. context,
     * picUrls and fragment have to be non-null before rows are created or bound, since the methods
     * dereference them.
     */
    public class OrderRecordPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;

        /**
         * Its ArrayList type lets onViewClicked hand it to Intent.putExtra, which accepts it as a
         * Serializable.
         */
        private ArrayList<String> picUrls;

        /**
         * Used to start the image detail screen from a holder click.
         */
        OrderHistoryFragment fragment;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_order_record_pic, parent, false);
            return new OrderRecordPicViewHolder(view);
        }

        /**
         * Reads the ImageView's layout width and height, formats them into the photo size string
         * resource and appends the result to the picture URL to request a sized thumbnail. Glide
         * crops the image to fill the view, shows default_picture while loading and skips the
         * fade. These are the layout's declared values, so MATCH_PARENT or WRAP_CONTENT would be
         * formatted as -1 or -2.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderRecordPicViewHolder orderRecordPicViewHolder = (OrderRecordPicViewHolder) holder;
            // 获得LayoutParams
            ViewGroup.LayoutParams layoutParams = orderRecordPicViewHolder.mIvOrderRecordPic.getLayoutParams();
            // 拼接缩略图参数
            String thumbnailNNNNSpecParams = String.format(context.getString(R.string.qiniu_photo_size_plus)
                    , layoutParams.width, layoutParams.height);
            String thumbnailPicUrl = picUrls.get(position) + thumbnailNNNNSpecParams; // 缩略图
            Glide.with(context)
                    .load(thumbnailPicUrl)
                    .centerCrop().placeholder(R.drawable.default_picture)
                    .dontAnimate()
                    .into(orderRecordPicViewHolder.mIvOrderRecordPic);
        }

        /**
         * Returns the number of entries in picUrls, one thumbnail per URL.
         */
        @Override
        public int getItemCount() {
            return picUrls.size();
        }

        /**
         * The holder for one thumbnail; the binding class wires onViewClicked to the image.
         */
        public class OrderRecordPicViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_order_record_pic)
            ImageView mIvOrderRecordPic;

            OrderRecordPicViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            /**
             * Opens ImageDetailActivity with the tapped position under key_image_position and the
             * full URL list under key_image_url_list, so the detail screen can start at this
             * picture. getAdapterPosition returns RecyclerView.NO_POSITION (-1) while adapter
             * updates are pending, and that value would be passed unchanged.
             */
            @OnClick(R.id.iv_order_record_pic)
            public void onViewClicked(View view) {
                switch (view.getId()) {
                    case R.id.iv_order_record_pic:
                        int position = this.getAdapterPosition();
                        Intent intent = new Intent(context, ImageDetailActivity.class);
                        intent.putExtra("key_image_position", position);
                        intent.putExtra("key_image_url_list", picUrls);
                        fragment.startActivity(intent);
                        break;
                }
            }
        }

    }

}
