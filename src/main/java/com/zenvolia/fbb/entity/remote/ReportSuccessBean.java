/*
 * Holds a single order id string, two lists of ReportCustomerBean entries and a list of order id
 * strings, through plain getters and setters without Parcelable support. The nested
 * CustomerListBean has the same customer fields, but with int ids and an int gender where
 * ReportCustomerBean uses long ids and a string gender. The outer lists are typed to
 * ReportCustomerBean, not to CustomerListBean.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class ReportSuccessBean {

    private String orderIdForThirdBuilding;
    /**
     * The element type is ReportCustomerBean, which is Parcelable, so entries from these lists can
     * go into a ReportClientOrder list or straight into a Parcel.
     */
    private List<ReportCustomerBean> customerList;
    private List<ReportCustomerBean> errorReportList;
    private List<String> orderIds;

    public List<ReportCustomerBean> getCustomerList() {
        return customerList;
    }

    public List<ReportCustomerBean> getErrorReportList() {
        return errorReportList;
    }

    public String getOrderIdForThirdBuilding() {
        return orderIdForThirdBuilding;
    }

    public List<String> getOrderIds() {
        return orderIds;
    }

    public void setCustomerList(List<ReportCustomerBean> customerList) {
        this.customerList = customerList;
    }

    public void setErrorReportList(List<ReportCustomerBean> errorReportList) {
        this.errorReportList = errorReportList;
    }

    public void setOrderIdForThirdBuilding(String orderIdForThirdBuilding) {
        this.orderIdForThirdBuilding = orderIdForThirdBuilding;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    /**
     * id and clientId are ints, so values above 2,147,483,647 cannot be held here, unlike the long
     * fields of ReportCustomerBean. clientGender is an int that defaults to 0.
     */
    public static class CustomerListBean {

        private int id;
        private int clientId;
        private String clientName;
        private String clientTel;
        private String clientTelType;
        private int clientGender;
        private String errorReason;

        public int getClientGender() {
            return clientGender;
        }

        public int getClientId() {
            return clientId;
        }

        public String getClientName() {
            return clientName;
        }

        public String getClientTel() {
            return clientTel;
        }

        public String getClientTelType() {
            return clientTelType;
        }

        public String getErrorReason() {
            return errorReason;
        }

        public int getId() {
            return id;
        }

        public void setClientGender(int clientGender) {
            this.clientGender = clientGender;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public void setClientTel(String clientTel) {
            this.clientTel = clientTel;
        }

        public void setClientTelType(String clientTelType) {
            this.clientTelType = clientTelType;
        }

        public void setErrorReason(String errorReason) {
            this.errorReason = errorReason;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
