/*
 * Describes one second-level row of a report list: a show id and name, visit and deal counts, a
 * rate held as text, two doubles and the position of its parent row. It has no Parcel support. It
 * joins the adapter library through MultiItemEntity, whose item type lets a multi-type adapter
 * pick the layout for this row.
 */
package com.zenvolia.fbb.entity.remote;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SimpleReportSecondBean implements MultiItemEntity {
    private String showId;
    private String showName;
    private int visitCount;
    private int dealCount;
    /**
     * Kept as a String, so the rate is carried exactly as given and no arithmetic is done on it.
     */
    private String transferRate;
    /**
     * Monetary values are doubles, so they carry binary floating-point rounding into any sums made
     * from them.
     */
    private double totalPrice;
    private double payCommission;

    // 父条目的 position
    private int firstLevelPosition;

    public int getDealCount() {
        return dealCount;
    }

    public int getFirstLevelPosition() {
        return firstLevelPosition;
    }

    public double getPayCommission() {
        return payCommission;
    }

    public String getShowId() {
        return showId;
    }

    public String getShowName() {
        return showName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getTransferRate() {
        return transferRate;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public void setFirstLevelPosition(int firstLevelPosition) {
        this.firstLevelPosition = firstLevelPosition;
    }

    public void setPayCommission(double payCommission) {
        this.payCommission = payCommission;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTransferRate(String transferRate) {
        this.transferRate = transferRate;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
