package com.zenvolia.fbb.entity.remote;

import java.io.Serializable;

/**
 * The user's real-name record. credentialsType "1" is an identity card. approvalStatus is the
 * review state; approvalRemark says why a review failed.
 */
public class UserRealNameAuth implements Serializable {
    private String name;
    private String credentialsType;
    private String number;
    private String frontImgUri;
    private String backImgUri;
    private int approvalStatus;
    private String approvalRemark;

    public String getApprovalRemark() {
        return approvalRemark;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public String getBackImgUri() {
        return backImgUri;
    }

    public String getCredentialsType() {
        return credentialsType;
    }

    public String getFrontImgUri() {
        return frontImgUri;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
