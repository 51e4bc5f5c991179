/*
 * Groups head info, a detail record and a pictures object. Each is null until its setter runs, and
 * each getter returns the stored reference. With no import, OrderRecordPicsBean here names a type
 * in this package, not the class nested in FindOrderDetailNew.
 */
package com.zenvolia.fbb.entity.remote;

public class GetOrderLastInfo {
    private DetailHeadInfoBean detailHeadInfo;
    private DetailRecordBean detailRecord;
    private OrderRecordPicsBean orderRecordPics;

    public DetailHeadInfoBean getDetailHeadInfo() {
        return detailHeadInfo;
    }

    public DetailRecordBean getDetailRecord() {
        return detailRecord;
    }

    public OrderRecordPicsBean getOrderRecordPics() {
        return orderRecordPics;
    }

    public void setDetailHeadInfo(DetailHeadInfoBean detailHeadInfo) {
        this.detailHeadInfo = detailHeadInfo;
    }

    public void setDetailRecord(DetailRecordBean detailRecord) {
        this.detailRecord = detailRecord;
    }

    public void setOrderRecordPics(OrderRecordPicsBean orderRecordPics) {
        this.orderRecordPics = orderRecordPics;
    }
}
