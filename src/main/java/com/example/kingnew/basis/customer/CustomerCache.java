/*
 * Holds one static, process-wide customer list that starts as null; the class cannot be
 * instantiated.
 */
package com.example.kingnew.basis.customer;

import com.example.kingnew.javabean.CustomerSimpleBean;

import java.util.List;

public class CustomerCache {
    public static List<CustomerSimpleBean> customers = null;
    private CustomerCache() {
    }
}
