/*
 * Static helpers that store, read and remove CustomerListBean rows through the greenDAO session
 * held by MyApplication. Every write method except insert catches exceptions, prints them and
 * reports success as a boolean. Only insertAll groups its writes into a single transaction.
 */
package com.zenvolia.fbb.database;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.entity.remote.CustomerListBean;

import java.util.List;

public class CustomerListStore {

    /**
     * All inserts run inside one transaction, so if one throws, the batch is not committed and
     * false is returned. Rows whose keys already exist are replaced. The lambda-style Runnable
     * reads beans, which is why the parameter must stay effectively final.
     */
    public static boolean insertAll(List<CustomerListBean> beans) {
        boolean result = true;
        try {
            MyApplication.getInstance().getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (CustomerListBean bean : beans) {
                        MyApplication.getInstance().getDaoSession().insertOrReplace(bean);
                    }
                }
            });
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static boolean insert(CustomerListBean bean) {
        // Replaces any row with the same key; returns true unless the returned row id is -1.
        long insert = MyApplication.getInstance().getDaoSession().getCustomerListBeanDao().insertOrReplace(bean);
        if (insert != -1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean update(CustomerListBean bean) {
        boolean result = true;
        try {
            MyApplication.getInstance().getDaoSession().update(bean);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns every stored row, with no filter and no ordering applied.
     */
    public static List<CustomerListBean> loadAll() {
        return MyApplication.getInstance().getDaoSession().loadAll(CustomerListBean.class);
    }


    /**
     * Deletes by the bean's key. A failure is printed and turned into false.
     */
    public static boolean delete(CustomerListBean bean) {
        boolean result = true;
        try {
            MyApplication.getInstance().getDaoSession().delete(bean);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Empties the whole CustomerListBean table.
     */
    public static boolean deleteAll() {
        boolean result = true;
        try {
            MyApplication.getInstance().getDaoSession().deleteAll(CustomerListBean.class);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
