/*
 * Wraps one Baidu LocationClient. The constructor reads the stored "userAgreement" preference and
 * passes it to LocationClient.setAgreePrivacy before creating the client, then applies the cached
 * default options. If creation throws, the client stays null, every method below does nothing, and
 * addListener returns false. Callers register listeners, then start() requests fixes and stop()
 * ends them; start and stop run under a shared lock.
 */
package com.zenvolia.fbb.module.building.map;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenvolia.fbb.util.SpUtils;

/**
 * 定位服务.
 */
public class LocationService {

    /**
     * 定位客户端.
     */
    private LocationClient locationClient = null;
    /**
     * Guards construction, start() and stop(); the listener methods and setOption() read
     * locationClient without it.
     */
    private final Object lock = new Object();
    private LocationClientOption defaultOption;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public LocationService(Context context) {
        boolean showPrivacy = (Boolean) SpUtils.get(context, "userAgreement", false);
        synchronized (lock) {
            if (locationClient == null) {
                try {
                    LocationClient.setAgreePrivacy(showPrivacy);
                    // If the SDK throws while constructing, the exception is only printed and
                    // locationClient remains null.
                    locationClient = new LocationClient(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (locationClient != null) {
                    locationClient.setLocOption(getDefaultOption());
                }
            }
        }
    }

    /**
     * 添加监听.
     *
     * @param listener 定位监听器
     */
    public boolean addListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        // Returns true only when both the listener and the client exist and the listener was
        // registered.
        if (listener != null && locationClient != null) {
            locationClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 移除定位监听器.
     */
    public void removeListener(BDAbstractLocationListener listener) {
        if (listener != null && locationClient != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    /**
     * 设置LocationClientOption.
     *
     * @param option the option
     * @return 始终返回 false
     */
    public boolean setOption(LocationClientOption option) {
        boolean isSuccess = false;
        // A running client is stopped before the new option is applied and is not restarted here,
        // so callers must call start() again; a null option or null client leaves everything
        // unchanged.
        if (option != null && locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            locationClient.setLocOption(option);
        }
        return isSuccess;
    }

    /**
     * 启动定位.
     */
    public void start() {
        synchronized (lock) {
            // Checking isStarted() makes repeated start() calls no-ops.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    /**
     * 获取默认配置.
     *
     * @return the default option
     */
    public LocationClientOption getDefaultOption() {
        // Built once and cached, so every call returns the same mutable instance, and a caller's
        // changes to it affect later users.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll");
            // A scan span of 0 asks the SDK for a single fix per start() rather than periodic
            // updates.
            defaultOption.setScanSpan(0);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(false);
            defaultOption.setNeedDeviceDirect(false);
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(false);
            defaultOption.setIsNeedLocationPoiList(false);
            defaultOption.SetIgnoreCacheException(false);
            defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }

}
