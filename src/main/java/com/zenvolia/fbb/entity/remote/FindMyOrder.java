/*
 * Same shape as FindMyApply: a page of OrderListBean records plus a lastPage flag, read-only.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class FindMyOrder {
    private List<OrderListBean> list;
    private boolean lastPage;

    public List<OrderListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
