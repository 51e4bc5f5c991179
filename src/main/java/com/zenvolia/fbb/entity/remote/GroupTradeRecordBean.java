/*
 * Pairs one MonthStatisticsBean with a list of IncomeRecordBean entries. Both start as null, and
 * the getters return the stored references, so a caller must set them or check for null before
 * use.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class GroupTradeRecordBean {
    private MonthStatisticsBean mMonthStatisticsBean;
    private List<IncomeRecordBean> mIncomeRecordBeans;

    public List<IncomeRecordBean> getIncomeRecordBeans() {
        return mIncomeRecordBeans;
    }

    public MonthStatisticsBean getMonthStatisticsBean() {
        return mMonthStatisticsBean;
    }

    public void setIncomeRecordBeans(List<IncomeRecordBean> mIncomeRecordBeans) {
        this.mIncomeRecordBeans = mIncomeRecordBeans;
    }

    public void setMonthStatisticsBean(MonthStatisticsBean mMonthStatisticsBean) {
        this.mMonthStatisticsBean = mMonthStatisticsBean;
    }
}
