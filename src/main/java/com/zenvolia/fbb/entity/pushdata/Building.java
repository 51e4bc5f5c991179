package com.zenvolia.fbb.entity.pushdata;

/**
 * Push payload of a newBuilding message.
 */
public class Building {
    private String buildingId;

    public String getBuildingId() {
        return buildingId;
    }
}
