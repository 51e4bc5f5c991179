/*
 * Wraps a list of HeadLineBean items; the setter stores, and the getter returns, that same list
 * reference.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class HeadlineBannerBean {
    private List<HeadLineBean> mList;

    public List<HeadLineBean> getList() {
        return mList;
    }

    public void setList(List<HeadLineBean> list) {
        this.mList = list;
    }
}
