/*
 * Plain holder for withdrawal limits and usage: the daily maximum amount and count, the
 * per-withdrawal minimum and maximum, the times used, the amount paid today and a total amount.
 * Amounts are doubles and counts are ints. Each setter stores its value as given, with no range or
 * ordering check.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * Declares no constructor, so the implicit one leaves every amount at 0.0 and every count at 0.
 */
public class WithdrawLimitBean {

    private double dayLimitMaxAmount;

    private int dayLimitTimes;

    private double onceLimitMaxAmount;

    private double onceLimitMinAmount;

    private int times;

    private double todayPaidMoney;

    private double totalAmount;

    public double getDayLimitMaxAmount() {
        return dayLimitMaxAmount;
    }

    public int getDayLimitTimes() {
        return dayLimitTimes;
    }

    public double getOnceLimitMaxAmount() {
        return onceLimitMaxAmount;
    }

    public double getOnceLimitMinAmount() {
        return onceLimitMinAmount;
    }

    public int getTimes() {
        return times;
    }

    public double getTodayPaidMoney() {
        return todayPaidMoney;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setDayLimitMaxAmount(double dayLimitMaxAmount) {
        this.dayLimitMaxAmount = dayLimitMaxAmount;
    }

    public void setDayLimitTimes(int dayLimitTimes) {
        this.dayLimitTimes = dayLimitTimes;
    }

    public void setOnceLimitMaxAmount(double onceLimitMaxAmount) {
        this.onceLimitMaxAmount = onceLimitMaxAmount;
    }

    public void setOnceLimitMinAmount(double onceLimitMinAmount) {
        this.onceLimitMinAmount = onceLimitMinAmount;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTodayPaidMoney(double todayPaidMoney) {
        this.todayPaidMoney = todayPaidMoney;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
