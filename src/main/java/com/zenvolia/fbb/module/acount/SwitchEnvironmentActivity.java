/*
 * A debug screen for choosing which server environment the app uses: one of two presets shown in a
 * single-choice list, or a custom IP address and port entered through the "other" row. initViews
 * builds the list and then restores the saved choice from the "spk_debug_environment" preference.
 * Picking a list item unchecks and disables the custom inputs, and tapping the other row clears
 * the list selection and enables them. Saving writes the choice back to preferences, sets both
 * ApiClient services to null, clears the stored account, posts the default sign/bind event and
 * finishes.
 */
package com.zenvolia.fbb.module.acount;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.SingleChoiceAdapter;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换环境
 */
public class SwitchEnvironmentActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.rb_other)
    RadioButton mRbOther;
    @BindView(R.id.rl_other)
    LinearLayout mRlOther;
    @BindView(R.id.et_ip_address)
    EditText mEtIPAddress;
    @BindView(R.id.et_port)
    EditText mEtPort;

    /**
     * The same list instance is given to the adapter's constructor and later to setNewData. The
     * list's order defines the position numbers that are saved and restored.
     */
    private List<Option> environmentList = new ArrayList<>();
    private SingleChoiceAdapter adapter;


    @Override
    protected void initViews() {
        adapter = new SingleChoiceAdapter(this, environmentList);
        // The listener parameter named adapter shadows the field, so
        // SwitchEnvironmentActivity.this.adapter is needed to reach the SingleChoiceAdapter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SwitchEnvironmentActivity.this.adapter.selectPosition(position);
                mRbOther.setChecked(false);
                mEtIPAddress.setEnabled(false);
                mEtPort.setEnabled(false);
            }
        });
        mRvList.setAdapter(adapter);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.addItemDecoration(new InsetDividerItemDecoration(this,
                1,
                SizeUtils.dpToPx(20.0F)));


        // Position 0 must be the test option and position 1 the gray option. Both the restore
        // switch below and the save switch in onViewClicked map preference values to these
        // indexes.
        Option test = new Option();
        test.setOptionContent(getString(R.string.test_environment));
        test.setOptionValue("http://172.16.10.142/");
        environmentList.add(test);

        Option pre = new Option();
        pre.setOptionContent(getString(R.string.gray_environment));
        pre.setOptionValue("http://gray.example/");
        environmentList.add(pre);


        adapter.setNewData(environmentList);
        // This is always true here, because two options were just added. The selection is then
        // overwritten by the saved preference below.
        if (environmentList.size() > 0) {
            adapter.setSelectedPosition(0);
        }

        // When nothing has been saved yet, the default "debug_environment_test" applies, so a
        // fresh install shows position 0 selected.
        String environment = (String) SpUtils.get(this, "spk_debug_environment", "debug_environment_test");
        if (environment != null) {
            switch (environment) {
                case "debug_environment_pre":
                    adapter.setSelectedPosition(1);
                    break;
                case "debug_environment_test":
                    adapter.setSelectedPosition(0);
                    break;
                // -1 clears the list selection, so that only the custom radio button appears
                // chosen and its inputs are editable.
                case "debug_environment_custom":
                    adapter.setSelectedPosition(-1);
                    mRbOther.setChecked(true);
                    mEtIPAddress.setEnabled(true);
                    mEtPort.setEnabled(true);
                    break;
                // An unrecognised saved value leaves nothing selected and "other" unchecked.
                // Saving in that state gives position -1, which falls to the default case and
                // stores "debug_environment_test".
                default:
                    adapter.setSelectedPosition(-1);
                    break;
            }

            // The custom domain and port are loaded into the fields whichever environment is
            // active, with these defaults when none are stored. The fields stay disabled unless
            // the custom option was restored.
            String customDomain = (String) SpUtils.get(this, "spk_debug_environment_custom_domain", "192.168.1.141");
            String customPort = (String) SpUtils.get(this, "spk_debug_environment_custom_port", "80");
            mEtIPAddress.setText(customDomain);
            mEtPort.setText(customPort);
        }

    }

    @Override
    protected void initListeners() {
        // Only the toolbar title and its Save menu text are configured here.
        mToolbarTitle.setText(R.string.switch_environment);
        mTvToolbarMenu.setText(R.string.save);
        mTvToolbarMenu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_other, R.id.tv_toolbar_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_other:
                // This clears any list selection. The inputs are enabled only when "other" was not
                // already checked, so repeated taps change nothing further.
                adapter.selectPosition(-1);
                if (!mRbOther.isChecked()) {
                    mRbOther.setChecked(true);
                    mEtIPAddress.setEnabled(true);
                    mEtPort.setEnabled(true);
                }
                break;
            case R.id.tv_toolbar_menu:
                // Only the IP address must be non-empty. The port is saved as typed, even when it
                // is empty.
                if (mRbOther.isChecked()) {
                    if (TextUtils.isEmpty(mEtIPAddress.getText().toString())) {
                        ToastUtils.showLongRes(R.string.input_ip_address);
                        return;
                    } else {
                        SpUtils.put(this, "spk_debug_environment", "debug_environment_custom");
                        SpUtils.put(this, "spk_debug_environment_custom_domain",
                                mEtIPAddress.getText().toString());
                        SpUtils.put(this, "spk_debug_environment_custom_port",
                                mEtPort.getText().toString());
                    }
                } else {
                    // Only positions 0 and 1 have their own case; any other value, including -1,
                    // saves the test environment.
                    int position = adapter.getSelectedPosition();
                    switch (position) {
                        case 0:
                            SpUtils.put(this, "spk_debug_environment", "debug_environment_test");
                            break;
                        case 1:
                            SpUtils.put(this, "spk_debug_environment", "debug_environment_pre");
                            break;
                        default:
                            SpUtils.put(this, "spk_debug_environment", "debug_environment_test");
                            break;
                    }
                }
                // These steps run on every save, even when the environment did not change, so
                // switching always signs the user out before the screen closes.
                ApiClient.setService(null);
                ApiClient.setImageService(null);
                AccountUtils.clearAccount(SwitchEnvironmentActivity.this);
                postDefaultSignOrBindEvent();
                finish();
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_environment;
    }
}
