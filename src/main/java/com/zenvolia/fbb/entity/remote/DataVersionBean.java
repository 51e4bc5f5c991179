package com.zenvolia.fbb.entity.remote;

/**
 * Version of one downloadable data file (dataKey names it). A file is downloaded again when
 * its version differs from the stored one.
 */
public class DataVersionBean {
    private String dataKey;
    private String version;
    private String downloadUrl;
    private String md5Code;

    public String getDataKey() {
        return dataKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5Code() {
        return md5Code;
    }

    public String getVersion() {
        return version;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMd5Code(String md5Code) {
        this.md5Code = md5Code;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
