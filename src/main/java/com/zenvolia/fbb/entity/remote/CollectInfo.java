/*
 * Wraps one int collectId, which reads as 0 until setCollectId assigns it.
 */
package com.zenvolia.fbb.entity.remote;

public class CollectInfo {

    private int collectId;

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }
}
