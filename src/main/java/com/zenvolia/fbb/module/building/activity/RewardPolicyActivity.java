/*
 * Shows a reward-rule screen, with the title taken from a string resource and the body text from
 * the intent's keyWord extra.
 */
package com.zenvolia.fbb.module.building.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;

public class RewardPolicyActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;


    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        toolbarTitle.setText(R.string.reward_rule);
        //获取关键字赋值
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the content view keeps its layout text. With extras but no keyWord entry,
        // getString returns null.
        if (bundle != null) {
            String keyWord = bundle.getString("keyWord");
            tvContent.setText(keyWord) ;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to this activity's views after super.onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_policy_layout;
    }
}
