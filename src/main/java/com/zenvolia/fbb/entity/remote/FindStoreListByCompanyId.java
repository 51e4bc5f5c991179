/*
 * Wraps a list of StoreListBean stores, read through its one getter.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class FindStoreListByCompanyId {
    private List<StoreListBean> list;

    public List<StoreListBean> getList() {
        return list;
    }
}
