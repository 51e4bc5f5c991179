package com.zenvolia.fbb.entity.remote;

/**
 * A building contact. areaCode "86" is dialled without a prefix.
 */
public class ContactsBean {
    private String info;
    private String areaCode;
    private String tel;

    public String getAreaCode() {
        return areaCode;
    }

    public String getInfo() {
        return info;
    }

    public String getTel() {
        return tel;
    }
}
