/*
 * Carries one zone's name, readable only through getZoneName, with no setter.
 */
package com.zenvolia.fbb.entity.remote;

public class CityZoneListBean {
    private String zoneName;

    public String getZoneName() {
        return zoneName;
    }
}
