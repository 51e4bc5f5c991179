/*
 * Shows an order's photos in two levels, reading them from the hosting OrderDetailActivity's order
 * detail. initListener, which also runs on each OrderDetailEvent, picks the sections (deal and/or
 * visit) from the current record type and refreshes the outer list. OrderProgressAdapter builds
 * one row per section with a two-column grid of picture categories that have photos.
 * OrderPictureAdapter binds each category tile with its photo count and first thumbnail, and
 * clicking a tile opens the multi-image viewer. Both adapters read the shared recordPics field at
 * bind time, so they always reflect the last detail loaded by initListener.
 */
package com.zenvolia.fbb.module.order.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseFragment;
import com.zenvolia.fbb.common.ImageDetailMultiActivity;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.entity.event.OrderDetailEvent;
import com.zenvolia.fbb.entity.remote.FindOrderDetailNew;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.SizeUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 订单图片
 */

public class OrderPictureFragment extends BaseFragment {
    @BindView(R.id.rv_order_picture)
    RecyclerView mRvOrderPicture;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    /**
     * Section titles are these label strings, and both adapters tell deal from visit by comparing
     * an item to them with equals.
     */
    private String visitLabel;
    private String dealLabel;

    /**
     * Backing list of the outer adapter; initListener clears and refills this same object rather
     * than replacing it.
     */
    private ArrayList<String> progressTypes = new ArrayList<>();

    /**
     * Photo id strings of the current order, shared with both inner adapters and sent whole to the
     * image viewer on click; null until initListener finds a detail.
     */
    private FindOrderDetailNew.OrderRecordPicsBean recordPics;

    private OrderProgressAdapter progressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_picture;
    }

    @Override
    protected void initView() {
        // Loaded once here and used both to fill progressTypes and to match items in convert, so
        // section identity depends on these strings.
        visitLabel = getString(R.string.visit);
        dealLabel = getString(R.string.deal);
    }

    @Override
    protected void initData() {
        // The adapter is given progressTypes itself, which is why initListener can change that
        // list in place and only notify.
        progressAdapter = new OrderProgressAdapter(progressTypes);
        mRvOrderPicture.setAdapter(progressAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvOrderPicture.setLayoutManager(layoutManager);
        // Adds spacing between the section rows.
        mRvOrderPicture.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dpToPx(10.0F)));
        // The list does not scroll by itself, so scrolling is left to whatever parent contains it.
        mRvOrderPicture.setNestedScrollingEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderDetailEvent(OrderDetailEvent event) {
        // Each new order detail event re-reads the activity's data and rebuilds the sections.
        initListener();
    }

    @Override
    protected void initListener() {
        // The cast requires this fragment to be hosted by OrderDetailActivity; any other host
        // throws ClassCastException.
        OrderDetailActivity activity = (OrderDetailActivity) getActivity();
        if (activity != null) {
            FindOrderDetailNew orderDetailNew = activity.orderDetail;
            if (orderDetailNew != null) {
                recordPics = orderDetailNew.getOrderRecordPics();
                if (recordPics != null) {
                    progressTypes.clear();
                    // Record type 4 or 3 gives deal then visit, 2 gives visit only, and any other
                    // value leaves the list empty, so the no-content tip shows.
                    int currentRecordType = activity.orderDetail.getOrderDetail().getCurrentRecordType();
                    switch (currentRecordType) {
                        case 4:
                            progressTypes.add(dealLabel);
                            progressTypes.add(visitLabel);
                            break;
                        case 3:
                            progressTypes.add(dealLabel);
                            progressTypes.add(visitLabel);
                            break;
                        case 2:
                            progressTypes.add(visitLabel);
                            break;
                        default:
                            break;

                    }

                    // An empty section list shows the tip layout with the empty-content image and
                    // text; otherwise the tip is hidden.
                    if (progressTypes.size() == 0) {
                        // 没有数据
                        mRlTips.setVisibility(View.VISIBLE);
                        mIvTips.setImageResource(R.drawable.ic_no_content);
                        mTvTip.setText(getString(R.string.tips_no_content));
                    } else {
                        mRlTips.setVisibility(View.GONE);
                    }

                    // Needs progressAdapter from initData to already exist; the refill happens on
                    // the adapter's own list, so a notify is enough.
                    progressAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * @Description: 主适配器
     */
    public class OrderProgressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        OrderProgressAdapter(ArrayList<String> progressList) {
            super(R.layout.item_rv_order_pic_process, progressList);
        }

        /**
         * Collects the category names whose photo string is non-empty for this section and marks
         * picType 3 for deal or 2 for visit, then builds a fresh grid. For example, a deal section
         * with only the subscribe and ID card strings set gets two tiles; -1 is left when
         * recordPics is null or the item matches neither label.
         */
        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            // 用于展示照片
            ArrayList<String> picItems = new ArrayList<>();
            int picType = -1;
            if (recordPics != null) {
                helper.setText(R.id.tv_title, item);
                if (dealLabel.equals(item)) {
                    picType = 3;
                    // 成交
                    if (!TextUtils.isEmpty(recordPics.getSubscribeBookPic())) {
                        picItems.add(getString(R.string.order_pic_subscribe_form));
                    }
                    if (!TextUtils.isEmpty(recordPics.getIdCardPic())) {
                        picItems.add(getString(R.string.order_pic_id_card));
                    }
                    if (!TextUtils.isEmpty(recordPics.getDepositReceiptPic())) {
                        picItems.add(getString(R.string.order_pic_deposit_receipt));
                    }
                    if (!TextUtils.isEmpty(recordPics.getFirstPayPic())) {
                        picItems.add(getString(R.string.order_pic_first_pay));
                    }
                    if (!TextUtils.isEmpty(recordPics.getDealOtherPic())) {
                        picItems.add(getString(R.string.order_pic_deal_other));
                    }
                } else if (visitLabel.equals(item)) {
                    picType = 2;
                    // 带看
                    if (!TextUtils.isEmpty(recordPics.getReportOrderPic())) {
                        picItems.add(getString(R.string.order_pic_report_form));
                    }
                    if (!TextUtils.isEmpty(recordPics.getArriveOtherPic())) {
                        picItems.add(getString(R.string.order_pic_visit_other));
                    }
                }
            }
            // 如果没有图片显示没有 否则显示图片列表
            helper.setGone(R.id.tv_tip, picItems.size() == 0)
                    .setGone(R.id.rv_picture, picItems.size() != 0);

            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // never keeps a previous section's tiles.
            BaseQuickAdapter<String, BaseViewHolder> pictureAdapter = new OrderPictureAdapter(picItems, picType);
            pictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tile's category name and the whole recordPics bean are sent to the
                    // viewer, which picks the photos to show from them.
                    if (adapter.getData().size() > 0) {
                        String type = (String) adapter.getData().get(position);
                        Intent intent = new Intent(mContext, ImageDetailMultiActivity.class);
                        intent.putExtra("key_order_record_pic_type", type);
                        intent.putExtra("key_order_record_pic_bean", recordPics);
                        startActivity(intent);
                    }
                }
            });
            // Two columns with scrolling turned off both ways, so the grid sizes to its content
            // inside the outer row.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            RecyclerView rvPic = helper.getView(R.id.rv_picture);
            rvPic.setNestedScrollingEnabled(false);
            rvPic.setLayoutManager(layoutManager);
            rvPic.setAdapter(pictureAdapter);

        }
    }

    /**
     * @Description: 图片适配器
     */
    public class OrderPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * 3 selects the deal photo fields and 2 the visit fields; any other value matches nothing
         * and leaves the tile with zero photos.
         */
        private int picType;

        OrderPictureAdapter(ArrayList<String> pictureList, int picType) {
            super(R.layout.item_rv_order_pic, pictureList);
            this.picType = picType;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_title, item);

            // 图片id
            ArrayList<String> picIds = new ArrayList<>();

            switch (picType) {
                case 3:
                    // 成交
                    if (getString(R.string.order_pic_subscribe_form).equals(item)) {
                        if (!TextUtils.isEmpty(recordPics.getSubscribeBookPic())) {
                            Collections.addAll(picIds, recordPics.getSubscribeBookPic().split(","));
                        }
                    } else if (getString(R.string.order_pic_id_card).equals(item)) {
                        if (!TextUtils.isEmpty(recordPics.getIdCardPic())) {
                            Collections.addAll(picIds, recordPics.getIdCardPic().split(","));
                        }
                    } else if (getString(R.string.order_pic_deposit_receipt).equals(item)) {
                        if (!TextUtils.isEmpty(recordPics.getDepositReceiptPic())) {
                            Collections.addAll(picIds, recordPics.getDepositReceiptPic().split(","));
                        }
                    } else if (getString(R.string.order_pic_first_pay).equals(item)) {
                        if (!TextUtils.isEmpty(recordPics.getFirstPayPic())) {
                            Collections.addAll(picIds, recordPics.getFirstPayPic().split(","));
                        }
                    } else if (getString(R.string.order_pic_deal_other).equals(item)) {
                        if (!TextUtils.isEmpty(recordPics.getDealOtherPic())) {
                            Collections.addAll(picIds, recordPics.getDealOtherPic().split(","));
                        }
                    }
                    break;
                case 2:
                    // 带看
                    if (getString(R.string.order_pic_report_form).equals(item)) {
                        if (!TextUtils.isEmpty(recordPics.getReportOrderPic())) {
                            Collections.addAll(picIds, recordPics.getReportOrderPic().split(","));
                        }
                    } else if (getString(R.string.order_pic_visit_other).equals(item)) {
                        if (!TextUtils.isEmpty(recordPics.getArriveOtherPic())) {
                            Collections.addAll(picIds, recordPics.getArriveOtherPic().split(","));
                        }
                    }
                    break;
                default:
                    break;

            }

            String imageId = "";
            if (picIds.size() > 0) {
                imageId = picIds.get(0);
            }
            ImageView ivPic = helper.getView(R.id.iv_pic);
            // The pic_count_plus format string is filled with the number of ids.
            helper.setText(R.id.tv_count, String.format(getString(R.string.pic_count_plus), picIds.size()));
            // A load is only requested when there is a non-empty first id; appendSmallImageParam
            // builds the address of the small-size image.
            if (!TextUtils.isEmpty(imageId)) {
                ImageOptions.Builder builder = new ImageOptions.Builder();
                builder.setUrl(FormatUtils.appendSmallImageParam(mContext, imageId));
                builder.setTarget(ivPic);
                ImageOptions options = builder.build();

                ImageLoaderManager.getInstance().loadImage(mContext, options);
            }
        }
    }


}
