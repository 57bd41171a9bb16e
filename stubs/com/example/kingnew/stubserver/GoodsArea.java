/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of goods, categories, public goods and barcodes (issue 17),
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class GoodsArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "goodsitem/copy-store-items":
                return copyItems(data, data.signedIn(user), p);
            case "goodsitem/upload-image":
                return uploadImage(data, data.signedIn(user), p);
            // Minimal, for the purchases of issue 16: the goods screens' helper writes the goods methods.
            case "goodsitem/add-item-with-register-code":
                return addItem(data, data.storeOfGroup(p.get("groupId")), p);
            case "goodsitem/get-all-items":
                return new ArrayList<>(data.storeOfGroup(p.get("groupId")).goodsItems);
            default:
                return ShopData.NOT_MINE;
        }
    }

    /** Keeps a picture (base64 imageBytes) in the user's first store; the reply is its id. (Written for issue 21's application pictures.) */
    private Object uploadImage(ShopData data, ShopData.Account user, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("imageId", data.newId());
        image.put("imageBytes", ShopData.require(p, "imageBytes"));
        image.put("fileName", p.get("fileName"));
        data.store(user.storeIds.get(0)).table("images").add(image);
        return image.get("imageId");
    }

    /** Copies the chosen goods items of one of the user's stores into another as new items: {"result": "true", "copyNum": n}. (Written for issue 21's goods import.) */
    private Object copyItems(ShopData data, ShopData.Account user, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store from = data.storeOfGroup(p.get("fromGroupId"));
        ShopData.Store to = data.storeOfGroup(p.get("toGroupId"));
        if (!user.storeIds.contains(from.storeId) || !user.storeIds.contains(to.storeId)) {
            throw new ShopData.ApiError(ShopData.NO_STORE, "not the user's store");
        }
        List<String> ids = Arrays.asList(ShopData.require(p, "itemIds").split("[^0-9]+"));
        int copied = 0;
        for (Map<String, Object> item : new ArrayList<>(from.goodsItems)) {
            if (ids.contains(String.valueOf(item.get("itemId")))) {
                Map<String, Object> copy = new LinkedHashMap<>(item);
                copy.put("itemId", data.newId());
                copy.put("groupId", String.valueOf(to.groupId));
                copy.put("storeId", to.storeId);
                to.goodsItems.add(copy);
                copied++;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "true");
        reply.put("copyNum", copied);
        return reply;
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
