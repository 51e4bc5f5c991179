/*
 * Carries a keyword, a page number, a page size and a list of building id strings through plain
 * getters and setters. pageNo and pageSize are ints that are 0 when not set, and nothing here
 * checks their range or requires buildingIds to be non-null.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class RequestBuildingListBean {

    private String keyword;
    private int pageNo;
    private int pageSize;
    private List<String> buildingIds;

    public List<String> getBuildingIds() {
        return buildingIds;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setBuildingIds(List<String> buildingIds) {
        this.buildingIds = buildingIds;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
