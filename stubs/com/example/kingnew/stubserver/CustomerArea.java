/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of customers (issue 15),
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.Map;

class CustomerArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "user/add-customer-with-app":
                return addCustomer(data, p, user);
            default:
                return ShopData.NOT_MINE;
        }
    }

    /** Minimal (written for the sales tests, issue 18): a customer as CustomerAddActivity adds one, with nothing owed; {"customerId"}. */
    private Map<String, Object> addCustomer(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        data.signedIn(user);
        ShopData.Store store = data.store(p.get("storeId"));
        Map<String, Object> customer = new java.util.LinkedHashMap<>();
        customer.put("customerId", data.newId());
        customer.put("customerName", ShopData.require(p, "name"));
        customer.put("screenName", p.containsKey("screenName") ? p.get("screenName") : "");
        customer.put("idCardNo", p.containsKey("idCardNo") ? p.get("idCardNo") : "");
        customer.put("address", "");
        customer.put("status", p.containsKey("status") ? Integer.parseInt(p.get("status")) : 1);
        customer.put("account", "0");
        store.customers.add(customer);
        return java.util.Collections.singletonMap("customerId", customer.get("customerId"));
    }
}
