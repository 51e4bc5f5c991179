/*
 * Saves DataCache entries and looks them up by their cache-key string, using the greenDAO session
 * held by MyApplication.
 */
package com.zenvolia.fbb.database;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.entity.local.DataCache;
import com.zenvolia.fbb.entity.local.DataCacheDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DataCacheStore {

    public static boolean insert(DataCache bean) {
        // An entry with the same primary key is overwritten; returns true unless the returned row
        // id is -1.
        long insert = MyApplication.getInstance().getDaoSession().getDataCacheDao().insertOrReplace(bean);
        if (insert != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns all entries whose CacheKey equals key, possibly none. The caller decides which entry
     * to use when there are several.
     */
    public static List<DataCache> queryByKey(String key) {
        QueryBuilder<DataCache> builder = MyApplication.getInstance().getDaoSession().queryBuilder(DataCache.class);
        builder.where(DataCacheDao.Properties.CacheKey.eq(key));
        return builder.list();
    }
}
