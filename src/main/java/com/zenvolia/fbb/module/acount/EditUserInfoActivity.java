/*
 * Edits one text value, chosen by the int extra "key_edit_user_info_type": 1 the user name, 2 the
 * signature, 3 a visitor remark. initToolbar reads that type and initView pre-fills the box from
 * it; if initToolbar has not run first, editType is still 0 and nothing is filled. The Save menu
 * is enabled only while the text differs from the original. Name and signature saves post all five
 * profile fields, cache the returned account in shared preferences and finish with RESULT_OK.
 * Remark saves post the remark, announce the new text on EventBus and finish.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.WechatVisitorChangeEvent;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;

import com.google.gson.Gson;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改姓名、签名、访客备注
 */
public class EditUserInfoActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.et_modify)
    EditText mEtModify;
    /**
     * 1, 2 or 3 as read from the intent; it is -1 when the extra is missing, and then no case
     * matches, so the box stays empty and Save sends nothing.
     */
    private int editType;
    /**
     * Baseline text compared by afterTextChanged to decide whether Save is enabled; it stays ""
     * for an unknown type.
     */
    private String originalText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initView() {
        showLoading();
        // The watcher is attached before setText, and each case sets originalText before filling
        // the box, so the pre-filled text matches the baseline and Save starts disabled.
        mEtModify.addTextChangedListener(this);
        switch (editType) {
            case 1:
                String originalName = AccountUtils.getUserName(this);
                originalText = originalName;
                mEtModify.setText(originalName);
                if (!TextUtils.isEmpty(originalName)) {
                    // Puts the cursor after the pre-filled name; this is skipped for an empty
                    // name.
                    mEtModify.setSelection(originalName.length());
                }
                break;
            case 2:
                String originalSignature = AccountUtils.getSignature(this);
                originalText = originalSignature;
                mEtModify.setText(originalSignature);
                // The filter is applied after setText, so it limits only later edits; a stored
                // signature longer than 50 characters is kept whole.
                mEtModify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
            case 3:
                Intent intent = getIntent();
                String originalRemark = intent.getStringExtra("key_edit_content");
                originalText = originalRemark;
                // setMaxEms limits the field's width in ems, not how many characters can be typed.
                mEtModify.setMaxEms(5);
                mEtModify.setText(originalRemark);
                if (!TextUtils.isEmpty(originalRemark)) {
                    mEtModify.setSelection(originalRemark.length());
                }
                break;
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initToolbar() {
        Intent intent = getIntent();
        editType = intent.getIntExtra("key_edit_user_info_type", -1);
        String titleName = "";
        switch (editType) {
            case 1:
                titleName = getString(R.string.title_edit_name);
                break;
            case 2:
                titleName = getString(R.string.title_edit_signature);
                break;
            case 3:
                titleName = getString(R.string.add_remark_name);
                break;
        }
        mToolbarTitle.setText(titleName);
        mTvToolbarMenu.setVisibility(View.VISIBLE);
        mTvToolbarMenu.setText(R.string.save);
    }

    @OnClick(R.id.tv_toolbar_menu)
    public void onViewClicked() {
        // Save does nothing while the menu is disabled, which is whenever the text still equals
        // originalText.
        if (mTvToolbarMenu.isEnabled()) {
            Map<String, String> infoParams = new HashMap<>();
            switch (editType) {
                // Every profile save sends all five fields: the edited one comes from the box and
                // the others from AccountUtils as currently stored.
                case 1:
                    infoParams.put("userId", AccountUtils.getUserId(this));
                    infoParams.put("sex", AccountUtils.getSex(this));
                    infoParams.put("signature", AccountUtils.getSignature(this));
                    infoParams.put("userName", mEtModify.getText().toString());
                    infoParams.put("wechatQrCodePic", AccountUtils.getWechatQrCodePic(this));
                    submitUserInfo(infoParams);
                    break;
                case 2:
                    infoParams.put("userId", AccountUtils.getUserId(this));
                    infoParams.put("sex", AccountUtils.getSex(this));
                    infoParams.put("signature", mEtModify.getText().toString());
                    infoParams.put("userName", AccountUtils.getUserName(this));
                    infoParams.put("wechatQrCodePic", AccountUtils.getWechatQrCodePic(this));
                    submitUserInfo(infoParams);
                    break;
                case 3:
                    Intent intent = getIntent();
                    String visitorId = intent.getStringExtra("key_id");
                    // visitorId is left out of the request, not sent empty, when the extra is
                    // missing or empty.
                    if (!TextUtils.isEmpty(visitorId)) {
                        infoParams.put("visitorId", visitorId);
                    }
                    infoParams.put("remark", mEtModify.getText().toString());
                    submitRemark(infoParams);
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with original "Tom", typing "Tom1" enables Save, and deleting back to "Tom"
        // disables it again.
        mTvToolbarMenu.setEnabled(!s.toString().equals(originalText));
    }

    private void submitUserInfo(Map<String, String> params) {
        // Raw Flowable: the loading-dialog transformer and the lifecycle binding are applied
        // before the subscriber attaches.
        Flowable accountBeanFlowable = ApiClient.getService()
                .updateUserInfo(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle());
        DialogSubscriber<AccountBean> subscriber = new DialogSubscriber<AccountBean>(loadingDialog) {
            @Override
            public void onSuccess(AccountBean accountBean) {
                Gson gson = new Gson();
                // The returned account is stored as JSON under "sp_key_user_info" in
                // "fbb_share_data", and RESULT_OK reports a successful save to the starting
                // activity.
                SpUtils.putValue(EditUserInfoActivity.this, "fbb_share_data", "sp_key_user_info", gson.toJson(accountBean, AccountBean.class));
                ToastUtils.showLongRes(R.string.change_user_info_success);
                setResult(RESULT_OK);
                finish();
            }
        };
        accountBeanFlowable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    private void submitRemark(Map<String, String> params) {
        Flowable accountBeanFlowable = ApiClient.getService()
                .addWechatVisitorRemark(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindLifecycle());
        DialogSubscriber<EmptyBean> subscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {
            @Override
            public void onSuccess(EmptyBean bean) {
                // The event carries the box's text as it is when the reply arrives, not a copy
                // taken when Save was tapped.
                WechatVisitorChangeEvent event = new WechatVisitorChangeEvent();
                event.setRemark(mEtModify.getText().toString());
                EventBus.getDefault().post(event);
                finish();
            }
        };
        accountBeanFlowable.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
