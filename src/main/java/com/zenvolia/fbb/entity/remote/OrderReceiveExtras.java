/*
 * Wraps one nested OrderBean that carries an order id string and an int record type. The outer
 * object only holds and returns that reference, and a new instance has a null order until setOrder
 * is called.
 */
package com.zenvolia.fbb.entity.remote;

public class OrderReceiveExtras {
    private OrderBean order;
    private boolean isQRCode = false;//是否从二维码中扫描得到

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public static class OrderBean {
        private String orderId;
        private int recordType;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }
    }
}
