/*
 * Pairs a flag with a customer object through plain getters and setters. The class never links the
 * two, so setting existCustomer leaves customerInfo unchanged, and either one can be set alone.
 */
package com.zenvolia.fbb.entity.remote;

public class FindCustomerById {
    /**
     * 客户是否存在
     * */
    private boolean existCustomer;
    /**
     * 客户信息
     * */
    private CustomerListBean customerInfo;


    public CustomerListBean getCustomerInfo() {
        return customerInfo;
    }

    public boolean isExistCustomer() {
        return existCustomer;
    }

    public void setCustomerInfo(CustomerListBean customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setExistCustomer(boolean existCustomer) {
        this.existCustomer = existCustomer;
    }
}
