/*
 * Combines an order's header info, its record pictures and a list of detail records. The header
 * and pictures fields are null until set. The record list is created empty in the constructor, so
 * getDetailRecord returns an empty list unless a setter stores null.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情信息
 */
public class FindOrderDetail {
    private DetailHeadInfoBean detailHeadInfo;
    private OrderRecordPicsBean orderRecordPics;
    private List<DetailRecordBean> detailRecord;

    public FindOrderDetail() {
        this.detailRecord = new ArrayList<>();
    }

    public DetailHeadInfoBean getDetailHeadInfo() {
        return detailHeadInfo;
    }

    public void setDetailHeadInfo(DetailHeadInfoBean detailHeadInfo) {
        this.detailHeadInfo = detailHeadInfo;
    }

    public OrderRecordPicsBean getOrderRecordPics() {
        return orderRecordPics;
    }

    public void setOrderRecordPics(OrderRecordPicsBean orderRecordPics) {
        this.orderRecordPics = orderRecordPics;
    }

    public List<DetailRecordBean> getDetailRecord() {
        return detailRecord;
    }

    public void setDetailRecord(List<DetailRecordBean> detailRecord) {
        this.detailRecord = detailRecord;
    }
}
