/*
 * Static helpers for the BuildingPics table, all working through the greenDAO session held by
 * MyApplication: insert-or-replace, update, delete-all and lookup by URL. Each call fetches the
 * session from the application instance, so that instance must exist before any of these methods
 * is used.
 */
package com.zenvolia.fbb.database;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.entity.remote.BuildingPics;
import com.zenvolia.fbb.entity.remote.BuildingPicsDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class BuildingPicsStore {

    /**
     * insertOrReplace returns a row id; the result is true unless that id is -1. A row with the
     * same key is replaced, not duplicated.
     */
    public static boolean insert(BuildingPics bean) {
        long insert = MyApplication.getInstance().getDaoSession().getBuildingPicsDao().insertOrReplace(bean);
        if (insert != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any exception thrown by the update is caught and printed, and the method returns false.
     */
    public static boolean update(BuildingPics bean) {
        boolean result = true;
        try {
            MyApplication.getInstance().getDaoSession().update(bean);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static boolean deleteAll() {
        boolean result = true;
        try {
            MyApplication.getInstance().getDaoSession().deleteAll(BuildingPics.class);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns every row whose Url equals url exactly, or an empty list when none match.
     */
    public static List<BuildingPics> queryByUrl(String url) {
        QueryBuilder<BuildingPics> builder = MyApplication.getInstance().getDaoSession().queryBuilder(BuildingPics.class);
        builder.where(BuildingPicsDao.Properties.Url.eq(url));
        return builder.list();
    }
}
