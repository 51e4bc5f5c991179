/*
 * Groups five option lists of SelectionCommonBean entries: room demand, home purpose, lot demand,
 * property type and intention level. Each list starts as an empty ArrayList, so a getter returns
 * an empty list rather than null unless a setter has stored null.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户参数：户型、物业类型、用途等
 */
public class FindCustomerParams {
    private List<SelectionCommonBean> roomDemand = new ArrayList<>();
    private List<SelectionCommonBean> homePurpose = new ArrayList<>();
    private List<SelectionCommonBean> lotDemand = new ArrayList<>();
    private List<SelectionCommonBean> propertyType = new ArrayList<>();
    private List<SelectionCommonBean> intentionLevel = new ArrayList<>();

    public List<SelectionCommonBean> getRoomDemand() {
        return roomDemand;
    }

    /**
     * Each setter keeps the given list reference itself, so later changes to that list show
     * through the getter. Passing null removes the empty default.
     */
    public void setRoomDemand(List<SelectionCommonBean> roomDemand) {
        this.roomDemand = roomDemand;
    }

    public List<SelectionCommonBean> getHomePurpose() {
        return homePurpose;
    }

    public void setHomePurpose(List<SelectionCommonBean> homePurpose) {
        this.homePurpose = homePurpose;
    }

    public List<SelectionCommonBean> getLotDemand() {
        return lotDemand;
    }

    public void setLotDemand(List<SelectionCommonBean> lotDemand) {
        this.lotDemand = lotDemand;
    }

    public List<SelectionCommonBean> getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(List<SelectionCommonBean> propertyType) {
        this.propertyType = propertyType;
    }

    public List<SelectionCommonBean> getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(List<SelectionCommonBean> intentionLevel) {
        this.intentionLevel = intentionLevel;
    }
}
