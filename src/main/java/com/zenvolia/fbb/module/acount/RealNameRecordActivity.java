/*
 * Shows a real-name verification record from the UserRealNameAuth "data" extra, including the
 * approval remark and both document images, and lets the user start a new submission. Unlike
 * RealNameInfoActivity, it shows the document number unmasked. The auth button opens
 * InputRealNameInfoActivity and closes this screen.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.UserRealNameAuth;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.imageview.CustomRoundAngleImageView;

public class RealNameRecordActivity extends BaseActivity {


    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView tvToolbarMenu;
    @BindView(R.id.tv_real_name)
    VectorCompatTextView tvRealName;
    @BindView(R.id.tv_document_type)
    VectorCompatTextView tvDocumentType;
    @BindView(R.id.tv_idCard_num)
    VectorCompatTextView tvIdCardNum;
    @BindView(R.id.tv_failure_reason)
    TextView tvFailureReason;
    @BindView(R.id.ic_card)
    CustomRoundAngleImageView icCard;
    @BindView(R.id.iv_card_back)
    CustomRoundAngleImageView ivCardBack;
    @BindView(R.id.btn_auth)
    Button btnAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_record_layout;
    }

    @Override
    protected void initViews() {
        UserRealNameAuth userRealNameAuth = (UserRealNameAuth) getIntent().getSerializableExtra("data");
        // With no extra, the texts stay as in the layout and no images load.
        if (userRealNameAuth != null) {
            tvRealName.setText(userRealNameAuth.getName());
            // The number is shown as received, without masking.
            tvIdCardNum.setText(userRealNameAuth.getNumber());
            // The label is looked up in the "userRealNameAuthCredentialsType" option list by the
            // raw type code.
            tvDocumentType.setText(LocalDataUtils.getOptionText(context, "userRealNameAuthCredentialsType", userRealNameAuth.getCredentialsType()));
            // The approval remark goes in the failure-reason field.
            tvFailureReason.setText(userRealNameAuth.getApprovalRemark());
            // Glide loads the front and back images asynchronously, tied to this activity's
            // context.
            Glide.with(context).load(userRealNameAuth.getFrontImgUri()).into(icCard);
            Glide.with(context).load(userRealNameAuth.getBackImgUri()).into(ivCardBack);
        }
    }


    @Override
    protected void initListeners() {
        toolbarTitle.setText(R.string.real_name_record);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_common_back, R.id.btn_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.btn_auth:
                // Finishes after starting the input screen, so going back from it skips this
                // record.
                startActivity(new Intent(context, InputRealNameInfoActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
