/*
 * Holds a list of CityCommon entries as provinceList. It is null until setProvinceList runs, and
 * the getter returns that same list.
 */
package com.zenvolia.fbb.entity.local;

import java.util.List;

public class CityJson {

    private List<CityCommon> provinceList;

    public List<CityCommon> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<CityCommon> provinceList) {
        this.provinceList = provinceList;
    }
}
