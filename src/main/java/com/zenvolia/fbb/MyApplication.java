/*
 * Sets up process-wide state when the app starts: two encrypted preference files, then, in the
 * main process only, language, the local database, third-party SDKs, a video cache proxy and an
 * activity counter. Other classes reach this state through the static instance and the getters.
 * Calls to the push service register the device and send user logs, each with a key-value map. A
 * remote force-logout flows through bindDeviceAndNotify into handleNotification. That either opens
 * the main screen at once or stores a flag and message in fields that isForceLogout and
 * getNotificationMessage read later.
 */
package com.zenvolia.fbb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.zenvolia.fbb.entity.local.DaoMaster;
import com.zenvolia.fbb.entity.local.DaoSession;
import com.zenvolia.fbb.entity.remote.EmptyBean;
import com.zenvolia.fbb.module.MainActivity;
import com.zenvolia.fbb.module.building.map.LocationService;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.HttpResultObserver;
import com.zenvolia.fbb.network.RxTransformers;
import com.zenvolia.fbb.util.AccountUtils;
import com.zenvolia.fbb.util.ActivityTracker;
import com.zenvolia.fbb.util.AppUtils;
import com.zenvolia.fbb.util.DeviceUtils;
import com.zenvolia.fbb.util.LanguageUtils;
import com.zenvolia.fbb.util.PermissionChecker;
import com.zenvolia.fbb.util.SpUtils;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import com.danikula.videocache.HttpProxyCacheServer;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Application.
 *
 */
public class
MyApplication
        extends Application {

    /**
     * Application实例.
     */
    public static MyApplication instance;
    /**
     * SharePreference首选项.
     */
    public static SharedPreferences shareDataPreferences;
    /**
     * Both preference fields are static and are set in onCreate before any process check, so every
     * process gets them; either may be null if key or file creation failed.
     */
    public static SharedPreferences localSettingPreferences;
    /**
     * db.
     */
    private DaoSession daoSession;
    /**
     * 百度定位.
     */
    public LocationService buildingHelper;
    /**
     * 视频缓存代理.
     */
    public HttpProxyCacheServer proxyCache;

    /**
     * Goes up on each activity start and down on each stop, so it holds the number of started
     * activities; zero means none is visible.
     */
    private int activityCount = 0;
    /**
     * Set by handleNotification when the main screen could not be opened directly, so a later
     * screen can show the pending logout.
     */
    private boolean forceLogout = false;
    private boolean privacyAgreed = false;
    private String notificationMessage = "";


    /**
     * 获取Application实例.
     *
     * @return MyApplication application
     */
    public static MyApplication getInstance() {
        // Null if onCreate has not run yet or returned before assignment because the process name
        // could not be read.
        return instance;
    }


    /**
     * 数据库初始化.
     */
    private void initDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.
                DevOpenHelper(this, "fbbjingji-db");
        // The database is opened writable on the calling thread during startup, so schema creation
        // or upgrade runs before onCreate finishes.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * 初始化第三方jar.
     */
    private void initSdks() {

        ZXingLibrary.initDisplayOpinion(this);
        PrettyFormatStrategy.Builder configBuilder = PrettyFormatStrategy.newBuilder();
        configBuilder.tag(getString(R.string.app_name));//日志TAG
        PrettyFormatStrategy config = configBuilder.build();
        // The adapter's isLoggable always returns false, so every Logger call, including the one
        // in addUserLog, prints nothing.
        Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        // The stored agreement flag gates which SDKs start: push is always initialised, but map,
        // location, device report and crash reporting start only after the user agreed.
        boolean isAgreeAgreement = (boolean) SpUtils.get(this, "userAgreement", false);
        JCollectionAuth.setAuth(this, isAgreeAgreement);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        if (isAgreeAgreement) {
            SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
            SDKInitializer.initialize(getApplicationContext());
            // Until agreement, buildingHelper stays null unless setLocationService fills it later.
            buildingHelper = new LocationService(getApplicationContext());
            reportDeviceInfo(this);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            CrashReport.setUserId(AccountUtils.getUserId(this));
        }
    }


    public ArrayMap<String, Object> getCommonParams() {
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("tokenId", AccountUtils.getTokenId(getApplicationContext()));
        arrayMap.put("languageType", LanguageUtils.getLanguageType(getApplicationContext()));
        return arrayMap;
    }

    /**
     * Differs from getCommonParams only in sending a fixed languageType of 1 instead of the user's
     * choice.
     */
    public ArrayMap<String, Object> getBaseParams() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("tokenId", AccountUtils.getTokenId(getApplicationContext()));
        map.put("languageType", 1);
        return map;
    }

    public boolean isForceLogout() {
        return forceLogout;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can reset the locale, so the chosen language is applied again
        // here.
        initLanguage(getApplicationContext());
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the process-name check, so each process creates its own encrypted preference
        // handles.
        shareDataPreferences = createEncryptedPreferences(this, "fbb_share_data");
        localSettingPreferences = createEncryptedPreferences(this, "spf_local_setting");
        String processName = AppUtils.getProcessName(this, android.os.Process.myPid());
        if (null == processName) {
            return;
        }

        instance = this;

        //非主进程直接返回
        if (processName.contains(":")) {
            return;
        }

        AppUtils.init(this.getApplicationContext());

        // Language must be applied before later setup that may load localized strings, such as the
        // logger tag read in initSdks.
        initLanguage(getApplicationContext());

        initDatabase();
        initSdks();

        IjkPlayerManager.setLogLevel(8);
        proxyCache = ProxyCacheManager.instance().newProxy(this.getApplicationContext());

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }


            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance().setActivity(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
            }
        });

    }

    public static SharedPreferences getPreferences(String fileName) {
        // Any name other than the share-data file yields the local-settings preferences, so an
        // unknown name never returns a third file.
        return fileName.equals("fbb_share_data") ? shareDataPreferences : localSettingPreferences;
    }


    /**
     * Description: 初始化 语言
     */
    private void initLanguage(Context context) {

        // -1 is the sentinel for "never chosen"; only then is a value derived from the device
        // locale and stored.
        int languageType = (int) SpUtils.get(context, "key_language", -1);

        if (languageType == -1) {
            // Example: a device set to Chinese in Hong Kong gives "zh-HK", which maps to 2;
            // "en-US" falls to the default 1.
            String language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            switch (language) {
                case "zh-TW":
                case "zh-HK":
                    languageType = 2;
                    break;
                default:
                    languageType = 1;
                    break;
            }
            LanguageUtils.setLanguageType(context, languageType);
        }
        applyLanguage(context, languageType);

    }

    public void setLocationService(LocationService buildingHelper) {
        this.buildingHelper = buildingHelper;
    }


    public SharedPreferences createEncryptedPreferences(Context context, String fileName) {
        SharedPreferences sharedPreferences = null;
        MasterKey masterKey = null;
        try {
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
            // Both preference files use this same alias, so they share one 256-bit AES-GCM master
            // key in the Android keystore.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setKeySize(256)
                    .build();
            masterKeyBuilder.setKeyGenParameterSpec(keyGenParameterSpec);
            masterKey = masterKeyBuilder.build();
        } catch (GeneralSecurityException | IOException e) {
            // If key creation fails, masterKey stays null and no preferences are created.
            e.printStackTrace();
        }
        // Without a master key the method returns null instead of falling back to plain
        // preferences, so callers must cope with null.
        if (masterKey == null) {
            return sharedPreferences;
        }
        try {
            sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    fileName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
        return sharedPreferences;
    }

    @SuppressLint("CheckResult")
    public void bindDeviceAndNotify(Context context, String message) {

        // Nothing happens for a signed-out user: the account is not cleared and no dialog is
        // requested.
        if (!AccountUtils.isSignedInNew(context)) {
            return;
        }

        String registrationID = JPushInterface.getRegistrationID(context);

        if (!TextUtils.isEmpty(registrationID)) {
            Map<String, String> map = new HashMap<>();
            // Unlike reportDeviceInfo, the user id is sent empty here, so the device is bound
            // without a user before logging out.
            map.put("userId", "");
            map.put("phoneType", "1");
            map.put("appFrom", "1");
            map.put("channelId", registrationID);
            map.put("imei", DeviceUtils.getImei());

            ApiClient.getService()
                    .bindUserEquipment(map)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new HttpResultObserver<EmptyBean>() {
                        @Override
                        public void onSuccess(EmptyBean emptyBean) {
                            // The logout handling runs from the success callback, so it waits for
                            // the bind request to return; without a registration ID it runs at
                            // once.
                            handleNotification(context, message);
                        }
                    });

        } else {
            handleNotification(context, message);
        }

    }

    private void handleNotification(Context context, String message) {
        // The account is cleared before either branch, so the user is signed out whether or not
        // the dialog can be shown now.
        AccountUtils.clearAccount(context);

        if (PermissionChecker.checkPermission(context, 2, context.getPackageName())) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("key_show_force_logout_dialog", true);
            intent.putExtra("key_notification_message", message);
            // Needed because the context may not be an activity, and starting an activity outside
            // one requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // When the permission check with type 2 fails, the logout is recorded on the shared
            // instance for a later screen to show.
            getInstance().setForceLogout(true);
            getInstance().setNotificationMessage(message);
        }
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    @SuppressLint("CheckResult")
    private void reportDeviceInfo(Context context) {

        // Without a push registration ID no report is sent, so the device stays unbound until a
        // later call.
        String registrationID = JPushInterface.getRegistrationID(context);

        if (!TextUtils.isEmpty(registrationID)) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", AccountUtils.getUserId(context));
            map.put("phoneType", "1");
            map.put("appFrom", "1");
            map.put("channelId", registrationID);
            map.put("imei", DeviceUtils.getImei());
            map.put("appVersion", AppUtils.getCurrentVersionName(context));
            map.put("phoneModel", DeviceUtils.getPhoneModel());
            map.put("systemVersion", DeviceUtils.getSystemVersion());
            // Falls back to a fixed city id when the user never selected one.
            map.put("lbs.city", (String) SpUtils.get(context,
                    "select_city_id", (Object) "440400"));

            ApiClient.getService()
                    .bindUserEquipment(map)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(new HttpResultObserver<EmptyBean>() {
                        @Override
                        public void onSuccess(EmptyBean emptyBean) {

                        }
                    });
        }
    }

    public void setPrivacyAgreed(boolean privacyAgreed) {
        this.privacyAgreed = privacyAgreed;
    }


    public DaoSession getDaoSession() {
        return daoSession;
    }


    @SuppressLint("CheckResult")
    public void addUserLog(String type, String obj, String note,
                            String relationId, String remark) {

        // The map values are put as given, so null arguments become null entries in the request.
        Logger.d((Object) ("addUserLog" +
                "      type=" + type +
                "      obj=" + obj +
                "      note=" + note +
                "      relatedId=" + relationId +
                "      remark=" + remark));

        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("obj", obj);
        map.put("note", note);
        map.put("relatedId", relationId);
        map.put("remark", remark);

        ApiClient.getService()
                .addUserLog(map)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new HttpResultObserver<EmptyBean>() {
                    @Override
                    public void onSuccess(EmptyBean emptyBean) {
                    }
                });
    }

    public void applyLanguage(Context context, int languageType) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        // Only 2 selects Traditional Chinese; 1 and any other value give Simplified Chinese.
        if (languageType == 2) {
            locale = Locale.TRADITIONAL_CHINESE;
        }
        configuration.setLocale(locale);
        // Changes the configuration of the given context's resources in place, which is why
        // initLanguage passes the application context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    /**
     * Reads zero when no activity is started, which lets callers tell that the app is in the
     * background.
     */
    public int getActivityCount() {
        return activityCount;
    }

    public void setForceLogout(boolean forceLogout) {
        this.forceLogout = forceLogout;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }
}
