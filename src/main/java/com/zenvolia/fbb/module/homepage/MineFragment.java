/*
 * Shows the account header (avatar, name, phone), a settings list and entry tiles for wallet,
 * rewards, collections, a shop page and a loan calculator, and sends guests to the login screen
 * for most entries. initData builds the settings rows once from localized titles. initListener
 * paints the header from locally stored account data. It runs again after findUserInfo saves a
 * fresh account and after RESULT_OK for request code 0. onResume refreshes the account, the
 * cache-size subtitle and the shop tile, whose visibility needs a remote status check and a
 * locally configured URL.
 */
package com.zenvolia.fbb.module.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.LazyLoadFragment;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.database.BuildingPicsStore;
import com.zenvolia.fbb.decoration.InsetDividerItemDecoration;
import com.zenvolia.fbb.entity.event.ReplaceTelEvent;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.UserStatusBean;
import com.zenvolia.fbb.image.CompletionCallback;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.module.acount.AboutFbbActivity;
import com.zenvolia.fbb.module.acount.ChangeLanguageActivity;
import com.zenvolia.fbb.module.acount.ModifyPasswordActivity;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.acount.UserCenterActivity;
import com.zenvolia.fbb.module.acount.UserFeedbackActivity;
import com.zenvolia.fbb.module.collection.activity.MyCollectionActivity;
import com.zenvolia.fbb.module.reward.RewardRecordActivity;
import com.zenvolia.fbb.module.reward.WalletActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.FileUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.widget.customview.SquareLayout;
import com.shuyu.gsyvideoplayer.utils.StorageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most setup is done in initData and initListener; the initView and loadData hooks below are left
 * empty.
 */
public class MineFragment extends LazyLoadFragment {

    /**
     * The views below are filled by MineFragment_ViewBinding and set back to null by its unbind,
     * so they are only usable between those two calls.
     */
    @BindView(R.id.iv_user_avatar)
    CircleImageView mIvUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_mobile)
    TextView mTvUserMobile;
    @BindView(R.id.rv_setting)
    RecyclerView mRvSetting;
    @BindView(R.id.ll_my_wallet)
    LinearLayout llMyWallet;
    @BindView(R.id.ll_my_reward)
    LinearLayout llMyReward;
    @BindView(R.id.ll_shop)
    SquareLayout llShop;
    @BindView(R.id.layout_shop)
    LinearLayout layoutShop;
    /**
     * Created in initData; updateCacheSize reads its item count, so that method relies on initData
     * having run first.
     */
    private SettingAdapter settingAdapter;
    /**
     * Localized titles resolved in initData. They are both the row labels and the keys that the
     * click handler and the adapter compare with equals, so if two titles resolved to the same
     * text, the earlier branch would handle both rows.
     */
    private String modifyPasswordTitle;
    private String clearCacheTitle;
    private String helpFeedbackTitle;
    private String changeLanguageTitle;
    private String aboutFbbTitle;

    /**
     * 登录状态，默认未登录
     */
    private boolean isLoggedIn = false;

    /**
     * 设置列表标题
     */
    private ArrayList<String> settingTitles = new ArrayList<>();

    /**
     * Asks the server for the user's status and shows the shop tile only when the result's flag is
     * true and a non-empty URL is stored under the fbbShopConfig option; a false flag or empty URL
     * hides it, and a null result leaves visibility unchanged.
     */
    private void refreshShopEntry() {
        io.reactivex.Flowable object = (io.reactivex.Flowable) ApiClient.getService().checkIsBlack()
                .compose(RxTransformers.applySchedulers())
                .compose(bindLifecycle());

        HttpResultObserver<UserStatusBean> observer = new HttpResultObserver<UserStatusBean>() {
            @Override
            public void onSuccess(UserStatusBean result) {
                if (result != null) {
                    boolean flag = result.isFlag();
                    if (flag) {
                        // shopUrl is assigned only here, and the ll_shop click builds its page
                        // address from it.
                        shopUrl = LocalDataUtils.getOptionText(MineFragment.this.getActivity(), "fbbShopConfig", "url");
                        if (!TextUtils.isEmpty(shopUrl)) {
                            layoutShop.setVisibility(View.VISIBLE);
                        } else {
                            layoutShop.setVisibility(View.GONE);
                        }
                    } else {
                        layoutShop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures go only to the base observer's handling and leave the tile as it was.
                super.onError(e);
            }
        };

        object.subscribe(observer);

        bindRequest(observer);
    }

    /**
     * Only when signed in, fetches the account with an empty parameter map, saves it through
     * AccountUtils and re-runs initListener so the header shows the saved data; signed-out users
     * cause no request.
     */
    private void refreshUserInfo() {
        if (AccountUtils.isSignedInNew(getActivity())) {
            HashMap<String, String> params = new HashMap<>();
            io.reactivex.Flowable object = (io.reactivex.Flowable) ApiClient.getService().findUserInfo(params)
                    .compose(RxTransformers.applySchedulers())
                    .compose(bindLifecycle());

            HttpResultObserver<AccountBean> observer = new HttpResultObserver<AccountBean>() {
                @Override
                public void onSuccess(AccountBean result) {
                    AccountUtils.saveAccount(getActivity(), result);
                    initListener();
                }
            };

            object.subscribe(observer);

            bindRequest(observer);
        }
    }

    /**
     * Rewrites the clear-cache row's subtitle with the current image cache size. The row is
     * located by its index in settingTitles, and the RecyclerView child at that same index is
     * used. With the order from initData that is index 1. If that child is not laid out yet,
     * getChildAt gives null and nothing changes here; convert sets the text when the row is bound.
     */
    private void updateCacheSize() {
        for (int i = 0; i < settingAdapter.getItemCount(); i++) {
            if (clearCacheTitle.equals(settingTitles.get(i))) {
                View itemView = mRvSetting.getChildAt(i);
                if (itemView != null) {
                    TextView tvSubTitle = itemView.findViewById(R.id.tv_subtitle);
                    if (tvSubTitle != null) {
                        tvSubTitle.setText(String.format(getString(R.string.current_cache_format),
                                ImageLoaderManager.getInstance().getCacheSize(getContext())));
                    }
                }
            }
        }
    }

    @Override
    protected void initView() {
        // nothing to do
    }


    /**
     * Resolves the five titles and refills settingTitles in a fixed order: modify password, clear
     * cache, help, language, about. The list is cleared first, so a repeated call does not
     * duplicate rows.
     */
    @Override
    protected void initData() {
        modifyPasswordTitle = getString(R.string.modify_password);
        clearCacheTitle = getString(R.string.clear_cache);
        helpFeedbackTitle = getString(R.string.help_feedback);
        changeLanguageTitle = getString(R.string.change_language);
        aboutFbbTitle = getString(R.string.about_fbb);

        settingTitles.clear();
        settingTitles.add(modifyPasswordTitle);
        settingTitles.add(clearCacheTitle);
        settingTitles.add(helpFeedbackTitle);
        settingTitles.add(changeLanguageTitle);
        settingTitles.add(aboutFbbTitle);

        settingAdapter = new SettingAdapter(settingTitles);
        mRvSetting.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        // Rows are separated by dividers inset by 20 dp, converted to pixels.
        mRvSetting.addItemDecoration(new InsetDividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL, SizeUtils.dpToPx(20.0F)));
        settingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's title is read back from the adapter data and compared with the
                // title fields. Password change and feedback open NewLoginActivity for guests,
                // while language and about open for anyone.
                String item = (String) adapter.getData().get(position);
                if (modifyPasswordTitle.equals(item)) {
                    // isLoggedIn here is the value last set by initListener or onViewClicked; it
                    // is not re-read on this click.
                    openActivity(isLoggedIn ? ModifyPasswordActivity.class : NewLoginActivity.class, null);
                } else if (clearCacheTitle.equals(item)) {
                    // Deletes the video player's individual cache directory first, then clears the
                    // image cache. The subtitle refresh and toast wait for the image loader's
                    // completion callback, so the size shown is read after clearing.
                    FileUtils.deleteFile(StorageUtils.getIndividualCacheDirectory(getContext()));
                    ImageLoaderManager.getInstance().clearCache(getContext(), new CompletionCallback() {
                        @Override
                        public void onComplete() {

                            updateCacheSize();
                            ToastUtils.showLongRes(R.string.clear_cache_success);
                        }
                    });
                } else if (helpFeedbackTitle.equals(item)) {
                    openActivity(isLoggedIn ? UserFeedbackActivity.class : NewLoginActivity.class, null);
                } else if (changeLanguageTitle.equals(item)) {
                    openActivity(ChangeLanguageActivity.class, null);
                } else if (aboutFbbTitle.equals(item)) {
                    openActivity(AboutFbbActivity.class, null);
                }
            }
        });
        mRvSetting.setAdapter(settingAdapter);
    }

    /**
     * Besides being a LazyLoadFragment override, this is the header repaint used by
     * refreshUserInfo and onActivityResult; it also updates isLoggedIn, which the settings click
     * handler reads.
     */
    @Override
    protected void initListener() {
        isLoggedIn = AccountUtils.isSignedInNew(getContext());

        if (isLoggedIn) {
            String logo = AccountUtils.getLogo(getContext());
            if (!TextUtils.isEmpty(logo)) {
                ImageOptions.Builder builder = new ImageOptions.Builder();
                // The stored logo URL is passed through appendSizeParam with 0 before loading; an
                // empty logo falls back to the default drawable.
                builder.setUrl(FormatUtils.appendSizeParam(getContext(), logo, 0));
                builder.setTarget(mIvUserAvatar);
                ImageOptions options = builder.build();
                ImageLoaderManager.getInstance().loadImage(getContext(), options);
            } else {
                mIvUserAvatar.setImageResource(R.drawable.ic_login_default);
            }
            // 优先显示用户名
            if (!TextUtils.isEmpty(AccountUtils.getUserName(getContext()))) {
                // With no user name, the phone number becomes the display name, so it then appears
                // in both text views.
                mTvUserName.setText(AccountUtils.getUserName(getContext()));
            } else {
                mTvUserName.setText(AccountUtils.getTel(getContext()));
            }
            mTvUserMobile.setVisibility(View.VISIBLE);
            mTvUserMobile.setText(AccountUtils.getTel(getContext()));
        } else {
            // Signed out: default avatar, a sign-in prompt as the name, and the phone line hidden.
            mIvUserAvatar.setImageResource(R.drawable.ic_login_default);
            mTvUserName.setText(R.string.sign_in_up);
            mTvUserMobile.setVisibility(View.GONE);

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    public void loadData() {
        // nothing to do
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 0 repaints the header; the user-info row opens
        // UserCenterActivity or login with that code. Other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    initListener();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refetches the account; being hidden does nothing.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @OnClick({R.id.ll_user_info, R.id.ll_my_house, R.id.ll_my_wallet, R.id.ll_my_reward, R.id.ll_house_loan_calculator, R.id.ll_shop})
    public void onViewClicked(View view) {
        // Returns early when the fragment has no context, since the branches below need one for
        // AccountUtils and for starting activities.
        if (getContext() == null) {
            return;
        }

        // Login state is re-read on each click instead of relying on the last initListener value,
        // and the settings click handler then sees this updated value too.
        isLoggedIn = AccountUtils.isSignedInNew(getContext());

        switch (view.getId()) {
            case R.id.ll_user_info:
                // Request code 0 is the one onActivityResult checks before repainting the header.
                openActivityForResult(isLoggedIn ? UserCenterActivity.class : NewLoginActivity.class, null, 0);
                break;
            case R.id.ll_my_house:
                if (isLoggedIn) {
                    // The action is logged only for signed-in users, but the bundle carrying this
                    // class's simple name is passed on either way, including to the login screen.
                    MyApplication.getInstance().addUserLog("查询", "打开我的收藏", "", "", "");
                }
                Bundle bundle = new Bundle();
                bundle.putString("key_class_name", MineFragment.class.getSimpleName());
                openActivity(isLoggedIn ? MyCollectionActivity.class : NewLoginActivity.class, bundle);
                break;
            case R.id.ll_my_wallet:
                openActivity(isLoggedIn ? WalletActivity.class : NewLoginActivity.class, null);
                break;
            case R.id.ll_my_reward:
                openActivity(isLoggedIn ? RewardRecordActivity.class : NewLoginActivity.class, null);
                break;
            case R.id.ll_shop:
                // The page address is shopUrl plus city and languageType query parameters. The
                // city id comes from SpUtils under select_city_id, with a fixed default when none
                // is stored. For example, with city id C and languageType 2 the page is
                // shopUrl?city=C&languageType=2.
                int languageType = LanguageUtils.getLanguageType(getActivity());
                Bundle webViewBundle = new Bundle();
                // 拼接city和languageType
                String shopPageUrl = shopUrl + "?city=" + (String) SpUtils.get(getActivity(), "select_city_id","440400")+"&languageType="+languageType;

                webViewBundle.putString("key_webview_url", shopPageUrl);
                openActivity(isLoggedIn ? WebViewActivity.class : NewLoginActivity.class, webViewBundle);
                break;
            case R.id.ll_house_loan_calculator:
                // The loan calculator needs no login and is logged on every click; its address is
                // FormatUtils.getShareUrl(1) with the languageType parameter appended.
                MyApplication.getInstance().addUserLog("查询", "打开房贷计算器", "", "", "");
                int languageType2 = LanguageUtils.getLanguageType(getContext());
                String url = FormatUtils.getShareUrl(1)+ "?languageType=" + languageType2;
                Bundle bundle2 = new Bundle();
                bundle2.putString("key_webview_url", url);
                openActivity(WebViewActivity.class, bundle2);
                break;
            default:
                break;
        }
    }

    // entrance url
    private String shopUrl;

    /**
     * Binds each title string into item_rv_setting. The subtitle shows the cache size for the
     * clear-cache row and the current language name for the language row. The remaining rows pass
     * false to setGone.
     */
    private class SettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SettingAdapter(List<String> data) {
            super(R.layout.item_rv_setting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Title and subtitle both start as the item text; each branch below then replaces the
            // subtitle.
            helper.setText(R.id.tv_title, item)
                    .setText(R.id.tv_subtitle, item);
            if (clearCacheTitle.equals(item)) {
                helper.setGone(R.id.tv_subtitle, true)
                        .setText(R.id.tv_subtitle,
                                String.format(getString(R.string.current_cache_format), ImageLoaderManager.getInstance().getCacheSize(mContext)));

            } else if (changeLanguageTitle.equals(item)) {
                String languageName;
                // Maps the stored language type to a label: 1 gives the simplified-Chinese name, 2
                // the traditional one, and any other value falls back to the simplified name.
                int languageType = LanguageUtils.getLanguageType(mContext);
                switch (languageType) {
                    case 1:
                        languageName = "简体中文";
                        break;
                    case 2:
                        languageName = "繁體中文";
                        break;
                    default:
                        languageName = "简体中文";
                        break;
                }
                helper.setGone(R.id.tv_subtitle, true)
                        .setText(R.id.tv_subtitle, languageName);
            } else {
                helper.setGone(R.id.tv_subtitle, false)
                        .setText(R.id.tv_subtitle, "language");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplaceTelEvent(ReplaceTelEvent event) {
        mTvUserMobile.setText(AccountUtils.getTel(getContext()));
    }

    @Override
    public void onResume() {
        // Each resume refetches the account, refreshes the cache subtitle and decides the shop
        // tile again: the status request runs only for a signed-in, active user; otherwise the
        // tile is hidden at once without a request.
        super.onResume();
        refreshUserInfo();
        updateCacheSize();
        boolean active = AccountUtils.isSignedInNew(getContext());
        boolean flag = AccountUtils.isUserActive(getContext());
        if (active && flag) {
            refreshShopEntry();
        }else {
            layoutShop.setVisibility(View.GONE);
        }
    }
}
