package com.zenvolia.fbb.entity.event;

/**
 * Posted when a customerDynamics push arrives; carries only the order it concerns.
 */
public class JPushCustomerDynamicEvent {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
