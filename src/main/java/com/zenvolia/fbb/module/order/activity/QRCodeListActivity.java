/*
 * Lists the user's QR-code orders in pages of 20, with pull-to-refresh and load-more, and shows a
 * shareable QR code in a popup when a row is tapped. loadData restarts at page 1 and replaces the
 * adapter data, while onLoadMoreRequested appends the page held in pageNo. Both advance pageNo
 * only on success and take isLastPage from the reply. A pushed order event reloads the first page,
 * and closes an open popup first when the event is for a QR code. The popup dims the window, and
 * BackgroundResetListener restores full opacity when it closes.
 */
package com.zenvolia.fbb.module.order.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.JPushOrderEvent;
import com.zenvolia.fbb.entity.local.QRCore;
import com.zenvolia.fbb.entity.remote.FindMyOrder;
import com.zenvolia.fbb.entity.remote.OrderListBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.ApplyTypeUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.widget.baserecyclerview.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QRCodeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_qrcode_list)
    RecyclerView mRvQrcodeList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_qrcode_list)
    RelativeLayout mRlQrcodeList;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.rl_tips)
    RelativeLayout mRlTips;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * Holds the most recently shown QR popup so a push event can close it; each row tap replaces
     * it.
     */
    private PopupWindow popupWindow;

    private OrderAdapter orderAdapter;
    /**
     * Next page to request: after a successful first load it is 2, so load-more asks for page 2,
     * then 3, and so on.
     */
    private int pageNo = 1;
    /**
     * Set from each successful reply; it decides whether load-more stays enabled.
     */
    private boolean isLastPage = false;

    /**
     * Starts empty and is handed to the adapter at construction; later pages are set and appended
     * through the adapter.
     */
    private List<OrderListBean> orderList = new ArrayList<>();


    /**
     * 推送过来的订单
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushOrderEvent(JPushOrderEvent jPushOrderEvent) {
        // Only QR-code events close the popup, but every event, QR or not, reloads page 1.
        if (jPushOrderEvent.isQRCode()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        loadData();
    }

    protected void initToolbarTitle() {
        mToolbarTitle.setText(getResources().getString(R.string.qrcode_list));
    }

    @Override
    protected void initView() {
        initToolbarTitle();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtils.getContext());
        InsetDividerItemDecoration listDividerDecoration = new InsetDividerItemDecoration(this, 1, SizeUtils.dp2px(20f));
        mRvQrcodeList.addItemDecoration(listDividerDecoration);
        mRvQrcodeList.setLayoutManager(linearLayoutManager);

        orderAdapter = new OrderAdapter(this, orderList);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        orderAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is tied to mRvQrcodeList, so the adapter calls onLoadMoreRequested when that
        // list scrolls to its end.
        orderAdapter.setOnLoadMoreListener(this, mRvQrcodeList);
        mRvQrcodeList.setAdapter(orderAdapter);
    }

    @Override
    protected void loadData() {

        // The spinner is shown here even when loading starts from a push event or initial load;
        // both the success and error paths turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        // Resets paging so a refresh always starts from the first page; for example, after pages 1
        // to 3 have loaded, pageNo drops from 4 back to 1.
        pageNo = 1;
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(AppUtils.getContext()));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");

        addDisposable(ApiClient.getService().findQRCodeList(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindMyOrder>() {

                    @Override
                    public void onSuccess(FindMyOrder findMyOrder) {
                        // Moves to 2, so the next load-more fetches the second page.
                        pageNo++;
                        isLastPage = findMyOrder.isLastPage();
                        // Replaces the whole list, dropping rows appended by earlier load-more
                        // calls; load-more is then disabled if this page is already the last.
                        orderAdapter.setNewData(findMyOrder.getList());
                        orderAdapter.setEnableLoadMore(!isLastPage);
                        // An empty first page shows the no-QR-code tip, and a non-empty one hides
                        // any tip left by an earlier error. The icon and text are set every time
                        // because onError may have switched them to the no-network variant.
                        mRlTips.setVisibility(findMyOrder.getList().size() == 0 ? View.VISIBLE : View.GONE);
                        mIvTips.setImageResource(R.drawable.ic_no_qrcore);
                        mTvTip.setText(getString(R.string.tips_no_qrcore));
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // The adapter keeps the loaded list itself, so check its data
                        if (orderAdapter.getData().size() == 0) {
                            mRlTips.setVisibility(View.VISIBLE);
                            mIvTips.setImageResource(R.drawable.ic_no_network);
                            mTvTip.setText(R.string.tips_no_network);
                        }

                        // Stopping the spinner on this path too keeps a failed refresh from
                        // leaving it running.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                }));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {

        // Uses pageNo as left by the last successful call, so a failed load-more asks for the same
        // page again; after page 2 succeeds pageNo is 3, and if page 3 fails it stays 3.
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(AppUtils.getContext()));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");

        addDisposable(ApiClient.getService().findQRCodeList(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribeWith(new HttpResultObserver<FindMyOrder>() {

                    @Override
                    public void onSuccess(FindMyOrder findMyOrder) {
                        pageNo++;
                        isLastPage = findMyOrder.isLastPage();
                        // Appends after the existing rows. loadMoreEnd then marks that no more
                        // pages exist, while loadMoreComplete lets the next scroll to the bottom
                        // request pageNo.
                        orderAdapter.addData(findMyOrder.getList());

                        if (isLastPage) {
                            orderAdapter.loadMoreEnd();
                        } else {
                            orderAdapter.loadMoreComplete();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // pageNo is left unchanged and the footer is put into its failed state,
                        // from which BaseQuickAdapter can retry the same page.
                        orderAdapter.loadMoreFail();
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_list;
    }

    /**
     * Window alpha runs from 0 (transparent) to 1 (opaque); the popup uses 0.6 while open and 1
     * once it is dismissed.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Binds each OrderListBean to a list row and attaches a click handler that builds the QR popup
     * for that order.
     */
    class OrderAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

        private Context context;

        OrderAdapter(Context context, List<OrderListBean> orderList) {
            super(R.layout.item_rv_qrcode_list, orderList);
            this.context = context;
        }

        protected void bindItem(BaseViewHolder helper, final OrderListBean item) {

            // The phone column is formatted using getClientTelType, and the creation time goes
            // through DateUtils.formatDate.
            helper.setText(R.id.tv_customer_name, item.getClientName())
                    .setText(R.id.tv_customer_phone, ApplyTypeUtils.formatPhone(item.getClientTelType(), item.getClientTel()))
                    .setText(R.id.tv_building_name, item.getBuildingName())
                    .setText(R.id.tv_time, DateUtils.formatDate(item.getCreateTime()));

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = LayoutInflater.from(context).inflate(R.layout.qrcode_share, null);
                    ImageView imageView = view.findViewById(R.id.qr_code_image);

                    TextView tvName = view.findViewById(R.id.tv_customer_name);
                    TextView tvPhone = view.findViewById(R.id.tv_customer_phone);
                    TextView tvBuilding = view.findViewById(R.id.tv_building_name);
                    tvName.setText(item.getClientName());
                    tvPhone.setText(item.getClientTel());
                    tvBuilding.setText(item.getBuildingName());

                    // The QR payload is the Gson JSON of a QRCore holding the order id and the
                    // current user id, drawn at 200 by 200 with the fbb_logo bitmap passed to
                    // CodeUtils.createImage.
                    QRCore qrCore = new QRCore();
                    qrCore.setOrderId(item.getOrderId());
                    qrCore.setUserId(AccountUtils.getUserId(context));
                    imageView.setImageBitmap(com.uuzuche.lib_zxing.activity.CodeUtils.createImage(new Gson().toJson(qrCore), 200, 200, BitmapFactory.decodeResource(getResources(), R.drawable.fbb_logo)));

                    WindowManager wm = QRCodeListActivity.this.getWindowManager();
                    int width = wm.getDefaultDisplay().getWidth();
                    int height = wm.getDefaultDisplay().getHeight();
                    // Each tap creates a new 280 by 450 dp popup centred over the list container;
                    // being focusable and outside-touchable lets a tap outside close it.
                    popupWindow = new PopupWindow(view, SizeUtils.dp2px(280f), SizeUtils.dp2px(450f));
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAtLocation(mRlQrcodeList, Gravity.CENTER, 0, 0);
                    // The dismiss listener brings alpha back to 1 however the popup closes,
                    // including dismissal from onJPushOrderEvent.
                    setBackgroundAlpha(0.6f);
                    popupWindow.setOnDismissListener(new BackgroundResetListener());
                }
            });
        }

        /**
         * The adapter calls convert for every row it binds, so a recycled row gets its texts and
         * click handler reset for the current item.
         */
        @Override
        protected void convert(BaseViewHolder helper, OrderListBean item) {
            bindItem(helper, item);
        }
    }

    class BackgroundResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setBackgroundAlpha(1f);
        }
    }
}
