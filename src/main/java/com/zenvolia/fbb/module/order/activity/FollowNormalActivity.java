/*
 * Lets the user write a follow-up remark for an order and post it, either as a new record or as an
 * edit of an existing one. initViews reads the order id and the edit flag from the intent and, in
 * edit mode, fills the remark box from the passed record. initListeners sets up the toolbar so
 * that its menu text acts as the post button. Tapping it reads the remark, rejects empty text and
 * hands over to refreshUserInfo, which sends the request to saveFollow, shows a toast and finishes
 * the screen.
 */
package com.zenvolia.fbb.module.order.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.CustomerFollowRecord;
import com.zenvolia.fbb.entity.remote.FindCustomerDynamics;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.ToastUtils;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户跟进
 */

public class FollowNormalActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.et_remark)
    EditText mEtRemark;

    // 参数
    private String orderId;
    /**
     * Set only in edit mode when a record was passed, and sent as the "id" parameter; otherwise it
     * stays null.
     */
    private String followRecordId; // 跟进记录id
    /**
     * Copied from the edit box on each tap of the post button, so refreshUserInfo sends exactly
     * the text that passed the empty check.
     */
    private String remark;
    private boolean editMode = false; // 编辑模式

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_normal;
    }

    @Override
    protected void initViews() {
        showLoading();
        // 数据初始化
        orderId = getIntent().getStringExtra("key_order_id");
        // Defaults to false, so an intent without the flag opens a blank form for a new record.
        editMode = getIntent().getBooleanExtra("key_edit_follow_record", false);

        if (editMode) {
            FindCustomerDynamics.ListBean item = getIntent().getParcelableExtra("key_follow_record_return_visit_list_bean");
            // If edit mode is set but no record was passed, the form stays empty and
            // followRecordId stays null.
            if (item != null) {
                // 编辑模式，回显数据
                followRecordId = item.getId();
                mEtRemark.setText(item.getRemark());
                // Places the cursor after the shown text, so the user's typing continues the old
                // remark.
                mEtRemark.setSelection(item.getRemark().length());
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.customer_follow);
        mTvToolbarMenu.setVisibility(View.VISIBLE);
        mTvToolbarMenu.setText(R.string.post);
        mTvToolbarMenu.setTextColor(ContextCompat.getColor(this, R.color.global_theme_color));
    }

    @OnClick(R.id.tv_toolbar_menu)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_toolbar_menu) {
            remark = mEtRemark.getText().toString();
            // TextUtils.isEmpty rejects only null or zero-length text, so a remark made only of
            // spaces passes and is posted.
            if (TextUtils.isEmpty(remark)) {
                ToastUtils.showLongRes(R.string.fill_remark);
            } else {
                // 提交跟进
                refreshUserInfo();
            }
        }
    }

    /**
     * Sends userId, orderId and remark to saveFollow. Only onSuccess is overridden here, so the
     * toast, the result code and finish all depend on a successful call.
     */
    private void refreshUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", AccountUtils.getUserId(this));
        params.put("orderId", orderId);
        params.put("remark", remark);
        // Only edit mode adds "id", so a new record is sent without it.
        if (editMode) {
            params.put("id", followRecordId);
        }

        Flowable observable = ApiClient.getService().saveFollow(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<CustomerFollowRecord> bean = new DialogSubscriber<CustomerFollowRecord>(loadingDialog) {
            @Override
            public void onSuccess(CustomerFollowRecord response) {
                // The toast follows editMode: edit_success when editing, post_success otherwise.
                ToastUtils.showToast(editMode ? FollowNormalActivity.this.getString(R.string.edit_success) : FollowNormalActivity.this.getString(R.string.post_success));
                // Result code 14 is set only when the response body is non-null, but the screen
                // finishes after any successful call.
                if (response != null) {
                    setResult(14);
                }
                finish();
            }
        };
        observable.subscribe(bean);
        addDisposable(bean);
    }

}
