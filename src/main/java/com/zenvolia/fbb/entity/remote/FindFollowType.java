/*
 * Carries a list of follow-up type entries. Each entry has an id, a full name, a short name, a
 * code, a type, an order number and a parent id, all as strings. The list starts empty, so
 * getFollowTypeList returns an empty list until a setter stores another list or null.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进类型
 */
public class FindFollowType {

    private List<FollowTypeListBean> followTypeList;

    public FindFollowType() {
        this.followTypeList = new ArrayList<>();
    }

    public List<FollowTypeListBean> getFollowTypeList() {
        return followTypeList;
    }

    public void setFollowTypeList(List<FollowTypeListBean> followTypeList) {
        this.followTypeList = followTypeList;
    }

    /**
     * Every field is a String and stays null until its setter runs; no constructor sets defaults.
     */
    public static class FollowTypeListBean {
        private String id;

        /**
         * 跟进类型名称
         */
        private String spValue;

        /**
         * 跟进类型简称
         */
        private String spShortValue;

        /**
         * 跟进类型code
         */
        private String spKey;

        /**
         * 跟进类型
         */
        private String spType;

        /**
         * 跟进类型排序
         */
        private String orderNo;

        /**
         * 跟进类型 父级id
         */
        private String parentId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSpValue() {
            return spValue;
        }

        public void setSpValue(String spValue) {
            this.spValue = spValue;
        }

        public String getSpShortValue() {
            return spShortValue;
        }

        public void setSpShortValue(String spShortValue) {
            this.spShortValue = spShortValue;
        }

        public String getSpKey() {
            return spKey;
        }

        public void setSpKey(String spKey) {
            this.spKey = spKey;
        }

        public String getSpType() {
            return spType;
        }

        public void setSpType(String spType) {
            this.spType = spType;
        }

        /**
         * orderNo is text, so comparing it as a String puts "10" before "9".
         */
        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * parentId is only stored here; nothing in this class links it to another entry's id.
         */
        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }
}
