/*
 * Carries four String fields of a customer, all filled by the one constructor and changeable
 * afterwards through setters. Being Serializable, the whole object can be passed through Java
 * serialization.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * A customer chosen to receive a message or an order: name, id, account balance and phone.
 */
public class CustomerSimpleBean implements Serializable {
    private String customerName;
    private String customerId;
    private String account;
    private String screenName;

    /**
     * All arguments are Strings, so passing them in the wrong order compiles and silently swaps
     * fields. The order is name, id, account, screen name. There is no no-argument constructor.
     */
    public CustomerSimpleBean(String customerName, String customerId, String account, String screenName) {
        this.customerName = customerName;
        this.customerId = customerId;
        this.account = account;
        this.screenName = screenName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
