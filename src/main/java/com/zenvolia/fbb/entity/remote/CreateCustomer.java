package com.zenvolia.fbb.entity.remote;

/**
 * Reply of createCustomer: the new customer's id, a number in text.
 */
public class CreateCustomer {
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }
}
