package com.zenvolia.fbb.module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.BaseActivity;
import com.zenvolia.fbb.entity.event.RefreshHomePageEvent;
import com.zenvolia.fbb.entity.event.SignOrBindEvent;
import com.zenvolia.fbb.entity.remote.AppVersionBean;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.entity.remote.FindCity;
import com.zenvolia.fbb.entity.remote.FindDataVersion;
import com.zenvolia.fbb.entity.remote.FindDefaultCity;
import com.zenvolia.fbb.entity.remote.HttpResult;
import com.zenvolia.fbb.entity.remote.StartPageAd;
import com.zenvolia.fbb.module.acount.NewLoginActivity;
import com.zenvolia.fbb.module.building.map.LocationService;
import com.zenvolia.fbb.module.homepage.HomePageFragment;
import com.zenvolia.fbb.module.homepage.MineFragment;
import com.zenvolia.fbb.module.homepage.NewFbbFragment;
import com.zenvolia.fbb.module.order.activity.OrderDetailActivity;
import com.zenvolia.fbb.module.reward.TradeDetailActivity;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.DialogSubscriber;
import com.zenvolia.fbb.network.FileDownloader;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.AppUpdateUtils;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.DataVersionSync;
import com.zenvolia.fbb.util.DeviceUtils;
import com.zenvolia.fbb.util.FileUtils;
import com.zenvolia.fbb.util.LocalDataUtils;
import com.zenvolia.fbb.util.Md5Utils;
import com.zenvolia.fbb.util.NetworkUtils;
import com.zenvolia.fbb.util.NumberUtils;
import com.zenvolia.fbb.util.PermissionUtils;
import com.zenvolia.fbb.util.PopupHelper;
import com.zenvolia.fbb.util.SizeUtils;
import com.zenvolia.fbb.util.SpUtils;
import com.zenvolia.fbb.util.ToastUtils;
import com.zenvolia.fbb.util.permission.PermissionHelper;
import com.zenvolia.fbb.decoration.SpaceItemDecoration;
import com.zenvolia.fbb.widget.imageloader.glide.GlideApp;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tencent.bugly.crashreport.CrashReport;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in the BaseActivity hooks getLayoutId, initViews, initData and initListeners; the fields
 * below are shared between those hooks, the location and download callbacks and the several
 * dialogs.
 */
public class MainActivity extends BaseActivity {

    /**
     * Bound to the layout's tab strip; setupTabs gives it one custom tab view per fragment.
     */
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Holds the three tab fragments; swiping is turned off in setupTabs, so pages change only
     * through tab selection or setCurrentItem calls in this class.
     */
    @BindView(R.id.vp_main)
    ViewPager2 mViewPager;

    /**
     * This and the next two views are assigned only when buildUpdateDialog first inflates the
     * update dialog, and stay null until then.
     */
    Button updateButton;

    ImageView closeImage;

    TextView updateInfoText;

    /**
     * Set in onStart from the application-wide instance, used again in onStop, and stopped by
     * locationListener after its first callback.
     */
    private LocationService locationClient;

    /**
     * Indexed by tab position, so its order and length must match the three fragments added in
     * setupTabs and the tab_main titles.
     */
    private int[] tabIcons = new int[]{R.drawable.selector_tab_home, R.drawable.selector_tab_fbb,
            R.drawable.selector_tab_mine};

    /**
     * Last tab the user was allowed onto; the tab listener selects it again when switching to tab
     * 1 is refused.
     */
    private int tabIndex = 0;

    /**
     * 0 sends the location name to fetchDefaultCity as a city, 1 as a country; locationListener
     * sets it just before each call.
     */
    private int locationType = 0;

    /**
     * Read from the launch or new intent; refreshUserInfo shows the forced-logout dialog while it
     * is true.
     */
    private boolean showForceLogoutDialog = false;

    /**
     * Only onNewIntent sets this; when true, refreshUserInfo opens the login page and posts
     * RefreshHomePageEvent.
     */
    private boolean needSignUp = false;

    /**
     * True when a location was already stored before the latest fix; fetchDefaultCity then asks
     * for confirmation instead of saving the server's first city outright.
     */
    private boolean hasUserLocation = false;

    /**
     * Keeps the city list from being saved twice: initData sets it on success and the data-version
     * handler retries the save only while it is false.
     */
    private boolean cityListSaved = false;

    /**
     * Shared by confirmCityChange and showCitySelectDialog so that saveSelectedCity can dismiss
     * whichever of them is open.
     */
    private com.afollestad.materialdialogs.MaterialDialog selectCityDialog;

    /**
     * Filled by initData; null until findCity succeeds.
     */
    private FindCity cityData;

    private String notificationMessage = "";

    /**
     * orderId and pushType come from push extras and are read by openPushTarget, onEvent and
     * onNewIntent.
     */
    private String orderId;

    private String pushType;

    /**
     * Created once by buildUpdateDialog and reused for later calls; updateDownloadProgress writes
     * progress text into its button.
     */
    private Dialog updateDialog;

    /**
     * Obtained in enqueueDownload; the download receiver and observer read it and are only
     * registered after it is set.
     */
    private DownloadManager downloadManager;

    /**
     * Id of the current DownloadManager job; 0, the field default, means nothing has been enqueued
     * yet.
     */
    private long downloadId;

    /**
     * Expected MD5 of the update package, set from the version bean; each install path refuses to
     * install when this is empty or the package's hash differs.
     */
    private String apkMd5;

    private String apkFileName;

    /**
     * Path under AppUpdateUtils.getApkDir where downloadApk writes and where existing packages are
     * checked; empty until an update is offered.
     */
    private String apkFilePath = "";

    /**
     * Used to check and request storage permission before any APK file work.
     */
    private PermissionHelper permissionHelper = new PermissionHelper(this);

    /**
     * Filled from the tab_main string array in setupTabs and read by position when each tab is
     * configured.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Backing list for the city-select grid; cleared and refilled each time showCitySelectDialog
     * opens.
     */
    private ArrayList<FindCity.CityListBean> cityList = new ArrayList<>();

    /**
     * 拦截返回键事件
     */
    @Override
    public void onBackPressed() {
        // Sends the user to the launcher instead of calling super, so the back key never finishes
        // this activity and it stays in its task.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // After the inherited back-navigation setup, setupTabs builds the pager and routes any
        // push target, then fetchDataVersion starts the request whose success handler runs the
        // user-info check and the update check.
        initBackNavigation();
        //设置Tab
        setupTabs();
        //获取数据版本
        fetchDataVersion();
    }

    @Override
    protected void initData() {
        // Loads the city list; the result is kept in cityData and saved locally, with the save
        // retried from the data-version handler if it throws here.
        Flowable flowable = ApiClient.getService().findCity()
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver observer = new HttpResultObserver<FindCity>() {
            @Override
            public void onSuccess(FindCity data) {
                cityData = data;
                try {
                    // A failure is reported to crash reporting and leaves cityListSaved false, so
                    // the data-version success handler can try the save again from cityData.
                    LocalDataUtils.saveUsedCities(MainActivity.this, cityData.getCityList());
                    cityListSaved = true;
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        };
        flowable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    protected void initListeners() {
        // Captures the launch intent's logout, message and push extras for openPushTarget and
        // refreshUserInfo; needSignUp is not read here, only in onNewIntent.
        showForceLogoutDialog = getIntent().getBooleanExtra("key_show_force_logout_dialog", false);

        notificationMessage = getIntent().getStringExtra("key_notification_message");

        orderId = getIntent().getStringExtra("key_order_id");

        pushType = getIntent().getStringExtra("type");

        // Runs while the flag is unset: it stores the flag and a fixed default location, so the
        // first location fix already finds a stored location and goes through the confirm-change
        // path rather than saving a city silently.
        boolean isInitLocation = (Boolean) SpUtils.get(this, "spk_insert_default_location", false);
        if (!isInitLocation) {
            SpUtils.put(this, "spk_insert_default_location", true);
            SpUtils.put(this, "spk_user_location", "珠海市");
        }

    }

    @Override
    public void onDataVersionUpdated() {
        // Called from the data-version success handler; AppUpdateUtils.checkUpdate reports a
        // normal or a forced new version through the listener below.
        AppUpdateUtils.checkUpdate(this, false, new AppUpdateUtils.UpdateListener() {
            @Override
            public void onNewVersion(Context context, final AppVersionBean bean) {
                // apkMd5, apkFileName and apkFilePath are set before any dialog or download
                // because the install and download paths read these fields, not the bean.
                apkMd5 = bean.getMd5Code();

                apkFileName = AppUpdateUtils.apkFileName(bean.getVersionName());
                File file = new File(AppUpdateUtils.getApkDir(context), apkFileName);
                apkFilePath = file.getPath();

                // With storage permission: a valid package already on disk is offered for install;
                // otherwise on Wi-Fi it is downloaded in the background and offered only once its
                // MD5 matches; on other networks the dialog lets the user start the download.
                if (permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (AppUpdateUtils.isApkValid(apkFilePath, apkMd5)) {
                        promptInstallDownloaded(bean, false);
                    } else if (NetworkUtils.isWifiConnected()) {
                        downloadApk(bean, apkFilePath, bean.getUrl());
                    } else {
                        showUpdateDialog(bean, false);
                    }
                } else {
                    // Without the permission no file check or background download is tried; the
                    // dialog's button asks for the permission first.
                    showUpdateDialog(bean, false);
                }
            }

            @Override
            public void onForceUpdate(Context context, final AppVersionBean bean) {
                apkMd5 = bean.getMd5Code();

                // Names the package after the bean's own version when AppUpdateUtils.isForceUpdate
                // holds, otherwise after the forced-update version; buildUpdateDialog picks the
                // remark with the same test.
                String versionName = AppUpdateUtils.isForceUpdate(bean)
                        ? bean.getVersionName() : bean.getForceUpdVersionName();
                apkFileName = AppUpdateUtils.apkFileName(versionName);
                File file = new File(AppUpdateUtils.getApkDir(context), apkFileName);
                apkFilePath = file.getPath();

                // Unlike onNewVersion there is no background Wi-Fi download here; the mandatory
                // dialog is shown and the download starts only from its button.
                if (permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (AppUpdateUtils.isApkValid(apkFilePath, apkMd5)) {
                        promptInstallDownloaded(bean, true);
                    } else {
                        showUpdateDialog(bean, true);
                    }
                } else {
                    showUpdateDialog(bean, true);
                }
            }
        });
    }

    /**
     * 根据登录或注册后返回的状态码切换 tab，或打开推送对应的页面
     *
     * @param event 登录或注册事件
     */
    @Override
    public void onEvent(SignOrBindEvent event) {
        Bundle bundle = event.getBundle();
        // Events without a bundle are ignored.
        if (bundle == null) {
            return;
        }
        // A missing code reads as -1 and falls to the default branch, which does nothing.
        int statusCode = bundle.getInt("key_check_user_status_code", -1);
        Log.e("tag-->", "" + statusCode);
        switch (statusCode) {
            case 1:
                // Code 1 moves to the second tab, the one the tab listener guards with
                // checkUserStatus(1); 10088 below moves to the third.
                mViewPager.setCurrentItem(1);
                break;
            // 10086 is the code openPushTarget and onNewIntent put in the login bundle, so after
            // login the pending target in pushType and orderId is opened the same way as for a
            // signed-in user.
            case 10086:
                if ("order".equals(pushType)) {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("key_order_id", orderId);
                    startActivity(intent);
                } else if ("transactionDetail".equals(pushType)) {
                    Bundle bd = new Bundle();
                    bd.putString("id", orderId);
                    openActivity(TradeDetailActivity.class, bd);
                }
                break;
            case 10088:
                mViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every extra is overwritten from the new intent, so values from an earlier intent are
        // dropped and missing strings become null.
        showForceLogoutDialog = intent.getBooleanExtra("key_show_force_logout_dialog", false);
        needSignUp = intent.getBooleanExtra("key_need_sign_up", false);
        notificationMessage = intent.getStringExtra("key_notification_message");

        pushType = intent.getStringExtra("type");
        orderId = intent.getStringExtra("key_order_id");

        // Same routing as openPushTarget for the two push types, except that for other types
        // nothing is opened here even when signed out.
        if ("order".equals(pushType) || "transactionDetail".equals(pushType)) {
            if (!AccountUtils.isSignedInNew(this)) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_check_user_status_code", 10086);
                openActivity(NewLoginActivity.class, bundle);
            } else {
                if ("order".equals(pushType)) {
                    Intent intent1 = new Intent(this, OrderDetailActivity.class);
                    intent1.putExtra("key_order_id", orderId);
                    startActivity(intent1);
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("id", orderId);
                    openActivity(TradeDetailActivity.class, bd);
                }
            }
        }

        // Runs after routing so a forced-logout or sign-up request in the same intent is still
        // handled.
        refreshUserInfo();
    }

    /**
     * Posted in this class by saveSelectedCity, refreshUserInfo and both forced-logout buttons;
     * delivered on the main thread so the pager can be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomePageEvent(RefreshHomePageEvent event) {
        //当前在第二个 tab 且未登录时，切换到首页
        if (mViewPager.getCurrentItem() == 1 && !AccountUtils.isSignedInNew(this)) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The location service is shared through the application object, so the listener is added
        // here and removed in onStop to keep fixes from reaching a stopped activity.
        locationClient = MyApplication.getInstance().buildingHelper;
        //注册监听函数
        locationClient.addListener(locationListener);
        locationClient.setOption(locationClient.getDefaultOption());
        // Each start requests a fresh fix with the default option; locationListener stops the
        // client again after its first callback.
        locationClient.start();
    }

    @Override
    protected void onStop() {
        // Removes the listener before stopping, mirroring onStart.
        locationClient.removeListener(locationListener);
        locationClient.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops the download receiver and observer in case a job was still running;
        // unregisterDownloadCallbacks tolerates a receiver that was never registered.
        unregisterDownloadCallbacks();
        super.onDestroy();
    }

    /**
     * 更新用户信息
     */
    private void refreshUserInfo() {
        // A forced-logout intent takes priority over the token check; an empty message falls back
        // to the another_device_sign_in string.
        if (showForceLogoutDialog) {
            if (TextUtils.isEmpty(notificationMessage)) {
                notificationMessage = getString(R.string.another_device_sign_in);
            }
            showForceLogoutDialog(MainActivity.this, notificationMessage);
        } else {
            // Signed-in users have their stored token expiry checked, which may clear the account
            // and show the same dialog.
            if (AccountUtils.isSignedInNew(this)) {
                checkTokenExpired();
            }
        }
        // needSignUp is independent of the branches above and is not reset here, so it keeps its
        // value until the next intent sets it.
        if (needSignUp) {
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivity(intent);
            RefreshHomePageEvent event = new RefreshHomePageEvent();
            EventBus.getDefault().post(event);
        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast fires for every download on the device, so only the job
            // enqueued here is acted on; -1 is the fallback when the extra is absent.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                // Android Q and later install from the content URI DownloadManager returns; N to P
                // resolve a File through FileUtils; older versions turn the URI's path into a
                // File.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri uri = downloadManager.getUriForDownloadedFile(id);
                    installFromUri(context, uri);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file = FileUtils.getDownloadedFile(context, id);
                    installFromFile(context, file);
                } else {
                    Uri uri = downloadManager.getUriForDownloadedFile(id);
                    File file = new File(uri.getPath());
                    installFromFile(context, file);
                }
                // After the matching completion both callbacks are removed; a receiver that is not
                // registered throws IllegalArgumentException, which is only logged.
                try {
                    unregisterReceiver(downloadReceiver);
                    getContentResolver().unregisterContentObserver(downloadObserver);
                } catch (IllegalArgumentException ignored) {
                    Logger.d("not register", new Object[0]);
                }
            }
        }
    };

    /**
     * The Handler is created in the field initializer while the activity is constructed on the
     * main thread, so onChange runs there and can update the dialog's button.
     */
    private ContentObserver downloadObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Registered in enqueueDownload on the downloads provider with descendants, so any
            // change there refreshes the progress text.
            updateDownloadProgress();
        }
    };

    /**
     * Reads bytes so far, total bytes and status for downloadId from one DownloadManager query
     * into indexes 0, 1 and 2, then writes the progress into the update dialog's button.
     */
    private void updateDownloadProgress() {
        int[] bytesAndStatus = new int[]{0, 0, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        //一次性获取所有信息
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                //已经下载的字节数
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //总需下载的字节数
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //状态所在的列索引
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        }
        if (updateDialog != null) {
            Button updateBtn = updateDialog.findViewById(R.id.btn_update);
            if (updateBtn != null) {
                // Example: 512 of 2048 bytes formats apk_updating_plus with
                // NumberUtils.percent(512, 2048); once the two counts are equal the text is
                // replaced by click_to_install.
                updateBtn.setText(String.format(getString(R.string.apk_updating_plus),
                        NumberUtils.percent(bytesAndStatus[0], bytesAndStatus[1])));
                if (bytesAndStatus[0] == bytesAndStatus[1]) {
                    updateBtn.setText(getString(R.string.click_to_install));
                }
            }
        }
    }

    /**
     * 根据推送类型打开对应页面，未登录时跳转到登录页
     */
    private void openPushTarget() {
        // order opens OrderDetailActivity with key_order_id, transactionDetail opens
        // TradeDetailActivity with the same id under id; when signed out, the login page gets
        // status 10086 so onEvent can finish the route after login.
        if ("order".equals(pushType) || "transactionDetail".equals(pushType)) {
            if (AccountUtils.isSignedInNew(this)) {
                if ("order".equals(pushType)) {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("key_order_id", orderId);
                    startActivity(intent);
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("id", orderId);
                    openActivity(TradeDetailActivity.class, bd);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("key_check_user_status_code", 10086);
                openActivity(NewLoginActivity.class, bundle);
            }
        } else {
            // For any other or missing push type, a signed-out user is sent to login without a
            // bundle.
            if (!AccountUtils.isSignedInNew(this)) {
                openActivity(NewLoginActivity.class, null);
            }
        }
    }

    /**
     * 检查Token是否过期
     */
    private void checkTokenExpired() {
        // An overdue time of 0 or less counts as no expiry. Example: overdue 1000 and now 2000 is
        // expired, so the account is cleared and the token_expired dialog shows; with overdue 0
        // nothing happens whatever the time.
        long tokenOverDueTime = AccountUtils.getTokenOverdueTime(this);
        boolean tokenExpired = System.currentTimeMillis() > tokenOverDueTime;
        if (tokenOverDueTime > 0 && tokenExpired) {
            //清空用户信息
            AccountUtils.clearAccount(this);
            //显示登录已过期弹框
            showForceLogoutDialog(this, getString(R.string.token_expired));
        }
    }

    /**
     * 获取数据版本信息
     */
    private void fetchDataVersion() {
        //添加type类型
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        // subscribeOn puts the request and the flatMap, including DataVersionSync, on an IO
        // thread; observeOn then moves both handlers to the main thread for views, image loading
        // and dialogs.
        addDisposable(ApiClient.getService().findDataVersion(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .flatMap(new Function<HttpResult<FindDataVersion>, org.reactivestreams.Publisher<FindDataVersion>>() {
                    @Override
                    public org.reactivestreams.Publisher<FindDataVersion> apply(HttpResult<FindDataVersion> httpResult) throws Exception {
                        // A non-zero result code becomes an error carrying the server's
                        // description, so neither the local sync nor the start-up steps in the
                        // success handler run; the error handler only logs.
                        if (httpResult.getResult() != 0) {
                            return Flowable.error(new Throwable(httpResult.getDesc()));
                        }
                        //数据版本同步检测
                        DataVersionSync.syncDataVersions(MainActivity.this, httpResult.getData());
                        return Flowable.just(httpResult.getData());
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FindDataVersion>() {
                    @Override
                    public void accept(FindDataVersion data) throws Exception {
                        Gson gson = new Gson();
                        SharedPreferences.Editor editor = MainActivity.this
                                .getSharedPreferences("spf_local_setting", 0).edit();
                        // Each start-page ad banner is preloaded into the image disk cache, and
                        // the whole list is stored as JSON in the spf_local_setting preferences
                        // (mode 0, private) under localStartPageAdList.
                        for (StartPageAd ad : data.getStartPageAdList()) {
                            GlideApp.with(MainActivity.this).load(ad.getAdBanner())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                        }
                        editor.putString("localStartPageAdList",
                                gson.toJson(data.getStartPageAdList()));
                        editor.apply();
                        // The user-info check and the update check run only after a successful
                        // data-version fetch; since fetchDataVersion is started only from
                        // initViews, a failed fetch skips both.
                        refreshUserInfo();
                        onDataVersionUpdated();
                        // Retries the city save when findCity succeeded but saving failed there;
                        // if findCity has not answered yet, cityData is null and initData does the
                        // save itself.
                        if (!cityListSaved && cityData != null) {
                            LocalDataUtils.saveUsedCities(MainActivity.this, cityData.getCityList());
                            cityListSaved = true;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable, "updateFail");
                    }
                }));
    }

    /**
     * 设置Tab
     */
    private void setupTabs() {
        // Titles come from a resource array and the fragments are created up front; tabIcons,
        // tabTitles and fragments are all read by the same position.
        Collections.addAll(tabTitles, getResources().getStringArray(R.array.tab_main));
        fragments.add(new HomePageFragment());
        fragments.add(new NewFbbFragment());
        fragments.add(new MineFragment());

        // A limit of 2 keeps all three pages alive beside the current one, and with user input off
        // pages change only through the tab listener or setCurrentItem.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setUserInputEnabled(false);
        // The adapter hands out the prebuilt fragment instances by position instead of creating
        // new ones.
        mViewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // The mediator creates one tab per adapter item and gives each a custom view with its
        // title and icon.
        new TabLayoutMediator(mTabLayout, mViewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_main_tab, null);
                ImageView tabIcon = view.findViewById(R.id.iv_tab_icon);
                TextView tabTitle = view.findViewById(R.id.tv_tab_title);
                tabTitle.setText(tabTitles.get(position));
                tabIcon.setImageResource(tabIcons[position]);
                tab.setCustomView(view);
            }
        }).attach();
        // Removes the selection listener the mediator attached, which would switch the page on
        // every tap, so the listener below alone decides whether a switch is allowed.
        mTabLayout.clearOnTabSelectedListeners();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 1 needs checkUserStatus(1) to pass; when it does not, the tab in tabIndex is
                // selected again and the page stays where it was.
                if (tab.getPosition() != mViewPager.getCurrentItem()) {
                    if (tab.getPosition() == 1 && !checkUserStatus(1)) {
                        mTabLayout.selectTab(mTabLayout.getTabAt(tabIndex));
                        return;
                    }
                    tabIndex = tab.getPosition();
                    // false turns off the scroll animation.
                    mViewPager.setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // 处理推送跳转及登录检查
        openPushTarget();
    }

    /**
     * 安装包已下载，直接弹出安装对话框
     *
     * @param bean  版本信息
     * @param isMandatory 是否需要强制安装
     */
    private void promptInstallDownloaded(AppVersionBean bean, boolean isMandatory) {
        // Reuses the update dialog with apkDownloaded set, so its button reads
        // install_without_data.
        buildUpdateDialog(bean, isMandatory, true);
    }

    /**
     * 根据定位结果获取默认城市
     *
     * @param city 城市
     */
    private void fetchDefaultCity(String city) {
        // Empty names are ignored. The name goes under city when locationType is 0 and under
        // country when it is 1; any other value sends an empty map.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        switch (locationType) {
            case 0:
                map.put("city", city);
                break;
            case 1:
                map.put("country", city);
                break;
            default:
                break;
        }
        Flowable flowable = ApiClient.getService().findDefaultCity(map)
                .compose(RxTransformers.applySchedulers())
                .compose(bindToLifecycle());
        HttpResultObserver observer = new HttpResultObserver<FindDefaultCity>() {
            @Override
            public void onSuccess(FindDefaultCity data) {
                // hasData with a previously stored location asks first through confirmCityChange;
                // hasData without one saves the first city at once; no hasData but a non-empty
                // list lets the user pick. A null or empty list does nothing in every branch.
                if (data.isHasData()) {
                    if (hasUserLocation) {
                        if (data.getCityList() != null && data.getCityList().size() > 0) {
                            FindCity.CityListBean bean = data.getCityList().get(0);
                            confirmCityChange(bean);
                        }
                    } else {
                        if (data.getCityList() != null && data.getCityList().size() > 0) {
                            FindCity.CityListBean bean = data.getCityList().get(0);
                            saveSelectedCity(bean);
                        }
                    }
                } else {
                    if (data.getCityList() != null && data.getCityList().size() > 0) {
                        showCitySelectDialog(data);
                    }
                }
            }
        };
        flowable.subscribe(observer);
        addDisposable(observer);
    }

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null locations and the 167 location type skip straight to stopping the client.
            if (location != null && location.getLocType() != 167) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                String city = location.getCity();
                String country = location.getCountry();

                // Double.MIN_VALUE is the value compared here to tell a missing latitude; in that
                // case the stored coordinates are blanked.
                if (latitude != Double.MIN_VALUE) {
                    SpUtils.put(MainActivity.this, "spk_current_latitude", String.valueOf(latitude));
                    SpUtils.put(MainActivity.this, "spk_current_longitude", String.valueOf(longitude));
                    // The old location is read before the new one is written, so hasUserLocation
                    // and the comparison below see the previous value.
                    String oldLocation = (String) SpUtils.get(MainActivity.this,
                            "spk_user_location", "");
                    hasUserLocation = !TextUtils.isEmpty(oldLocation);
                    // City wins over country; if both are empty the stored location stays as it
                    // was.
                    if (!TextUtils.isEmpty(city)) {
                        SpUtils.put(MainActivity.this,
                                "spk_user_location", city);
                    } else if (!TextUtils.isEmpty(country)) {
                        SpUtils.put(MainActivity.this,
                                "spk_user_location", country);
                    }
                    // Example: the stored default differs from the fix's city, so locationType
                    // becomes 0, fetchDefaultCity(city) runs and its reply goes to the confirm
                    // path; a matching city makes no request. Without a stored location the
                    // request is made for whichever name is present.
                    if (hasUserLocation) {
                        if (!TextUtils.isEmpty(city)) {
                            if (!oldLocation.equals(city)) {
                                locationType = 0;
                                fetchDefaultCity(city);
                            }
                        } else if (!TextUtils.isEmpty(country)) {
                            if (!oldLocation.equals(country)) {
                                locationType = 1;
                                fetchDefaultCity(country);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(city)) {
                            locationType = 0;
                            fetchDefaultCity(city);
                        } else if (!TextUtils.isEmpty(country)) {
                            locationType = 1;
                            fetchDefaultCity(country);
                        }
                    }
                } else {
                    SpUtils.put(MainActivity.this, "spk_current_latitude", "");
                    SpUtils.put(MainActivity.this, "spk_current_longitude", "");
                }
            }
            // Stops after the first callback, also for null or rejected fixes; onStart starts it
            // again.
            locationClient.stop();
        }
    };

    /**
     * 确认切换城市
     */
    private void confirmCityChange(FindCity.CityListBean item) {
        // Fills the city's brief name into confirm_change_select_city_plus; cancel only dismisses,
        // while confirm calls saveSelectedCity, which dismisses through selectCityDialog.
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        builder.customView(R.layout.pop_confirm_view, false);
        selectCityDialog = builder.show();
        View layout = selectCityDialog.getCustomView();
        if (layout != null) {
            TextView contentTv = layout.findViewById(R.id.tv_content);
            TextView cancelTv = layout.findViewById(R.id.tv_cancel);
            TextView confirmTv = layout.findViewById(R.id.tv_confirm);

            String format = String.format(getString(R.string.confirm_change_select_city_plus), item.getCityBrief());
            contentTv.setText(format);

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCityDialog.dismiss();
                }
            });

            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveSelectedCity(item);
                }
            });

        }
    }

    /**
     * 显示强制登出弹窗
     */
    private void showForceLogoutDialog(Context context, String message) {
        // Not cancelable by back or outside touch, so the user must pick a button. Both buttons
        // post RefreshHomePageEvent; sign-in-again also opens the login page, and cancel leaves
        // tab 1 if it is showing.
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.title(R.string.tips);
        builder.content(message);
        builder.positiveText(R.string.sign_in_again);
        builder.negativeText(R.string.cancel);
        builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                Intent intent = new Intent(context, NewLoginActivity.class);
                context.startActivity(intent);
                RefreshHomePageEvent event = new RefreshHomePageEvent();
                EventBus.getDefault().post(event);
                dialog.dismiss();
            }
        });
        builder.onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                RefreshHomePageEvent event = new RefreshHomePageEvent();
                EventBus.getDefault().post(event);
                if (mViewPager.getCurrentItem() == 1) {
                    mViewPager.setCurrentItem(0);
                }
                dialog.dismiss();
            }
        });
        com.afollestad.materialdialogs.MaterialDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * 显示选择城市弹窗
     */
    private void showCitySelectDialog(FindDefaultCity data) {
        // The dialog is kept in selectCityDialog so saveSelectedCity can close it after a pick.
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        builder.customView(R.layout.pop_select_city, false);
        selectCityDialog = builder.show();
        View layout = selectCityDialog.getCustomView();
        if (layout != null) {
            TextView titleTv = layout.findViewById(R.id.tv_title);
            ImageView closeIv = layout.findViewById(R.id.iv_close);
            RecyclerView recyclerView = layout.findViewById(R.id.rv_select_city);

            titleTv.setText(R.string.change_select_city);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCityDialog.dismiss();
                }
            });

            // The shared list is replaced rather than appended to, so reopening the dialog shows
            // only the latest results.
            cityList.clear();
            cityList.addAll(data.getCityList());

            // Three cities per row with 10dp spacing from SpaceItemDecoration.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dpToPx(10f)));
            SelectCityAdapter adapter = new SelectCityAdapter(cityList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking any cell saves that city, and saveSelectedCity then dismisses this
                    // dialog.
                    FindCity.CityListBean bean = (FindCity.CityListBean)adapter.getData().get(position);
                    saveSelectedCity(bean);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 保存用户选择的城市
     */
    private void saveSelectedCity(FindCity.CityListBean item) {
        // Stores the city id and brief name, tells listeners to refresh the home page and closes
        // any city dialog before binding the device.
        SpUtils.put(MainActivity.this, "select_city_id", item.getCityID());
        SpUtils.put(MainActivity.this, "select_city_name", item.getCityBrief());
        RefreshHomePageEvent refreshEvent = new RefreshHomePageEvent();
        EventBus.getDefault().post(refreshEvent);
        if (selectCityDialog != null && selectCityDialog.isShowing()) {
            selectCityDialog.dismiss();
        }
        // The device is bound only when the push registration id is non-empty; the request carries
        // user id, device details and the selected city id, shows loadingDialog while running, and
        // ignores the reply body.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", AccountUtils.getUserId(this));
            map.put("phoneType", "1");
            map.put("appFrom", "1");
            map.put("channelId", JPushInterface.getRegistrationID(this));
            map.put("imei", DeviceUtils.getImei());
            map.put("appVersion", AppUtils.getCurrentVersionName(this));
            map.put("phoneModel", DeviceUtils.getPhoneModel());
            map.put("systemVersion", DeviceUtils.getSystemVersion());
            // Reads back the id stored at the top of this method; 440400 is only the fallback
            // passed to SpUtils.get.
            map.put("lbs.city", (String) SpUtils.get(MainActivity.this, "select_city_id", "440400"));

            Flowable flowable = ApiClient.getService().bindUserEquipment(map)
                    .compose(RxTransformers.applyLoadingDialog(loadingDialog))
                    .compose(bindToLifecycle());
            DialogSubscriber subscriber = new DialogSubscriber<EmptyBean>(loadingDialog) {
                @Override
                public void onSuccess(EmptyBean data) {

                }
            };
            flowable.subscribe(subscriber);
            addDisposable(subscriber);
        }
    }

    /**
     * 显示更新弹窗
     */
    private void showUpdateDialog(AppVersionBean bean, boolean forceUpdate) {
        // Same dialog as promptInstallDownloaded but with apkDownloaded false, so the button reads
        // update_right_now.
        buildUpdateDialog(bean, forceUpdate, false);
    }

    /**
     * 构建更新弹窗
     */
    private void buildUpdateDialog(AppVersionBean bean, boolean forceUpdate, boolean apkDownloaded) {
        // A null bean shows nothing.
        if (bean == null) {
            return;
        }
        // The view tree and click listeners are created only on the first call; later calls reuse
        // them and refresh just the remark, button text and cancel rules below.
        if (updateDialog == null) {
            updateDialog = new Dialog(this, R.style.UpdateDialogStyle);
            View root = LayoutInflater.from(this).inflate(R.layout.dialog_check_update, null);
            RelativeLayout relativeLayout = root.findViewById(R.id.rl_update);
            updateButton = root.findViewById(R.id.btn_update);
            closeImage = root.findViewById(R.id.iv_close);
            updateInfoText = root.findViewById(R.id.tv_update_info);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            updateDialog.setContentView(root, params);

            // 关闭弹窗
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing a forced update also finishes this activity.
                    if (updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    if (forceUpdate) {
                        finish();
                    }
                }
            });

            // 下载更新
            updateButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick(View view) {
                    // Installs straight from apkFilePath when the package is known downloaded or
                    // already matches apkMd5; otherwise it needs a non-empty URL and storage
                    // permission, asked for here if missing, before enqueueDownload starts a
                    // system download.
                    if (apkDownloaded ||
                            AppUpdateUtils.isApkValid(apkFilePath, apkMd5)) {
                        installFromFile(MainActivity.this, new File(apkFilePath));
                    } else {
                        if (TextUtils.isEmpty(bean.getUrl())) {
                            ToastUtils.showShortRes(R.string.empty_download_address);
                        } else {
                            if (permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                enqueueDownload(MainActivity.this, bean.getUrl(),
                                        apkFilePath, apkFileName);
                            } else {
                                permissionHelper.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                        .subscribe((Consumer<Boolean>) granted -> {
                                            if (granted) {
                                                enqueueDownload(MainActivity.this, bean.getUrl(),
                                                        apkFilePath, apkFileName);
                                            } else {
                                                // A refusal explains which permission is missing and
                                                // offers the app settings page.
                                                showPermissionDeniedDialog(
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                            }
                                        });
                            }
                        }
                    }
                }
            });
        }

        // 更新说明
        String remark;
        // For a forced update where AppUpdateUtils.isForceUpdate is false the forced remark is
        // used; every other case uses the normal remark, and an empty remark falls back to
        // alert_dialog_title.
        if (forceUpdate) {
            if (AppUpdateUtils.isForceUpdate(bean)) {
                remark = bean.getRemark();
            } else {
                remark = bean.getForceRemark();
            }
        } else {
            remark = bean.getRemark();
        }
        updateInfoText.setText(TextUtils.isEmpty(remark) ?
                getString(R.string.alert_dialog_title) : remark);
        updateButton.setText(apkDownloaded ? R.string.install_without_data
                : R.string.update_right_now);
        // Forced updates cannot be dismissed with back; outside touches never close the dialog.
        updateDialog.setCancelable(!forceUpdate);
        updateDialog.setCanceledOnTouchOutside(false);
        // Shown only if not already visible, centered and wrapped to content; with a null window
        // it is not shown.
        if (!updateDialog.isShowing()) {
            Window window = updateDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(params);
                window.setWindowAnimations(R.style.PopWindowAnimStyle);
                updateDialog.show();
            }
        }
    }

    /**
     * 显示授权弹窗
     *
     * @param disabledPermissions 需要授权的权限
     */
    private void showPermissionDeniedDialog(String[] disabledPermissions) {
        // Fills permissions_require_tip_plus with readable labels for the permissions; the confirm
        // button opens this app's details page in system settings with request code 903.
        String text = String.format(getString(R.string.permissions_require_tip_plus),
                PermissionUtils.getPermissionLabels(this, disabledPermissions));
        PopupHelper.showConfirmDialog(this, text, getString(R.string.go_to_open), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 903);
            }
        });
    }

    /**
     * 下载安装包，并校验 md5
     */
    @SuppressLint("CheckResult")
    public void downloadApk(AppVersionBean bean, String filePath, String url) {
        // Downloads through a plain service on an IO thread, writes the body to filePath, then on
        // the main thread compares the returned MD5 with apkMd5; only a match offers install,
        // anything else deletes the file.
        addDisposable(ApiClient.createPlainService().downloadFile(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new Function<okhttp3.ResponseBody, org.reactivestreams.Publisher<String>>() {
                    @Override
                    public org.reactivestreams.Publisher<String> apply(okhttp3.ResponseBody responseBody) {
                        String md5 = FileDownloader.saveToFile(responseBody, filePath);
                        // RxJava 2 does not accept null items, so a missing hash becomes the empty
                        // string, which the check below treats as failure.
                        return Flowable.just(md5 != null ? md5 : "");
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (!TextUtils.isEmpty(s) && s.equals(apkMd5)) {
                            // Offered as a normal update; in this class downloadApk is only called
                            // from onNewVersion.
                            promptInstallDownloaded(bean, false);
                        } else {
                            FileUtils.deleteFile(filePath);
                            if (TextUtils.isEmpty(s)) {
                                Logger.d((Object) "md5 is null");
                            } else {
                                Logger.d((Object) "md5 not match");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any download or write error removes whatever was written to filePath.
                        FileUtils.deleteFile(filePath);
                        Logger.e(throwable, "exception");
                    }
                }));
    }

    /**
     * 进入下载队列
     */
    public long enqueueDownload(Context context, String url, String filePath, String apkFileName) {
        // Deletes any old file at filePath first. The system job itself saves under apkFileName in
        // the public Downloads directory, not at filePath; the completion receiver finds the
        // result through downloadId.
        FileUtils.deleteFile(filePath);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Title and description show the file name in the system download notification, which
        // stays visible after completion.
        request.setTitle(apkFileName);
        request.setDescription(apkFileName);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);
        // The MIME type is looked up from the URL's file extension.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // A previous job is removed before the new one so only one update download is tracked; 0
        // means none was enqueued.
        if (downloadId != 0) {
            downloadManager.remove(downloadId);
        }
        downloadId = downloadManager.enqueue(request);
        // The receiver and observer are registered on every enqueue, after any earlier
        // registration is removed. They are removed when the broadcast for this downloadId
        // arrives or when the activity is destroyed.
        unregisterDownloadCallbacks();
        registerReceiver(downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Watches the downloads provider so progress appears in the dialog's button while the job
        // runs.
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
        return downloadId;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, as
     * before the first enqueue or after the completion handler; it is ignored here.
     */
    private void unregisterDownloadCallbacks() {
        try {
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        getContentResolver().unregisterContentObserver(downloadObserver);
    }

    /**
     * 根据文件uri安装应用
     */
    private boolean installFromUri(Context context, Uri uri) {
        // A null URI stops with install_package_not_exist.
        if (uri == null) {
            ToastUtils.showShortRes(R.string.install_package_not_exist);
            return false;
        }
        try {
            // The content is hashed through the resolver and must equal apkMd5; an empty apkMd5
            // also refuses, and a read error shows a try-again message instead.
            if (TextUtils.isEmpty(apkMd5) || !apkMd5.equals(Md5Utils.uriMd5(context, uri))) {
                ToastUtils.showShortRes(R.string.install_package_error);
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShortRes(R.string.install_fail_try_again_later);
            return false;
        }
        // The read grant lets the package installer open the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        return true;
    }

    /**
     * 根据文件路径安装应用
     */
    private boolean installFromFile(Context context, File file) {
        // Same MD5 gate as installFromUri, but hashing the file directly.
        if (!file.exists()) {
            ToastUtils.showShortRes(R.string.install_package_not_exist);
            return false;
        }
        try {
            if (TextUtils.isEmpty(apkMd5) || !apkMd5.equals(Md5Utils.fileMd5(file))) {
                ToastUtils.showShortRes(R.string.install_package_error);
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShortRes(R.string.install_fail_try_again_later);
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // FileUtils.getUriForFile turns the path into the URI handed to the installer, with read
        // and write grants.
        intent.setDataAndType(FileUtils.getUriForFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
        return true;
    }

    /**
     * Inner adapter for the city-select grid; each cell of item_select_city shows the city's brief
     * name.
     */
    public class SelectCityAdapter extends BaseQuickAdapter<FindCity.CityListBean, BaseViewHolder> {
        SelectCityAdapter(List<FindCity.CityListBean> pageList) {
            super(R.layout.item_select_city, pageList);
        }

        @Override
        protected void convert(BaseViewHolder helper, FindCity.CityListBean item) {
            helper.setText(R.id.select_city, item.getCityBrief());
        }
    }
}
