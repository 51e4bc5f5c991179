/*
 * Builds the about screen: app version, a tappable filing-code line that opens a record lookup in
 * the browser, and a menu list drawn by SettingsAdapter. initViews reads stored options for the
 * agreement address, creates the adapter over the shared menuItems list, wires item taps, and then
 * calls refreshUserInfo to fill that list. Taps are told apart by comparing the row text with
 * string resources, so row order does not matter but the text must match exactly. The only state
 * shared between methods is menuItems, the adapter and the cached agreementUrl.
 */
package com.zenvolia.fbb.module.acount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.ContactUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AboutFbbActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_app_version)
    TextView mTvAppVersion;
    @BindView(R.id.rv_function)
    RecyclerView mRvFunction;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Set from the first stored "clientUserAgreementUrl" option in initViews; if none is stored it
     * is built on the first tap of that row and then reused for later taps.
     */
    private String agreementUrl;
    private SettingsAdapter adapter;
    /**
     * The adapter is constructed over this same list instance, so it is cleared and refilled in
     * place rather than reassigned.
     */
    private ArrayList<String> menuItems = new ArrayList<>();
    private List<Option> options = new ArrayList<>();

    /**
     * Rebuilds the rows and notifies the adapter; adapter must already exist, so this can only run
     * after initViews has created it. Clearing first keeps repeated calls from duplicating rows.
     */
    private void refreshUserInfo() {
        menuItems.clear();
        menuItems.add(getString(R.string.title_user_agreement));
        menuItems.add(getString(R.string.user_at_agreement));
        menuItems.add(getString(R.string.service_telephone));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // ICP filing number, linking to the public record lookup
        SpannableString string = new SpannableString(getString(R.string.beian_code, "粤ICP备17028079号-3A"));
        // The span covers the whole text, from 0 to its length, so a tap anywhere on the text
        // opens the lookup.
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                widget.cancelPendingInputEvents();
                Uri uri = Uri.parse("https://beian.miit.gov.cn/#/Integrated/recordQuery");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCode.setText(string);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tvCode.setMovementMethod(LinkMovementMethod.getInstance());
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://beian.miit.gov.cn/#/Integrated/recordQuery");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // An empty result leaves agreementUrl null, which the tap handler treats as empty and
        // fills in then.
        options = LocalDataUtils.getOptions(this, "clientUserAgreementUrl");
        if (options.size() > 0) {
            agreementUrl = options.get(0).getOptionValue();
        }
        mTvAppVersion.setText(String.format(getString(R.string.fbb_version), AppUtils.getCurrentVersionName(this)));
        adapter = new SettingsAdapter(menuItems);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows hold plain strings, so the item is cast back to String before matching.
                String itemString = (String) adapter.getData().get(position);
                if (itemString.equals(getString(R.string.title_user_agreement))) {
                    // Read again on every tap, so a newly stored option takes effect at once; with
                    // no option the hardcoded default address is used.
                    List<Option> userAgreementOptions = LocalDataUtils.getOptions(AboutFbbActivity.this, "clientUserAgreementUrlNew");
                    String url = "https://files.example/newUserAgreement.html";
                    if (userAgreementOptions.size() > 0) {
                        url = userAgreementOptions.get(0).getOptionValue();
                    }
                    Intent intent = new Intent(AboutFbbActivity.this, WebViewActivity.class);
                    intent.putExtra("key_webview_url", url);
                    intent.putExtra("key_webview_title", getString(R.string.title_user_agreement));
                    startActivity(intent);
                } else if (itemString.equals(getString(R.string.user_at_agreement))) {
                    // Built from FormatUtils.getShareUrl(2) plus the language query, e.g. language
                    // type 1 gives "...?languageType=1"; because the result is stored in the
                    // field, a later language change does not rebuild it.
                    if (TextUtils.isEmpty(agreementUrl)) {
                        int languageType = LanguageUtils.getLanguageType(AboutFbbActivity.this);
                        agreementUrl = FormatUtils.getShareUrl(2) + "?languageType=" + languageType;
                    }
                    Intent intent = new Intent(AboutFbbActivity.this, WebViewActivity.class);
                    intent.putExtra("key_webview_url", agreementUrl);
                    intent.putExtra("key_webview_title", getString(R.string.user_at_agreement));
                    startActivity(intent);
                } else if (itemString.equals(getString(R.string.service_telephone))) {
                    ContactUtils.dial(AboutFbbActivity.this, "00000000000");
                } else if (itemString.equals(getString(R.string.switch_environment))) {
                    openActivity(SwitchEnvironmentActivity.class, null);
                }
            }
        });
        mRvFunction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Vertical list with a divider whose inset is 0 dp.
        mRvFunction.addItemDecoration(new InsetDividerItemDecoration(this,
                DividerItemDecoration.VERTICAL, SizeUtils.dpToPx(0f)));
        mRvFunction.setAdapter(adapter);
        // Fills the rows only now that the adapter is attached to the RecyclerView.
        refreshUserInfo();
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(R.string.title_about_fbb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout through
        // AboutFbbActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_fbb;
    }

    /**
     * Each row inflates item_rv_setting and shows the menu string in its tv_title view.
     */
    class SettingsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        SettingsAdapter(List<String> data) {
            super(R.layout.item_rv_setting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_title, item);
        }
    }
}
