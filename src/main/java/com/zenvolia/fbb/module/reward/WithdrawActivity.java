/*
 * Lets a verified user withdraw money to a bound WeChat account. initViews shows the masked
 * identity passed in from WalletActivity and attaches an amount filter and a watcher. initData
 * loads the WeChat nickname and avatar and the withdrawal limits, which showWithdrawLimit stores
 * in totalAmount, availableAmount, minAmount and maxAmount. The watcher reads those fields on
 * every edit to switch between the active button and its disabled twin, so until the limits arrive
 * it compares against zero. Submitting posts the amount; on success it posts RefreshWalletEvent
 * and closes, and on failure it re-enables the button and shows the reason inline.
 */
package com.zenvolia.fbb.module.reward;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.RefreshWalletEvent;
import com.zenvolia.fbb.entity.remote.BaseBean;
import com.zenvolia.fbb.entity.remote.UserRealNameAuth;
import com.zenvolia.fbb.entity.remote.WechatInfoBean;
import com.zenvolia.fbb.entity.remote.WithdrawLimitBean;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.DecimalRangeInputFilter;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.StringUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.imageview.CustomRoundAngleImageView;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现页面
 */

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_head_img)
    CustomRoundAngleImageView ivHeadImg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_withdraw)
    TextView btnWithdraw;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_failure_reason)
    TextView tvFailureReason;
    @BindView(R.id.btn_withdraw_enable)
    TextView btnWithdrawEnable;

    /**
     * The full balance from the limit response.
     */
    private double totalAmount;
    /**
     * Today's remaining allowance: the daily maximum minus what has already been paid today.
     */
    private double availableAmount;
    private double minAmount;
    /**
     * The smaller of totalAmount and availableAmount; any typed amount above it is replaced with
     * it.
     */
    private double maxAmount;

    /**
     * 获取微信相关信息
     */
    private void loadWechatInfo() {
        Map<String, Object> params = new HashMap<>();
        Flowable observable = ApiClient.getService().getBindWxInfo(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<WechatInfoBean> observer = new DialogSubscriber<WechatInfoBean>(loadingDialog) {
            @Override
            public void onSuccess(WechatInfoBean wechatInfo) {
                // Nothing is shown unless the response exists and its flag is set.
                if (wechatInfo == null || !wechatInfo.isFlag()) {
                    return;
                }
                WechatInfoBean.InfoBean infoBean = wechatInfo.getInfo();
                if (infoBean == null) {
                    return;
                }
                WechatInfoBean.InfoBean.WechatUserBean userBean = infoBean.getWechatUser();
                String nickName = userBean.getNickName();
                String avatarUrl = userBean.getAvatarUrl();
                tvNickname.setText(nickName);
                // The avatar is loaded into the round image view through the shared image loader.
                ImageOptions.Builder builder = new ImageOptions.Builder();
                builder.setUrl(avatarUrl);
                builder.setTarget(ivHeadImg);
                ImageOptions options = builder.build();
                ImageLoaderManager.getInstance().loadImage(context, options);
            }

        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 提交提现
     */
    private void submitWithdraw() {
        // Disabling the button first stops repeat taps from sending a second request while one is
        // pending; both the success and failure paths enable it again.
        btnWithdraw.setEnabled(false);
        loadingDialog.show();
        // 准备请求参数
        Map<String, Object> params = new HashMap<>();
        String money = etMoney.getText().toString();
        // The watcher makes the active button visible only for a non-empty amount within the
        // limits, and only that button calls this method.
        double amount = Double.parseDouble(money);
        params.put("amount", amount);
        // The field is cleared before the response arrives, so after a failure the user has to
        // enter the amount again.
        etMoney.setText("");
        // 提交请求
        ApiClient.getService().withdrawBase(params).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // A missing body or a non-zero code goes through onFailure, using the HTTP message
                // or the server's message as the error text, so both kinds of failure show the
                // same inline reason.
                if (response.body() == null || response.body().getCode() != 0) {
                    onFailure(call, new Exception(response.body() == null ? response.message() : response.body().getMessage()));
                    return;
                }
                btnWithdraw.setEnabled(true);
                loadingDialog.dismiss();
                tvFailureReason.setVisibility(View.GONE);
                ToastUtils.showLongRes(R.string.withdraw_success);
                // WalletActivity listens for this event and reloads its balance before this screen
                // closes.
                EventBus.getDefault().post(new RefreshWalletEvent());
                finish();
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                btnWithdraw.setEnabled(true);
                loadingDialog.dismiss();
                tvFailureReason.setText(getString(R.string.withdraw_failure) + t.getMessage());
                tvFailureReason.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_layout;
    }

    @Override
    protected void initViews() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            UserRealNameAuth authInfo = (UserRealNameAuth) args.getSerializable("data");
            if (authInfo != null) {
                // Credential type "1" passes 4 as maskString's length argument, and any other type
                // passes 2.
                int subLength = "1".equals(authInfo.getCredentialsType()) ? 4 : 2;
                tvRealName.setText(getString(R.string.real_name_tag, authInfo.getName(), StringUtils.maskString(authInfo.getNumber(), subLength)));
            }
        }
        showLoading();
        // Input is limited to the range 0 to 999999999 with at most two decimal places.
        etMoney.setFilters(new InputFilter[]{new DecimalRangeInputFilter(0.0, 999999999d, 2)});
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("---------->", s.toString());
                String moneyString = s.toString();
                if (!TextUtils.isEmpty(moneyString)) {
                    double amount = Double.parseDouble(moneyString);
                    // An amount is valid only when it is at least minAmount and no more than both
                    // availableAmount and totalAmount. For example, with total 50, available 30
                    // and minimum 1, typing 40 shows the disabled button and typing 20 shows the
                    // active one.
                    if (!(amount >= minAmount && amount <= availableAmount && amount <= totalAmount)) {
                        btnWithdraw.setVisibility(View.GONE);
                        btnWithdrawEnable.setVisibility(View.VISIBLE);
                    } else {
                        btnWithdraw.setVisibility(View.VISIBLE);
                        btnWithdrawEnable.setVisibility(View.GONE);
                    }
                    // Above maxAmount the text is replaced with maxAmount and the cursor is moved
                    // to its end; for example, with a cap of 30, typing 45 becomes 30 formatted.
                    // The setText call runs this watcher again with the capped text.
                    if (amount > maxAmount) {
                        etMoney.setText(FormatUtils.formatPrice(maxAmount));
                        etMoney.setSelection(FormatUtils.formatPrice(maxAmount).length());
                    }
                } else {
                    // An empty field always shows the disabled button.
                    btnWithdraw.setVisibility(View.GONE);
                    btnWithdrawEnable.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @Override
    protected void initData() {
        // The WeChat info and the limits load in parallel; only the WeChat request shows the
        // loading dialog.
        loadWechatInfo();
        Flowable observable = ApiClient.getService().getWithdrawLimit()
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<WithdrawLimitBean> observer = new HttpResultObserver<WithdrawLimitBean>() {

            @Override
            public void onSuccess(WithdrawLimitBean withdrawLimit) {
                if (withdrawLimit != null) {
                    showWithdrawLimit(withdrawLimit);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected void initListeners() {
        toolbarTitle.setText(getString(R.string.withdraw1));
    }

    @OnClick(R.id.btn_withdraw)
    public void onClick() {
        submitWithdraw();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void showWithdrawLimit(WithdrawLimitBean withdrawLimitBean) {
        totalAmount = withdrawLimitBean.getTotalAmount();
        double todayPaidMoney = withdrawLimitBean.getTodayPaidMoney();
        // For example, a daily maximum of 200 with 150 already paid today leaves 50 available.
        availableAmount = withdrawLimitBean.getDayLimitMaxAmount() - todayPaidMoney;
        minAmount = withdrawLimitBean.getOnceLimitMinAmount();
        String balance = getString(R.string.balance_have, FormatUtils.formatPrice(totalAmount));
        SpannableString spannableString = new SpannableString(balance);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF802C"));
        // Colours the balance text from the "￥" sign up to, but not including, the R.string.may
        // text.
        spannableString.setSpan(colorSpan, balance.indexOf("￥"), balance.indexOf(getString(R.string.may)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvBalance.setText(spannableString);
        // For example, a total of 40 and 50 available gives a cap of 40.
        maxAmount = Math.min(totalAmount, availableAmount);
        tvLimit.setText(getString(R.string.withdraw_limit, FormatUtils.formatPrice(availableAmount), FormatUtils.formatPrice(minAmount)));
    }

}
