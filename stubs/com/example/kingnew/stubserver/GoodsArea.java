/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of goods, categories, public goods and barcodes (issue 17),
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

class GoodsArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            // Minimal, for the purchases of issue 16: the goods screens' helper writes the goods methods.
            case "goodsitem/add-item-with-register-code":
                return addItem(data, data.storeOfGroup(p.get("groupId")), p);
            case "goodsitem/get-all-items":
                return new ArrayList<>(data.storeOfGroup(p.get("groupId")).goodsItems);
            default:
                return ShopData.NOT_MINE;
        }
    }

    /** A goods item (GoodsItemBean fields) from GoodsitemAddActivity's fields, with no stock yet: {"itemId"}. */
    private Map<String, Object> addItem(ShopData data, ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> item = new LinkedHashMap<>(p);
        String name = ShopData.require(p, "name");
        item.put("itemId", data.newId());
        item.put("goodsName", name);
        item.put("groupId", String.valueOf(store.groupId));
        item.put("storeId", store.storeId);
        item.put("price", p.get("salesGuidancePrice"));
        item.put("status", p.get("status") == null ? "1" : p.get("status"));
        item.put("beginningOfPeriod", "false");
        item.put("repertoryQuantity", "0");
        store.goodsItems.add(item);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("itemId", item.get("itemId"));
        return reply;
    }
}
