/*
 * Groups six SimpleReportBean snapshots of one report, one for each period: today, this week, last
 * week, this month, last month and this year. Each period field stays null until its setter runs,
 * and each getter returns the stored object, so code that reads a period must handle null. Six
 * nested static classes share one shape: a long dealMoney plus dealNumber, transferRate and
 * visitsNumber held as Strings. Because they are static, they can be built without an outer
 * ClientDailyReport, and none of them is the declared type of the outer period fields.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * Description: 经纪人客户日报
 *
 */

public class ClientDailyReport {

    /**
     * The period fields are independent of each other: setting one never touches another, so a
     * report may fill some periods and leave the rest null.
     */
    private SimpleReportBean lastMonth;

    private SimpleReportBean lastWeek;

    private SimpleReportBean thisMonth;

    private SimpleReportBean thisWeek;

    private SimpleReportBean thisYear;

    /**
     * The setters store the caller's reference without copying, so a bean changed later by the
     * caller also changes what this report returns.
     */
    private SimpleReportBean today;


    public SimpleReportBean getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(SimpleReportBean lastMonth) {
        this.lastMonth = lastMonth;
    }

    public SimpleReportBean getLastWeek() {
        return lastWeek;
    }

    public void setLastWeek(SimpleReportBean lastWeek) {
        this.lastWeek = lastWeek;
    }

    public SimpleReportBean getThisMonth() {
        return thisMonth;
    }

    public void setThisMonth(SimpleReportBean thisMonth) {
        this.thisMonth = thisMonth;
    }

    public SimpleReportBean getThisWeek() {
        return thisWeek;
    }

    public void setThisWeek(SimpleReportBean thisWeek) {
        this.thisWeek = thisWeek;
    }

    public SimpleReportBean getThisYear() {
        return thisYear;
    }

    public void setThisYear(SimpleReportBean thisYear) {
        this.thisYear = thisYear;
    }

    public SimpleReportBean getToday() {
        return today;
    }

    public void setToday(SimpleReportBean today) {
        this.today = today;
    }


    /**
     * Holds last-week figures in the shared four-field shape. dealMoney is a primitive long that
     * reads 0 when unset, while the three String fields read null, so a zero amount and a missing
     * amount look the same.
     */
    public static class LastWeekBean {
        private long dealMoney;
        /**
         * The count is kept as text, so any arithmetic on it needs the caller to parse it and to
         * handle null or non-numeric values.
         */
        private String dealNumber;
        /**
         * The rate is stored exactly as the setter received it; nothing here parses, formats or
         * range-checks it.
         */
        private String transferRate;
        private String visitsNumber;

        public long getDealMoney() {
            return dealMoney;
        }

        /**
         * Takes a long, so amounts beyond the int range fit; there is no sign check, so negative
         * values are stored as given.
         */
        public void setDealMoney(long dealMoney) {
            this.dealMoney = dealMoney;
        }

        public String getDealNumber() {
            return dealNumber;
        }

        public void setDealNumber(String dealNumber) {
            this.dealNumber = dealNumber;
        }

        public String getTransferRate() {
            return transferRate;
        }

        public void setTransferRate(String transferRate) {
            this.transferRate = transferRate;
        }

        public String getVisitsNumber() {
            return visitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            this.visitsNumber = visitsNumber;
        }
    }

    /**
     * Has the same layout as LastWeekBean, for the current month. The six nested classes share no
     * base type, so a field added to one has to be added to each of the others by hand to keep
     * them alike.
     */
    public static class ThisMonthBean {
        private long dealMoney;
        private String dealNumber;
        private String transferRate;
        private String visitsNumber;

        public long getDealMoney() {
            return dealMoney;
        }

        public void setDealMoney(long dealMoney) {
            this.dealMoney = dealMoney;
        }

        public String getDealNumber() {
            return dealNumber;
        }

        public void setDealNumber(String dealNumber) {
            this.dealNumber = dealNumber;
        }

        public String getTransferRate() {
            return transferRate;
        }

        public void setTransferRate(String transferRate) {
            this.transferRate = transferRate;
        }

        public String getVisitsNumber() {
            return visitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            this.visitsNumber = visitsNumber;
        }
    }

    /**
     * Holds the same four fields for the previous month, with the same defaults: 0 for dealMoney
     * and null for the Strings.
     */
    public static class LastMonthBean {
        private long dealMoney;
        private String dealNumber;
        private String transferRate;
        private String visitsNumber;

        public long getDealMoney() {
            return dealMoney;
        }

        public void setDealMoney(long dealMoney) {
            this.dealMoney = dealMoney;
        }

        public String getDealNumber() {
            return dealNumber;
        }

        public void setDealNumber(String dealNumber) {
            this.dealNumber = dealNumber;
        }

        public String getTransferRate() {
            return transferRate;
        }

        public void setTransferRate(String transferRate) {
            this.transferRate = transferRate;
        }

        public String getVisitsNumber() {
            return visitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            this.visitsNumber = visitsNumber;
        }
    }

    /**
     * Holds the same four fields for the current week. Its getters and setters only read and
     * assign, with no conversion.
     */
    public static class ThisWeekBean {
        private long dealMoney;
        private String dealNumber;
        private String transferRate;
        private String visitsNumber;

        public long getDealMoney() {
            return dealMoney;
        }

        public void setDealMoney(long dealMoney) {
            this.dealMoney = dealMoney;
        }

        public String getDealNumber() {
            return dealNumber;
        }

        public void setDealNumber(String dealNumber) {
            this.dealNumber = dealNumber;
        }

        public String getTransferRate() {
            return transferRate;
        }

        public void setTransferRate(String transferRate) {
            this.transferRate = transferRate;
        }

        public String getVisitsNumber() {
            return visitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            this.visitsNumber = visitsNumber;
        }
    }

    /**
     * Holds the same four fields for the current year; visitsNumber, like the other counts, stays
     * a String.
     */
    public static class ThisYearBean {
        private long dealMoney;
        private String dealNumber;
        private String transferRate;
        private String visitsNumber;

        public long getDealMoney() {
            return dealMoney;
        }

        public void setDealMoney(long dealMoney) {
            this.dealMoney = dealMoney;
        }

        public String getDealNumber() {
            return dealNumber;
        }

        public void setDealNumber(String dealNumber) {
            this.dealNumber = dealNumber;
        }

        public String getTransferRate() {
            return transferRate;
        }

        public void setTransferRate(String transferRate) {
            this.transferRate = transferRate;
        }

        public String getVisitsNumber() {
            return visitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            this.visitsNumber = visitsNumber;
        }
    }

    /**
     * Holds the same four fields for the current day; none of the nested classes computes
     * transferRate from the other fields.
     */
    public static class TodayBean {
        private long dealMoney;
        private String dealNumber;
        private String transferRate;
        private String visitsNumber;

        public long getDealMoney() {
            return dealMoney;
        }

        public void setDealMoney(long dealMoney) {
            this.dealMoney = dealMoney;
        }

        public String getDealNumber() {
            return dealNumber;
        }

        public void setDealNumber(String dealNumber) {
            this.dealNumber = dealNumber;
        }

        public String getTransferRate() {
            return transferRate;
        }

        public void setTransferRate(String transferRate) {
            this.transferRate = transferRate;
        }

        public String getVisitsNumber() {
            return visitsNumber;
        }

        public void setVisitsNumber(String visitsNumber) {
            this.visitsNumber = visitsNumber;
        }
    }
}
