package com.zenvolia.fbb.entity.event;

/**
 * An orderDetail push, parsed by Gson from pushData and posted as is.
 */
public class JPushOrderEvent {
    private String orderId;
    private int recordType;
    private boolean success;
    private String failReason;
    private boolean qRCode;

    public String getFailReason() {
        return failReason;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getRecordType() {
        return recordType;
    }

    public boolean isQRCode() {
        return qRCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
