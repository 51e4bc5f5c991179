/*
 * Decides whether the installed app is behind the version the server last reported, and reports
 * the result through UpdateListener. checkUpdate reads the cached app-version JSON from
 * LocalDataUtils, parses it into AppVersionBean, and takes the installed versionName from
 * PackageManager. compareAndNotify then compares major.minor.patch numerically, first against the
 * forced-update threshold and then against the latest version. It calls onForceUpdate or
 * onNewVersion, or shows an up-to-date toast. The other static helpers name the APK storage
 * directory and file, and check a downloaded APK against the server MD5.
 */
package com.zenvolia.fbb.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.remote.AppVersionBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 版本更新检查工具类
 */
public class AppUpdateUtils {

    /**
     * 判断最新版本号 {@link UpdateListener} 回调
     *
     * @param context 应用上下文
     * @param showTip 无更新时是否提示
     * @param listener 对外监听回调
     */
    public static void checkUpdate(Context context, boolean showTip, UpdateListener listener) {
        // With nothing cached the method returns at once, with no listener call and no toast, even
        // when showTip is true.
        String appVersion = LocalDataUtils.getLocalAppVersion(context);
        if (TextUtils.isEmpty(appVersion)) {
            return;
        }
        
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed JSON; it is not caught here and reaches the
        // caller.
        AppVersionBean appVersionBean = gson.fromJson(appVersion, AppVersionBean.class);
        if (appVersionBean == null) {
            return;
        }
        
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 asks only for basic package info, which is enough to read versionName; the
            // NameNotFoundException branch only prints the stack trace.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;

            compareAndNotify(context, versionName, appVersionBean, showTip, listener);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 比较本地版本号与远程版本号大小
     */
    private static void compareAndNotify(Context context, String localVersionName, AppVersionBean appVersionBean, boolean showTip, UpdateListener listener) {
        // 截取出本地的版本号
        String[] localVersion = localVersionName.split("\\.");

        if (localVersion.length >= 3) {
            //主版本号
            int localMajor = Integer.parseInt(localVersion[0]);
            //次版本号
            int localMinor = Integer.parseInt(localVersion[1]);
            //小版本号
            int localPatch = Integer.parseInt(localVersion[2]);

            // 提醒强制更新
            if (!TextUtils.isEmpty(appVersionBean.getForceUpdVersionName())) {
                String[] forceVersion = appVersionBean.getForceUpdVersionName().split("\\.");
                if (forceVersion.length >= 3) {
                    int remoteMinUpdMajor = Integer.parseInt(forceVersion[0]);
                    int remoteMinUpdMinor = Integer.parseInt(forceVersion[1]);
                    int remoteMinUpdPatch = Integer.parseInt(forceVersion[2]);

                    // The three branches compare the versions part by part, and a forced update
                    // fires only when the threshold is strictly above the installed version.
                    // Example: local 1.4.2 against threshold 1.5.0 has equal majors and 5 > 4, so
                    // onForceUpdate runs. A threshold equal to 1.4.2 falls to the else and is
                    // treated as not forced.
                    if (remoteMinUpdMajor > localMajor) {
                        listener.onForceUpdate(context, appVersionBean);
                    } else if (remoteMinUpdMajor == localMajor && remoteMinUpdMinor > localMinor) {
                        listener.onForceUpdate(context, appVersionBean);
                    } else if (remoteMinUpdMajor == localMajor && remoteMinUpdMinor == localMinor && remoteMinUpdPatch > localPatch) {
                        listener.onForceUpdate(context, appVersionBean);
                    } else {
                        // The installed version is not below the threshold, so the ordinary
                        // new-version check follows. An empty latest version name ends here with
                        // no callback and no toast.
                        if (!TextUtils.isEmpty(appVersionBean.getVersionName())) {

                            // 截取出线上的版本号
                            String[] remoteVersion = appVersionBean.getVersionName().split("\\.");

                            if (remoteVersion.length >= 3) {
                                //主版本号
                                int remoteMajor = Integer.parseInt(remoteVersion[0]);
                                //次版本号
                                int remoteMinor = Integer.parseInt(remoteVersion[1]);
                                //小版本号
                                int remotePatch = Integer.parseInt(remoteVersion[2]);

                                // Parts are compared as integers, so remote 1.4.10 beats local
                                // 1.4.9 because 10 > 9, where plain string comparison would rank
                                // them the other way.
                                if (remoteMajor > localMajor) { // 大于当前版本号
                                    listener.onNewVersion(context, appVersionBean);
                                } else if (remoteMajor == localMajor && remoteMinor > localMinor) { // 如果主版本号一样，次版本号大于本地次版本号
                                    listener.onNewVersion(context, appVersionBean);
                                } else if (remoteMajor == localMajor && remoteMinor == localMinor && remotePatch > localPatch) {
                                    listener.onNewVersion(context, appVersionBean);
                                } else if (showTip) {
                                    ToastUtils.showShortRes(R.string.is_new_version);
                                }
                            } else {
                                Logger.i("版本号格式错误");
                            }
                        }
                    }
                } else {
                    // A malformed threshold only logs; the latest-version check is skipped in this
                    // case, so neither a listener call nor a toast happens.
                    Logger.i("版本号格式错误");
                }
            } else {
                // No forced-update threshold is set, so only the latest-version check runs, by the
                // same rules as above.
                if (!TextUtils.isEmpty(appVersionBean.getVersionName())) {

                    // 截取出线上的版本号
                    String[] remoteVersion = appVersionBean.getVersionName().split("\\.");

                    if (remoteVersion.length >= 3) {
                        //主版本号
                        int remoteMajor = Integer.parseInt(remoteVersion[0]);
                        //次版本号
                        int remoteMinor = Integer.parseInt(remoteVersion[1]);
                        //小版本号
                        int remotePatch = Integer.parseInt(remoteVersion[2]);

                        if (remoteMajor > localMajor) { // 大于当前版本号
                            listener.onNewVersion(context, appVersionBean);
                        } else if (remoteMajor == localMajor && remoteMinor > localMinor) { // 如果主版本号一样，次版本号大于本地次版本号
                            listener.onNewVersion(context, appVersionBean);
                        } else if (remoteMajor == localMajor && remoteMinor == localMinor && remotePatch > localPatch) {
                            listener.onNewVersion(context, appVersionBean);
                        } else if (showTip) {
                            ToastUtils.showShortRes(R.string.is_new_version);
                        }
                    } else {
                        Logger.i("版本号格式错误");
                    }
                }
            }
        } else {
            Logger.i("版本号格式错误");
        }
    }
    
    /**
     * 强制提醒更新
     *
     * @param appVersionBean 最新版本对象
     * @return true 更新, false 不提醒更新
     */
    public static boolean isForceUpdate(AppVersionBean appVersionBean) {
        // Both version names are split without an empty check, so each must be non-null. Returns
        // true only when versionName is strictly greater than forceUpdVersionName part by part.
        // Example: 2.1.0 against 2.0.5 has equal majors and 1 > 0, so true; equal names, or either
        // name with fewer than three parts, give false.
        String[] versionName = appVersionBean.getVersionName().split("\\.");

        String[] forceVersionName = appVersionBean.getForceUpdVersionName().split("\\.");
        if (versionName.length >= 3 && forceVersionName.length >= 3) {
            //主版本号
            int majorVersion = Integer.parseInt(versionName[0]);
            //次版本号
            int minorVersion = Integer.parseInt(versionName[1]);
            //小版本号
            int patch = Integer.parseInt(versionName[2]);

            //主版本号
            int majorForceVersion = Integer.parseInt(forceVersionName[0]);
            //次版本号
            int minorForceVersion = Integer.parseInt(forceVersionName[1]);
            //小版本号
            int minorForcePatch = Integer.parseInt(forceVersionName[2]);
            
            if (majorVersion > majorForceVersion) {
                return true;
            } else {
                if (majorVersion == majorForceVersion) {
                    if (minorVersion > minorForceVersion) {
                        return true;
                    } else {
                        if (minorVersion == minorForceVersion && patch > minorForcePatch) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * 获取 Apk 存储目录
     *
     * @return {@link File}
     */
    public static File getApkDir(Context context) {
        // Returns the app-specific external directory named apk, which Android creates on demand;
        // it can be null when shared storage is not available.
        return context.getExternalFilesDir("apk");
    }
    /**
     * apk文件名
     *
     * @param version 当前版本版本名
     * @return "fbb-" + version + ".apk"
     */
    public static String apkFileName(String version) {
        // Example: apkFileName("1.2.3") returns "fbb-1.2.3.apk".
        return "fbb-" + version + ".apk";
    }

    /**
     * 本地Apk md5值校验，通过则允许安装，校验出错则删除文件
     *
     * @param filePath     Apk文件路径
     * @param appMd5 Apk服务端MD5
     * @return 文件有效性校验 true为校验通过，false为校验不通过。
     */
    public static boolean isApkValid(String filePath, String appMd5) {
        try {
            // The file passes only if it exists, the server MD5 is non-empty, and that MD5 equals
            // the computed digest under case-sensitive String.equals. A mismatch returns false but
            // keeps the file; only an IOException while hashing deletes it.
            if (FileUtils.isFileExist(filePath) && !TextUtils.isEmpty(appMd5) &&
                    appMd5.equals(Md5Utils.fileMd5(new File(filePath)))) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            FileUtils.deleteFile(filePath);
        }
        return false;
    }
    
    /**
     * 发现新版本更新监听接口
     *
     */
    public interface UpdateListener {
        /**
         * 回调弹窗
         *
         * @param context        上下文
         * @param appVersionBean 服务器最新版本类
         */
        void onForceUpdate(Context context, AppVersionBean appVersionBean);

        /**
         * 回调弹窗
         *
         * @param context        上下文
         * @param appVersionBean 服务器最新版本类
         */
        void onNewVersion(Context context, AppVersionBean appVersionBean);
    }
}
