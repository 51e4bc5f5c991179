/*
 * Holds ResidentListBean entries in a list that starts as an empty ArrayList. getResidentList
 * therefore returns a list rather than null, unless setResidentList is given null.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.ArrayList;
import java.util.List;

public class FindResident {
    private List<ResidentListBean> residentList = new ArrayList<>();

    public List<ResidentListBean> getResidentList() {
        return residentList;
    }

    public void setResidentList(List<ResidentListBean> residentList) {
        this.residentList = residentList;
    }
}
