/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of goods, categories, public goods and barcodes (issue 17),
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.Map;

class GoodsArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "goodsitem/add-item-with-register-code":
                return addItem(data, p, user);
            case "goodsitem/get-all-items":
                return new java.util.ArrayList<>(data.storeOfGroup(p.get("groupId")).goodsItems);
            default:
                return ShopData.NOT_MINE;
        }
    }

    /** Minimal (written for the sales tests, issue 18): a goods item with the fields GoodsitemAddActivity sends and no stock; {"itemId"}. */
    private Map<String, Object> addItem(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        data.signedIn(user);
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        Map<String, Object> item = new java.util.LinkedHashMap<String, Object>(p);
        item.put("itemId", data.newId());
        item.put("goodsName", ShopData.require(p, "name"));
        item.put("storeId", store.storeId);
        item.put("repertoryQuantity", "0");
        store.goodsItems.add(item);
        return java.util.Collections.singletonMap("itemId", item.get("itemId"));
    }
}
