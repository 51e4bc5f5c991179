package com.zenvolia.fbb.entity.remote;

/**
 * Reply of findBuildingByCandidate: the buildings whose names match the typed text.
 */
public class FindBuildingByCandidate {
    private PageBean<BuildingListBean> page;

    public PageBean<BuildingListBean> getPage() {
        return page;
    }
}
