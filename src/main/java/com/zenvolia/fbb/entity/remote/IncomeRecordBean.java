package com.zenvolia.fbb.entity.remote;

/**
 * One wallet record. type 2 is an expense; time is epoch milliseconds.
 */
public class IncomeRecordBean {
    private String id;
    private int type;
    private double money;
    private String remark;
    private long time;

    public String getId() {
        return id;
    }

    public double getMoney() {
        return money;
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
