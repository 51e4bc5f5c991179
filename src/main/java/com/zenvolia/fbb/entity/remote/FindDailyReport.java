/*
 * Wraps a single daily report. Its bean holds visit, deal and return-visit counts and rates as
 * strings, the deal amount and commission as floats, and a list of records. The outer report field
 * is null until set, while the record list starts empty.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.ArrayList;
import java.util.List;

/**
 * 日报
 */
public class FindDailyReport {

    /**
     * Unlike recordList, this field has no default, so callers get null before setDailyReport
     * runs.
     */
    private DailyReportBean dailyReport;

    public DailyReportBean getDailyReport() {
        return dailyReport;
    }

    public void setDailyReport(DailyReportBean dailyReport) {
        this.dailyReport = dailyReport;
    }

    /**
     * Counts and rates are kept as strings, so no numeric range is checked here. The String fields
     * stay null until set.
     */
    public static class DailyReportBean {
        /**
         * 拜访数量
         */
        private String visitsNumber;

        /**
         * 成交数量
         */
        private String dealNumber;

        /**
         * 成交金额
         */
        private float dealMoney;

        /**
         * 转化率
         */
        private String transferRate;

        /**
         * 回访数量
         */
        private String returnVisitNumber;

        /**
         * 回访中成交数量
         */
        private String returnVisitDealNumber;

        /**
         * 新客成交数量
         */
        private String newDealNumber;

        /**
         * 总拜访数
         */
        private String totalVisitNumber;

        /**
         * 新客成交转化率
         */
        private String newTransferRate;

        /**
         * 回访成交转化率
         */
        private String returnVisitTransferRate;

        /**
         * 佣金
         */
        private float commission;

        /**
         * Created empty in the constructor, so getRecordList returns an empty list rather than
         * null until a setter stores null.
         */
        private List<RecordListBean> recordList;

        public DailyReportBean() {
            this.recordList = new ArrayList<>();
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

        /**
         * A float keeps about seven significant digits, so 12345678.9 is held as 12345679.0. An
         * unset amount reads as 0.0, the same as a real zero.
         */
        public float getDealMoney() {
            return dealMoney;
        }

        public void setDealMoney(float dealMoney) {
            this.dealMoney = dealMoney;
        }

        /**
         * The rate is text, so any percent sign or decimal format is whatever the string holds.
         */
        public String getTransferRate() {
            return transferRate;
        }

        public void setTransferRate(String transferRate) {
            this.transferRate = transferRate;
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

        /**
         * Follows the same float rules as dealMoney: it reads 0.0 when never set, and large values
         * lose their lower digits.
         */
        public float getCommission() {
            return commission;
        }

        public void setCommission(float commission) {
            this.commission = commission;
        }

        public List<RecordListBean> getRecordList() {
            return recordList;
        }

        /**
         * Stores the given list reference without copying it, so passing null replaces the empty
         * default.
         */
        public void setRecordList(List<RecordListBean> recordList) {
            this.recordList = recordList;
        }
    }
}
