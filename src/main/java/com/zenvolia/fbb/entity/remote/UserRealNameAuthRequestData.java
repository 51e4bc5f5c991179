/*
 * Collects the real-name request fields through setters only: name, credential type and number,
 * and the front and back image URIs. With no getters, the values can only be read by reflection,
 * for example by a JSON serializer building the request body.
 */
package com.zenvolia.fbb.entity.remote;

/**
 * Body of the real-name request.
 */
public class UserRealNameAuthRequestData {
    private String name;
    private String credentialsType;
    private String number;
    private String frontImgUri;
    private String backImgUri;

    public void setBackImgUri(String backImgUri) {
        this.backImgUri = backImgUri;
    }

    public void setCredentialsType(String credentialsType) {
        this.credentialsType = credentialsType;
    }

    public void setFrontImgUri(String frontImgUri) {
        this.frontImgUri = frontImgUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
