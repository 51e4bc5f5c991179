/*
 * Holds summary figures for six periods: today, this week, last week, this month, last month and
 * this year, each as a SimpleReportBean. There is no constructor, so every period field is null
 * until its setter runs. The six nested classes each declare the same four fields with matching
 * accessors. Those fields are the visit count, deal count and conversion rate as strings, and the
 * deal amount as a long.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * 更多日报
 */
public class FindMoreDailyReport {
    /**
     * Each period field is independent; a getter returns null for any period whose setter was
     * never called.
     */
    private SimpleReportBean today;
    private SimpleReportBean thisYear;
    private SimpleReportBean thisWeek;
    private SimpleReportBean lastMonth;
    private SimpleReportBean thisMonth;
    private SimpleReportBean lastWeek;

    /**
     * Returns the stored reference itself, so changes made through it affect this object.
     */
    public SimpleReportBean getToday() {
        return today;
    }

    public void setToday(SimpleReportBean today) {
        this.today = today;
    }

    public SimpleReportBean getThisYear() {
        return thisYear;
    }

    public void setThisYear(SimpleReportBean thisYear) {
        this.thisYear = thisYear;
    }

    public SimpleReportBean getThisWeek() {
        return thisWeek;
    }

    public void setThisWeek(SimpleReportBean thisWeek) {
        this.thisWeek = thisWeek;
    }

    public SimpleReportBean getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(SimpleReportBean lastMonth) {
        this.lastMonth = lastMonth;
    }

    public SimpleReportBean getThisMonth() {
        return thisMonth;
    }

    public void setThisMonth(SimpleReportBean thisMonth) {
        this.thisMonth = thisMonth;
    }

    public SimpleReportBean getLastWeek() {
        return lastWeek;
    }

    /**
     * Any of these setters may store null, which callers then get back from the matching getter.
     */
    public void setLastWeek(SimpleReportBean lastWeek) {
        this.lastWeek = lastWeek;
    }

    /**
     * Has four fields with plain accessors. The String fields start null and dealMoney starts at
     * 0, and no constructor changes those defaults.
     */
    public static class TodayBean {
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
        private long dealMoney;

        /**
         * 转化率
         */
        private String transferRate;

        public String getVisitsNumber() {
            return visitsNumber;
        }

        /**
         * The visit count is kept as text, for example "12", and returned exactly as stored.
         */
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
         * A long holds whole numbers only, so it cannot hold an amount of 99.5, unlike the float
         * amount in the daily report bean.
         */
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
    }

    /**
     * Declares the same four fields and accessors as TodayBean, with the same null and 0 defaults.
     */
    public static class ThisYearBean {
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
        private long dealMoney;

        /**
         * 转化率
         */
        private String transferRate;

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
         * An unset amount reads as 0, so a getter result of 0 does not show whether the value was
         * ever set.
         */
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
    }

    /**
     * Has the same shape again: visit count, deal count and rate as strings, and the amount as a
     * long.
     */
    public static class ThisWeekBean {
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
        private long dealMoney;

        /**
         * 转化率
         */
        private String transferRate;

        public String getVisitsNumber() {
            return visitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            this.visitsNumber = visitsNumber;
        }

        /**
         * The deal count is a String, so arithmetic on it needs parsing first, and a null value is
         * returned as null.
         */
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
    }

    /**
     * Has the same four fields as the other period classes; nothing here ties it to a particular
     * date range.
     */
    public static class LastMonthBean {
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
        private long dealMoney;

        /**
         * 转化率
         */
        private String transferRate;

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

        /**
         * Setters store the value as given, including null or an empty string; no validation
         * occurs.
         */
        public String getTransferRate() {
            return transferRate;
        }

        public void setTransferRate(String transferRate) {
            this.transferRate = transferRate;
        }
    }

    /**
     * Has the same four fields and defaults as the other period classes.
     */
    public static class ThisMonthBean {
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
        private long dealMoney;

        /**
         * 转化率
         */
        private String transferRate;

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

        /**
         * Accepts any long, including negative values; the class applies no range check.
         */
        public void setDealMoney(long dealMoney) {
            this.dealMoney = dealMoney;
        }

        public String getTransferRate() {
            return transferRate;
        }

        public void setTransferRate(String transferRate) {
            this.transferRate = transferRate;
        }
    }

    /**
     * The last of the six identically shaped period classes, with the same four fields and
     * defaults.
     */
    public static class LastWeekBean {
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
        private long dealMoney;

        /**
         * 转化率
         */
        private String transferRate;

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
         * Returns the primitive long directly, so it never returns null, only 0 when unset.
         */
        public long getDealMoney() {
            return dealMoney;
        }

        public void setDealMoney(long dealMoney) {
            this.dealMoney = dealMoney;
        }

        /**
         * Returns the stored rate text unchanged; null here means the setter was never called or
         * was given null.
         */
        public String getTransferRate() {
            return transferRate;
        }

        public void setTransferRate(String transferRate) {
            this.transferRate = transferRate;
        }
    }
}
