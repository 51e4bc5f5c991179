/*
 * Holds one first-level report row (visit and deal counts, conversion rate as text, total price
 * and paid commission) and plugs it into the quick adapter's expandable list. The adapter reads
 * isExpanded and setExpanded along with getSubItems to show or hide the children, while addSubItem
 * builds the child list one SimpleReportSecondBean at a time.
 */
package com.zenvolia.fbb.entity.remote;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * First-level row of the simple report (item type 0). Its second-level rows are fetched on the
 * first click and kept in subItems; expanded is the adapter's expand state.
 */
public class SimpleReportBean implements MultiItemEntity, IExpandable<SimpleReportSecondBean> {
    private String showId;
    private String showName;
    private int visitCount;
    private int dealCount;
    private String transferRate;
    private double totalPrice;
    private double payCommission;
    private boolean expanded;
    /**
     * Null until the first addSubItem call, so getSubItems returns null for a row that has never
     * had children added.
     */
    private List<SimpleReportSecondBean> subItems;

    public int getDealCount() {
        return dealCount;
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

    public void addSubItem(SimpleReportSecondBean subItem) {
        // Creates the list on first use; later calls append, so adding the same children twice
        // shows them twice.
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<SimpleReportSecondBean> getSubItems() {
        return subItems;
    }

    @Override
    public int getLevel() {
        // Level 0 together with item type 0 marks this as the top-row kind in the adapter's
        // multi-type list.
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
