/*
 * Lets the user pick one image of a WeChat QR code, checks that it decodes to a WeChat link,
 * uploads it to cloud storage and saves the stored name in the user profile. On start the saved
 * picture, if there is one, is shown. Picking an image only changes the preview until save is
 * tapped. Save takes one of three paths: with no picture a prompt appears; with a newly picked
 * image the code runs decode, upload-token request, upload and profile update in turn; with only
 * the saved picture its name is resubmitted directly. The shared loading dialog stays open across
 * these async steps, and the decode, token and upload failure branches dismiss it.
 */
package com.zenvolia.fbb.module.acount;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.WeChatPicEvent;
import com.zenvolia.fbb.entity.remote.AccountBean;
import com.zenvolia.fbb.entity.remote.GetUpToken;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AlertDialogUtils;
import com.zenvolia.fbb.util.BitmapUtils;
import com.zenvolia.fbb.util.DateUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.PermissionUtils;
import com.zenvolia.fbb.util.QrCodeDecoder;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.permission.PermissionHelper;
import com.zenvolia.fbb.widget.customview.VectorCompatTextView;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.zenvolia.fbb.widget.imageloader.glide.RoundedCornersTransform;
import com.zenvolia.fbb.widget.imageselector.ImageSelector;
import com.zenvolia.fbb.widget.imageselector.ImageSelectorConfig;
import com.zenvolia.fbb.widget.imageview.CustomRoundAngleImageView;

import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 上传微信二维码页面
 */
public class UpLoadWeChatCodeActivity extends BaseActivity {

    @BindView(R.id.iv_common_back)
    ImageView mIvCommonBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_toolbar_menu)
    TextView mTvToolbarMenu;
    @BindView(R.id.tv_wx_code)
    VectorCompatTextView mTvWxCode;
    @BindView(R.id.ll_wx_code)
    LinearLayout mLlWxCode;
    @BindView(R.id.recyclerview_divider)
    View mRecyclerviewDivider;
    @BindView(R.id.iv_picture)
    CustomRoundAngleImageView mIvPicture;
    /**
     * Filled from the image selector result in onActivityResult, and only its first entry is ever
     * used.
     */
    private List<Uri> selectedImageList = new ArrayList<>();
    /**
     * Holds the saved QR picture name from the account, read in refreshUserInfo. submitWeChatCode
     * treats it as absent when TextUtils.isEmpty is true.
     */
    private String savedWeChatCodePic;
    /**
     * 选择的图片
     */
    private Uri imageUri;

    /**
     * Created on the first upload and reused for any later upload from this screen.
     */
    private UploadManager uploadManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_load_we_chat_code;
    }

    @Override
    protected void initViews() {
        showLoading();
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // The divider, the picture view and the button label all follow whether a saved picture
        // exists, which matches the state showSelectedImage produces for a picked image.
        savedWeChatCodePic = AccountUtils.getWechatQrCodePic(this);
        boolean hasWeChatCode = AccountUtils.hasWechatQrCodePic(this);
        mRecyclerviewDivider.setVisibility(hasWeChatCode ? View.VISIBLE : View.GONE);
        mTvWxCode.setText(getString(hasWeChatCode ? R.string.reset_to_select : R.string.to_select));
        mIvPicture.setVisibility(hasWeChatCode ? View.VISIBLE : View.GONE);
        if (hasWeChatCode) {
            // Applies a center crop and then 4dp rounded corners, the same transform used for a
            // picked image, and shows the default picture if loading fails.
            GlideApp.with(this)
                    .load(FormatUtils
                            .appendSizeParam(this, savedWeChatCodePic, 1))
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0, RoundedCornersTransform.CornerType.ALL)))
                    .error(R.drawable.default_picture)
                    .into(mIvPicture);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        mToolbarTitle.setText(getString(R.string.upload_wx_code_card));
        mTvToolbarMenu.setVisibility(View.VISIBLE);
        mTvToolbarMenu.setText(getString(R.string.save));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data leaves the current selection and preview unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Request code 0 matches the one passed to ImageSelector.start in selectImage.
                case 0:
                    selectedImageList = data.getParcelableArrayListExtra("mResultList");
                    // An empty or null list keeps the previous imageUri. The picker runs in
                    // single-select mode, so only the first item matters.
                    if (selectedImageList != null && selectedImageList.size() > 0) {
                        imageUri = selectedImageList.get(0);
                        showSelectedImage();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新界面
     */
    private void showSelectedImage() {
        mRecyclerviewDivider.setVisibility(imageUri != null ? View.VISIBLE : View.GONE);
        mIvPicture.setVisibility(imageUri != null ? View.VISIBLE : View.GONE);
        mTvWxCode.setText(getString(imageUri != null ? R.string.reset_to_select : R.string.to_select));
        // The picked image is shown from its local Uri, and nothing is uploaded until save is
        // tapped.
        if (imageUri != null) {
            GlideApp.with(this)
                    .load(imageUri)
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransform(SizeUtils.dpToPx(4.0F), 0, RoundedCornersTransform.CornerType.ALL)))
                    .error(R.drawable.default_picture)
                    .into(mIvPicture);
        }
    }

    @OnClick({R.id.tv_toolbar_menu, R.id.ll_wx_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_toolbar_menu:
                submitWeChatCode();
                break;
            case R.id.ll_wx_code:
                selectImage();
                break;
            default:
        }
    }

    /**
     * 提交微信二维码：一种是重新上传二维码，一种是没做任何改变
     */
    private void submitWeChatCode() {
        // For example, with nothing saved and nothing picked the please-select toast appears. A
        // picked image always goes through recognizeQrCode, even when a saved one exists. With
        // only a saved picture, its existing name is sent again unchanged.
        if (TextUtils.isEmpty(savedWeChatCodePic) && imageUri == null) {
            ToastUtils.showToast(getString(R.string.please_select) + getString(R.string.image));
        } else if (imageUri != null) {
            recognizeQrCode();
        } else {
            updateUserWeChatCode(savedWeChatCodePic);
        }
    }

    /**
     * 申请存储权限后选择图片
     */
    @SuppressLint("CheckResult")
    private void selectImage() {
        // The explanation alert appears only when the permission is missing. The request still
        // runs in both cases, and its callback decides whether the picker opens.
        PermissionHelper permissionHelper = new PermissionHelper(this);
        boolean granted = permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!granted) {
            AlertDialogUtils.showAlert(this,
                    getString(R.string.alert_stoage),
                    getString(R.string.alert_storage_use));
        }
        permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(granted1 -> {
                    if (granted1) {
                        GlideImageLoader imageLoader = new GlideImageLoader(UpLoadWeChatCodeActivity.this);
                        ImageSelectorConfig.Builder selectorConfigBuilder = new ImageSelectorConfig.Builder(UpLoadWeChatCodeActivity.this, imageLoader);
                        selectorConfigBuilder.multiSelect(false);
                        selectorConfigBuilder.showCamera(false);
                        selectorConfigBuilder.needCrop(false);
                        selectorConfigBuilder.title(getString(R.string.select_pic));
                        ImageSelector.start(UpLoadWeChatCodeActivity.this, selectorConfigBuilder.build(), 0);
                    } else {
                        // If the user refuses, a dialog about the storage permission is shown
                        // instead of the picker.
                        PermissionUtils.showPermissionDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
    }

    /**
     * 识别二维码内容
     */
    @SuppressLint("CheckResult")
    private void recognizeQrCode() {
        // The dialog stays up through decoding, the token request and the upload, and each later
        // failure branch closes it.
        loadingDialog.show();
        addDisposable(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {

                // Decoding runs on an io scheduler thread, and the result is delivered on the main
                // thread, where it can touch the views and the dialog.
                String result = QrCodeDecoder.decodeQrCodeFromUri(imageUri);

                // RxJava 2 rejects null values in onNext, so a null decode result is sent as an
                // empty string.
                emitter.onNext(TextUtils.isEmpty(result) ? "" : result);
                emitter.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Only decoded text that contains the WeChat link prefix passes. For
                        // example, a QR code holding any other link, or an image with no readable
                        // code, shows the unable-to-identify toast and closes the dialog.
                        if (!TextUtils.isEmpty(result) && result.contains("https://u.wechat.com/")) {
                            Map<String, String> map = new HashMap<>();
                            // The upload token is requested with the session token id, and a
                            // successful response hands it straight to uploadWeChatCode.
                            map.put("tokenId", AccountUtils.getTokenId(context));
                            HttpResultObserver<GetUpToken> disposableObserver = new HttpResultObserver<GetUpToken>() {
                                @Override
                                public void onSuccess(GetUpToken getUpToken) {
                                    uploadWeChatCode(getUpToken.getUpToken());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    loadingDialog.dismiss();
                                }
                            };
                            ApiClient.getService()
                                    .getUpToken(map)
                                    .compose(RxTransformers.applySchedulers())
                                    .compose(bindToLifecycle())
                                    .subscribe(disposableObserver);
                            addDisposable(disposableObserver);
                        } else {
                            loadingDialog.dismiss();
                            ToastUtils.showToast(getString(R.string.unable_to_identify));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown while decoding lands here, and it only closes the
                        // dialog without showing a toast.
                        throwable.printStackTrace();
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * 上传微信二维码图片
     */
    private void uploadWeChatCode(String upToken) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }

        // Builds the object key from the wechatQRCode folder and the current time formatted with
        // the given pattern, so uploads made at different moments get different keys.
        String path = "wechatQRCode"
                + File.separator + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddhhmmssSSS");

        HashMap<String, String> map = new HashMap<>();

        // No extra params, no MIME type, no CRC check and an empty progress callback are set, so
        // the upload reports back only through its completion handler.
        UploadOptions uploadOptions = new UploadOptions(map, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // The image is read again from imageUri with 500 and 500 as size arguments, and a null
        // result means it could not be read.
        Bitmap compressBitmap = BitmapUtils.getBitmap(imageUri, 500, 500);

        if (null == compressBitmap) {
            ToastUtils.showToast("读取图片失败");
            loadingDialog.dismiss();
        } else {
            // PNG is lossless, so the quality value 100 has no effect. The bitmap can be recycled
            // here because its bytes are already in the stream.
            compressBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            compressBitmap.recycle();
            uploadManager.put(baos.toByteArray(), path, upToken, new com.qiniu.android.storage.UpCompletionHandler() {
                @Override
                public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                    // On success the key from the completion handler becomes the picture name sent
                    // to the profile update. A failed upload only closes the dialog, without
                    // showing a toast.
                    if (info.isOK()) {
                        updateUserWeChatCode(key);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
            }, uploadOptions);
        }

    }

    /**
     * 更新用户微信二维码
     * @param imageName 上传后的图片名
     */
    private void updateUserWeChatCode(String imageName) {
        // The update resends the locally stored logo, sex, signature and name together with the
        // new picture name, so those other fields carry their current stored values.
        String sign = AccountUtils.getSignature(this);
        String userName = AccountUtils.getUserName(this);
        String sex = AccountUtils.getSex(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtils.getUserId(this));
        map.put("logo", AccountUtils.getLogo(this));
        map.put("sex", sex);
        map.put("signature", sign);
        map.put("userName", userName);
        map.put("wechatQrCodePic", imageName);

        DialogSubscriber<AccountBean> disposableObserver = new DialogSubscriber<AccountBean>(loadingDialog) {
            @Override
            public void onSuccess(AccountBean userInfo) {
                // The returned account is written as JSON under sp_key_user_info, so later reads
                // of the stored profile see the new picture.
                com.google.gson.Gson gson = new com.google.gson.Gson();
                SpUtils.putValue(UpLoadWeChatCodeActivity.this, "fbb_share_data", "sp_key_user_info",
                        gson.toJson(userInfo, AccountBean.class));
                ToastUtils.showLongRes(R.string.save_image_success);
                // Posting WeChatPicEvent and setting result -1, which is RESULT_OK, let both bus
                // subscribers and the calling screen react to the change.
                WeChatPicEvent event = new WeChatPicEvent();
                EventBus.getDefault().post(event);
                setResult(-1);
                finish();
            }
        };
        // applyLoadingDialog receives the same dialog that recognizeQrCode opened, and the call is
        // tied to the activity lifecycle.
        ApiClient.getService()
                .updateUserInfo(map)
                .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                .compose(bindToLifecycle())
                .subscribe(disposableObserver);
        addDisposable(disposableObserver);
    }
}
