package com.zenvolia.fbb.entity.local;

/**
 * 缓存数据: one row of DATA_CACHE, a JSON string kept under its cache key with the time it was saved.
 */
public class DataCache {

    private String cacheKey;
    private String data;
    private long updateTime;

    /**
     * The argument order matches the column order that DataCacheDao.readEntity passes in.
     */
    public DataCache(String cacheKey, String data, long updateTime) {
        this.cacheKey = cacheKey;
        this.data = data;
        this.updateTime = updateTime;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getData() {
        return data;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
