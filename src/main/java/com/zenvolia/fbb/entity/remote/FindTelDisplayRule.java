/*
 * Wraps one list of telephone display rule entries. The list is created empty, so the getter
 * returns an empty list until a setter replaces it.
 */
package com.zenvolia.fbb.entity.remote;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话号码显示规则
 */
public class FindTelDisplayRule {

    private List<TelRuleListBean> telRuleList;

    public FindTelDisplayRule() {
        this.telRuleList = new ArrayList<>();
    }

    public List<TelRuleListBean> getTelRuleList() {
        return telRuleList;
    }

    public void setTelRuleList(List<TelRuleListBean> telRuleList) {
        this.telRuleList = telRuleList;
    }
}
