/*
 * Shows the user agreement screen. Only the toolbar title is set in code, and the screen loads no
 * data and wires no listeners. Its views are bound by id through the matching binding class.
 */
package com.zenvolia.fbb.module.acount;

import androidx.appcompat.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;

public class UserAgreementActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_toolbar_menu)
    ImageView mIvToolbarMenu;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.user_agreement)
    TextView mUserAgreement;
    /**
     * Root layout of the screen, bound by id.
     */
    @BindView(R.id.activity_user_agreement)
    LinearLayout mActivityUserAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initToolbar() {
        mToolbarTitle.setText(getResources().getString(R.string.title_user_agreement));
    }

    /**
     * Nothing to load; the agreement view is not filled in code.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
