/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of goods, categories, public goods and barcodes (issue 17),
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

class GoodsArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "goodsitem/add-item-with-register-code":
                return addItem(data, p);
            default:
                return ShopData.NOT_MINE;
        }
    }

    /**
     * A new goods item as GoodsitemAddActivity sends it (minimal, for the stock tests until the goods
     * area's own lands): GoodsItemBean fields, no stock yet; replies {"itemId": id}.
     */
    private Object addItem(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        Map<String, Object> item = new LinkedHashMap<>(p);
        item.put("itemId", data.newId());
        item.put("name", ShopData.require(p, "name"));
        item.put("goodsName", p.get("name"));
        item.put("groupId", String.valueOf(store.groupId));
        item.put("storeId", store.storeId);
        item.put("beginningOfPeriod", "false");
        item.put("repertoryQuantity", "0");
        store.goodsItems.add(item);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("itemId", item.get("itemId"));
        return reply;
    }
}
