/*
 * Collects a remark, an energy task id string, a list of client forms and a list of building
 * forms, with getters and setters only and no Parcelable support. ClientFormsBean has the same
 * customer fields as ReportCustomerBean but holds every value, ids included, as a String, and it
 * adds an arrival number. BuildingFormsBean pairs a building id string with a planned arrival time
 * stored as a long. The setters store the caller's lists as given and do not validate them.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.List;

public class ReportCustomerRequestBean {

    /**
     * Every field here starts as null, and the two lists stay null until a setter stores one.
     */
    private String remark;
    private String energyTaskId;
    private List<ClientFormsBean> clientForms;
    private List<BuildingFormsBean> buildingForms;

    public List<BuildingFormsBean> getBuildingForms() {
        return buildingForms;
    }

    public List<ClientFormsBean> getClientForms() {
        return clientForms;
    }

    public String getEnergyTaskId() {
        return energyTaskId;
    }

    public String getRemark() {
        return remark;
    }

    public void setBuildingForms(List<BuildingFormsBean> buildingForms) {
        this.buildingForms = buildingForms;
    }

    public void setClientForms(List<ClientFormsBean> clientForms) {
        this.clientForms = clientForms;
    }

    public void setEnergyTaskId(String energyTaskId) {
        this.energyTaskId = energyTaskId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Every field is a String, including the ids, the gender and arrivalNumber, so numeric values
     * have to be turned into text by the caller before setting. Each field is null until set.
     */
    public static class ClientFormsBean {
        private String clientGender;
        private String clientId;
        private String id;
        private String clientName;
        private String clientTel;
        private String clientTelType;
        private String errorReason;
        private String arrivalNumber;

        public String getArrivalNumber() {
            return arrivalNumber;
        }

        public String getClientGender() {
            return clientGender;
        }

        public String getClientId() {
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

        public String getId() {
            return id;
        }

        public void setArrivalNumber(String arrivalNumber) {
            this.arrivalNumber = arrivalNumber;
        }

        public void setClientGender(String clientGender) {
            this.clientGender = clientGender;
        }

        public void setClientId(String clientId) {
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

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * planArriveTime is a primitive long, so an unset value is 0 rather than null; buildingId is a
     * string and defaults to null.
     */
    public static class BuildingFormsBean {

        private String buildingId;
        private long planArriveTime;

        public String getBuildingId() {
            return buildingId;
        }

        public long getPlanArriveTime() {
            return planArriveTime;
        }

        public void setBuildingId(String buildingId) {
            this.buildingId = buildingId;
        }

        public void setPlanArriveTime(long planArriveTime) {
            this.planArriveTime = planArriveTime;
        }
    }
}
