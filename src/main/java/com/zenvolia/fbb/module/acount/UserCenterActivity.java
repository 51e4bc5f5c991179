/*
 * Shows and edits the signed-in user's profile: avatar, name, phone, gender, signature, WeChat QR
 * code, company, WeChat binding and real-name status. Profile fields are read from locally stored
 * account data through AccountUtils and cached in fields that later update requests send back
 * unchanged. Binding, verification and balance come from ApiClient calls whose observers are bound
 * to the activity lifecycle and registered with addDisposable. Child screens report back through
 * onActivityResult, which reloads the affected views, and EventBus events reload account or
 * verification data. A new avatar goes through image selection, an upload token request, an upload
 * with the Qiniu UploadManager and then a profile update.
 */
package com.zenvolia.fbb.module.acount;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.image.ImageLoaderManager;
import com.zenvolia.fbb.image.ImageOptions;
import com.zenvolia.fbb.entity.event.AccountRefreshEvent;
import com.zenvolia.fbb.entity.event.RealNameEvent;
import com.zenvolia.fbb.entity.event.SignOrBindEvent;
import com.zenvolia.fbb.entity.event.WechatLoginSuccessEvent;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.CheckBindBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.GetUpToken;
import com.zenvolia.fbb.entity.remote.UserRealNameAuth;
import com.zenvolia.fbb.entity.remote.WechatInfoBean;
import com.zenvolia.fbb.module.reward.WalletActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AlertDialogUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.DeviceUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.PermissionUtils;
import com.zenvolia.fbb.util.PopupHelper;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.permission.PermissionHelper;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageloader.glide.RoundedCornersTransform;
import com.zenvolia.fbb.widget.imageselector.ImageSelector;
import com.zenvolia.fbb.widget.imageselector.ImageSelectorConfig;
import com.zenvolia.fbb.widget.imageselector.ImageLoader;
import com.zenvolia.fbb.widget.imageview.CustomRoundAngleImageView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.util.LogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserCenterActivity extends BaseActivity {

    /**
     * Request codes for the child screens; onActivityResult switches on them, so each must stay
     * distinct from the others.
     */
    private static final int REQUEST_CODE_FOR_USER_PHONE = 1;
    private static final int REQUEST_CODE_FOR_COMMON = 0;
    private static final int REQUEST_CODE_FOR_WECHAT_CODE = 900;
    private static final int REQUEST_CODE_FOR_AVATAR = 902;
    /**
     * Company and store values default to empty strings, so the company row and
     * UnbindCompanyActivity extras get "" rather than null until loadUserInfo runs.
     */
    private String companyName = "";
    private String storeName = "";
    private String storeId = "";
    private String phone = "";
    /**
     * Cached by loadUserInfo and sent back unchanged in the gender and avatar update requests, so
     * those requests only carry what the last local load saw.
     */
    private String userName;
    private String sex;
    private String signature;
    private boolean wechatBound;
    /**
     * Verification status from loadAuthInfo; it stays 0 until a response with a non-empty name
     * arrives, and the name, arrow and auth-row click logic all branch on it.
     */
    private int authStatus = 0;
    private UserRealNameAuth realNameAuth;
    /**
     * Set on the first successful verification response, even an empty one; until then taps on the
     * name row are ignored.
     */
    private boolean authLoaded;
    /**
     * Carries the picked image from onActivityResult to uploadAvatarFile across the token request
     * in between.
     */
    private Uri avatarUri;
    /**
     * Created lazily on the first upload and reused for later uploads from this screen.
     */
    private UploadManager uploader;
    public IWXAPI wxApi;
    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.btn_sign_out)
    TextView mBtnSignOut;
    @BindView(R.id.iv_user_avatar)
    CircleImageView mIvUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_phone)
    VectorCompatTextView mTvUserPhone;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.iv_wx_code)
    CustomRoundAngleImageView mIvWxCode;
    @BindView(R.id.tv_wx_code)
    VectorCompatTextView mTvWxCode;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.ll_wx_code)
    LinearLayout mLlWxCode;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_bind_wechat)
    TextView tvBindWechat;
    @BindView(R.id.layout_bind)
    LinearLayout layoutBind;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @BindView(R.id.layout_auth)
    LinearLayout layoutAuth;
    @BindView(R.id.iv_name_arrow)
    ImageView ivNameArrow;
    @BindView(R.id.layout_unregister)
    LinearLayout layoutUnregister;
    @BindView(R.id.ll_company_name)
    LinearLayout llCompanyName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

        // An intent tagged "real_name" makes the screen post AccountRefreshEvent on opening; any
        // other or missing tag posts nothing.
        final String tag = getIntent().getStringExtra("TAG");
        if (!TextUtils.isEmpty(tag)) {
            if ("real_name".equals(tag)) {
                EventBus.getDefault().post(new AccountRefreshEvent());
            }
        }
        // The WeChat API must be created and registered before sendWechatAuth calls sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        showLoading();
        // loadUserInfo fills the views from local data at once, while loadAuthInfo may later
        // replace the name text when verification is complete.
        loadUserInfo();
        loadAuthInfo();
    }

    @Override
    protected void initData() {
        // Binding state is only known after this request; until then wechatBound is false, so
        // tapping the bind row starts authorization.
        checkWechatBound();
    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(getResources().getString(R.string.title_user_center));
    }

    /**
     * A sign-in or bind elsewhere changes the stored account, so the views are refilled before the
     * base class handles the event.
     */
    @Override
    public void onEvent(SignOrBindEvent event) {
        loadUserInfo();
        super.onEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealNameEvent(RealNameEvent event) {
        loadAuthInfo();
    }

    /**
     * Reacts to the result of the WeChat authorization started by sendWechatAuth; any non-OK error
     * code clears the stored code, and success binds it to the account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginSuccessEvent(WechatLoginSuccessEvent event) {

        if (event.getResp().errCode != BaseResp.ErrCode.ERR_OK) {
            SpUtils.putValue(this, "fbb_share_data", "key_wechat_code", "");
        } else {
            bindWechatCode();
        }
    }

    /**
     * Opens WeChat authorization only when the WeChat package is installed, otherwise shows a
     * toast; the response comes back as WechatLoginSuccessEvent.
     */
    private void sendWechatAuth() {

        if (!AppUtils.isAppInstalled(this, "com.tencent.mm")) {
            ToastUtils.showLongRes(R.string.not_install_wechat);
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state value is the current time in milliseconds with a fixed suffix, so each
            // request carries a different state.
            req.state = System.currentTimeMillis() + "fbb";
            wxApi.sendReq(req);
        }
    }

    /**
     * Asks the server whether WeChat is bound; a true flag hands off to loadWechatInfo for the
     * label, and a false flag shows the bind prompt with an arrow directly. A null result leaves
     * the row as it is.
     */
    private void checkWechatBound() {

        Map<String, Object> params = new HashMap<>();

        HttpResultObserver<CheckBindBean> observer = new HttpResultObserver<CheckBindBean>() {
            @Override
            public void onSuccess(CheckBindBean result) {

                if (result != null) {
                    wechatBound = result.isFlag();
                    if (wechatBound) {
                        loadWechatInfo();
                    } else {
                        tvBindWechat.setText(getString(R.string.go_bind));
                        tvBindWechat.setCompoundDrawables(null, null, getDrawable(R.drawable.ic_my_btn_rightarrow), null);
                    }
                }
            }
        };
        ApiClient.getService()
                .checkBindWx(params)
                .compose(RxTransformers.applySchedulers())
                .compose(this.bindLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Fetches the account balance behind the loading dialog and passes it to handleMoney, which
     * decides whether unregistering may go ahead.
     */
    private void requestMoney() {

        DialogSubscriber<Double> observer = new DialogSubscriber<Double>(loadingDialog) {
            @Override
            public void onSuccess(Double result) {
                handleMoney(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiClient.getService()
                .getMoney()
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Loads real-name verification. Status and name change only when the response has a non-empty
     * name; the status label and name arrow are refreshed in every successful response, using
     * whatever authStatus already holds.
     */
    private void loadAuthInfo() {

        HttpResultObserver<UserRealNameAuth> observer = new HttpResultObserver<UserRealNameAuth>() {
            @Override
            public void onSuccess(UserRealNameAuth result) {

                authLoaded = true;
                if (result != null && !TextUtils.isEmpty(result.getName())) {
                    authStatus = result.getApprovalStatus();
                    // Only status 2 replaces the displayed name with the verified name; other
                    // statuses keep the name set by loadUserInfo.
                    if (authStatus == 2) {
                        mTvUserName.setText(result.getName());
                    }
                    ivArrow.setVisibility(authStatus == 1 ? View.GONE : View.VISIBLE);
                    realNameAuth = result;
                }
                // The option lookup and colour both use authStatus + 1; for example, status 2
                // looks up option "3", and colorForAuthStatus(3) gives color_aad.
                tvAuthStatus.setText(LocalDataUtils.getOptionText(context, "userRealNameAuthStatus", String.valueOf(authStatus + 1)));
                tvAuthStatus.setTextColor(getColor(colorForAuthStatus(authStatus + 1)));
                // With status 2 the name arrow is hidden, matching onViewClicked, which ignores
                // taps on the name row in that state.
                ivNameArrow.setVisibility(authStatus == 2 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiClient.getService()
                .getAuthInfo()
                .compose(RxTransformers.applySchedulers())
                .compose(this.bindLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Maps the shifted status (authStatus + 1) to a text colour: 3 gives color_aad, 2 gives
     * color_d1a, and every other value falls back to color_949.
     */
    private int colorForAuthStatus(int authStatus) {
        int color = R.color.color_949;
        switch (authStatus) {
            case 3:
                color = R.color.color_aad;
                break;
            case 2:
                color = R.color.color_d1a;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * Re-reads the binding flag from the detail endpoint and overwrites wechatBound, so the bind
     * row's tap logic follows this response rather than checkWechatBound's.
     */
    private void loadWechatInfo() {
        Map<String, Object> params = new HashMap<>();

        HttpResultObserver<WechatInfoBean> observer = new HttpResultObserver<WechatInfoBean>() {
            @Override
            public void onSuccess(WechatInfoBean result) {

                if (result != null) {
                    wechatBound = result.isFlag();
                    if (wechatBound) {
                        tvBindWechat.setText(R.string.had_bind);
                        tvBindWechat.setCompoundDrawables(null, null, null, null);
                    } else {
                        tvBindWechat.setText(getString(R.string.go_bind));
                        tvBindWechat.setCompoundDrawables(null, null, getDrawable(R.drawable.ic_my_btn_rightarrow), null);
                    }
                }
            }
        };
        ApiClient.getService()
                .getBindWxInfo(params)
                .compose(RxTransformers.applySchedulers())
                .compose(this.bindLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Refills every profile view from locally stored account data and caches the values in fields
     * for later update requests. Calling it again overwrites any verified name that loadAuthInfo
     * displayed.
     */
    private void loadUserInfo() {

        String logo = AccountUtils.getLogo(this);
        userName = AccountUtils.getUserName(this);
        sex = AccountUtils.getSex(this);
        signature = AccountUtils.getSignature(this);
        companyName = AccountUtils.getCompanyName(this);
        storeName = AccountUtils.getStoreName(this);
        storeId = AccountUtils.getStoreNum(this);
        phone = AccountUtils.getContactTel(this);

        if (!TextUtils.isEmpty(logo)) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            // A size parameter of 0 is appended to the logo URL; the same call is used for the QR
            // code and in loadAvatar.
            builder.setUrl(FormatUtils.appendSizeParam(this, logo, 0));
            builder.setTarget(mIvUserAvatar);
            ImageOptions options = builder.build();
            ImageLoaderManager.getInstance().loadImage(this, options);
        } else {
            mIvUserAvatar.setImageResource(R.drawable.ic_login_default);
        }
        // An empty stored user name falls back to AccountUtils.getDisplayName.
        mTvUserName.setText(TextUtils.isEmpty(userName) ? AccountUtils.getDisplayName(this) : userName);
        mTvUserPhone.setText(phone);
        mTvSex.setText(FormatUtils.getGenderText(this, sex));
        mTvIntroduce.setText(signature);
        // The company row stays blank when there is no company; otherwise company and store names
        // are formatted together, and an empty store name still goes into the format.
        mTvCompanyName.setText(TextUtils.isEmpty(companyName) ? "" : String.format(getString(R.string.company_store_name_plus), companyName, storeName));
        mTvCity.setText(AccountUtils.getCityName(this));
        loadWxCode();
    }

    /**
     * Shows the stored WeChat QR code when there is one, center-cropped with 5 dp rounded corners
     * on all sides; otherwise hides the image and shows a prompt to add one.
     */
    private void loadWxCode() {

        if (AccountUtils.hasWechatQrCodePic(this)) {
            mIvWxCode.setVisibility(View.VISIBLE);
            mTvWxCode.setText("");

            GlideApp.with(this)
                    .load(FormatUtils.appendSizeParam(this, AccountUtils.getWechatQrCodePic(this), 0))
                    .transform(
                            new MultiTransformation<>(
                                    new CenterCrop(),
                                    new RoundedCornersTransform(SizeUtils.dpToPx(5.0F), 0, RoundedCornersTransform.CornerType.ALL)
                            )
                    )
                    .placeholder(R.drawable.default_picture)
                    .into(mIvWxCode);
        } else {
            mIvWxCode.setVisibility(View.GONE);
            mTvWxCode.setText(getString(R.string.initiative_add_wx));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled child screens leave the views unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_COMMON:
                    loadUserInfo();
                    // Passes RESULT_OK on to whoever started this screen, so that caller also sees
                    // that name, signature or company changed.
                    setResult(RESULT_OK);
                    break;
                case REQUEST_CODE_FOR_USER_PHONE:
                    loadUserInfo();
                    break;
                case REQUEST_CODE_FOR_WECHAT_CODE:
                    // loadUserInfo already calls loadWxCode, so the QR image load starts twice in
                    // this branch.
                    loadWxCode();
                    loadUserInfo();
                    break;
                case REQUEST_CODE_FOR_AVATAR:
                    if (data == null) {
                        return;
                    }
                    // The image selector returns its picks under "mResultList"; only the first Uri
                    // is used, and an empty or missing list leaves the avatar unchanged.
                    final List<Uri> images = data.getParcelableArrayListExtra("mResultList");
                    if (images != null && images.size() > 0) {
                        avatarUri = images.get(0);
                        fetchUploadToken();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the image selector for one existing image, without camera or cropping; the pick
     * returns to onActivityResult with REQUEST_CODE_FOR_AVATAR.
     */
    private void chooseAvatar() {

        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void displayImage(Context context, Uri path, ImageView imageView) {
                //这里可以自己换成自己项目中加载图片的框架
                GlideApp.with(context).load(path)
                        .into(imageView);
            }
        };
        //自由配置选项
        ImageSelectorConfig.Builder builder = new ImageSelectorConfig.Builder(this, imageLoader);
        builder.setShowCamera(false); // 是否显示拍照按钮
        builder.setSingle(true);  //单选
        builder.setCrop(false);  // 是否裁剪
        builder.setCropSize(1, 1, 200, 200);
        builder.setTitle(getString(R.string.choose_avatar));
        ImageSelector.open(this, builder.build(), REQUEST_CODE_FOR_AVATAR);
    }

    /**
     * Clears the stored account, posts a sign-or-bind event so that other screens refresh, and
     * closes this screen.
     */
    private void signOut() {
        AccountUtils.clearAccount(this);
        postDefaultSignOrBindEvent();
        finish();
    }

    /**
     * Sends the code returned by WeChat authorization to the server; on success it toasts and
     * calls loadWechatInfo so that the bind row shows the new state.
     */
    private void bindWechatCode() {

        Map<String, Object> params = new HashMap<>();
        params.put("code", AccountUtils.getWechatCode(this));
        params.put("phoneType", "1");

        DialogSubscriber<EmptyBean> observer = new DialogSubscriber<EmptyBean>(loadingDialog) {
            @Override
            public void onSuccess(EmptyBean result) {
                ToastUtils.showLongRes(R.string.bind_success);
                loadWechatInfo();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        ApiClient.getService()
                .bindWx(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * First step of the avatar upload. The loading dialog is shown here and must be dismissed on
     * every failure path: token error, upload failure and IOException each do so explicitly.
     */
    private void fetchUploadToken() {

        Map<String, String> params = new HashMap<>();
        params.put("tokenId", AccountUtils.getTokenId(context));

        loadingDialog.show();

        HttpResultObserver<GetUpToken> observer = new HttpResultObserver<GetUpToken>() {
            @Override
            public void onSuccess(GetUpToken result) {
                // The token goes straight into uploadAvatarFile, which reads avatarUri as set by
                // onActivityResult.
                uploadAvatarFile(result.getUpToken());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadingDialog.dismiss();
            }
        };
        ApiClient.getService()
                .getUpToken(params)
                .compose(RxTransformers.applySchedulers())
                .compose(this.bindLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    @OnClick({R.id.btn_sign_out, R.id.ll_set_avatar, R.id.ll_user_name, R.id.ll_user_phone, R.id.ll_user_sex, R.id.ll_user_signature, R.id.ll_wx_code, R.id.layout_bind, R.id.layout_auth, R.id.layout_unregister, R.id.ll_company_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_out:

                // When a push registration ID exists, the server is sent that ID with an empty
                // userId before the local sign-out. Local data is cleared only after that request
                // succeeds; without an ID the sign-out happens at once.
                if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", "");
                    map.put("phoneType", "1");
                    map.put("appFrom", "1");
                    map.put("channelId", JPushInterface.getRegistrationID(this));
                    map.put("imei", DeviceUtils.getImei());

                    DialogSubscriber<EmptyBean> signOutObserver = new DialogSubscriber<EmptyBean>(loadingDialog) {
                        @Override
                        public void onSuccess(EmptyBean result) {
                            LogUtils.e("hhhhhhhhhh");

                            signOut();
                        }
                    };
                    ApiClient.getService()
                            .bindUserEquipment(map)
                            .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                            .compose(this.bindLifecycle())
                            .subscribe(signOutObserver);
                    addDisposable(signOutObserver);
                } else {
                    signOut();
                }
                break;

            case R.id.ll_set_avatar:

                PermissionHelper permissionHelper = new PermissionHelper(this);

                // The explanation dialog appears only when permission is missing, but the request
                // below runs in both cases and opens the selector when it is granted.
                if (!permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialogUtils.showAlert(this, getString(R.string.alert_stoage), getString(R.string.alert_storage_use));
                }

                permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {

                        if (granted) {
                            chooseAvatar();
                        } else {
                            PermissionUtils.showPermissionDialog(UserCenterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
                break;
            case R.id.ll_user_name:

                // Editing the name is blocked until verification has loaded and once status is 2,
                // when the verified name is shown.
                if (authStatus == 2 || !authLoaded) {
                    return;
                }

                Intent intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("key_edit_user_info_type", 1);
                startActivityForResult(intent, REQUEST_CODE_FOR_COMMON);
                break;
            case R.id.ll_user_phone:

                Intent phoneIntent = new Intent(this, VerificationCodeLoginActivity.class);
                // The caller's class name goes to the login screen as an extra, and its OK result
                // reloads the profile.
                phoneIntent.putExtra("key_class_name", UserCenterActivity.class.getSimpleName());
                startActivityForResult(phoneIntent, REQUEST_CODE_FOR_USER_PHONE);
                break;
            case R.id.ll_user_sex:

                // The current gender preselects a dialog item; a choice equal to the preselected
                // index sends nothing.
                final int selectedIndex = FormatUtils.parseGenderFlag(AccountUtils.getSex(this));
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.title(R.string.title_select_gender);
                builder.items(R.array.gender);
                builder.itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (selectedIndex != which) {
                            // Item 0 maps to "0" and any other item to "1", so the gender list is
                            // treated as having two entries.
                            String userSex = which == 0 ? "0" : "1";
                            Map<String, String> map = new HashMap<>();
                            map.put("userId", AccountUtils.getUserId(UserCenterActivity.this));
                            map.put("sex", userSex);
                            // Signature, user name and QR picture are sent with the new gender,
                            // taken from the fields cached by the last loadUserInfo.
                            map.put("signature", signature);
                            map.put("userName", userName);
                            map.put("wechatQrCodePic", AccountUtils.getWechatQrCodePic(UserCenterActivity.this));

                            HttpResultObserver<AccountBean> observer = new HttpResultObserver<AccountBean>() {
                                @Override
                                public void onSuccess(AccountBean result) {
                                    Gson gson = new Gson();
                                    // The returned account is stored as JSON under
                                    // sp_key_user_info, and the gender label is set from the
                                    // server's value rather than from the choice.
                                    SpUtils.putValue(UserCenterActivity.this, "fbb_share_data", "sp_key_user_info", gson.toJson(result, AccountBean.class));
                                    mTvSex.setText(FormatUtils.getGenderText(UserCenterActivity.this, result.getUserInfo().getSex()));
                                    ToastUtils.showLongRes(R.string.change_user_info_success);
                                }
                            };
                            ApiClient.getService()
                                    .updateUserInfo(map)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(UserCenterActivity.this.bindLifecycle())
                                    .subscribe(observer);
                            UserCenterActivity.this.addDisposable(observer);
                        }
                        // Returning true lets MaterialDialog keep the selection as checked.
                        return true;
                    }
                });
                builder.positiveText(R.string.choose);
                builder.show();
                break;

            case R.id.ll_user_signature:

                Intent intent1 = new Intent(this, EditUserInfoActivity.class);
                intent1.putExtra("key_edit_user_info_type", 2);
                startActivityForResult(intent1, REQUEST_CODE_FOR_COMMON);
                break;

            case R.id.ll_wx_code:

                startActivityForResult(new Intent(this, UpLoadWeChatCodeActivity.class), REQUEST_CODE_FOR_WECHAT_CODE);
                break;
            case R.id.layout_bind:

                // The bind row only starts authorization while not bound; a bound account does
                // nothing on tap.
                if (!wechatBound) {
                    sendWechatAuth();
                }
                break;
            case R.id.layout_auth:

                // Status 2 opens the verified info and status 3 the record screen, both with
                // realNameAuth as "data"; status 0 opens the input form, and status 1 or any other
                // value does nothing.
                if (authStatus == 2) {
                    Intent infoIntent = new Intent(this, RealNameInfoActivity.class);
                    infoIntent.putExtra("data", realNameAuth);
                    startActivity(infoIntent);
                } else if (authStatus == 3) {
                    Intent recordIntent = new Intent(this, RealNameRecordActivity.class);
                    recordIntent.putExtra("data", realNameAuth);
                    startActivity(recordIntent);
                } else if (authStatus == 0) {
                    Intent inputIntent = new Intent(this, InputRealNameInfoActivity.class);
                    startActivity(inputIntent);
                }
                break;
            case R.id.ll_company_name:

                String companyId = AccountUtils.getCompanyId(this);
                Intent intentCompany = new Intent(this, BindCompanyActivity.class);
                // A company ID of "1" opens the unbind screen with the cached company, store and
                // store ID; any other ID opens the bind screen.
                if (companyId.equals("1")) {
                    intentCompany = new Intent(this, UnbindCompanyActivity.class);
                    intentCompany.putExtra("key_company_name", companyName);
                    intentCompany.putExtra("key_store_name", storeName);
                    intentCompany.putExtra("key_store_id", storeId);

                }
                startActivityForResult(intentCompany, REQUEST_CODE_FOR_COMMON);
                break;
            case R.id.layout_unregister:
                // Unregistering first checks the balance; handleMoney decides where to go.
                requestMoney();
                break;
            default:
                break;
        }
    }

    /**
     * A positive balance, for example 12.5, shows a confirm dialog that leads to the wallet; 0.0
     * or less opens the unregister screen directly.
     */
    private void handleMoney(Double money) {

        if (money > 0.0) {
            PopupHelper.showConfirmDialog(context, getString(R.string.have_money), getString(R.string.go_withdrawl), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(WalletActivity.class, null);
                }
            });
        } else {
            openActivity(UnRegisterAccountActivity.class, null);
        }
    }

    /**
     * Reads the picked image fully into memory, uploads it with the given token and, on success,
     * passes the storage key to updateAvatar; any failure dismisses the loading dialog.
     */
    private void uploadAvatarFile(String token) {

        if (uploader == null) {
            uploader = new UploadManager();
        }

        try {
            ContentResolver resolver = getContentResolver();
            // A missing Uri is turned into an IOException so it reaches the same catch that
            // dismisses the dialog.
            if (avatarUri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            InputStream is = resolver.openInputStream(avatarUri);
            if (is == null) {
                throw new IOException("Failed to get output stream.");
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int count;
            try {
                // Copies in 2048-byte chunks until read returns -1; a 5000-byte image takes reads
                // of 2048, 2048 and 904 bytes.
                while (-1 != (count = is.read(buffer))) {
                    baos.write(buffer, 0, count);
                }
            } finally {
                // The stream is closed in finally, so a read error still releases it before the
                // IOException reaches the outer catch.
                is.close();
            }
            // The storage key is the userHead folder plus a timestamp down to milliseconds, so
            // uploads made at different moments get different keys.
            String key = "userHead" + File.separator + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddhhmmssSSS");
            Map<String, String> params = new HashMap<>();

            // Empty parameters and an empty progress handler are passed; upload progress is not
            // shown.
            UploadOptions options = new UploadOptions(params, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                }
            }, null);

            uploader.put(baos.toByteArray(), key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo response, JSONObject resBody) {
                    // Only an OK response continues to the profile update; other responses just
                    // dismiss the loading dialog.
                    if (response.isOK()) {
                        updateAvatar(key);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }, options);
        } catch (IOException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    /**
     * Saves the uploaded key as the profile logo, resending gender, signature, user name and QR
     * picture with it; on success it shows the server's logo, stores the returned account and
     * marks the result OK for the caller.
     */
    private void updateAvatar(final String logo) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", AccountUtils.getUserId(this));
        params.put("logo", logo);
        params.put("sex", AccountUtils.getSex(this));
        params.put("signature", signature);
        params.put("userName", userName);
        params.put("wechatQrCodePic", AccountUtils.getWechatQrCodePic(this));

        DialogSubscriber<AccountBean> observer = new DialogSubscriber<AccountBean>(loadingDialog) {
            @Override
            public void onSuccess(AccountBean result) {
                loadAvatar(result.getUserInfo().getLogo(), mIvUserAvatar);
                Gson gson = new Gson();
                SpUtils.putValue(UserCenterActivity.this, "fbb_share_data", "sp_key_user_info", gson.toJson(result, AccountBean.class));
                ToastUtils.showLongRes(R.string.set_user_avatar_success);
                setResult(RESULT_OK);
            }
        };
        ApiClient.getService()
                .updateUserInfo(params)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(this.bindLifecycle())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Loads an avatar URL into the given view through ImageLoaderManager, with the same size
     * parameter loadUserInfo uses.
     */
    private void loadAvatar(String avatar, CircleImageView imageView) {

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setUrl(FormatUtils.appendSizeParam(this, avatar, 0));
        builder.setTarget(imageView);
        ImageOptions options = builder.build();
        ImageLoaderManager.getInstance().loadImage(this, options);
    }
}
