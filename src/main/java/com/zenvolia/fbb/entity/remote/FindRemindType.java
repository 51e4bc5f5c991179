/*
 * Wraps one list of SelectionCommonBean reminder-type options. The list is created empty, so the
 * getter returns an empty list until a setter replaces it.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒类型
 */
public class FindRemindType {

    private List<SelectionCommonBean> paramsList;

    public FindRemindType() {
        this.paramsList = new ArrayList<>();
    }

    public List<SelectionCommonBean> getParamsList() {
        return paramsList;
    }

    public void setParamsList(List<SelectionCommonBean> paramsList) {
        this.paramsList = paramsList;
    }
}
