/*
 * Holds one month's figures: a date string, a long time value, and income and withdraw amounts.
 */
package com.zenvolia.fbb.entity.remote;

public class MonthStatisticsBean {

    private String date;
    /**
     * Amounts are doubles, so adding many of them can show binary rounding, such as 0.1 + 0.2
     * giving 0.30000000000000004.
     */
    private double withdraw;
    private long time;
    private double income;

    public String getDate() {
        return date;
    }

    public double getIncome() {
        return income;
    }

    public long getTime() {
        return time;
    }

    public double getWithdraw() {
        return withdraw;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWithdraw(double withdraw) {
        this.withdraw = withdraw;
    }
}
