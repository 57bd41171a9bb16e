/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of customers (issue 15),
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

class CustomerArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "user/add-customer-with-app":
                return addCustomer(data, p);
            default:
                return ShopData.NOT_MINE;
        }
    }

    /**
     * Minimal (written for the SMS tests, issue 22): a new customer of the store, as
     * CustomerAddActivity sends it, kept with CustomerListBean's field names; replies with it.
     */
    private static Map<String, Object> addCustomer(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.store(p.get("storeId"));
        String phone = ShopData.require(p, "screenName");
        for (Map<String, Object> customer : store.customers) {
            if (phone.equals(customer.get("screenName"))) {
                throw new ShopData.ApiError(11, "customer " + phone + " exists");
            }
        }
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", data.newId());
        customer.put("customerName", ShopData.require(p, "name"));
        customer.put("storeUserName", p.get("name"));
        customer.put("screenName", phone);
        customer.put("account", "0");
        customer.put("status", p.containsKey("status") ? ShopData.intParam(p, "status") : 1);
        customer.put("comments", p.get("comments"));
        customer.put("address", ""); // as the server sends it: a sale's receipt prints it (issue 18)
        store.customers.add(customer);
        return customer;
    }
}
