/*
 * Holds one isPass string, which starts empty rather than null until setIsPass replaces it.
 */
package com.zenvolia.fbb.entity.event;

public class ApplyStatusChangeEvent {
    private String isPass;

    public ApplyStatusChangeEvent() {
        this.isPass = "";
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }
}
