/*
 * Carries a single building id, read through its only getter.
 */
package com.zenvolia.fbb.entity.remote;

public class HotBuildingBean {
    private String buildingId;

    public String getBuildingId() {
        return buildingId;
    }
}
