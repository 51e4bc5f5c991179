/*
 * Shows one money transaction fetched by id. initViews reads the id from the launching extras,
 * initData requests the detail, and showDetail fills in the views. showDetail also saves the type
 * and linked ids that a later link click needs. The link leads either to another transaction (type
 * 3) or to an order.
 */
package com.zenvolia.fbb.module.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.TradeDetailBean;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class TradeDetailActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_link_order)
    TextView tvLinkOrder;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_payer)
    TextView tvPayer;
    @BindView(R.id.tv_receive_man)
    TextView tvReceiveMan;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.layout_payer)
    LinearLayout layoutPayer;

    /**
     * Taken from the "id" extra; it stays null when the activity was started without extras and is
     * sent as is.
     */
    private String transactionId;
    /**
     * type, transactionsId and orderId are only set once showDetail runs; until then they hold 0
     * and null, and the link's visibility is also only decided there.
     */
    private int type;
    private String transactionsId;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tarde_detail_layout;
    }

    @Override
    protected void initViews() {
        showLoading();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            transactionId = extras.getString("id");
        }

    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", transactionId);
        Flowable observable = ApiClient.getService()
                .getMoneyDetail(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle());

        DialogSubscriber<TradeDetailBean> subscriber = new DialogSubscriber<TradeDetailBean>(loadingDialog) {
            @Override
            public void onSuccess(TradeDetailBean tradeDetailBean) {
                // A null body is ignored, leaving the views as the layout defines them.
                if (tradeDetailBean != null)
                    showDetail(tradeDetailBean);

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        observable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    @Override
    protected void initListeners() {
        toolbarTitle.setText(R.string.trade_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void showDetail(TradeDetailBean detailBean) {
        type = detailBean.getType();
        transactionsId = detailBean.getMoneybagTransactionsId();
        orderId = detailBean.getOrderId();
        // Type 2 is shown with a minus sign and every other type with a plus, so type 2 gives "-"
        // followed by formatPrice's text.
        tvMoney.setText((detailBean.getType() == 2 ? "-" : "+") + FormatUtils.formatPrice(detailBean.getMoney()));
        tvOrderNum.setText(detailBean.getNum());
        tvReceiveMan.setText(detailBean.getReceiver());
        tvRemark.setText(detailBean.getRemark());
        tvTime.setText(DateUtils.formatDate(detailBean.getTime(), "yyyy-MM-dd HH:mm"));

        // The payer row is shown only for types 1 and 3.
        layoutPayer.setVisibility(detailBean.getType() == 1 || detailBean.getType() == 3 ? View.VISIBLE : View.GONE);
        tvPayer.setText(detailBean.getPayer());

        // Type 1 keeps the link's layout text and points at an order; type 3 relabels the link as
        // a related trade; any other type, or a missing id, hides the link.
        if (type == 1 && !TextUtils.isEmpty(orderId)) {
            tvLinkOrder.setVisibility(View.VISIBLE);
        } else if (type == 3 && !TextUtils.isEmpty(transactionsId)) {
            tvLinkOrder.setVisibility(View.VISIBLE);
            tvLinkOrder.setText(R.string.relation_trade);
        } else {
            tvLinkOrder.setVisibility(View.GONE);
        }

        // Types other than 1 to 3 leave the type label untouched.
        switch (type) {
            case 1:
                tvType.setText(getString(R.string.income));
                break;
            case 2:
                tvType.setText(getString(R.string.wtihdraw));
                break;
            case 3:
                tvType.setText(R.string.refund);
                break;
        }
    }

    /**
     * Follows the visibility rules in showDetail: type 3 opens this same screen for the related
     * transaction, passing it under the "id" key that initViews reads; otherwise the order id goes
     * to OrderDetailActivity.
     */
    @OnClick(R.id.tv_link_order)
    public void onClick() {
        if (type == 3) {
            Bundle bundle = new Bundle();
            bundle.putString("id", transactionsId);
            openActivity(TradeDetailActivity.class, bundle);
        } else {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("key_order_id", orderId);
            startActivity(intent);
        }


    }
}
