package com.zenvolia.fbb.entity.remote;

/**
 * The latest app version. Versions below forceUpdVersionName must update.
 */
public class AppVersionBean {
    private String versionName;
    private String forceUpdVersionName;
    private String url;
    /**
     * MD5 of the apk at url.
     */
    private String md5Code;
    private String remark;
    /**
     * Shown instead of remark for a forced update.
     */
    private String forceRemark;

    public String getForceRemark() {
        return forceRemark;
    }

    public String getForceUpdVersionName() {
        return forceUpdVersionName;
    }

    public String getMd5Code() {
        return md5Code;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }
}
