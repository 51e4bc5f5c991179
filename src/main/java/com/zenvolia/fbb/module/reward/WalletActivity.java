/*
 * Shows the wallet balance and leads the user toward a withdrawal. initData loads the balance, and
 * tapping withdraw first asks the server whether WeChat is bound. Only when it is bound does
 * loadRealNameAuth fetch identity verification and route to WithdrawActivity, to the
 * identity-entry screen, or to a toast. When it is not bound, the bind link becomes visible;
 * tapping it starts WeChat authorization, and the WechatLoginSuccessEvent that follows triggers
 * bindWx, which on success also continues into loadRealNameAuth. EventBus events re-run the
 * verification check or reload the balance, so other screens can refresh this one.
 */
package com.zenvolia.fbb.module.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.event.RealNameEvent;
import com.zenvolia.fbb.entity.event.RefreshWalletEvent;
import com.zenvolia.fbb.entity.event.WechatLoginSuccessEvent;
import com.zenvolia.fbb.entity.remote.CheckBindBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.UserRealNameAuth;
import com.zenvolia.fbb.module.acount.InputRealNameInfoActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView tvToolbarMenu;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_withdraw)
    TextView btnWithdraw;
    @BindView(R.id.tv_bind_wechat)
    TextView tvBindWechat;
    @BindView(R.id.tv_question)
    TextView tvQuestion;

    /**
     * Set from the server's bind check; the shown code reads it only right after setting it.
     */
    private boolean wxBound;  // 微信是否绑定
    public IWXAPI wxApi;
    /**
     * Verification status from the last getAuthInfo response that had a non-empty name; it stays 0
     * until one arrives.
     */
    private int approvalStatus = 0;

    /**
     * 拉起微信授权
     */
    private void sendWechatAuth() {
        // Without the WeChat app installed no request is sent, and the user only gets a toast.
        if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
            ToastUtils.showLongRes(R.string.not_install_wechat);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The current time in milliseconds plus a fixed suffix makes the state differ from one
        // request to the next.
        req.state = System.currentTimeMillis() + "fbb";
        wxApi.sendReq(req);
    }

    /**
     * 检查是否绑定微信
     */
    private void checkWechatBind() {
        Map<String, Object> params = new HashMap<>();
        // The request shows the loading dialog while it runs and is tied to the activity
        // lifecycle.
        Flowable observable = ApiClient.getService().checkBindWx(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<CheckBindBean> observer = new DialogSubscriber<CheckBindBean>(loadingDialog) {
            @Override
            public void onSuccess(CheckBindBean checkBindBean) {
                // A null body leaves the bind state and the link's visibility unchanged.
                if (checkBindBean == null) {
                    return;
                }
                wxBound = checkBindBean.isFlag();
                // A bound account goes straight on to the verification check; an unbound one sees
                // the bind link and a prompt instead, so a withdrawal can start only after
                // binding.
                if (wxBound) {
                    tvBindWechat.setVisibility(View.INVISIBLE);
                    loadRealNameAuth();
                } else {
                    tvBindWechat.setVisibility(View.VISIBLE);
                    ToastUtils.showLongRes(R.string.no_bind_alert);
                }
            }

        };
        observable.subscribe(observer);
        // Registered with the activity so the subscription is disposed along with it.
        addDisposable(observer);
    }

    /**
     * 获取认证信息
     */
    private void loadRealNameAuth() {
        // Uses applySchedulers rather than the loading-dialog transformer, so no dialog is shown
        // while this runs.
        Flowable observable = ApiClient.getService().getAuthInfo()
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<UserRealNameAuth> observer = new HttpResultObserver<UserRealNameAuth>() {
            @Override
            public void onSuccess(UserRealNameAuth authBean) {
                if (authBean != null) {
                    // An empty name is handled the same way as having no verification record at
                    // all.
                    if (!TextUtils.isEmpty(authBean.getName())) {
                        approvalStatus = authBean.getApprovalStatus();
                        // Status 2 opens WithdrawActivity with the whole auth bean under "data",
                        // which WithdrawActivity reads to show the masked name and number.
                        // Statuses 0 and 3 send the user to enter identity details again, and any
                        // other status, such as 1, only shows a toast.
                        if (approvalStatus == 2) {
                            Bundle args = new Bundle();
                            args.putSerializable("data", authBean);
                            openActivity(WithdrawActivity.class, args);
                        } else if (approvalStatus == 0 || approvalStatus == 3) {
                            openActivity(InputRealNameInfoActivity.class, null);
                        } else {
                            ToastUtils.showLongRes(R.string.approve_pass_can_withdraw);
                        }
                    } else {
                        openActivity(InputRealNameInfoActivity.class, null);
                    }
                } else {
                    openActivity(InputRealNameInfoActivity.class, null);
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

    /**
     * 微信绑定
     */
    private void bindWx() {
        Map<String, Object> params = new HashMap<>();
        // The code saved from the WeChat authorization response is sent together with phoneType
        // "1".
        params.put("code", AccountUtils.getWechatCode(this));
        params.put("phoneType", "1");
        Flowable observable = ApiClient.getService().bindWx(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<EmptyBean> observer = new DialogSubscriber<EmptyBean>(loadingDialog) {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
                // Success hides the bind link and continues straight into the verification check,
                // following the same path as an already-bound account.
                ToastUtils.showLongRes(R.string.bind_success);
                tvBindWechat.setVisibility(View.INVISIBLE);
                loadRealNameAuth();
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
    protected int getLayoutId() {
        return R.layout.activity_wallet_layout;
    }

    @Override
    protected void initViews() {
        showLoading();
        // wxApi is created here so that it exists before a tap can reach sendWechatAuth, which
        // uses it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        String helpUrl = LocalDataUtils.getOptionText(context, "webURL", "transfersHelp");
        // The help link is shown only when a help URL is configured; onClick reads the same option
        // again when the link is tapped.
        if (TextUtils.isEmpty(helpUrl)) {
            tvQuestion.setVisibility(View.INVISIBLE);
        } else {
            tvQuestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        Flowable observable = ApiClient.getService().getMoney()
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<Double> observer = new DialogSubscriber<Double>(loadingDialog) {
            @Override
            public void onSuccess(Double money) {
                // The balance is shown as "￥" plus the formatted amount; this also runs again on
                // each RefreshWalletEvent.
                tvMoney.setText("￥" + FormatUtils.formatPrice(money));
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
        toolbarTitle.setText(getString(R.string.wallet));
        tvToolbarMenu.setText(R.string.money_detail);
        tvToolbarMenu.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_toolbar_menu, R.id.tv_question, R.id.btn_withdraw, R.id.tv_bind_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_menu:
                openActivity(TradeItemActivity.class, null);
                break;

            case R.id.btn_withdraw:
                // Withdrawal starts with the bind check rather than opening the withdraw screen
                // directly.
                checkWechatBind();
                break;

            case R.id.tv_bind_wechat:
                sendWechatAuth();
                break;

            case R.id.tv_question:
                String helpUrl = LocalDataUtils.getOptionText(context, "webURL", "transfersHelp");
                Intent webIntent = new Intent(context, WebViewActivity.class);
                webIntent.putExtra("key_webview_url", helpUrl);
                webIntent.putExtra("key_webview_title", getString(R.string.normal_question));
                startActivity(webIntent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handlers marked this way run on the main thread, so they can touch views directly. A
     * RealNameEvent re-runs the verification check, which can open WithdrawActivity straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameEvent(RealNameEvent realNameEvent) {
        loadRealNameAuth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletEvent(RefreshWalletEvent walletEvent) {
        initData();
    }

    /**
     * 微信授权登录成功的event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginSuccessEvent(WechatLoginSuccessEvent authSuccessEvent) {
        // Any result other than ERR_OK clears the stored code under key_wechat_code and skips
        // binding.
        if (authSuccessEvent.getResp().errCode != BaseResp.ErrCode.ERR_OK) {
            SpUtils.putValue(this, "fbb_share_data", "key_wechat_code", "");
            return;
        }
        // 绑定微信
        bindWx();
    }

}
