package com.zenvolia.fbb.entity.local;

/**
 * Content of an order's QR code: QRCodeListActivity turns it into JSON with Gson and draws that
 * text as the QR image.
 */
public class QRCore {
    private String orderId;
    private String userId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
