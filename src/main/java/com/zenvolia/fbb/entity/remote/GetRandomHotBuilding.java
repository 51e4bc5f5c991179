/*
 * Wraps one BuildingListBean that stays null until setBuildingInfo runs.
 */
package com.zenvolia.fbb.entity.remote;

public class GetRandomHotBuilding {
    private BuildingListBean buildingInfo;

    public BuildingListBean getBuildingInfo() {
        return buildingInfo;
    }

    public void setBuildingInfo(BuildingListBean buildingInfo) {
        this.buildingInfo = buildingInfo;
    }
}
