/*
 * Same shape as FindBuildingList: a page of BuildingListBean rows and a lastPage flag, with no
 * setters.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class FindCollectBuilding {
    private List<BuildingListBean> list;
    private boolean lastPage;

    public List<BuildingListBean> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
