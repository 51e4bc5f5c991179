/*
 * Holds two filter lists, city zones and property types, each starting as an empty ArrayList. The
 * getters therefore return a list unless a setter was given null. They return the live lists, so
 * adding to one changes this object.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.ArrayList;
import java.util.List;

public class GetSearchCondition {
    private List<CityZoneListBean> cityZoneList = new ArrayList<>();
    private List<PropertyTypeListBean> propertyTypeList = new ArrayList<>();

    public List<CityZoneListBean> getCityZoneList() {
        return cityZoneList;
    }

    public List<PropertyTypeListBean> getPropertyTypeList() {
        return propertyTypeList;
    }

    public void setCityZoneList(List<CityZoneListBean> cityZoneList) {
        this.cityZoneList = cityZoneList;
    }

    public void setPropertyTypeList(List<PropertyTypeListBean> propertyTypeList) {
        this.propertyTypeList = propertyTypeList;
    }

    /**
     * Every field here, including id, parentId and orderNo, is a String. Sorting rows by orderNo
     * compares text, so "10" sorts before "9" unless the caller parses the numbers first.
     */
    public static class PropertyTypeListBean {
        private String id;
        private String spType;
        private String spKey;
        private String spShortValue;
        private String spValue;
        /**
         * parentId is stored as given, and nothing here checks that it matches another row's id.
         */
        private String parentId;
        private String orderNo;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getParentId() {
            return parentId;
        }

        public String getSpKey() {
            return spKey;
        }

        public String getSpShortValue() {
            return spShortValue;
        }

        public String getSpType() {
            return spType;
        }

        public String getSpValue() {
            return spValue;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setSpKey(String spKey) {
            this.spKey = spKey;
        }

        public void setSpShortValue(String spShortValue) {
            this.spShortValue = spShortValue;
        }

        public void setSpType(String spType) {
            this.spType = spType;
        }

        public void setSpValue(String spValue) {
            this.spValue = spValue;
        }
    }
}
