/*
 * Shows an order's staged records as up to four labelled sections, each a RecyclerView of
 * title/content rows. initData creates one adapter per section over a fixed list field and wires
 * the dial icons. initListener, which also runs on each OrderDetailEvent, takes the detail from
 * the host OrderDetailActivity, refills the lists for the current record type, switches sections
 * on or off and notifies all four adapters. The adapters and click listeners read the shared
 * orderDetail field when they bind or are clicked, so they use the detail from the latest refresh.
 * Clicks on the QR image are passed back to the host activity.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.entity.event.OrderDetailEvent;
import com.zenvolia.fbb.entity.local.OrderInfoItemBean;
import com.zenvolia.fbb.entity.remote.FindOrderDetailNew;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报备信息Fragment.
 */
public class OrderInfoFragment extends BaseFragment {
    /**
     * Set only in initListener. The adapters never bind a row before it is set, because their
     * lists are filled only by the build methods, which run after the assignment.
     */
    private FindOrderDetailNew.OrderDetailBean orderDetail;
    /**
     * Loaded in initData from the "paymentType" key and used by buildDealItems to turn the
     * detail's pay type into display text.
     */
    private List<Option> paymentTypes;

    /**
     * Each list is handed to its adapter by reference, so the build methods clear and refill it in
     * place. Assigning a new list object to the field would detach it from its adapter.
     */
    private List<OrderInfoItemBean> reportItems = new ArrayList<>();
    private List<OrderInfoItemBean> visitItems = new ArrayList<>();
    private List<OrderInfoItemBean> provisionalItems = new ArrayList<>();
    private List<OrderInfoItemBean> dealItems = new ArrayList<>();

    /**
     * One adapter per section. The int passed to the constructor (1 report, 2 visit, 3
     * provisional, 4 deal) selects that section's per-row rule in convert.
     */
    private OrderInfoAdapter reportAdapter;
    private OrderInfoAdapter visitAdapter;
    private OrderInfoAdapter provisionalAdapter;
    private OrderInfoAdapter dealAdapter;

    @BindView(R.id.rv_deal_info)
    RecyclerView mRvDealInfo;
    @BindView(R.id.ll_deal_info)
    LinearLayout mLlDealInfo;
    @BindView(R.id.tv_provisional_status)
    TextView mTvProvisionalStatus;
    @BindView(R.id.rv_provisional_info)
    RecyclerView mRvProvisionalInfo;
    @BindView(R.id.ll_provisional_info)
    LinearLayout mLlProvisionalInfo;
    @BindView(R.id.rv_visit_info)
    RecyclerView mRvVisitInfo;
    @BindView(R.id.ll_visit_info)
    LinearLayout mLlVisitInfo;
    @BindView(R.id.tv_report_status)
    TextView mTvReportStatus;
    @BindView(R.id.rv_report_info)
    RecyclerView mRvReportInfo;
    @BindView(R.id.ll_report_info)
    LinearLayout mLlReportInfo;
    /**
     * Its visibility is set only in the record type 1 branch of initListener, and onViewClicked
     * handles taps on it.
     */
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_info;
    }

    @Override
    protected void initView() {

    }

    /**
     * Rebuilds the report rows. The three audit rows come first only when the record type is above
     * 1, or is 1 with report operation 1 or 2; four fixed rows always follow. Example: type 1 with
     * operation 0 gives 4 rows starting with report time, while type 2 gives 7 rows starting with
     * audit person.
     */
    private void buildReportItems() {
        reportItems.clear();

        if (orderDetail.getCurrentRecordType() > 1
                || (orderDetail.getCurrentRecordType() == 1
                && (orderDetail.getReportOperation() == 1
                || orderDetail.getReportOperation() == 2))) {
            //报备审核状态
            reportItems.add(new OrderInfoItemBean()
                    .setTitle(getString(R.string.audit_person))
                    .setContent(orderDetail.getReportApproveUserName()));
            reportItems.add(new OrderInfoItemBean()
                    .setTitle(getString(R.string.audit_time))
                    .setContent(DateUtils.formatDate(orderDetail.getReportApproveTime(), "yyyy-MM-dd HH:mm")));
            // TextUtils.isEmpty covers both null and "", so either case shows the no_content
            // string.
            reportItems.add(new OrderInfoItemBean()
                    .setTitle(getString(R.string.audit_opinion))
                    .setContent(TextUtils.isEmpty(orderDetail.getReportApproveContent()) ?
                            getString(R.string.no_content) : orderDetail.getReportApproveContent()));
        }

        reportItems.add(new OrderInfoItemBean()
                .setTitle(getString(R.string.report_time))
                .setContent(DateUtils.formatDate(orderDetail.getReportTime(), "yyyy-MM-dd HH:mm")));
        reportItems.add(new OrderInfoItemBean()
                .setTitle(getString(R.string.expected_visit_time))
                .setContent(DateUtils.formatDate(orderDetail.getPlanArriveTime(), "yyyy-MM-dd HH:mm")));
        // The count is concatenated with the unit_man string. For example, 3 becomes "3" followed
        // by that unit text.
        reportItems.add(new OrderInfoItemBean()
                .setTitle(getString(R.string.visit_people_count))
                .setContent(orderDetail.getArrivalNumber() + getString(R.string.unit_man)));
        reportItems.add(new OrderInfoItemBean()
                .setTitle(getString(R.string.remark))
                .setContent(orderDetail.getReportRemark()));
    }

    /**
     * Always three rows. The resident row sits at index 1, the position where the visit adapter
     * shows the icon that dials getProjectDevTel.
     */
    private void buildVisitItems() {
        visitItems.clear();
        visitItems.add(new OrderInfoItemBean()
                .setTitle(getString(R.string.visit_time))
                .setContent(DateUtils.formatDate(orderDetail.getRealArriveTime(), "yyyy-MM-dd HH:mm")));
        visitItems.add(new OrderInfoItemBean()
                .setTitle(getString(R.string.resident))
                .setContent(orderDetail.getProjectDevName()));
        visitItems.add(new OrderInfoItemBean()
                .setTitle(getString(R.string.audit_opinion))
                .setContent(TextUtils.isEmpty(orderDetail.getArrvieApproveComment()) ?
                        getString(R.string.no_content) : orderDetail.getArrvieApproveComment()));
    }

    /**
     * Seven rows, and the date uses a date-only pattern. The post person sits at index 4, which
     * matches the position of the provisional adapter's dial icon.
     */
    private void buildProvisionalItems() {
        provisionalItems.clear();
        provisionalItems.add(new OrderInfoItemBean()
                .setTitle(getString(R.string.provisional_date))
                .setContent(DateUtils.formatDate(orderDetail.getProvisionalTime(), "yyyy-MM-dd")));
        provisionalItems.add(new OrderInfoItemBean().setTitle(getString(R.string.room_number))
                .setContent(orderDetail.getBookRoom()));
        // The area unit here is a literal ㎡, whereas the deal section uses the square_meter_t
        // string resource.
        provisionalItems.add(new OrderInfoItemBean().setTitle(getString(R.string.building_area))
                .setContent(orderDetail.getBuildingArea() + "㎡"));
        provisionalItems.add(new OrderInfoItemBean().setTitle(getString(R.string.subscribe_deposit))
                .setContent(orderDetail.getBookDepositMoney() + getString(R.string.unit_yuan)));
        provisionalItems.add(new OrderInfoItemBean().setTitle(getString(R.string.post_person))
                .setContent(orderDetail.getProvisionalUserName()));
        provisionalItems.add(new OrderInfoItemBean().setTitle(getString(R.string.post_time))
                .setContent(DateUtils.formatDate(orderDetail.getProvisionalCreateTime(), "yyyy-MM-dd HH:mm")));
        // This remark goes through FormatUtils.getStringOrNothing, while the report and deal
        // remark rows show the raw value.
        provisionalItems.add(new OrderInfoItemBean().setTitle(getString(R.string.remark))
                .setContent(FormatUtils.getStringOrNothing(getContext(), orderDetail.getProvisionalRemark())));
    }

    /**
     * Builds nine rows after looking up the payment option. The deal total amount must stay at
     * index 5, because the deal adapter restyles that position.
     */
    private void buildDealItems() {
        dealItems.clear();
        // Null when no option matches. The pay method row then shows an empty string.
        Option option = LocalDataUtils.findOptionByValue(paymentTypes, orderDetail.getPayType());
        dealItems.add(new OrderInfoItemBean().setTitle(getString(R.string.subscribe_date))
                .setContent(DateUtils.formatDate(orderDetail.getBookTime(), "yyyy-MM-dd")));
        dealItems.add(new OrderInfoItemBean().setTitle(getString(R.string.subscribe_number))
                .setContent(orderDetail.getBookNumber()));
        dealItems.add(new OrderInfoItemBean().setTitle(getString(R.string.deal_room_number))
                .setContent(orderDetail.getBookRoom()));
        dealItems.add(new OrderInfoItemBean().setTitle(getString(R.string.building_area))
                .setContent(orderDetail.getBuildingArea() + getString(R.string.square_meter_t)));
        dealItems.add(new OrderInfoItemBean().setTitle(getString(R.string.subscribe_deposit))
                .setContent(orderDetail.getBookDepositMoney() + getString(R.string.unit_yuan)));
        // With a positive contract price, the row holds both prices: total, unit, a space,
        // contract price, unit. For example, total 100 and contract 90 give "100" + unit + " 90" +
        // unit. A contract price of 0 or less shows only the total and its unit.
        dealItems.add(new OrderInfoItemBean().setTitle(getString(R.string.deal_total_amount))
                .setContent(orderDetail.getContractPrice() > 0 ?
                        orderDetail.getTotalPrice() + getString(R.string.unit_yuan) + " " + orderDetail.getContractPrice() + getString(R.string.unit_yuan) :
                        orderDetail.getTotalPrice() + getString(R.string.unit_yuan)));
        dealItems.add(new OrderInfoItemBean().setTitle(getString(R.string.pay_method))
                .setContent(option != null ? option.getPickerViewText() : ""));
        dealItems.add(new OrderInfoItemBean().setTitle(getString(R.string.paid_house_money))
                .setContent(orderDetail.getDownPayments() + getString(R.string.unit_yuan)));
        dealItems.add(new OrderInfoItemBean().setTitle(getString(R.string.remark))
                .setContent(orderDetail.getDealRemark()));
    }

    /**
     * View setup: loads the payment options, creates the four adapters over the shared lists and
     * attaches the dial handlers. It also gives each RecyclerView a vertical layout manager, a
     * spacing decoration and its adapter. No detail data is read here; initListener fills the
     * lists later.
     */
    @Override
    protected void initData() {
        paymentTypes = LocalDataUtils.getOptions(getContext(), "paymentType");

        reportAdapter = new OrderInfoAdapter(reportItems, 1);
        visitAdapter = new OrderInfoAdapter(visitItems, 2);
        provisionalAdapter = new OrderInfoAdapter(provisionalItems, 3);
        dealAdapter = new OrderInfoAdapter(dealItems, 4);

        // Each handler reads the phone number from orderDetail at click time, and only clicks on
        // iv_icon dial. The deal adapter gets no handler, so clicks on its icons are not acted on.
        reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_icon) {
                    ContactUtils.dial(getContext(), orderDetail.getReportApproveUserTel());
                }
            }
        });

        visitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_icon) {
                    ContactUtils.dial(getContext(), orderDetail.getProjectDevTel());
                }
            }
        });

        provisionalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_icon) {
                    ContactUtils.dial(getContext(), orderDetail.getProvisionalUserTel());
                }
            }
        });

        mRvReportInfo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvReportInfo.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dpToPx(10.0F)));
        // Nested scrolling is switched off for each of the four lists.
        mRvReportInfo.setNestedScrollingEnabled(false);
        mRvReportInfo.setAdapter(reportAdapter);

        mRvVisitInfo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvVisitInfo.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dpToPx(10.0F)));
        mRvVisitInfo.setNestedScrollingEnabled(false);
        mRvVisitInfo.setAdapter(visitAdapter);

        mRvProvisionalInfo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvProvisionalInfo.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dpToPx(10.0F)));
        mRvProvisionalInfo.setNestedScrollingEnabled(false);
        mRvProvisionalInfo.setAdapter(provisionalAdapter);

        mRvDealInfo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvDealInfo.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dpToPx(10.0F)));
        mRvDealInfo.setNestedScrollingEnabled(false);
        mRvDealInfo.setAdapter(dealAdapter);
    }

    /**
     * Delivered on the main thread because the refresh it triggers updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDetailEvent(OrderDetailEvent event) {
        initListener();
    }

    /**
     * Refresh entry point. It assumes the host is OrderDetailActivity; any other host fails the
     * cast with ClassCastException. If the activity or its orderDetail result is null, it returns
     * before touching any view. A record type outside 1 to 4 changes no rows or visibility, but
     * the adapters are still notified.
     */
    @Override
    protected void initListener() {
        OrderDetailActivity orderDetailActivity = (OrderDetailActivity) getActivity();
        if (orderDetailActivity == null) {
            return;
        }
        FindOrderDetailNew orderDetailResult = orderDetailActivity.orderDetail;
        if (orderDetailResult == null) {
            return;
        }
        this.orderDetail = orderDetailResult.getOrderDetail();
        // Sections build up by type: 1 shows report only, 2 shows report and visit, 3 adds deal,
        // and 4 adds provisional instead of deal. Sections that are not rebuilt keep their earlier
        // rows but are hidden.
        switch (orderDetail.getCurrentRecordType()) {
            case 1:
                // 查看报备信息
                mTvReportStatus.setText(LocalDataUtils.getOperationText(getContext(), orderDetail.getReportOperation()));
                // Only type 1 takes the status colour from the report operation; the other types
                // use a fixed colour.
                mTvReportStatus.setTextColor(ContextCompat.getColor(getContext(), FormatUtils.getApplyStatusColor(orderDetail.getReportOperation())));

                buildReportItems();

                mLlReportInfo.setVisibility(View.VISIBLE);
                // Only this branch sets the QR image's visibility, so the other types leave it as
                // it was.
                mIvQrcode.setVisibility(FormatUtils.isSpecialOrderFlow(getContext(), orderDetail.getIsThirdBuildingOrder(), orderDetail.getCurrentRecordType(), orderDetail.getCurrentRecordOperation()) ? View.VISIBLE : View.GONE);
                mLlVisitInfo.setVisibility(View.GONE);
                mLlProvisionalInfo.setVisibility(View.GONE);
                mLlDealInfo.setVisibility(View.GONE);
                break;
            case 2:
                // 查看到访信息
                mTvReportStatus.setText(LocalDataUtils.getOperationText(getContext(), orderDetail.getReportOperation()));
                mTvReportStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.apply_status_pass));

                buildReportItems();
                buildVisitItems();

                mLlReportInfo.setVisibility(View.VISIBLE);
                mLlVisitInfo.setVisibility(View.VISIBLE);
                mLlProvisionalInfo.setVisibility(View.GONE);
                mLlDealInfo.setVisibility(View.GONE);
                break;
            case 3:
                // 查看成交信息
                mTvReportStatus.setText(LocalDataUtils.getOperationText(getContext(), orderDetail.getReportOperation()));
                mTvReportStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.apply_status_pass));

                buildReportItems();
                buildVisitItems();
                buildDealItems();

                mLlReportInfo.setVisibility(View.VISIBLE);
                mLlVisitInfo.setVisibility(View.VISIBLE);
                mLlProvisionalInfo.setVisibility(View.GONE);
                mLlDealInfo.setVisibility(View.VISIBLE);
                break;
            case 4:
                // 查看临定信息
                mTvReportStatus.setText(LocalDataUtils.getOperationText(getContext(), 1));
                mTvReportStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.global_theme_color));
                mTvProvisionalStatus.setText(LocalDataUtils.getProvisionalText(getContext(), orderDetail.getCurrentRecordOperation()));
                mTvProvisionalStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.apply_status_invalid));
                // The provisional status label is shown only when the current record operation
                // equals 14.
                mTvProvisionalStatus.setVisibility(14 == orderDetail.getCurrentRecordOperation() ? View.VISIBLE : View.GONE);

                buildReportItems();
                buildVisitItems();
                buildProvisionalItems();

                mLlReportInfo.setVisibility(View.VISIBLE);
                mLlVisitInfo.setVisibility(View.VISIBLE);
                mLlProvisionalInfo.setVisibility(View.VISIBLE);
                mLlDealInfo.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // All four adapters are notified, even for hidden sections, so every list and its adapter
        // stay in step after any clear and refill.
        reportAdapter.notifyDataSetChanged();
        visitAdapter.notifyDataSetChanged();
        provisionalAdapter.notifyDataSetChanged();
        dealAdapter.notifyDataSetChanged();
    }

    /**
     * An inner class, so convert can read the fragment's orderDetail. Each row binds "title：" and
     * the content and registers iv_icon for child clicks; itemType then picks the per-section
     * rule.
     */
    class OrderInfoAdapter extends BaseQuickAdapter<OrderInfoItemBean, BaseViewHolder> {
        private int itemType;

        OrderInfoAdapter(List<OrderInfoItemBean> data, int type) {
            super(R.layout.item_rv_order_info, data);
            this.itemType = type;
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderInfoItemBean item) {
            helper.setText(R.id.tv_title, item.getTitle() + "：")
                    .setText(R.id.tv_subtitle, item.getContent())
                    .addOnClickListener(R.id.iv_icon);
            switch (itemType) {
                case 1:
                    // setGone makes the icon visible when the condition is true and gone
                    // otherwise. Here that is only the first row, and only when the approver phone
                    // is non-empty.
                    helper.setGone(R.id.iv_icon, helper.getAdapterPosition() == 0 && !TextUtils.isEmpty(orderDetail.getReportApproveUserTel()));
                    break;
                case 2:
                    // These fixed positions (index 1 for visit, index 4 for provisional) depend on
                    // the order in which the build methods add rows. Moving a row there means
                    // changing the position here too.
                    helper.setGone(R.id.iv_icon, helper.getAdapterPosition() == 1);
                    break;
                case 3:
                    helper.setGone(R.id.iv_icon, helper.getAdapterPosition() == 4);
                    break;
                case 4:
                    // Index 5 is the deal total amount row. With a positive contract price, its
                    // text is replaced by FormatUtils.strikeThroughYuan applied to the combined
                    // price text.
                    if (helper.getAdapterPosition() == 5) {
                        helper.setText(R.id.tv_subtitle, orderDetail.getContractPrice() > 0 ? FormatUtils.strikeThroughYuan(item.getContent()) : item.getContent());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only iv_qrcode is bound to this handler. It calls refreshUserInfo on the host
     * OrderDetailActivity when getActivity returns one.
     */
    @OnClick(R.id.iv_qrcode)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_qrcode) {
            OrderDetailActivity orderDetailActivity = (OrderDetailActivity) getActivity();
            if (orderDetailActivity != null) {
                orderDetailActivity.refreshUserInfo();
            }
        }
    }
}
