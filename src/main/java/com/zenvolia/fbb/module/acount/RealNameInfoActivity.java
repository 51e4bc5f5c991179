/*
 * Read-only screen showing a user's real-name verification: name, document type label and a masked
 * document number, all taken from the UserRealNameAuth passed as the "data" extra. The back button
 * closes it.
 */
package com.zenvolia.fbb.module.acount;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.StringUtils;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.UserRealNameAuth;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;

public class RealNameInfoActivity extends BaseActivity {


    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_real_name)
    VectorCompatTextView tvRealName;
    @BindView(R.id.tv_document_type)
    VectorCompatTextView tvDocumentType;
    @BindView(R.id.tv_idCard_num)
    VectorCompatTextView tvIdCardNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_info_layout;
    }

    @Override
    protected void initViews() {
        UserRealNameAuth userRealNameAuth = (UserRealNameAuth) getIntent().getSerializableExtra("data");
        // Without the extra the views keep their layout text.
        if (userRealNameAuth != null) {
            tvRealName.setText(userRealNameAuth.getName());
            // Credentials type "1" passes 4 to maskString, and any other value, including null,
            // passes 2.
            int credentialsType = "1".equals(userRealNameAuth.getCredentialsType()) ? 4 : 2;
            tvIdCardNum.setText(StringUtils.maskString(userRealNameAuth.getNumber(), credentialsType));
            // The label comes from the "userRealNameAuthCredentialsType" option list, keyed by the
            // raw type code.
            tvDocumentType.setText(LocalDataUtils.getOptionText(context, "userRealNameAuthCredentialsType", userRealNameAuth.getCredentialsType()));
        }

    }

    @Override
    protected void initListeners() {
        toolbarTitle.setText(R.string.real_name_info);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_common_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
