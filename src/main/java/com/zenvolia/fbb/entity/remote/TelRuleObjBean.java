package com.zenvolia.fbb.entity.remote;

import java.util.List;

/**
 * The phone display rules of one building.
 */
public class TelRuleObjBean {
    private List<TelRuleListBean> list;

    public List<TelRuleListBean> getList() {
        return list;
    }
}
