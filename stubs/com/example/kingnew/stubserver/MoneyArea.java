/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of the capital account, scan receipts and the balance of payments (issue 21),
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MoneyArea implements ShopData.Area {

    /** A new store's accounting categories (AccountingListBean/CategoryBean isIn: 1 income, 0 expense). */
    private static final String[][] PRESET_CATEGORIES = {{"0", "房租", "2"}, {"0", "水电", "3"}, {"1", "其他收入", "1"}, {"1", "利息", "4"}};

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "accountingcategory/search-accounting-categorys":
                return categories(data, data.storeOfGroup(p.get("groupId")), ShopData.intParam(p, "isIn"));
            case "accountingcategory/update-accounting-category":
                return updateCategory(data, data.storeOfGroup(p.get("groupId")), p);
            case "accountingcategory/delete-accounting-category":
                return deleteCategory(data, user, p);
            case "accounting/update-accounting":
                return updateAccounting(data, data.storeOfGroup(p.get("groupId")), p);
            case "accounting/get-accounting":
                Map<String, Object> entry = record(data, user, "accountings", "accountingId", p);
                return accountingBean(storeOf(data, user, "accountings", entry), entry);
            case "accounting/delete-accounting":
                Map<String, Object> gone = record(data, user, "accountings", "accountingId", p);
                storeOf(data, user, "accountings", gone).table("accountings").remove(gone);
                return true;
            case "accounting/search-accountings-new":
                return searchAccountings(data, data.storeOfGroup(p.get("groupId")), p);
            default:
                return ShopData.NOT_MINE;
        }
    }

    // ---- balance of payments: categories and entries

    /** CategoryBean list of one kind, seeded with the presets on the store's first look. */
    private List<Map<String, Object>> categories(ShopData data, ShopData.Store store, int isIn) {
        boolean first = !store.tables.containsKey("accountingCategories");
        List<Map<String, Object>> all = store.table("accountingCategories");
        if (first) {
            for (String[] preset : PRESET_CATEGORIES) {
                Map<String, Object> category = new LinkedHashMap<>();
                category.put("accountingCategoryId", Long.parseLong(data.newId()));
                category.put("categoryName", preset[1]);
                category.put("imageId", Integer.parseInt(preset[2]));
                category.put("isDefault", 1);
                category.put("isIn", Integer.parseInt(preset[0]));
                all.add(category);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> category : all) {
            if (((Number) category.get("isIn")).intValue() == isIn) {
                list.add(category);
            }
        }
        return list;
    }

    /** Adds a category (id 0) or renames one and changes its picture. */
    private Object updateCategory(ShopData data, ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        String name = ShopData.require(p, "categoryName");
        long id = longParam(p, "accountingCategoryId");
        Map<String, Object> category = id == 0 ? null : find(store.table("accountingCategories"), "accountingCategoryId", id);
        if (category == null) {
            if (id != 0) {
                throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no category " + id);
            }
            categories(data, store, 0);
            category = new LinkedHashMap<>();
            category.put("accountingCategoryId", Long.parseLong(data.newId()));
            category.put("isDefault", 0);
            category.put("isIn", ShopData.intParam(p, "isIn"));
            store.table("accountingCategories").add(category);
        }
        category.put("categoryName", name);
        category.put("imageId", ShopData.intParam(p, "imageId"));
        return category;
    }

    private Object deleteCategory(ShopData data, String[] user, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> category = record(data, user, "accountingCategories", "accountingCategoryId", p);
        storeOf(data, user, "accountingCategories", category).table("accountingCategories").remove(category);
        return true;
    }

    /** Records a new entry (id 0) or changes one; the entry keeps its category's name and picture. */
    private Object updateAccounting(ShopData data, ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        double amount = doubleParam(p, "amount");
        if (amount <= 0) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "amount must be positive");
        }
        Map<String, Object> category = find(store.table("accountingCategories"), "accountingCategoryId", longParam(p, "categoryId"));
        if (category == null) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no category " + p.get("categoryId"));
        }
        long id = longParam(p, "accountingId");
        Map<String, Object> entry = id == 0 ? null : find(store.table("accountings"), "accountingId", id);
        if (entry == null) {
            if (id != 0) {
                throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no entry " + id);
            }
            entry = new LinkedHashMap<>();
            entry.put("accountingId", Long.parseLong(data.newId()));
            entry.put("streamId", 0L);
            store.table("accountings").add(entry);
        }
        entry.put("accountingCategoryId", category.get("accountingCategoryId"));
        entry.put("name", category.get("categoryName"));
        entry.put("imageId", category.get("imageId"));
        entry.put("isIn", category.get("isIn"));
        entry.put("amount", amount);
        entry.put("note", p.containsKey("note") ? p.get("note") : "");
        entry.put("accountingDate", longParam(p, "accountingDate"));
        return entry;
    }

    /**
     * BalanceOfPaymentsBean: the totals of the entries in the range and with the keyword, and a
     * page of rows, newest first: each day's total row (isIn 2) before its entries, and after the
     * last entry the closing row (isIn 3) with the first entry's date.
     */
    private Map<String, Object> searchAccountings(ShopData data, ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        long from = p.containsKey("startTime") ? longParam(p, "startTime") : 0;
        long to = p.containsKey("endTime") ? longParam(p, "endTime") : 0;
        String keyword = p.containsKey("keyword") ? p.get("keyword") : "";
        List<Map<String, Object>> found = new ArrayList<>();
        double in = 0;
        double out = 0;
        for (Map<String, Object> entry : store.table("accountings")) {
            long date = ((Number) entry.get("accountingDate")).longValue();
            String text = entry.get("name") + " " + entry.get("note");
            if ((from == 0 || date >= from) && (to == 0 || date <= to) && text.contains(keyword)) {
                found.add(entry);
                double amount = ((Number) entry.get("amount")).doubleValue();
                if (((Number) entry.get("isIn")).intValue() == 1) {
                    in += amount;
                } else {
                    out += amount;
                }
            }
        }
        found.sort((a, b) -> Long.compare(((Number) b.get("accountingDate")).longValue(), ((Number) a.get("accountingDate")).longValue()));
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> day = null;
        for (Map<String, Object> entry : found) {
            long date = ((Number) entry.get("accountingDate")).longValue();
            if (day == null || dayStart((Long) day.get("accountingDate")) != dayStart(date)) {
                day = new LinkedHashMap<>();
                day.put("isIn", 2);
                day.put("accountingDate", date);
                day.put("inAmount", 0.0);
                day.put("outAmount", 0.0);
                rows.add(day);
            }
            String key = ((Number) entry.get("isIn")).intValue() == 1 ? "inAmount" : "outAmount";
            day.put(key, (Double) day.get(key) + ((Number) entry.get("amount")).doubleValue());
            rows.add(accountingBean(store, entry));
        }
        if (!found.isEmpty()) {
            Map<String, Object> end = new LinkedHashMap<>();
            end.put("isIn", 3);
            end.put("startDate", found.get(found.size() - 1).get("accountingDate"));
            rows.add(end);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("inTotal", in);
        reply.put("outTotal", out);
        reply.put("accountingList", data.page(rows, p));
        return reply;
    }

    /** BalanceAccountDetailBean: the entry with its category's present name; categoryStatus 1 while the category is kept. */
    private Map<String, Object> accountingBean(ShopData.Store store, Map<String, Object> entry) {
        Map<String, Object> bean = new LinkedHashMap<>(entry);
        Map<String, Object> category = find(store.table("accountingCategories"), "accountingCategoryId",
                ((Number) entry.get("accountingCategoryId")).longValue());
        if (category != null) {
            bean.put("name", category.get("categoryName"));
            bean.put("imageId", category.get("imageId"));
        }
        bean.put("categoryStatus", category != null ? 1 : 0);
        return bean;
    }

    // ---- helpers

    /** The record of this id in the table of one of the signed-in user's stores. */
    private static Map<String, Object> record(ShopData data, String[] user, String table, String idKey, Map<String, String> p)
            throws ShopData.ApiError {
        long id = longParam(p, idKey);
        for (String storeId : data.signedIn(user).storeIds) {
            Map<String, Object> found = find(data.store(storeId).table(table), idKey, id);
            if (found != null) {
                return found;
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no " + idKey + " " + id);
    }

    private static ShopData.Store storeOf(ShopData data, String[] user, String table, Map<String, Object> record)
            throws ShopData.ApiError {
        for (String storeId : data.signedIn(user).storeIds) {
            if (data.store(storeId).table(table).contains(record)) {
                return data.store(storeId);
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "not in " + table);
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, long id) {
        for (Map<String, Object> record : list) {
            Object value = record.get(key);
            if (value != null && String.valueOf(id).equals(String.valueOf(value))) {
                return record;
            }
        }
        return null;
    }

    static long longParam(Map<String, String> p, String key) throws ShopData.ApiError {
        try {
            return Long.parseLong(ShopData.require(p, key).trim());
        } catch (NumberFormatException e) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "bad parameter " + key);
        }
    }

    static double doubleParam(Map<String, String> p, String key) throws ShopData.ApiError {
        try {
            return Double.parseDouble(ShopData.require(p, key).trim());
        } catch (NumberFormatException e) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "bad parameter " + key);
        }
    }

    private static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
