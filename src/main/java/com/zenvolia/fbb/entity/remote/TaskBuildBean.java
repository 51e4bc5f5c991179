/*
 * Pairs a list of record id strings with one boolean status flag. It has no Parcel support, and
 * the setter stores the caller's list without copying it.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class TaskBuildBean {
    private List<String> recordIds;
    private boolean energyTaskStatus;

    public List<String> getRecordIds() {
        return recordIds;
    }

    public boolean isEnergyTaskStatus() {
        return energyTaskStatus;
    }

    public void setEnergyTaskStatus(boolean energyTaskStatus) {
        this.energyTaskStatus = energyTaskStatus;
    }

    public void setRecordIds(List<String> recordIds) {
        this.recordIds = recordIds;
    }
}
