package com.zenvolia.fbb.entity.remote;

/**
 * Reply of collectBuilding: the id of the new collect record.
 */
public class CollectBuilding {
    private String collectId;

    public String getCollectId() {
        return collectId;
    }
}
