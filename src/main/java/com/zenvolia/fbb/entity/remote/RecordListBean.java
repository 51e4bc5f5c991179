/*
 * Acts as a group item for an expandable list. It carries the same kind of company, building and
 * resident figures as ListBean, minus the agent fields, and exposes a list of ListBean rows as its
 * children. getList and getChildList hand out the same list object, so rows added through one are
 * seen through the other. Every instance reports itself as collapsed at first.
 */
package com.zenvolia.fbb.entity.remote;

import com.zenvolia.fbb.widget.expandable.model.ExpandableItem;

import java.util.ArrayList;
import java.util.List;

public class RecordListBean implements ExpandableItem<ListBean> {

    /**
     * Summary fields mirror ListBean's fields one for one, except agentId and agentName. They are
     * stored independently and nothing here recomputes them from the child rows, so they can
     * disagree with the list if only one side is updated.
     */
    private String companyId;
    private String companyName;
    private String buildingId;
    private String buildingName;
    private String visitsNumber;
    private String dealNumber;
    /**
     * dealMoney and commission are longs defaulting to 0, while every other scalar field is a
     * String defaulting to null.
     */
    private long dealMoney;
    private String transferRate;
    private String totalNumber;
    private String residentId;
    private String residentName;
    private String showName;
    private String returnVisitNumber;
    private String returnVisitDealNumber;
    private String newDealNumber;
    private String totalVisitNumber;
    private String newTransferRate;
    private String returnVisitTransferRate;
    private long commission;
    /**
     * Starts as an empty ArrayList, so getChildList returns an empty list, not null, for a freshly
     * built item; only setList(null) can make it null.
     */
    private List<ListBean> list = new ArrayList<>();

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getVisitsNumber() {
        return visitsNumber;
    }

    public void setVisitsNumber(String visitsNumber) {
        this.visitsNumber = visitsNumber;
    }

    public String getDealNumber() {
        return dealNumber;
    }

    public void setDealNumber(String dealNumber) {
        this.dealNumber = dealNumber;
    }

    public long getDealMoney() {
        return dealMoney;
    }

    public void setDealMoney(long dealMoney) {
        this.dealMoney = dealMoney;
    }

    public String getTransferRate() {
        return transferRate;
    }

    public void setTransferRate(String transferRate) {
        this.transferRate = transferRate;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getResidentId() {
        return residentId;
    }

    public void setResidentId(String residentId) {
        this.residentId = residentId;
    }

    public String getResidentName() {
        return residentName;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getReturnVisitNumber() {
        return returnVisitNumber;
    }

    public void setReturnVisitNumber(String returnVisitNumber) {
        this.returnVisitNumber = returnVisitNumber;
    }

    public String getReturnVisitDealNumber() {
        return returnVisitDealNumber;
    }

    public void setReturnVisitDealNumber(String returnVisitDealNumber) {
        this.returnVisitDealNumber = returnVisitDealNumber;
    }

    public String getNewDealNumber() {
        return newDealNumber;
    }

    public void setNewDealNumber(String newDealNumber) {
        this.newDealNumber = newDealNumber;
    }

    public String getTotalVisitNumber() {
        return totalVisitNumber;
    }

    public void setTotalVisitNumber(String totalVisitNumber) {
        this.totalVisitNumber = totalVisitNumber;
    }

    public String getNewTransferRate() {
        return newTransferRate;
    }

    public void setNewTransferRate(String newTransferRate) {
        this.newTransferRate = newTransferRate;
    }

    public String getReturnVisitTransferRate() {
        return returnVisitTransferRate;
    }

    public void setReturnVisitTransferRate(String returnVisitTransferRate) {
        this.returnVisitTransferRate = returnVisitTransferRate;
    }

    public long getCommission() {
        return commission;
    }

    public void setCommission(long commission) {
        this.commission = commission;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list show up in getList and getChildList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Returns the same reference as getList, so the expandable item's children are exactly the
     * ListBean rows held here, in list order.
     */
    @Override
    public List<ListBean> getChildList() {
        return list;
    }

    /**
     * Always false, so each group item of this type starts collapsed whatever its child count.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

}
