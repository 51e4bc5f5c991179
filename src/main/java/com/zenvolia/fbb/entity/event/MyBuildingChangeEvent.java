package com.zenvolia.fbb.entity.event;

/**
 * A building was collected or uncollected. isCollect holds the collect id, empty when the
 * building is no longer collected.
 */
public class MyBuildingChangeEvent {
    private String buildingId;
    private String isCollect;

    public String getBuildingId() {
        return buildingId;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }
}
