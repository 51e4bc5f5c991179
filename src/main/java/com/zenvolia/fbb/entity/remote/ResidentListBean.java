package com.zenvolia.fbb.entity.remote;

/**
 * A resident agent of a building.
 */
public class ResidentListBean {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
