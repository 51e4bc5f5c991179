/*
 * Holds the to-do and order counts as strings, which are null until set, and a boolean message
 * flag that defaults to false.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * 订单数和消息（个数）
 */
public class FindOrderAndMsgCount {

    /**
     * 待办数量
     */
    private String toDoCount;

    /**
     * 订单数量
     */
    private String orderCount;

    /**
     * 是否有消息
     */
    private boolean msgCount;

    public String getToDoCount() {
        return toDoCount;
    }

    public void setToDoCount(String toDoCount) {
        this.toDoCount = toDoCount;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Returns a boolean, which is false when never set.
     */
    public boolean isMsgCount() {
        return msgCount;
    }

    public void setMsgCount(boolean msgCount) {
        this.msgCount = msgCount;
    }
}
