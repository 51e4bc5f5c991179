/*
 * One page of CompanyOrderListBean records with a lastPage flag, both read through getters only.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class OrderManager {
    private List<CompanyOrderListBean> list;
    private boolean lastPage;

    public List<CompanyOrderListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
