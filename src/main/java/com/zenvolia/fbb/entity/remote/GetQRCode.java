package com.zenvolia.fbb.entity.remote;

/**
 * Reply of getQRCode: a base64 image of the arrival QR code and its expiry (epoch
 * milliseconds).
 */
public class GetQRCode {
    private String qrCode;
    private long date;

    public long getDate() {
        return date;
    }

    public String getQrCode() {
        return qrCode;
    }
}
