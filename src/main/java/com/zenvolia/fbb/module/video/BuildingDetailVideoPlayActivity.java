/*
 * Shows a vertically paged feed of property tour videos, plays the one that settles in the middle
 * of the screen, and offers three ways to share the current video. initViews reads the caller's
 * class name and, for BuildingDetailActivity, the video list from the intent. initData reads that
 * name and fetches the list from the server for the home page and collection callers, so initViews
 * must run first. Scroll callbacks keep currentVideo and videoPlayer pointing at the first visible
 * item, and the share flows read both. The video share dialog sets videoCache and
 * progressTextView, which the cache progress listener, progressRunnable and saveVideoToAlbum later
 * use.
 */
package com.zenvolia.fbb.module.video;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.BitmapUtils;
import com.zenvolia.fbb.util.FileUtils;
import com.zenvolia.fbb.util.FormatUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.PermissionUtils;
import com.zenvolia.fbb.util.PopupHelper;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.common.WebViewActivity;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.PageBean;
import com.zenvolia.fbb.entity.remote.SwitchVideoBean;
import com.zenvolia.fbb.entity.remote.videoSharenEntranceBean;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.building.activity.BuildingDetailActivity;
import com.zenvolia.fbb.module.building.activity.BuildingImageDetailActivity;
import com.zenvolia.fbb.module.collection.activity.CollectionBuildingActivity;
import com.zenvolia.fbb.module.homepage.HomePageFragment;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.wxapi.ImageDownloader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频看房详情
 */
public class BuildingDetailVideoPlayActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static int storagePermissionRequestCode = 1;
    /**
     * Read and write storage are requested together, and onRequestPermissionsResult checks their
     * results in this order, read at index 0 and write at index 1.
     */
    private static String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Bound by ButterKnife; initViews attaches a PagerSnapHelper so each scroll settles on exactly
     * one video item.
     */
    @BindView(R.id.rv_video_view)
    RecyclerView rvVideoView;
    /**
     * Data for the adapter. For the BuildingDetailActivity caller it is replaced by the intent's
     * list before the adapter is built, so the adapter's items field holds this same list object.
     */
    private ArrayList<SwitchVideoBean> videoList = new ArrayList<>();
    /**
     * Created in initViews with the app id and used only by the mini program share.
     */
    public IWXAPI wxApi;
    private VideoListAdapter videoAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Picks and starts the fully visible video once scrolling stops; built in initViews with the
     * on-screen band a video's center must fall in.
     */
    private VideoAutoPlayHelper scrollHelper;
    /**
     * Options loaded from local data under "videoSharenEntrance"; parseShareUrl reads only the
     * first entry.
     */
    private List<Option> shareOptions = new ArrayList<>();
    /**
     * The video behind every share action. Set to the first list entry when data arrives, then to
     * the first visible item on each scroll event; stays null if no list or no match was loaded.
     */
    private SwitchVideoBean currentVideo;
    private videoSharenEntranceBean shareEntrance;
    /**
     * Tutorial link shown in the video share dialog; an empty string hides that link.
     */
    private String shareUrl;
    private String buildingId;
    /**
     * Player view of the first visible item. The adapter sets it for position 0 on first bind, and
     * onScrolled replaces it; pause, resume and the cache download all act on it.
     */
    private SwitchSampleVideo videoPlayer;
    /**
     * Text view in the most recently opened video share dialog; updated by the cache progress
     * listener and by saveVideoToAlbum.
     */
    private TextView progressTextView;
    /**
     * Share option dialog, kept in a field so the permission callback can dismiss it before
     * opening the video share dialog.
     */
    private AlertDialog shareDialog;
    /**
     * The application's proxy cache, assigned when the video share dialog opens; progressRunnable
     * relies on it being set by then.
     */
    private HttpProxyCacheServer videoCache;
    private VideoOptionModel accurateSeekOption;
    /**
     * Player options handed to GSYVideoManager once in initViews; they apply to players created
     * through that manager.
     */
    private List<VideoOptionModel> videoOptions = new ArrayList<>();
    /**
     * Simple class name of the launching screen from the "key_class_name" extra. It selects the
     * data source in initViews and initData and whether the look-building button shows.
     */
    private String callerClassName;
    /**
     * Last scroll state from the list; the adapter only auto-starts a bound player while this
     * equals RecyclerView.SCROLL_STATE_IDLE (0).
     */
    private int scrollState = 0;
    /**
     * Refreshed in initData, which reruns after a successful login result, so the share icon stops
     * redirecting to login.
     */
    private boolean loggedIn = false;

    /**
     * 视频分享方式弹窗
     */
    private void showVideoShareDialog() {
        View share_dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_video_share, null);
        ImageView ivClose = share_dialog_view.findViewById(R.id.iv_close);
        progressTextView = share_dialog_view.findViewById(R.id.tv_show_progress);
        TextView tvShareText = share_dialog_view.findViewById(R.id.tv_share_text);
        TextView tvCopyText = share_dialog_view.findViewById(R.id.tv_copy_text);
        TextView tvToShare = share_dialog_view.findViewById(R.id.tv_to_share);
        TextView tvShareCourse = share_dialog_view.findViewById(R.id.tv_share_course);
        // The description can be long, so the text view is given a scrolling movement method.
        tvShareText.setText(currentVideo.getDescription());
        tvShareText.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvShareCourse.setVisibility(TextUtils.isEmpty(shareUrl) ? View.GONE : View.VISIBLE);
        // Starts from the cache percentage the player last recorded through setCacheSchedule in
        // its progress listener.
        progressTextView.setText(String.format(getString(R.string.downloading_video_plus), videoPlayer.getCacheSchedule()));
        videoCache = MyApplication.getInstance().proxyCache;
        // If the proxy already holds the whole file, it is saved at once; otherwise playback
        // restarts to drive the download and progress is tracked. progressTextView is assigned
        // above so that both paths can write to it.
        if (videoCache.isCached(currentVideo.getVideoUrl())) {
            saveVideoToAlbum(videoCache.getProxyUrl(currentVideo.getVideoUrl()));
        } else {
            startDownloadProgress();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(share_dialog_view);
        // Cancel and outside touch are disabled, so only the close icon dismisses the dialog, and
        // that path also detaches the cache listener.
        final Dialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Fixed 310dp width converted to pixels for the current density.
        layoutParams.width = SizeUtils.dpToPx(310.0F);
        dialog.getWindow().setAttributes(layoutParams);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the listener stops further progress text updates and delayed save
                // checks from being scheduled for this closed dialog.
                videoPlayer.setCacheProgressListener(null);
                dialog.dismiss();
            }
        });

        tvCopyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast shows only when the clipboard call did not throw.
                if (copyToClipboard(currentVideo.getDescription())) {
                    ToastUtils.showToast(getString(R.string.copy_type));
                }
            }
        });

        tvShareCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the tutorial URL from the share option in the app's web view screen.
                bundle.putString("key_webview_url", shareUrl);
                openActivity(WebViewActivity.class, bundle);
            }
        });
        tvToShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is allowed only once the proxy cache holds the complete file; until then
                // a still-loading toast is shown.
                if (videoCache.isCached(currentVideo.getVideoUrl())) {
                    // Checks for the package by name, logs the action with the video id, then
                    // launches that app's launcher activity so the user can post the saved video
                    // there.
                    if (!AppUtils.isAppInstalled(BuildingDetailVideoPlayActivity.this, "com.tencent.mm")) {
                        ToastUtils.showLongRes(R.string.not_install_wechat);
                    } else {
                        MyApplication.getInstance().addUserLog("查询", "分享到朋友圈-视频看房详情",
                                "", String.valueOf(currentVideo.getId()), "");
                        Intent goToMarket = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        startActivity(goToMarket);
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.video_save_loading));
                }
            }
        });
    }

    /**
     * 统一提示用户去wifi下看视频
     */
    private void showMobileDataWarning() {
        // No toast when offline; the warning only appears on a connection that is not Wi-Fi.
        if (NetworkUtils.isConnected(this)) {
            if (!NetworkUtils.isWifiConnected(this)) {
                ToastUtils.showToast(getString(R.string.please_pay_attention_to));
            }
        }
    }

    /**
     * 开始监听缓存进度
     */
    private void startDownloadProgress() {
        // Restarting playback makes the player fetch the stream again, which is what fills the
        // proxy cache while the dialog shows progress.
        videoPlayer.restartPlayLogic();
        videoPlayer.setCacheProgressListener(new SwitchSampleVideo.CacheProgressListener() {
            @Override
            public void onCacheProgress(int cacheProgress) {
                // Values above 95 show 98 and schedule a cache check after 500 ms. For example, 97
                // displays 98 and posts progressRunnable. Values from 1 to 95 are shown as is, and
                // 0 or below is ignored. Each callback above 95 posts another check, and
                // saveVideoToAlbum skips copying when the file is already there.
                if (cacheProgress > 95) {
                    progressTextView.setText(String.format(getString(R.string.downloading_video_plus), 98));
                    uiHandler.postDelayed(progressRunnable, 500);
                } else if (cacheProgress > 0) {
                    progressTextView.setText(String.format(getString(R.string.downloading_video_plus), cacheProgress));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results count. Request 1 is the login screen opened from a share icon,
        // and initData reruns to refresh loggedIn and reload the list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 || requestCode == 2) {
                initData();
            }
        }
    }

    /**
     * 界面不可见时暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the current player whenever the screen leaves the foreground.
        pausePlayback();
    }

    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequestCode) {
            // Both storage permissions must be granted. On success the share flow from option 1
            // continues with a network check, then the option dialog closes and the video share
            // dialog opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (refreshUserInfo()) {
                    shareDialog.dismiss();
                    showVideoShareDialog();
                }
            } else {
                // On denial, a confirm dialog names the write permission and offers to open this
                // app's system settings page. onActivityResult does not react to request 903, so
                // returning from settings does not restart the share.
                PopupHelper.showConfirmDialog(BuildingDetailVideoPlayActivity.this,
                        String.format(getString(R.string.permissions_require_tip_plus),
                                PermissionUtils.getPermissionLabel(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)), getString(R.string.go_to_open), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 903);
                            }
                        });
            }
        }
    }

    /**
     * 界面可见时恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback only through resumePlayback's state check.
        resumePlayback();
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Pausing before finish stops audio straight away instead of waiting for teardown.
                pausePlayback();
                this.finish();
                break;
        }
    }

    /**
     * 检查网络是否可用
     */
    private boolean refreshUserInfo() {
        // Returns true when any network is connected; otherwise it shows a network error toast and
        // returns false. It reads no account data.
        boolean hasNetworkConnected = NetworkUtils.isConnected(this);
        if (!hasNetworkConnected) {
            ToastUtils.showToast(getString(R.string.network_anomaly));
            return false;
        }
        return true;
    }

    /**
     * 检查存储权限，未授予时发起请求
     */
    private boolean checkStoragePermission() {
        // Only the write permission is checked. When it is missing, both permissions are requested
        // and false is returned, so the caller stops and onRequestPermissionsResult continues the
        // flow.
        int permission = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, storagePermissionRequestCode);
            return false;
        }
    }

    /**
     * 开始播放视频
     */
    private void resumePlayback() {
        // Starts playback only when the player reports state 0; a player in any other state is
        // left alone.
        if (videoPlayer != null && videoPlayer.getCurrentState() == 0) {
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * 暂停播放视频
     */
    private void pausePlayback() {
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    /**
     * 打开生成分享图页面
     */
    private void shareAsWebImage() {
        Bundle bundle = new Bundle();
        // Query parameters are appended directly to the base share URL for selector 5, for example
        // base + "tokenId=T&type=video&typeId=12&userId=U", so the base must already end ready for
        // parameters.
        bundle.putString("key_webview_url", FormatUtils.getShareUrl(5) + "tokenId=" + AccountUtils.getTokenId(this)
                + "&type=video" + "&typeId=" + currentVideo.getId() + "&userId=" + AccountUtils.getUserId(this));
        bundle.putBoolean("key_show_share_bottom_btn", true);
        // Passes this activity's simple name, the video id and an empty remark, plus a flag to
        // show the bottom share button on the web page.
        bundle.putString("key_class_name", BuildingDetailVideoPlayActivity.class.getSimpleName());
        bundle.putString("id", String.valueOf(currentVideo.getId()));
        bundle.putString("remark", "");
        bundle.putString("key_webview_title", getString(R.string.generating_shared_maps));
        openActivity(WebViewActivity.class, bundle);
    }

    /**
     * 小程序分享
     */
    private void shareToWechatMiniProgram() {
        // Mini program page path carrying the user id, building id and building name as query
        // parameters.
        String path = "pages/building/buildingVideoInfo/buildingVideoInfo?isFromShare=true&userId=" + AccountUtils.getUserId(this)
                + "&buildingId=" + currentVideo.getBuildingId() + "&buildingName=" + currentVideo.getBuildingName();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showLongRes(R.string.not_install_wechat);
        } else {
            MyApplication.getInstance().addUserLog("查询", "分享到微信-视频看房详情",
                    "", String.valueOf(currentVideo.getId()), "");
            // Card fields: fallback web page for clients without mini program support, program
            // type 0, program id and page path.
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            //兼容低版本的网页链接
            miniProgramObj.webpageUrl = "http://m.shop.example/";
            //正式版:0，测试版:1，体验版:2
            miniProgramObj.miniprogramType = 0;
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
            miniProgramObj.path = path;

            // The video title is used as both the card title and its description.
            final WXMediaMessage message = new WXMediaMessage(miniProgramObj);
            message.title = currentVideo.getTitle();
            message.description = currentVideo.getTitle();

            // The thumbnail is downloaded on an io thread and delivered on the main thread. At
            // most one item is emitted and the source never completes; if the download returns
            // null, a failure toast is posted to the UI thread and nothing is sent.
            addDisposable(io.reactivex.Observable.create(new ObservableOnSubscribe<byte[]>() {
                @Override
                public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                    String imgThumbUrl;
                    // The same image-processing suffix, asking for 500 by 400 with a watermark
                    // parameter, is appended after "/" when the URL already has a query and after
                    // "?" when it does not.
                    if (currentVideo.getImgUrl().contains("?")) {
                        imgThumbUrl = currentVideo.getImgUrl() + "/|imageView2/1/w/500/h/400|watermark/1/image/aHR0cDovL2ltYWdlcy5mYmIzNjAuY29tL21vdmllX3BsYXkucG5n/dissolve/100/gravity/Center/dx/10/dy/10";
                    } else {
                        imgThumbUrl = currentVideo.getImgUrl() + "?|imageView2/1/w/500/h/400|watermark/1/image/aHR0cDovL2ltYWdlcy5mYmIzNjAuY29tL21vdmllX3BsYXkucG5n/dissolve/100/gravity/Center/dx/10/dy/10";
                    }
                    byte[] bytes = ImageDownloader.download(imgThumbUrl);
                    if (bytes != null) {
                        emitter.onNext(bytes);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showLongRes(R.string.share_fail_try_again_later);
                            }
                        });
                    }
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<byte[]>() {
                        @Override
                        public void accept(byte[] bytes) throws Exception {
                            // Logs the downloaded byte count for debugging.
                            com.orhanobut.logger.Logger.d((Object) ("字节长度=" + bytes.length));
                            Bitmap curThumb = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            // The target width is 5/4 of the decoded height, so a 400 px high
                            // image is compressed to 500 by 400, the same ratio as the requested
                            // thumbnail.
                            message.thumbData = BitmapUtils.compressBitmap(curThumb, curThumb.getHeight() * 5 / 4, curThumb.getHeight());
                            //发送消息的请求
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // A prefix plus the current millisecond count gives each request its
                            // own transaction id.
                            req.transaction = buildUniqueId("miniProgram");
                            req.message = message;
                            //表示发送给朋友会话。WXSceneTimeline：表示发送到朋友圈
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            //调用Api接口发送数据到微信
                            wxApi.sendReq(req);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // One failure toast covers errors from the download and exceptions
                            // thrown in the success consumer above, such as a failed decode.
                            ToastUtils.showLongRes(R.string.share_fail_try_again_later);
                        }
                    }));
        }
    }

    /**
     * 分享到微信模板界面
     */
    private void showShareWxDialog() {
        View share_dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_share_wx, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(share_dialog_view);
        // The dialog is stored in the field so the permission callback and option 1 can dismiss
        // it.
        shareDialog = builder.show();
        // Fixed 300 by 140 dp window size so three icons fit on one row.
        WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
        layoutParams.width = SizeUtils.dpToPx(300.0F);
        layoutParams.height = SizeUtils.dpToPx(140.0F);
        shareDialog.getWindow().setAttributes(layoutParams);
        GridView gv_share = share_dialog_view.findViewById(R.id.gv_share);
        // Titles come from a string array in the same order as the three icons, so the array needs
        // at least three entries.
        String[] mTitleList = this.getResources().getStringArray(R.array.share_item_video);
        int[] mImageIds = {R.drawable.ic_detail_share_wechat, R.drawable.ic_detail_btn_share_friend, R.drawable.ic_detail_share_save};
        List<Map<String, Object>> data_list = new ArrayList<>();
        for (int i = 0; i < mImageIds.length; i++) {
            Map<String, Object> map = new HashMap<>();
            // The map keys match the from-array of the SimpleAdapter below: "icons" fills
            // iv_share_icon and "mFragmentList" fills tv_share_title.
            map.put("icons", mImageIds[i]);
            map.put("mFragmentList", mTitleList[i]);
            data_list.add(map);
        }
        SimpleAdapter sim_adapter = new SimpleAdapter(this, data_list, R.layout.item_gridview_share_intel_video,
                new String[]{"icons", "mFragmentList"}, new int[]{R.id.iv_share_icon, R.id.tv_share_title});
        gv_share.setAdapter(sim_adapter);
        gv_share.setNumColumns(3);
        gv_share.setPadding(SizeUtils.dpToPx(20.0F), 0, SizeUtils.dpToPx(20.0F), 0);
        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions: 0 sends a mini program card, 1 saves the video and opens the
                // chat app, 2 opens the generated share image page.
                switch (position) {
                    case 0:
                        //小程序分享
                        shareToWechatMiniProgram();
                        break;
                    case 1:
                        // If permission is missing, a request starts here and the flow resumes in
                        // onRequestPermissionsResult instead of falling through.
                        if (checkStoragePermission()) {
                            if (refreshUserInfo()) {
                                shareDialog.dismiss();
                                showVideoShareDialog();
                            }
                        }
                        break;
                    case 2:
                        // Logs the share image action with the video id before opening the page.
                        MyApplication.getInstance().addUserLog("查询", "生成分享图-视频看房详情",
                                "", String.valueOf(currentVideo.getId()), "");
                        shareAsWebImage();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initViews() {
        showMobileDataWarning();
        // Clears the "videoPlay" entry from shared preferences each time the screen is built.
        SpUtils.remove(BuildingDetailVideoPlayActivity.this, "videoPlay");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        shareOptions = LocalDataUtils.getOptions(this, "videoSharenEntrance");
        callerClassName = getIntent().getStringExtra("key_class_name");
        shareUrl = parseShareUrl(shareOptions);
        // Accurate seeking is switched on for players driven by the global GSYVideoManager.
        accurateSeekOption = new VideoOptionModel(4, "enable-accurate-seek", 1);
        videoOptions.add(accurateSeekOption);
        GSYVideoManager.instance().setOptionModelList(videoOptions);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        /*第一个参数：视频item的控件的id，第二个参数：视频显示在屏幕内的顶部位置，第三个参数：视频显示在屏幕内的底部位置。*/
        scrollHelper = new VideoAutoPlayHelper(R.id.video_player, dm.heightPixels / 2 - SizeUtils.dpToPx(180.0F),
                dm.heightPixels / 2 + SizeUtils.dpToPx(180.0F));
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(rvVideoView);
        // Only this caller supplies the list through the intent; the home page and collection
        // callers load it in initData.
        if (BuildingDetailActivity.class.getSimpleName().equals(callerClassName)) {
            videoList = getIntent().getParcelableArrayListExtra("key_report_video_list");
            if (videoList != null && videoList.size() > 0) {
                currentVideo = videoList.get(0);
            }
        }
        videoAdapter = new VideoListAdapter(videoList);
        layoutManager = new LinearLayoutManager(this);
        rvVideoView.setLayoutManager(layoutManager);
        rvVideoView.setAdapter(videoAdapter);
        rvVideoView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Counts consecutive idle stops on the last item and resets when a stop lands
            // elsewhere. The first stop on the last item gives 1 and no toast; the second and
            // later ones show the end-of-list toast.
            int hitBottom;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stored for the adapter, which only auto-starts players while the list is idle.
                scrollState = newState;
                // 如果没有滑动处理播放
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 找出需要播放的视频
                    scrollHelper.handleScrollState(recyclerView, newState);
                    // The last completely visible item, so a partly shown last page does not count
                    // as reaching the end.
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastVisibleItem == (videoList.size() - 1)) {
                        hitBottom++;
                        // 连续两次停在最后一项时，给出已播放到底部的提示
                        showPlayOverTip(hitBottom >= 2);
                        if (videoPlayer != null) {
                            // Passes true to setRlMore on the current player once the end is
                            // reached; the adapter passes true only when the list has a single
                            // item.
                            videoPlayer.setRlMore(true);
                        }
                    } else {
                        hitBottom = 0;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 当列表滚动的时候，我们需要动态的更新当前正在播放的视频的位置
                scrollHelper.updateVisibleRange(recyclerView, layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition(), 1);
                // On every scroll event currentVideo and videoPlayer follow the first visible
                // position, so share, pause and resume act on the top item.
                currentVideo = videoAdapter.getItem(layoutManager.findFirstVisibleItemPosition());
                videoPlayer = (SwitchSampleVideo) videoAdapter.getViewByPosition(rvVideoView,
                        layoutManager.findFirstVisibleItemPosition(), R.id.video_player);
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // Rerun after a login result, so share icons bound earlier pick up the new value through
        // this field.
        loggedIn = AccountUtils.isSignedInNew(this);
        // Home page and collection callers fetch the building's videos by id; other callers make
        // no request and keep the intent list.
        if (HomePageFragment.class.getSimpleName().equals(callerClassName)) {
            buildingId = getIntent().getStringExtra("key_building_id");
            Map<String, String> map = new HashMap<>();
            map.put("buildingId", buildingId);
            // The request shows the shared loading dialog and is bound to the activity lifecycle
            // through the transformers.
            io.reactivex.Flowable listg_2 = ApiClient.getService().listByBuildingId(map)
                    .compose(RxTransformers.applyLoadingDialog(loadingDialog)).compose(bindToLifecycle());
            DialogSubscriber<PageBean<SwitchVideoBean>> subscriber = new DialogSubscriber<PageBean<SwitchVideoBean>>(loadingDialog) {
                @Override
                public void onSuccess(PageBean<SwitchVideoBean> data) {
                    // The old entries are cleared before the new ones are added, and the first
                    // video becomes current.
                    videoList.clear();
                    videoList.addAll(data.getList());
                    if (videoList != null && videoList.size() > 0) {
                        currentVideo = videoList.get(0);
                    }
                    // The adapter receives the server list itself, while videoList holds a copy of
                    // the same entries.
                    videoAdapter.setNewData(data.getList());
                }
            };
            listg_2.subscribe(subscriber);
            // Registered with the activity's disposables so it can be disposed with the screen.
            addDisposable(subscriber);
        } else if (CollectionBuildingActivity.class.getSimpleName().equals(callerClassName)) {
            buildingId = getIntent().getStringExtra("key_building_id");
            Map<String, String> map = new HashMap<>();
            map.put("buildingId", buildingId);
            io.reactivex.Flowable listg_2 = ApiClient.getService().listByBuildingId(map)
                    .compose(RxTransformers.applyLoadingDialog(loadingDialog)).compose(bindToLifecycle());
            DialogSubscriber<PageBean<SwitchVideoBean>> subscriber = new DialogSubscriber<PageBean<SwitchVideoBean>>(loadingDialog) {
                @Override
                public void onSuccess(PageBean<SwitchVideoBean> data) {
                    videoList.clear();
                    // Keeps only entries whose id, as a string, equals the "videoId" extra; for
                    // example, "42" matches id 42. If nothing matches, the list stays empty and
                    // currentVideo is unchanged. Each match is logged.
                    String videoId = getIntent().getStringExtra("videoId");
                    for (int i = 0; i < data.getList().size(); i++) {
                        if (TextUtils.equals(videoId, String.valueOf(data.getList().get(i).getId()))) {
                            videoList.add(data.getList().get(i));
                            currentVideo = data.getList().get(i);
                            MyApplication.getInstance().addUserLog("查询", "打开详情-视频看房（微店视频看房列表）",
                                    "", videoId, "");
                        }
                    }
                    videoAdapter.setNewData(videoList);
                    // Forces a full redraw after the list swap.
                    videoAdapter.notifyDataSetChanged();
                }
            };
            listg_2.subscribe(subscriber);
            addDisposable(subscriber);
        }
    }

    /**
     * Binds one full-screen player per video and starts it when the list is idle. items is the
     * constructor list, used for the single-item check.
     */
    private class VideoListAdapter extends BaseQuickAdapter<SwitchVideoBean, BaseViewHolder> {
        private List<SwitchVideoBean> items;

        private VideoListAdapter(List<SwitchVideoBean> list) {
            super(R.layout.item_video_play, list);
            this.items = list;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final SwitchVideoBean bean) {
            // On first layout no scroll event has set videoPlayer yet, so the player at position 0
            // is taken as the current one.
            if (videoPlayer == null && helper.getAdapterPosition() == 0) {
                videoPlayer = helper.getView(R.id.video_player);
            }
            SwitchSampleVideo video = helper.getView(R.id.video_player);
            // The true argument plays through the cache, which is what lets the share dialog find
            // the file in the proxy cache later.
            video.setUp(bean.getVideoUrl(), true, "");
            video.loadCoverImage(bean.getImgUrl());
            video.getTitleTextView().setVisibility(View.GONE);
            video.getBackButton().setVisibility(View.GONE);
            video.getIvShowVR().setVisibility(bean.isHasVr() ? View.VISIBLE : View.GONE);
            video.getTvLookBuilding().setVisibility(HomePageFragment.class.getSimpleName().equals(callerClassName) ? View.VISIBLE : View.GONE);
            video.setTvBuildingName("@" + bean.getBuildingName());
            video.setTvBuildingText(bean.getTitle());
            // Controls hide after 100 ms and touch gestures on the player are turned off.
            video.setDismissControlTime(100);
            // setRlMore gets true only when the list holds a single video.
            video.setRlMore(items.size() == 1);
            video.setIsTouchWiget(false);
            video.setNeedShowWifiTip(true);
            // Users who are not logged in go to the login screen with request code 1; otherwise
            // the video pauses and the share option dialog opens.
            video.getIvShape().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!loggedIn) {
                        openActivityForResult(NewLoginActivity.class, null, 1);
                    } else {
                        video.onVideoPause();
                        showShareWxDialog();
                    }
                }
            });

            // Mirrors play and cache progress onto the seek bar and records the cache value for
            // the share dialog. Cache values above 95 fill the secondary bar, so 97 shows 100; 0
            // leaves it unchanged.
            video.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                @Override
                public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                    video.getSeekBar().setProgress(progress);
                    video.setCacheSchedule(secProgress);
                    if (secProgress > 95) {
                        video.getSeekBar().setSecondaryProgress(100);
                    } else if (secProgress > 0) {
                        video.getSeekBar().setSecondaryProgress(secProgress);
                    }
                }
            });
            // Pauses, logs, then opens the image detail screen in VR mode for this item's
            // building.
            video.getIvShowVR().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    video.onVideoPause();
                    MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘图片详情（视频看房详情）",
                            "", String.valueOf(bean.getId()), "");
                    Intent intent = new Intent(BuildingDetailVideoPlayActivity.this, BuildingImageDetailActivity.class);
                    intent.putExtra("key_build_detail_pic_type", getString(R.string.vr));
                    intent.putExtra("key_building_id", String.valueOf(bean.getBuildingId()));
                    intent.putExtra("key_building_name", bean.getBuildingName());
                    intent.putExtra("key_class_name", BuildingDetailVideoPlayActivity.class.getSimpleName());
                    startActivity(intent);
                }
            });
            // Shown only for the home page caller; pauses and opens the building detail for this
            // item.
            video.getTvLookBuilding().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    video.onVideoPause();
                    MyApplication.getInstance().addUserLog("查询", "打开详情-楼盘（视频看房详情）",
                            "", String.valueOf(bean.getBuildingId()), "");
                    Intent intent = new Intent(BuildingDetailVideoPlayActivity.this, BuildingDetailActivity.class);
                    intent.putExtra("key_building_id", String.valueOf(bean.getBuildingId()));
                    startActivity(intent);
                }
            });
            // Items bound during a drag or fling are set up but not started.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                video.startPlayLogic();
            }
        }
    }

    /**
     * After scrolling stops, finds the first fully visible player among the inspected children. If
     * that player is in state 0 or 7, it posts a check that its center lies inside the band and
     * then binds and starts it.
     */
    private class VideoAutoPlayHelper {
        private int topBound = 0;
        private int bottomBound = 0;
        /**
         * Starts at 0, so updateVisibleRange records nothing until the first visible position
         * moves away from 0.
         */
        private int firstVisiblePosition = 0;
        /**
         * Stays 0 until updateVisibleRange stores a count, and with 0 playVisibleVideo inspects no
         * children.
         */
        private int visibleItemCount = 0;
        private int playerViewId = -1;
        /**
         * Created on the thread that builds the helper, the main thread in initViews, so posted
         * checks run there.
         */
        private Handler handler = new Handler();
        private PlayRunnable playRunnable;

        private VideoAutoPlayHelper(int playerViewId, int topBound, int bottomBound) {
            this.playerViewId = playerViewId;
            this.topBound = topBound;
            this.bottomBound = bottomBound;
        }

        /**
         * Checks the player's position when it runs rather than when it was posted.
         */
        private class PlayRunnable implements Runnable {
            SwitchSampleVideo view;

            public PlayRunnable(SwitchSampleVideo view) {
                this.view = view;
            }

            @Override
            public void run() {
                if (view != null) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // Uses the vertical center on screen; a view at top 300 with height 1200 has
                    // center 900, inside a 420 to 1500 band, so it is bound and started.
                    int centerY = location[1] + view.getHeight() / 2;
                    boolean inBound = centerY >= topBound && centerY <= bottomBound;
                    if (inBound) {
                        bindVideoItem(view);
                    }
                }
            }
        }

        private void handleScrollState(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                playVisibleVideo(recyclerView);
            }
        }

        /**
         * Only a change of first position updates the stored count; repeated events for the same
         * position return early.
         */
        private void updateVisibleRange(RecyclerView recyclerView, int first, int last, int visibleItemCount) {
            if (firstVisiblePosition == first) {
                return;
            }
            firstVisiblePosition = first;
            this.visibleItemCount = visibleItemCount;
        }

        void playVisibleVideo(RecyclerView recyclerView) {
            if (recyclerView == null) {
                return;
            }
            boolean validViewIsPlaying = false;
            SwitchSampleVideo validView = null;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            for (int i = 0; i < visibleItemCount; i++) {
                if (layoutManager.getChildAt(i) != null) {
                    if (layoutManager.getChildAt(i).findViewById(playerViewId) != null) {
                        SwitchSampleVideo tmpView = layoutManager.getChildAt(i).findViewById(playerViewId);
                        Rect rect = new Rect();
                        tmpView.getLocalVisibleRect(rect);
                        int videoheight = tmpView.getHeight();
                        // Fully visible means the local visible rect spans from 0 to the full
                        // height; a 1200 px player clipped to 0..800 is skipped.
                        if (rect.top == 0 && rect.bottom == videoheight) {
                            // 仅在完整可见的视频处于状态0或7时才重新开始播放
                            validViewIsPlaying = tmpView.getCurrentPlayer().getCurrentState() == 0 ||
                                    tmpView.getCurrentPlayer().getCurrentState() == 7;
                            validView = tmpView;
                            // The first fully visible child wins, and later children are not
                            // checked.
                            break;
                        }
                    }
                }
            }
            if (validView != null && validViewIsPlaying) {
                playRunnable = new PlayRunnable(validView);
                // A zero delay still defers the check until the current scroll callback has
                // returned.
                handler.postDelayed(playRunnable, 0);
            }
        }

        /**
         * Re-attaches progress, share and VR listeners before starting playback. The VR state and
         * target come from currentVideo, which onScrolled keeps on the first visible item, not
         * from the item bound to this view.
         */
        private void bindVideoItem(SwitchSampleVideo view) {
            view.setGSYVideoProgressListener(new GSYVideoProgressListener() {
                @Override
                public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                    view.getSeekBar().setProgress(progress);
                    view.setCacheSchedule(secProgress);
                    if (secProgress > 95) {
                        view.getSeekBar().setSecondaryProgress(100);
                    } else if (secProgress > 0) {
                        view.getSeekBar().setSecondaryProgress(secProgress);
                    }
                }
            });
            view.getIvShape().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!loggedIn) {
                        openActivityForResult(NewLoginActivity.class, null, 1);
                    } else {
                        view.onVideoPause();
                        showShareWxDialog();
                    }
                }
            });
            view.getIvShowVR().setVisibility(currentVideo.isHasVr() ? View.VISIBLE : View.GONE);
            view.getIvShowVR().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.onVideoPause();
                    Intent intent = new Intent(BuildingDetailVideoPlayActivity.this, BuildingImageDetailActivity.class);
                    intent.putExtra("key_build_detail_pic_type", getString(R.string.vr));
                    intent.putExtra("key_class_name", BuildingDetailVideoPlayActivity.class.getSimpleName());
                    intent.putExtra("key_building_id", String.valueOf(currentVideo.getBuildingId()));
                    intent.putExtra("key_building_name", currentVideo.getBuildingName());
                    startActivity(intent);
                }
            });
            view.startPlayLogic();
        }
    }

    protected Handler uiHandler = new Handler();
    /**
     * Saves the video once the proxy reports the file fully cached; if it is not yet complete,
     * nothing happens and a later callback above 95 posts another check.
     */
    protected Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoCache.isCached(currentVideo.getVideoUrl())) {
                saveVideoToAlbum(videoCache.getProxyUrl(currentVideo.getVideoUrl()));
            }
        }
    };

    private void saveVideoToAlbum(String file) {
        // Once a file is fully cached, the proxy URL is a file URI, so its path points at the
        // local cached copy.
        Uri sourceUri = Uri.parse(file);
        File videoFile = new File(sourceUri.getPath());
        // From Android Q onwards the copy goes through FileUtils and is skipped when a file with
        // that name is already in the gallery; older versions copy into DCIM/Camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!FileUtils.isInGallery(this, videoFile.getName())) {
                FileUtils.copyToGallery(this, videoFile);
            }
        } else {
            String targetRootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
            String targetPath = targetRootPath + "/Camera";
            File targetFile = new File(targetPath, FileUtils.getVideoFileName(FileUtils.getFileName(sourceUri.getPath())));
            // Copies when the target is missing or its hash differs from the source. The old
            // target is deleted first, and a media scan broadcast makes the new file visible in
            // the gallery.
            if (!FileUtils.isFileExists(targetFile) || !FileUtils.getFileHash(videoFile).equals(FileUtils.getFileHash(targetFile))) {
                FileUtils.deleteFile(targetFile);
                FileUtils.copyFile(videoFile, targetFile);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(targetFile)));
            }
        }
        // The dialog text and toast report completion even when no copy was needed.
        progressTextView.setText(getString(R.string.video_save_complete));
        ToastUtils.showShortRes(R.string.save_video_success_tip);
    }

    private void showPlayOverTip(boolean isHitBottom) {
        if (isHitBottom) {
            ToastUtils.showToast(getString(R.string.video_play_over));
        }
    }

    /**
     * Puts the text on the clipboard as a plain-text clip; any exception returns false, and the
     * caller then shows no toast.
     */
    private boolean copyToClipboard(String content) {
        try {
            ClipboardManager mgr = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            mgr.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the prefix followed by the current millisecond count, or the count alone for a null
     * prefix; two calls in the same millisecond give equal values.
     */
    private String buildUniqueId(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return prefix + System.currentTimeMillis();
    }

    /**
     * 解析分享教程入口的URL
     */
    private String parseShareUrl(List<Option> shareOptions) {
        // Only the first option is parsed; an empty list or empty value gives "". The parsed bean
        // is also kept in shareEntrance, and an empty url in it also gives "".
        if (shareOptions.size() > 0 && !TextUtils.isEmpty(shareOptions.get(0).getOptionValue())) {
            shareEntrance = new Gson().fromJson(shareOptions.get(0).getOptionValue(), videoSharenEntranceBean.class);
            if (!TextUtils.isEmpty(shareEntrance.getUrl())) {
                return shareEntrance.getUrl();
            }
        }
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_building_video_play;
    }
}
