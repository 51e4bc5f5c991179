package com.zenvolia.fbb.entity.remote;

import java.util.List;

/**
 * Reply of findCustomerByUserId: every customer of the agent, kept locally afterwards.
 */
public class FindCustomerByUserId {
    private List<CustomerListBean> customerList;

    public List<CustomerListBean> getCustomerList() {
        return customerList;
    }
}
