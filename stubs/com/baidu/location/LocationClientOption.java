// Stands in for the Baidu Location SDK's LocationClientOption (not served here): how the client
// locates. The stand-in device gives the same fix whatever is asked; the settings are kept.
package com.baidu.location;

public class LocationClientOption {

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress;
    private boolean needAltitude;
    private boolean needLocationDescribe;
    private boolean needLocationPoiList;
    private boolean locationNotify;
    private boolean needDeviceDirect;
    private boolean ignoreKillProcess = true;
    private boolean ignoreCacheException = true;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedAltitude(boolean needAltitude) {
        this.needAltitude = needAltitude;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    /**
     * This stub has only Hight_Accuracy, unlike the Baidu SDK, whose LocationMode also offers
     * Battery_Saving and Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }
}
