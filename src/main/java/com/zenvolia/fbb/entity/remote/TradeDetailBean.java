/*
 * Holds the full detail of one wallet transaction (its id, linked order id, type, amount,
 * reference number, payer, receiver, remark and time), read through getters only.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * One wallet record in detail. type 2 is an expense; time is epoch milliseconds.
 */
public class TradeDetailBean {
    private String moneybagTransactionsId;
    private String orderId;
    private int type;
    private double money;
    /**
     * Kept as text rather than a number, so leading zeros or letters pass through unchanged.
     */
    private String num;
    private String payer;
    private String receiver;
    private String remark;
    private long time;

    public double getMoney() {
        return money;
    }

    public String getMoneybagTransactionsId() {
        return moneybagTransactionsId;
    }

    public String getNum() {
        return num;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayer() {
        return payer;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getRemark() {
        return remark;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
