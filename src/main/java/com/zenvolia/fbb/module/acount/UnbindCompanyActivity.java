/*
 * Shows the company and store the user is bound to and lets the user unbind from that company
 * after confirming. initViews builds the info text from intent extras. initData asks the server
 * whether the agent company is cancelled and toggles the status and tab views. The confirm button
 * opens a dialog whose positive button calls the unbind endpoint. On success the returned account
 * replaces the stored one, a bind event is posted and the screen closes; each request is tied to
 * the activity lifecycle and also handed to addDisposable.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.CancellationBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 解绑公司
 */
public class UnbindCompanyActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_company_info)
    TextView mTvCompanyInfo;
    @BindView(R.id.tv_confirm)
    Button mTvConfirm;
    @BindView(R.id.tv_store_status)
    TextView mTvStoreStatus;
    @BindView(R.id.tv_show_tab)
    TextView mTvShowTab;

    /**
     * initViews replaces these empty defaults with the intent extras, and getStringExtra returns
     * null for a missing key, so they may hold null afterwards.
     */
    private String companyName = "";
    private String storeName = "";
    private String storeId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbind_company;
    }

    /**
     * 显示解绑确认窗口
     */
    private void showUnbindDialog(final Context context, String message) {
        // setCancelable(true) lets a back press close the dialog just like the cancel button, and
        // no request is sent in that case.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(context.getResources().getString(R.string.btn_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The unbind request carries only the current user id, as read from AccountUtils.
                Map<String, String> map = new HashMap<>();
                map.put("userId", AccountUtils.getUserId(context));
                HttpResultObserver<AccountBean> disposableObserver = new HttpResultObserver<AccountBean>() {
                    @Override
                    public void onSuccess(AccountBean accountBean) {
                        // The account returned by the server replaces the stored one. The event is
                        // posted before finish so other screens can refresh while this one closes.
                        AccountUtils.saveAccount(UnbindCompanyActivity.this, accountBean);
                        ToastUtils.showLongRes(R.string.unbind_company_success);
                        postDefaultSignOrBindEvent();
                        finish();
                    }
                };
                // bindToLifecycle ends the call if the activity is destroyed first, so onSuccess
                // does not save the account or finish a screen that is already gone.
                ApiClient.getService()
                        .unbindCompany(map)
                        .compose((RxTransformers.applySchedulers()))
                        .compose(bindToLifecycle())
                        .subscribe(disposableObserver);
                addDisposable(disposableObserver);
            }
        });
        builder.create().show();
    }

    @Override
    protected void initViews() {
        companyName = getIntent().getStringExtra("key_company_name");
        storeName = getIntent().getStringExtra("key_store_name");
        storeId = getIntent().getStringExtra("key_store_id");

        // For example, the company and store names fill the two placeholders of
        // company_store_name_plus, and the store id follows on its own line; a missing extra is
        // formatted as the text null.
        String info = String.format(getString(R.string.company_store_name_plus),
                companyName, storeName) + "\n" + storeId;
        mTvCompanyInfo.setText(info);

    }

    @Override
    protected void initData() {
        // Asks whether this user's agent company has been cancelled, and the answer drives the two
        // visibility toggles below.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(this));
        HttpResultObserver<CancellationBean> disposableObserver = new HttpResultObserver<CancellationBean>() {
            @Override
            public void onSuccess(CancellationBean cancellationBean) {
                // When cancelled, the status is shown and the tab is removed. Otherwise the status
                // is removed and the tab is shown.
                mTvStoreStatus.setVisibility(cancellationBean.isCancellation() ? View.VISIBLE : View.GONE);
                mTvShowTab.setVisibility(cancellationBean.isCancellation() ? View.GONE :
                        View.VISIBLE);
            }
        };
        ApiClient.getService()
                .checkAgentCompanyCancellation(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }

    @Override
    protected void initListeners() {
        // Only the toolbar title is set here, because the confirm click is wired through the
        // OnClick annotation on onViewClicked.
        mToolbarTitle.setText(getResources().getString(R.string.title_edit_company));
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // tv_confirm is the only id bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.tv_confirm:
                showUnbindDialog(this, getString(R.string.confirm_tip_unbind_company_can_not_report_customer));
                break;
            default:
        }
    }
}
