package com.zenvolia.fbb.entity.remote;

/**
 * Reply of getUpToken: the upload token for the image store.
 */
public class GetUpToken {
    private String upToken;

    public String getUpToken() {
        return upToken;
    }
}
