/*
 * Keeps downloaded JSON data files in step with the versions the server reports. syncDataVersions
 * first caches the server app-version object, then reads the previously confirmed data-version
 * list from SharedPreferences. With a saved list it re-downloads each known key whose version
 * changed or whose file is missing; with none, it saves the whole server list and downloads every
 * file. Downloads run on the RxJava io scheduler through ApiClient and are written by
 * ContentTypeDownloader. downloadFile updates an entry and persists the list only after the saved
 * file's MD5 matches. The shared Editor and the localDataVersions list are touched from these
 * concurrent callbacks.
 */
package com.zenvolia.fbb.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenvolia.fbb.entity.remote.AppVersionBean;
import com.zenvolia.fbb.entity.remote.DataVersionBean;
import com.zenvolia.fbb.entity.remote.FindDataVersion;
import com.zenvolia.fbb.network.ApiClient;
import com.zenvolia.fbb.network.ContentTypeDownloader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.List;

/**
 * 数据版本检查与同步
 */
public class DataVersionSync {

    /**
     * Same file name as SpUtils.FILE_NAME.
     */
    private static final String FILE_NAME = "spf_local_setting";
    /**
     * Key for the server app-version object, stored as JSON.
     */
    private static final String LOCAL_APP_VERSION = "localAppVersion";
    /**
     * Key for the JSON list of data versions confirmed on this device.
     */
    private static final String LOCAL_DATA_VERSION = "localDataVersion";

    /**
     * 同步数据文件，更新 json 数据文件。
     *
     * 1.缓存服务器返回的最新 App 版本数据。
     * 2.本地有 DataVersion json 数据时，版本号不一致或文件不存在则重新下载，md5 校验通过后更新 DataVersion json 数据。
     * 3.本地没有 DataVersion json 数据时，保存服务器数据并下载全部文件。
     *
     * @param context 上下文
     * @param findDataVersion 服务器返回的remoteData数据
     */
    @SuppressLint("CheckResult")
    public static void syncDataVersions(Context context, FindDataVersion findDataVersion) {
        // A null response is ignored entirely, leaving the cached app version and the data list
        // untouched.
        if (findDataVersion != null) {

            // 服务器返回的、最新的 remoteData 数据
            List<DataVersionBean> remoteDataVersion = findDataVersion.getDataVersion();

            // 端上的对应 DataVersion json 数据
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = sp.edit();

            final Gson gson = new Gson();
            // 缓存最新的版本数据
            editor.putString(LOCAL_APP_VERSION, gson.toJson(findDataVersion.getAppVersion(), AppVersionBean.class));
            // The app version is cached before any data comparison, so it is stored even if every
            // later download fails.
            editor.apply();
            String json = sp.getString(LOCAL_DATA_VERSION, "");
            final String jsonPath = context.getExternalFilesDir("json") + File.separator;
            // Nothing stored parses to null and an empty stored array to an empty list; both send
            // control to the first-time branch below.
            List<DataVersionBean> localDataVersions = gson.fromJson(json, new TypeToken<List<DataVersionBean>>() {
            }.getType());
            // 以端上的 local 数据为基础，同步最新版本的 json 文件
            if (localDataVersions != null && localDataVersions.size() > 0) {
                // Only keys already in the saved list are considered here; a key that appears only
                // on the server is not downloaded in this branch. The inner loop does not stop at
                // the first match, so a key saved twice starts two downloads.
                for (DataVersionBean remote : remoteDataVersion) {
                    String remoteDataKey = remote.getDataKey();
                    String remoteVersion = remote.getVersion();

                    for (int i = 0; i < localDataVersions.size(); i++) {
                        DataVersionBean local = localDataVersions.get(i);
                        if (remoteDataKey.equals(local.getDataKey())) {
                            String localFile = jsonPath + remoteDataKey + ".json";
                            // Example: saved version 3 and server version 3 downloads only if the
                            // file is missing. Server version 4 always downloads, and the saved
                            // entry changes only after the MD5 check passes.
                            if (remoteVersion.equals(local.getVersion())) {
                                // 当前服务器版本号一致
                                if (!FileUtils.isFileExist(localFile)) {
                                    downloadFile(jsonPath, remote, local, localDataVersions, editor, gson);
                                }
                            } else {
                                downloadFile(jsonPath, remote, local, localDataVersions, editor, gson);

                            }
                        }
                    }
                }
            } else {
                // 本地没有数据版本数据
                editor.putString(LOCAL_DATA_VERSION, gson.toJson(remoteDataVersion));
                // The server list is saved as confirmed before any download finishes, and these
                // downloads skip the MD5 check. A later sync therefore sees matching versions and
                // retries a key only when its file is missing.
                editor.apply();

                // 下载服务器最新数据
                for (int i = 0; i < remoteDataVersion.size(); i++) {
                    DataVersionBean data = remoteDataVersion.get(i);
                    String dataName = data.getDataKey();
                    String localFile = jsonPath + dataName + ".json";
                    ApiClient.createPlainService().downloadFile(data.getDownloadUrl())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Consumer<ResponseBody>() {
                                @Override
                                public void accept(ResponseBody body) throws Exception {
                                    // 保存下载的文件
                                    ContentTypeDownloader.saveWithExtension(body,jsonPath,dataName);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed download deletes the expected .json path and
                                    // reports the error through CrashReport.
                                    Logger.e(throwable, "异常");

                                    // 下载失败，删除本地文件
                                    FileUtils.deleteFile(localFile);
                                    CrashReport.postCatchedException(throwable);
                                }
                            });
                }
            }
        }
    }

    /**
     * 下载数据文件，根据传入的 remote 下载数据，对比 md5 成功则更新 local 数据并缓存 DataVersion json 数据
     *
     * @param jsonPath             json 保存地址，用于 md5 对比失败时，删除文件
     * @param remote               最新处理的 DataVersion remoteData 数据
     * @param local                本地对应的 DataVersion 数据
     * @param localDataVersions    本地的版本数据，已确认的版本
     * @param editor               SP 协议
     * @param gson                 json 转换工具
     */
    private static void downloadFile(String jsonPath, DataVersionBean remote, DataVersionBean local,
                                     List<DataVersionBean> localDataVersions,
                                     SharedPreferences.Editor editor, Gson gson) {
        // key names the target file; localFile assumes the same ".json" naming as syncDataVersions
        // when deleting on failure.
        final String key = remote.getDataKey();
        String localFile = jsonPath + key + ".json";
        ApiClient.createPlainService().downloadFile(remote.getDownloadUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        // md5 对比成功，更新本地数据并缓存
                        String md5 = ContentTypeDownloader.saveWithExtension(body, jsonPath, key);
                        String md5Code = remote.getMd5Code();
                        if (!TextUtils.isEmpty(md5)) {
                            if (md5.equals(md5Code)) {
                                // Downloads for several keys can finish at once on io threads.
                                // Locking the shared list serialises the entry update and the
                                // write of the whole list through the shared Editor.
                                synchronized (localDataVersions) {
                                    local.setVersion(remote.getVersion());
                                    local.setDownloadUrl(remote.getDownloadUrl());
                                    local.setMd5Code(md5Code);
                                    // The saved JSON is localDataVersions, which holds local updated in
                                    // place: the versions confirmed so far, not another file's new one.
                                    editor.putString(LOCAL_DATA_VERSION, gson.toJson(localDataVersions));
                                    editor.apply();
                                }
                            } else {
                                // On mismatch the entry keeps its old version, so the next sync
                                // still sees a version difference and downloads again.
                                Logger.w("md5不匹配，应该：" + md5 + "实际：" + md5Code);

                                // md5 校验失败，删除本地文件，不更新 DataVersion json 数据版本
                                FileUtils.deleteFile(localFile);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or save errors delete the file and leave the saved entry
                        // unchanged, so the next sync retries either because the version differs
                        // or because the file is missing.
                        Logger.e(throwable, "异常");

                        // 下载失败，删除本地文件
                        FileUtils.deleteFile(localFile);
                        CrashReport.postCatchedException(throwable);
                    }
                });
    }
}
