/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of goods, categories, public goods and barcodes,
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches goods, category, bar-code and image calls by "module/method" to handlers that read
 * and change maps in the ShopData store found from the group id, and returns ShopData.NOT_MINE for
 * anything else. An item is a plain map filled from the request parameters, except groupId, itemId
 * and serviceContext. On each add or update, goodsName, price and the three image URLs are derived
 * again from the stored fields. Categories form a three-level tree that newStoreCategories builds,
 * so addCategory and deleteCategory find nothing in a store until it has run. Sub-categories are
 * added and removed only at the third level. A lookup that misses raises ShopData.ApiError with
 * BAD_REQUEST, and status updates and bar-code info search every store rather than one.
 */
class GoodsArea implements ShopData.Area {

    /** The kinds (second-level categories) a new store starts with: name and description, as in the app's category_product.txt. */
    static final String[][] KINDS = {{"pesticide", "农药"}, {"fertilizer", "化肥"}, {"seed", "种子"}, {"machinery", "农机具"}};

    /** Sample pesticide registrations that get-register-info looks up: registry, name, company, pesticide type. */
    static final String[][] REGISTRY = {
            {"PD20080001", "10%吡虫啉可湿性粉剂", "示例农化有限公司", "杀虫剂"},
            {"PD20090002", "80%代森锰锌可湿性粉剂", "示例植保有限公司", "杀菌剂"}};

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "goodsitem/add-item-with-register-code":
                return addItem(data.storeOfGroup(p.get("groupId")), data.newId(), p);
            case "goodsitem/update-item-with-register-code":
                return updateItem(item(data.storeOfGroup(p.get("groupId")), p.get("itemId")), p);
            case "goodsitem/delete-item-with-app":
                return deleteItem(data.storeOfGroup(p.get("groupId")), p.get("itemId"));
            case "goodsitem/update-status":
                return updateStatus(data, p);
            case "goodsitem/get-all-items":
                return new ArrayList<>(data.storeOfGroup(p.get("groupId")).goodsItems);
            case "goodsitem/copy-store-items":
                return copyItems(data, data.signedIn(user), p);
            case "goodsitem/check-goods-info-by-code":
                return goodsInfo(data, p.get("inputCode"));
            case "goodsitem/get-register-info":
                return registerInfo(p.get("traceCode"));
            case "goodsitem/upload-image":
                return uploadImage(data, data.signedIn(user), p);
            case "goodscategory/get-all-categories-with-app":
                return categories(data.storeOfGroup(p.get("groupId")));
            case "goodscategory/add-category":
                return addCategory(data.storeOfGroup(p.get("groupId")), data.newId(), p);
            case "goodscategory/delete-category-with-app":
                return deleteCategory(data.storeOfGroup(p.get("groupId")), p.get("categoryId"));
            default:
                return ShopData.NOT_MINE;
        }
    }

    /** A new store's category tree: one root (FirstCategories) holding the kinds, with no sub-categories yet. */
    static void newStoreCategories(ShopData data, ShopData.Store store) {
        List<Map<String, Object>> kinds = new ArrayList<>();
        for (String[] kind : KINDS) {
            kinds.add(category(data.newId(), kind[0], kind[1], new ArrayList<Map<String, Object>>()));
        }
        store.categories.add(category(data.newId(), "root", "商品分类", kinds));
    }

    private static Map<String, Object> category(String id, String name, String description, List<Map<String, Object>> subs) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("categoryId", id);
        category.put("name", name);
        category.put("description", description);
        if (subs != null) {
            category.put("subCategorys", subs);
        }
        return category;
    }

    // ---- goods items (GoodsItemBean fields)

    private Map<String, Object> addItem(ShopData.Store store, String itemId, Map<String, String> p) throws ShopData.ApiError {
        ShopData.require(p, "name");
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("itemId", itemId);
        item.put("groupId", String.valueOf(store.groupId));
        item.put("storeId", store.storeId);
        item.put("status", "1");
        // GoodsstocktakeAddActivity reads "true" as the first, opening count (no price, no second confirmation).
        item.put("beginningOfPeriod", "true");
        // AllStockBean's name for an item's stock; purchases, sales and stock change it.
        item.put("repertoryQuantity", "0");
        fill(item, p);
        store.goodsItems.add(item);
        return item;
    }

    private Map<String, Object> updateItem(Map<String, Object> item, Map<String, String> p) throws ShopData.ApiError {
        ShopData.require(p, "name");
        fill(item, p);
        return item;
    }

    private static void fill(Map<String, Object> item, Map<String, String> p) {
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("groupId") && !e.getKey().equals("itemId") && !e.getKey().equals("serviceContext")) {
                item.put(e.getKey(), e.getValue());
            }
        }
        item.put("goodsName", item.get("name"));
        item.put("price", item.get("salesGuidancePrice"));
        for (String slot : new String[]{"one", "two", "three"}) {
            item.put(slot + "ImageUrl", ShopData.imageUrl(item.get(slot + "ImageId")));
        }
    }

    private Map<String, Object> item(ShopData.Store store, String itemId) throws ShopData.ApiError {
        for (Map<String, Object> item : store.goodsItems) {
            if (item.get("itemId").equals(itemId)) {
                return item;
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no goods item " + itemId);
    }

    private Map<String, Object> deleteItem(ShopData.Store store, String itemId) throws ShopData.ApiError {
        store.goodsItems.remove(item(store, itemId));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "SUCCESS");
        return reply;
    }

    /** The item of this id in whichever store holds it (the app sends no group). */
    private Map<String, Object> updateStatus(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        String status = String.valueOf(ShopData.intParam(p, "status"));
        for (ShopData.Store store : data.stores.values()) {
            for (Map<String, Object> item : store.goodsItems) {
                if (item.get("itemId").equals(p.get("itemId"))) {
                    item.put("status", status);
                    return item;
                }
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no goods item " + p.get("itemId"));
    }

    /** GoodsinfoBean: the name and maker that a store gave to goods of this bar code, if any did. */
    private Map<String, Object> goodsInfo(ShopData data, String code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("flag", false);
        for (ShopData.Store store : data.stores.values()) {
            for (Map<String, Object> item : store.goodsItems) {
                if (code != null && !code.isEmpty() && code.equals(item.get("inputCode"))) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("name", item.get("name"));
                    info.put("manufacturer", item.get("manufacturer"));
                    reply.put("flag", true);
                    reply.put("goodsInfo", info);
                    return reply;
                }
            }
        }
        return reply;
    }

    /** RegisterInfoBean: the registration of this registry (or trace) code among the sample ones; no data if none. */
    private Map<String, Object> registerInfo(String code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (String[] r : REGISTRY) {
            if (code != null && code.length() >= 10 && r[0].startsWith(code.substring(0, 10))) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("registry", r[0]);
                bean.put("name", r[1]);
                bean.put("company_name", r[2]);
                bean.put("pesticide_type", r[3]);
                reply.put("data", bean);
            }
        }
        return reply;
    }

    /** Keeps the picture's bytes (Base64) and returns its id. */
    private String uploadImage(ShopData data, ShopData.Account account, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("imageId", data.newId());
        image.put("imageBytes", ShopData.require(p, "imageBytes"));
        data.store(account.storeIds.get(0)).table("goodsimages").add(image);
        return (String) image.get("imageId");
    }

    // ---- categories: the store's tree of FirstCategories > SecondCategories (kinds) > ThridCategories

    private Map<String, Object> categories(ShopData.Store store) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("categorys", new ArrayList<>(store.categories));
        return reply;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> subs(Map<String, Object> category) {
        return (List<Map<String, Object>>) category.get("subCategorys");
    }

    /** ThridCategories: a new sub-category under one of the store's kinds. */
    private Map<String, Object> addCategory(ShopData.Store store, String id, Map<String, String> p) throws ShopData.ApiError {
        for (Map<String, Object> root : store.categories) {
            for (Map<String, Object> kind : subs(root)) {
                if (kind.get("categoryId").equals(p.get("parentCategoryId"))) {
                    Map<String, Object> category = category(id, ShopData.require(p, "name"),
                            ShopData.require(p, "description"), null);
                    subs(kind).add(category);
                    return category;
                }
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no category " + p.get("parentCategoryId"));
    }

    /** A void method: the reply has no result. */
    private Object deleteCategory(ShopData.Store store, String categoryId) throws ShopData.ApiError {
        for (Map<String, Object> root : store.categories) {
            for (Map<String, Object> kind : subs(root)) {
                for (Iterator<Map<String, Object>> it = subs(kind).iterator(); it.hasNext(); ) {
                    if (it.next().get("categoryId").equals(categoryId)) {
                        it.remove();
                        return null;
                    }
                }
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no category " + categoryId);
    }

    /** Copies the chosen goods items of one of the user's stores into another as new items: {"result": "true", "copyNum": n}. */
    private Object copyItems(ShopData data, ShopData.Account user, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store from = data.storeOfGroup(p.get("fromGroupId"));
        ShopData.Store to = data.storeOfGroup(p.get("toGroupId"));
        if (!user.storeIds.contains(from.storeId) || !user.storeIds.contains(to.storeId)) {
            throw new ShopData.ApiError(ShopData.NO_STORE, "not the user's store");
        }
        List<String> ids = java.util.Arrays.asList(ShopData.require(p, "itemIds").split("[^0-9]+"));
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
}
