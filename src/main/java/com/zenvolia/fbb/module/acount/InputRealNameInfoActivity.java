/*
 * Collects a user's real name, credential type and credential number. For any type other than "1"
 * it also collects a front and a back credential photo, then posts everything as a JSON body to
 * the real-name auth endpoint. A photo goes through these steps: a click checks the storage
 * permission, the single-image picker opens with a request code, and onActivityResult previews the
 * result and fetches an upload token. uploadImage then stores the returned remote key in
 * frontImgPath or backImgPath. credentialsType and the two path fields are shared by
 * updateCredentialViews, refreshUserInfo and submitRealNameAuth, so a photo type can only be
 * submitted after both uploads have succeeded.
 */
package com.zenvolia.fbb.module.acount;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.RealNameEvent;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.GetUpToken;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.UserRealNameAuthRequestData;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AlertDialogUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FileUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.PermissionUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.permission.PermissionHelper;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageselector.ImageLoader;
import com.zenvolia.fbb.widget.imageselector.ImageSelector;
import com.zenvolia.fbb.widget.imageselector.ImageSelectorConfig;
import com.zenvolia.fbb.widget.imageview.CustomRoundAngleImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.Flowable;

import okhttp3.MediaType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 实名认证信息填写
 */
public class InputRealNameInfoActivity extends BaseActivity {

    /**
     * 返回
     */
    @BindView(R.id.iv_common_back)
    ImageView ivCommonBack;

    /**
     * 标题
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * 提交按钮
     */
    @BindView(R.id.tv_toolbar_menu)
    TextView tvToolbarMenu;

    /**
     * 姓名
     */
    @BindView(R.id.et_real_name)
    EditText etRealName;

    /**
     * Shows the label of the chosen credential type; initListeners sets its start text and the
     * type dialog replaces it.
     */
    @BindView(R.id.tv_document_type)
    VectorCompatTextView tvDocumentType;
    /**
     * 证件类型选择布局
     */
    @BindView(R.id.ll_select_type)
    LinearLayout llSelectType;

    /**
     * 证件号码
     */
    @BindView(R.id.et_document_code)
    EditText etDocumentCode;

    /**
     * 证件号码布局
     */
    @BindView(R.id.layout_input_number)
    LinearLayout layoutInputNumber;

    /**
     * 正面图标题
     */
    @BindView(R.id.tv_card)
    TextView tvCard;

    /**
     * 添加证件正面图片
     */
    @BindView(R.id.ll_select_card)
    LinearLayout llSelectCard;

    /**
     * 证件正面图
     */
    @BindView(R.id.ic_card)
    CustomRoundAngleImageView icCard;

    /**
     * 删除正面图
     */
    @BindView(R.id.iv_close)
    ImageView ivClose;


    /**
     * 带有证件正面图的布局
     */
    @BindView(R.id.layout_img_card)
    RelativeLayout layoutImgCard;

    /**
     * 证件正面图布局
     */
    @BindView(R.id.layout_card)
    LinearLayout layoutCard;

    /**
     * 反面图标题
     */
    @BindView(R.id.tv_card_back)
    TextView tvCardBack;

    /**
     * 添加反面图
     */
    @BindView(R.id.ll_select_card_back)
    LinearLayout llSelectCardBack;

    /**
     * 证件反面图
     */
    @BindView(R.id.iv_card_back)
    CustomRoundAngleImageView ivCardBack;

    /**
     * 删除反面图
     */
    @BindView(R.id.iv_close_back)
    ImageView ivCloseBack;

    /**
     * 带有证件反面图的布局
     */
    @BindView(R.id.layout_img_card_back)
    RelativeLayout layoutImgCardBack;

    /**
     * 证件反面图布局
     */
    @BindView(R.id.layout_card_back)
    LinearLayout layoutCardBack;

    /**
     * Hint shown only for types other than "1", toggled together with the two photo sections in
     * updateCredentialViews.
     */
    @BindView(R.id.tv_alert)
    TextView tvAlert;

    /**
     * 证件类型
     */
    private String[] cardTypeNames;
    /**
     * Runs parallel to cardTypeNames: both are built from the same options list in the same order,
     * so row i of the dialog maps to credentialTypeValues.get(i).
     */
    private List<String> credentialTypeValues;
    /**
     * Starts as "1", the type that needs no photos. It is not read from the options list, so it
     * stays "1" until the user picks another row in the dialog.
     */
    private String credentialsType = "1";
    /**
     * Row pre-checked when the type dialog opens; it is updated on every pick, so reopening the
     * dialog shows the last choice.
     */
    private int selectedTypeIndex = 0;

    /**
     * 正面图片上传路径
     */
    private String frontImgPath;
    /**
     * 反面图片上传路径
     */
    private String backImgPath;

    /**
     * 正面图片URi
     */
    private Uri frontImgUri;
    /**
     * 反面图片URi
     */
    private Uri backImgUri;

    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadManager uploadManager;

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_common_back, R.id.tv_toolbar_menu, R.id.ll_select_type, R.id.ll_select_card
            , R.id.iv_close, R.id.ll_select_card_back, R.id.iv_close_back})
    public void onClick(View view) {
        // Every id in the @OnClick list has a branch here; the photo branches pass the request
        // code that later tells the front photo from the back one.
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_toolbar_menu:
                submitRealNameAuth();
                break;
            case R.id.ll_select_type:
                // Single-choice list of the display names from initViews, with selectedTypeIndex
                // pre-checked.
                new MaterialDialog.Builder(this)
                        .title(R.string.document_type)
                        .items(cardTypeNames)
                        .itemsCallbackSingleChoice(selectedTypeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Index and value are updated together so they stay in step; the
                                // photo sections are then shown or hidden to match the new type,
                                // and returning true accepts the pick.
                                selectedTypeIndex = which;
                                credentialsType = credentialTypeValues.get(which);
                                tvDocumentType.setText(text);
                                updateCredentialViews();
                                return true;
                            }
                        })
                        .positiveText(R.string.choose)
                        .show();
                break;
            case R.id.ll_select_card:
                // 10086 marks the front photo and 10087 the back; the same code comes back in
                // onActivityResult and decides which path field uploadImage fills.
                checkStoragePermission(10086);
                break;
            case R.id.ll_select_card_back:
                checkStoragePermission(10087);
                break;
            case R.id.iv_close:
                // An empty path makes the isEmpty check in submitRealNameAuth reject the form
                // until a new photo is uploaded; the title count drops back to 0.
                frontImgPath = "";
                frontImgUri = null;
                tvCard.setText(getString(R.string.card_front, 0));
                layoutImgCard.setVisibility(View.GONE);
                break;
            case R.id.iv_close_back:
                backImgPath = "";
                backImgUri = null;
                tvCardBack.setText(getString(R.string.card_back, 0));
                layoutImgCardBack.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_real_name_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        showLoading();
        // Pre-fills the name with the account's stored user name; the user can still edit it.
        etRealName.setText(AccountUtils.getUserName(context));
        // 证件类型
        List<Option> options = LocalDataUtils.getOptions(this, "userRealNameAuthCredentialsType");
        cardTypeNames = options.stream().map(Option::getPickerViewText).toArray(String[]::new);
        credentialTypeValues = options.stream().map(Option::getOptionValue).collect(Collectors.toList());
        // The format argument is the number of chosen photos, 0 here and 1 once a photo is picked.
        tvCard.setText(getString(R.string.card_front, 0));
        tvCardBack.setText(getString(R.string.card_back, 0));
        // 不允许输入空格
        etDocumentCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a source that is exactly one space is dropped. Typing a space yields "" and
                // nothing is inserted, but pasting "12 34" passes unchanged because the whole
                // source is not equal to " ". Returning null keeps the input as typed.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        }});
    }

    @Override
    protected void initListeners() {
        toolbarTitle.setText(R.string.input_real_info);
        tvToolbarMenu.setText(R.string.submit);
        tvToolbarMenu.setVisibility(View.VISIBLE);
        tvDocumentType.setText(R.string.id_card);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or denied result leaves the previous photo, preview and path
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10086:
                if (data != null) {
                    // The picker returns its picks under "mResultList"; multi-select is off, so
                    // only the first entry is used.
                    List<Uri> mSelected = data.getParcelableArrayListExtra("mResultList");
                    if (mSelected != null && mSelected.size() > 0) {
                        frontImgUri = mSelected.get(0);
                        // The preview appears at once, but the path field is set only when the
                        // upload in uploadImage succeeds, so submission checks the upload rather
                        // than the preview.
                        Glide.with(context).load(frontImgUri).into(icCard);
                        layoutImgCard.setVisibility(View.VISIBLE);
                        tvCard.setText(getString(R.string.card_front, 1));
                        fetchUpTokenAndUpload(frontImgUri, requestCode);
                    }
                }
                break;
            case 10087:
                if (data != null) {
                    List<Uri> mSelected = data.getParcelableArrayListExtra("mResultList");
                    if (mSelected != null && mSelected.size() > 0) {
                        backImgUri = mSelected.get(0);
                        Glide.with(context).load(backImgUri).into(ivCardBack);
                        layoutImgCardBack.setVisibility(View.VISIBLE);
                        tvCardBack.setText(getString(R.string.card_back, 1));
                        fetchUpTokenAndUpload(backImgUri, requestCode);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Explains why storage access is needed when it is not yet granted, then requests it in any
     * case. A grant opens the picker with the same request code; a denial shows the permission
     * dialog instead.
     */
    private void checkStoragePermission(final int requestCode) {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        // 尚未获得存储权限时先提示权限用途
        if (!permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialogUtils.showAlert(this, getString(R.string.alert_stoage), getString(R.string.alert_storage_use));
        }
        permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(granted -> {
            if (granted) {
                openImagePicker(requestCode);
            } else {
                PermissionUtils.showPermissionDialog(InputRealNameInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * 打开图片选择器
     *
     * @param requestCode 对应的请求码
     */
    private void openImagePicker(int requestCode) {
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void displayImage(Context context, Uri uri, ImageView imageView) {
                GlideApp.with(context).load(uri).into(imageView);
            }
        };
        // Picks one image, offers the camera and skips cropping, so the Uri returned is the raw
        // selection.
        ImageSelectorConfig.Builder builder = new ImageSelectorConfig.Builder(this.context, imageLoader);
        builder.setMultiSelect(false);
        builder.setShowCamera(true);
        builder.setCrop(false);
        builder.setTitle(this.getString(R.string.select_pic));
        ImageSelector.open(this, builder.build(), requestCode);
    }

    /**
     * 获取上传用的UpToken后上传图片
     *
     * @param uri         图片
     * @param requestCode 识别码
     */
    private void fetchUpTokenAndUpload(Uri uri, int requestCode) {
        // First step of an upload: the account's tokenId is sent to get an upload token, and the
        // token is handed with the Uri and request code to uploadImage.
        Map<String, String> params = new HashMap<>();
        params.put("tokenId", AccountUtils.getTokenId(this.context));
        // The dialog opened here is closed by uploadImage's completion handler on success, or by
        // onError below if the token request fails.
        loadingDialog.show();
        Flowable flowable = ApiClient.getService().getUpToken(params)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver<GetUpToken> subscriber = new HttpResultObserver<GetUpToken>() {

            @Override
            public void onSuccess(GetUpToken data) {
                uploadImage(data.getUpToken(), uri, requestCode);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                loadingDialog.dismiss();
            }
        };
        flowable.subscribe(subscriber);
        addDisposable(subscriber);
    }

    /**
     * 上传图片
     *
     * @param token       token
     * @param uri         图片
     * @param requestCode 识别号
     */
    private void uploadImage(final String token, final Uri uri, int requestCode) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        // Remote key is the "userRealName" folder plus a millisecond-resolution timestamp, so each
        // upload gets its own key under that folder.
        final String fileName = "userRealName" + File.separator + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddhhmmssSSS");
        File file = FileUtils.getFileFromUri(context, uri);
        HashMap<String, String> params = new HashMap<>();
        // Empty custom params and a progress handler that does nothing, so no progress is shown
        // while uploading.
        UploadOptions options = new UploadOptions(params, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null);
        uploadManager.put(file, fileName, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                // On failure neither path field changes and no message is shown, but the loading
                // dialog is still closed.
                if (info.isOK()) {
                    Log.e("path", key);
                    // The request code passed along from onActivityResult decides which side's key
                    // is kept.
                    if (requestCode == 10086) {
                        // 前面
                        frontImgPath = key;
                    } else if (requestCode == 10087) {
                        backImgPath = key;
                    }
                }
                loadingDialog.dismiss();
            }
        }, options);
    }

    /**
     * 生成实名认证请求的JSON
     */
    private String refreshUserInfo() {
        String name = etRealName.getText().toString();
        String number = etDocumentCode.getText().toString();
        UserRealNameAuthRequestData data = new UserRealNameAuthRequestData();
        data.setName(name);
        data.setCredentialsType(credentialsType);
        data.setNumber(number);
        if (!"1".equals(credentialsType)) {
            data.setFrontImgUri(frontImgPath);
            data.setBackImgUri(backImgPath);
        }
        return AppUtils.toJson(data);
    }

    /**
     * 刷新证件框
     * 身份证 ：隐藏证件照
     * 非身份证 ：显示证件照
     */
    private void updateCredentialViews() {
        // Type "1" hides both photo sections and the hint; any other value shows them, matching
        // the photo check in submitRealNameAuth.
        if ("1".equals(credentialsType)) {
            layoutCard.setVisibility(View.GONE);
            layoutCardBack.setVisibility(View.GONE);
            tvAlert.setVisibility(View.GONE);
        } else {
            layoutCard.setVisibility(View.VISIBLE);
            layoutCardBack.setVisibility(View.VISIBLE);
            tvAlert.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validates in this order: name, number, then for photo types the front key and the back key.
     * The first failure shows a toast and returns without a request; on success the JSON from
     * refreshUserInfo is posted with tokenId and languageType as extra parameters.
     */
    private void submitRealNameAuth() {
        String name = etRealName.getText().toString();
        String documentCode = etDocumentCode.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLongRes(R.string.please_input_real_name);
            return;
        }
        if (TextUtils.isEmpty(documentCode)) {
            ToastUtils.showLongRes(R.string.please_input_id_card_num);
            return;
        }
        /*不是身份证认证需要判断正反面是否选择*/
        if (!"1".equals(credentialsType)) {
            if (TextUtils.isEmpty(frontImgPath)) {
                ToastUtils.showToast(getString(R.string.please_select) + getString(R.string.card_front_tag));
                return;
            }
            if (TextUtils.isEmpty(backImgPath)) {
                ToastUtils.showToast(getString(R.string.please_select) + getString(R.string.card_back_tag));
                return;
            }
        }
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tokenId", AccountUtils.getTokenId(this));
        params.put("languageType", LanguageUtils.getLanguageType(this));
        // The body is the JSON from refreshUserInfo, sent as UTF-8 JSON.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), refreshUserInfo());
        Flowable flowable = ApiClient.getService().realNameAuth(params, body)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle());
        DialogSubscriber<EmptyBean> subscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {
            @Override
            public void onSuccess(EmptyBean data) {
                // Type "1" is reported as verified at once; other types are reported as submitted
                // and waiting for approval.
                ToastUtils.showToast("1".equals(credentialsType) ? getString(R.string.real_auth_success)
                        : getString(R.string.submit_success_wait_approve));
                // Lets any subscriber to RealNameEvent refresh its state before this screen
                // closes.
                EventBus.getDefault().post(new RealNameEvent());
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
        flowable.subscribe(subscriber);
        addDisposable(subscriber);
    }
}
