/*
 * Holds one row of figures as a plain mutable bean: company, agent, building and resident
 * identifiers and names, visit and deal counts, rates, and two long amounts. Every field is read
 * and written only through its own getter and setter. There are no checks, derived values or
 * cross-field rules, so whatever fills the bean decides formats and consistency. RecordListBean
 * keeps a list of these beans as the child rows it returns for its expandable item.
 */
package com.zenvolia.fbb.entity.remote;

public class ListBean {
    private String companyId;
    private String companyName;
    /**
     * Agent id and name exist only on this bean, not among RecordListBean's fields, so a parent
     * item carries no agent values of its own.
     */
    private String agentId;
    private String agentName;
    private String buildingId;
    private String buildingName;
    /**
     * Counts are held as Strings, not numbers, and nothing here parses them. Code that sums or
     * compares them must parse first and handle null, which is every String field's value until it
     * is set.
     */
    private String visitsNumber;
    private String dealNumber;
    /**
     * Money and commission are the only numeric fields, stored as long. Unset, they read 0, which
     * cannot be told apart from a real zero; the String fields instead stay null.
     */
    private long dealMoney;
    /**
     * Rates are Strings too, so their format, such as whether a percent sign is included, comes
     * entirely from what the setter receives.
     */
    private String transferRate;
    private String totalNumber;
    private String residentId;
    private String residentName;
    private String showName;
    /**
     * The return-visit and new figures sit beside the overall counts as separate fields; the bean
     * does not check that they add up to the totals.
     */
    private String returnVisitNumber;
    private String returnVisitDealNumber;
    private String newDealNumber;
    private String totalVisitNumber;
    private String newTransferRate;
    private String returnVisitTransferRate;
    private long commission;

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Each setter stores its argument unchanged, null included, and each getter returns the stored
     * value, so there is no defaulting or trimming anywhere in the bean.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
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
}
