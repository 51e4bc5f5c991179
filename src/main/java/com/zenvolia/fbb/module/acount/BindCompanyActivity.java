/*
 * Collects a real name and an agent company number and binds the user to that company. initData
 * loads the user's name verification; an approved or pending record, status 2 or 1, fills and
 * locks the name field. Save checks both fields, asks the server to check the number, and shows
 * the returned company name in a non-cancelable confirm dialog. Only on confirm is the bind
 * request sent; success stores the returned account, posts an event carrying the status code
 * passed in by the launcher, sets RESULT_OK and finishes. The TextWatcher keeps the save button
 * enabled only while both fields hold text.
 */
package com.zenvolia.fbb.module.acount;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.CompanyInfo;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.UserRealNameAuth;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.ToastUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindCompanyActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_agent_company_number)
    EditText mEtAgentCompanyNumber;
    @BindView(R.id.tv_save)
    Button mTvSave;
    /**
     * Holds only the status code copied in initViews, passed to postSignOrBindEvent after a
     * successful bind.
     */
    private Bundle extras;
    private String realName;
    /**
     * Set when save is tapped and read again when the dialog is confirmed, so the bind uses the
     * number that was checked.
     */
    private String companyNumber;
    private int approvalStatus;
    private List<Option> companyCodeOptions = new ArrayList<>();

    /**
     * Built in initViews from the first stored "companyCodeExplainUrl" option plus the language
     * query; stays null when no option is stored.
     */
    private String companyCodeUrl;

    private void refreshUserInfo() {
        // bindLifecycle ties the request to the activity's lifecycle and addDisposable lets the
        // observer be disposed with it.
        Flowable observable = ApiClient.getService().getAuthInfo()
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());
        HttpResultObserver observer = new HttpResultObserver<UserRealNameAuth>() {
            @Override
            public void onSuccess(UserRealNameAuth data) {
                // A missing record or empty name leaves the field editable and approvalStatus at
                // 0; any status other than 1 or 2 also leaves it editable.
                if (data != null && !TextUtils.isEmpty(data.getName())) {
                    approvalStatus = data.getApprovalStatus();
                    if (approvalStatus == 2 || approvalStatus == 1) {
                        mEtRealName.setText(data.getName());
                        mEtRealName.setEnabled(false);
                    }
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
    protected void initData() {
        refreshUserInfo();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by both fields, so editing either one rechecks both: name "A" with an empty number
     * disables save.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //设置保存按钮是否可用
        mTvSave.setEnabled(!TextUtils.isEmpty(mEtRealName.getText().toString())
                && !TextUtils.isEmpty(mEtAgentCompanyNumber.getText().toString()));
    }

    @Override
    public void initBackNavigation() {
        mIvCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        showLoading();
        extras = new Bundle();
        // Passes -1 on when the launching intent carries no status code.
        extras.putInt("key_check_user_status_code", getIntent().getIntExtra("key_check_user_status_code", -1));
        mEtRealName.addTextChangedListener(this);
        mEtAgentCompanyNumber.addTextChangedListener(this);
        companyCodeOptions = LocalDataUtils.getOptions(this, "companyCodeExplainUrl");
        if (companyCodeOptions.size() > 0) {
            // For an option value "X" and language type 1 this gives "X?languageType=1".
            companyCodeUrl = companyCodeOptions.get(0).getOptionValue() + "?languageType=" + LanguageUtils.getLanguageType(this);
        }
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.title_add_user_info);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When opened from sign-up, returning goes to MainActivity with CLEAR_TOP, which removes
        // activities above an existing MainActivity.
        if (getIntent().getBooleanExtra("key_from_sign_up_activity", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @OnClick({R.id.tv_get_company, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_company:
                //获取代理公司编号
                Bundle bundle = new Bundle();
                bundle.putString("key_webview_url", companyCodeUrl);
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_save:
                //保存用户资料
                String nameInput = mEtRealName.getText().toString();
                companyNumber = mEtAgentCompanyNumber.getText().toString();
                // The name is checked before the number, so only one toast shows even when both
                // are empty.
                if (TextUtils.isEmpty(nameInput)) {
                    ToastUtils.showLongRes(R.string.input_real_name);
                } else if (TextUtils.isEmpty(companyNumber)) {
                    ToastUtils.showLongRes(R.string.input_agent_company_number);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("comNumber", companyNumber);
                    // Only checks the number; nothing is bound until the dialog is confirmed.
                    Flowable observable = ApiClient.getService().checkCompany(map)
                            .compose(RxTransformers.applySchedulers())
                            .compose(bindLifecycle());
                    HttpResultObserver observer = new HttpResultObserver<CompanyInfo>() {
                        @Override
                        public void onSuccess(CompanyInfo data) {
                            // Assumes the response holds a company object, since getComName is
                            // called on it directly.
                            showConfirmDialog(BindCompanyActivity.this, data.getCompanyInfo().getComName());
                        }
                    };
                    observable.subscribe(observer);
                    addDisposable(observer);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The name is read when the dialog opens, not when it is confirmed.
     */
    private void showConfirmDialog(final Context context, String companyName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        realName = mEtRealName.getText().toString();
        builder.setTitle(R.string.bind_company_dialog_title);
        builder.setMessage(companyName);
        builder.setCancelable(false);
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(context.getResources().getString(R.string.btn_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map<String, String> map = new HashMap<>();
                map.put("userId", AccountUtils.getUserId(context));
                map.put("comNumber", companyNumber);
                map.put("userName", realName);
                // Unlike the check request, this one goes through applyLoadingDialog and a
                // DialogSubscriber sharing loadingDialog, which show and hide it around the
                // request.
                Flowable observable = ApiClient.getService().bindCompany(map)
                        .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                        .compose(bindLifecycle());
                DialogSubscriber subscriber = new DialogSubscriber<AccountBean>(loadingDialog) {
                    @Override
                    public void onSuccess(AccountBean data) {
                        // The account is stored before the event is posted and the activity
                        // finishes, so code reacting to either one sees the new account.
                        AccountUtils.saveAccount(BindCompanyActivity.this, data);
                        postSignOrBindEvent(extras);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                };
                observable.subscribe(subscriber);
                addDisposable(subscriber);
            }
        });
        builder.create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_company;
    }
}
