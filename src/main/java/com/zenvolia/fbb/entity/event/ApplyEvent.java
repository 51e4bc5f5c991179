/*
 * Carries an application result as an isPass string and an applyType integer. Until the setters
 * run, these start as an empty string and -1.
 */
package com.zenvolia.fbb.entity.event;

public class ApplyEvent {
    private String isPass = "";
    private int applyType = -1;

    public int getApplyType() {
        return applyType;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }
}
