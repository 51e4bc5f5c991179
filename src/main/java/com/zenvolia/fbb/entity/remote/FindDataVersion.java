/*
 * Groups one app-version object with a list of start-page entries and a list of data-version
 * entries. The constructor starts both lists empty, so their getters return non-null lists unless
 * a setter stores null. appVersion has no such default and stays null until it is set.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.ArrayList;
import java.util.List;

public class FindDataVersion {

    private AppVersionBean appVersion;
    private List<StartPageAd> startPageAdList;
    private List<DataVersionBean> dataVersion;

    /**
     * The getters return these same list objects, not copies, so a caller that adds to
     * getDataVersion() changes this instance's contents.
     */
    public FindDataVersion() {
        this.startPageAdList = new ArrayList<>();
        this.dataVersion = new ArrayList<>();
    }

    public AppVersionBean getAppVersion() {
        return appVersion;
    }

    public List<DataVersionBean> getDataVersion() {
        return dataVersion;
    }

    public List<StartPageAd> getStartPageAdList() {
        return startPageAdList;
    }

    public void setAppVersion(AppVersionBean appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Stores the given reference as it is, with no copy. Passing null replaces the empty list made
     * by the constructor.
     */
    public void setDataVersion(List<DataVersionBean> dataVersion) {
        this.dataVersion = dataVersion;
    }

    public void setStartPageAdList(List<StartPageAd> startPageAdList) {
        this.startPageAdList = startPageAdList;
    }
}
