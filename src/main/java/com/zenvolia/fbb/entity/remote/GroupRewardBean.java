/*
 * Pairs a list of MyRewardBean items with a long time value. The list is null until
 * setRewardBeanList runs, unlike the lists in GetSearchCondition, which start empty.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class GroupRewardBean {
    private List<MyRewardBean> mRewardBeanList;
    private long time;

    public List<MyRewardBean> getRewardBeanList() {
        return mRewardBeanList;
    }

    public long getTime() {
        return time;
    }

    public void setRewardBeanList(List<MyRewardBean> mRewardBeanList) {
        this.mRewardBeanList = mRewardBeanList;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
