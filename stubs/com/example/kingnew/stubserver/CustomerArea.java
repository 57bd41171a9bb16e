/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of customers,
 * kept in ShopData's stores. A customer is a map under CustomerListBean's and CustomerMessageBean's field names
 * ("account": arrears positive, balance negative; points in totalPoint, usedPoint, remainPoint). Its account entries
 * (CollecDetailBean and CustomerDetailBean fields: accountId, customerId, orderType, accountType, signed accountAmount,
 * discountAmount, accountDate, status) are kept in table "goodsOutAccounts", its points records in "pointDetails".
 * A portrait is uploaded through the goods area's goodsitem/upload-image.
 */
package com.example.kingnew.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CustomerArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "user/get-store-customers-with-app-new":
                return customers(data.store(p.get("storeId")), p);
            case "user/add-customer-with-app":
                return added(addCustomer(data, data.store(p.get("storeId")), p.get("name"), p.get("screenName"), p));
            case "user/update-customer-with-app":
                setFields(customer(data.store(p.get("storeId")), p.get("customerId")), p);
                return true;
            case "user/get-store-customer-with-app":
                return customer(data.store(p.get("storeId")), p.get("customerId"));
            case "user/add-customers-with-app":
                return addCustomers(data, data.store(p.get("storeId")), p);
            case "user/delete-customer-supplier":
                return delete(data.store(p.get("storeId")), p.get("operandId"));
            case "organization/update-status":
                return setStatus(data, p);
            case "goodsoutaccount/add-goods-out-account-with-discount":
                return addAccount(data, data.storeOfGroup(p.get("groupId")), p, user);
            case "goodsoutaccount/get-order-account-by-customer":
                return accounts(data.store(p.get("storeId")), p);
            case "goodsoutaccount/get-goods-by-store-account-group":
                return account(data.store(p.get("storeId")), p.get("accountId"));
            case "goodsoutaccount/update-goods-out-account-status":
                return revokeAccount(data, p);
            case "point/get-point-overview":
                return pointOverview(data.storeOfGroup(p.get("groupId")), p.get("customerId"));
            case "pointdetail/add-point-record":
                return addPoints(data, data.storeOfGroup(p.get("groupId")), p, user);
            case "pointdetail/get-point-detail-list":
                return pointList(data.storeOfGroup(p.get("groupId")), p);
            case "pointdetail/get-point-detail":
                return pointRecord(data, p.get("pointDetailId"));
            case "pointdetail/revoke-point-record":
                return revokePoints(data, p, user);
            default:
                return ShopData.NOT_MINE;
        }
    }

    // ---- customers

    /** Without paging: the CustomerListBean list; with it: {jsonArray, count, hasls, sumYE, sumQK} of the filtered page. */
    private Object customers(ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        if (!p.containsKey("pageSize")) {
            return new ArrayList<>(store.customers);
        }
        String keyword = text(p.get("keyword")).toLowerCase();
        String address = text(p.get("addressStr"));
        int status = ShopData.intParam(p, "status");
        int showAccount = ShopData.intParam(p, "showAccount");
        List<Map<String, Object>> found = new ArrayList<>();
        double balance = 0;
        double arrears = 0;
        boolean hasls = false;
        for (Map<String, Object> c : store.customers) {
            hasls |= text(c.get("screenName")).startsWith("ls");
            double account = amount(c.get("account"));
            boolean match = (status == 2 || num(c.get("status")) == 1)
                    && (keyword.isEmpty() || text(c.get("customerName")).toLowerCase().contains(keyword)
                    || text(c.get("customerNameSpell")).toLowerCase().contains(keyword)
                    || text(c.get("screenName")).contains(keyword))
                    && text(c.get("address")).contains(address)
                    && (showAccount == 0 || showAccount * account > 0);
            if (match) {
                found.add(c);
                balance += Math.min(account, 0);
                arrears += Math.max(account, 0);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("jsonArray", ShopData.page(found, p));
        reply.put("count", found.size());
        reply.put("hasls", String.valueOf(hasls));
        reply.put("sumYE", balance);
        reply.put("sumQK", arrears);
        return reply;
    }

    private Map<String, Object> addCustomer(ShopData data, ShopData.Store store, String name, String phone,
                                            Map<String, String> p) throws ShopData.ApiError {
        if (name == null || name.trim().isEmpty()) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "missing parameter name");
        }
        if (phone != null && !phone.isEmpty() && find(store, "screenName", phone) != null) {
            // CustomerAddActivity shows this exception's name as "the customer exists".
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "me.torravel.portal.GroupFriendlyURLException " + phone);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("customerId", data.newId());
        c.put("userId", Integer.parseInt(data.newId()));
        c.put("account", 0.0);
        c.put("remainPoint", 0L);
        c.put("totalPoint", 0L);
        c.put("usedPoint", 0L);
        c.put("isAccountCSQK", 0);
        c.put("isAccountCSYE", 0);
        c.put("portraitImgId", 0L);
        c.put("portraitImgURL", "");
        c.put("addressId", 0L);
        p.put("name", name);
        p.put("screenName", phone == null ? "" : phone);
        setFields(c, p);
        store.customers.add(c);
        return c;
    }

    /** The form fields of add- and update-customer-with-app, under the beans' names. */
    private void setFields(Map<String, Object> c, Map<String, String> p) throws ShopData.ApiError {
        String name = ShopData.require(p, "name");
        c.put("customerName", name);
        c.put("storeUserName", name);
        c.put("customerNameSpell", spell(name));
        c.put("firstLatter", spell(name).isEmpty() ? "#" : spell(name).substring(0, 1).toUpperCase());
        c.put("screenName", text(p.get("screenName")));
        c.put("userName", text(p.get("screenName")));
        c.put("note", text(p.get("comments")));
        c.put("idCardNo", text(p.get("idCardNo")));
        c.put("status", p.containsKey("status") ? ShopData.intParam(p, "status") : 1);
        String image = text(p.get("portraitImgId"));
        if (!image.isEmpty()) {
            c.put("portraitImgId", Long.parseLong(image));
            c.put("portraitImgURL", ShopData.imageUrl(image));
        }
        JsonElement addresses = p.get("addresses") == null ? null : JsonParser.parseString(p.get("addresses"));
        if (addresses != null && addresses.isJsonPrimitive()) {
            addresses = JsonParser.parseString(addresses.getAsString());
        }
        JsonObject a = addresses instanceof JsonArray && ((JsonArray) addresses).size() > 0
                ? ((JsonArray) addresses).get(0).getAsJsonObject() : new JsonObject();
        StringBuilder address = new StringBuilder();
        for (String key : new String[]{"province", "city", "county", "town", "street1"}) {
            String value = a.has(key) ? a.get(key).getAsString() : "";
            c.put(key, value);
            address.append(key.equals("town") && value.equals("无") ? "" : value);
        }
        for (String key : new String[]{"provinceCode", "cityCode", "countyCode", "townCode"}) {
            c.put(key, a.has(key) ? a.get(key).getAsInt() : 0);
        }
        c.put("address", address.toString());
        if (a.size() > 0 && num(c.get("addressId")) == 0) {
            c.put("addressId", c.get("userId"));
        }
    }

    private static Map<String, Object> added(Map<String, Object> c) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("customerId", c.get("customerId"));
        reply.put("userId", c.get("userId"));
        return reply;
    }

    /** {"customers": [{name, phone}...]}: each one whose phone is not yet a customer's; {"importResult": "true"}. */
    private Object addCustomers(ShopData data, ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        int added = 0;
        for (JsonElement e : JsonParser.parseString(ShopData.require(p, "customers")).getAsJsonArray()) {
            JsonObject one = e.getAsJsonObject();
            String phone = one.get("phone").getAsString();
            if (find(store, "screenName", phone) == null) {
                addCustomer(data, store, one.get("name").getAsString(), phone, new HashMap<String, String>());
                added++;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("importResult", String.valueOf(added > 0));
        reply.put("count", added);
        return reply;
    }

    /** Not a customer's id: NOT_MINE, so that the suppliers' area may take it. */
    private Object delete(ShopData.Store store, String id) {
        Map<String, Object> c = find(store, "customerId", id);
        if (c == null) {
            return ShopData.NOT_MINE;
        }
        store.customers.remove(c);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "SUCCESS");
        return reply;
    }

    /** A customer's status (the app sends the customer's id as "storeId"); any other id is not mine. */
    private Object setStatus(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        for (ShopData.Store store : data.stores.values()) {
            Map<String, Object> c = find(store, "customerId", p.get("storeId"));
            if (c != null) {
                c.put("status", ShopData.intParam(p, "status"));
                return true;
            }
        }
        return ShopData.NOT_MINE;
    }

    // ---- accounts: accountType 2 collected, 3 initial arrears, 7 initial balance, 8 refunded

    /**
     * Keeps an account entry (CollecDetailBean and CustomerDetailBean fields, orderType 2) and moves the customer's
     * account by it: arrears and refunds raise it, a collection (by its whole amount, discount included) and a balance
     * lower it.
     */
    private Object addAccount(ShopData data, ShopData.Store store, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        Map<String, Object> c = customer(store, p.get("customerId"));
        int type = ShopData.intParam(p, "accountType");
        double amount = amount(ShopData.require(p, "accountAmount"));
        double signed = type == 3 || type == 8 ? amount : -amount;
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("accountId", Long.parseLong(data.newId()));
        a.put("orderId", text(p.get("orderId")));
        a.put("orderType", 2);
        a.put("customerId", c.get("customerId"));
        a.put("customerName", c.get("customerName"));
        a.put("screenName", c.get("screenName"));
        a.put("address", c.get("address"));
        a.put("idCardNo", c.get("idCardNo"));
        a.put("applicantName", data.signedIn(user).firstName);
        a.put("accountType", type);
        a.put("type", type);
        a.put("accountAmount", signed);
        a.put("totalAmount", signed);
        a.put("billAmount", signed);
        a.put("discountAmount", text(p.get("discountAmount")).isEmpty() ? "0" : p.get("discountAmount"));
        a.put("accountDate", ShopData.intParam(p, "accountDate") * 1000L);
        a.put("billDate", a.get("accountDate"));
        a.put("billType", p.containsKey("billType") ? ShopData.intParam(p, "billType") : 1);
        a.put("note", text(p.get("note")));
        a.put("status", 1);
        a.put("orderStatus", 1);
        a.put("payList", new ArrayList<>());
        store.table("goodsOutAccounts").add(a);
        c.put("account", amount(c.get("account")) + signed);
        if (type == 3) {
            c.put("isAccountCSQK", 1);
        } else if (type == 7) {
            c.put("isAccountCSYE", 1);
        }
        return a;
    }

    /** {totalAccount, customerName, orders}: the customer's account entries, newest first, a page of them. */
    private Object accounts(ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> c = customer(store, p.get("customerId"));
        List<Map<String, Object>> orders = new ArrayList<>();
        for (Map<String, Object> a : store.table("goodsOutAccounts")) {
            if (text(a.get("customerId")).equals(c.get("customerId"))) {
                orders.add(0, a);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("totalAccount", text(c.get("account")));
        reply.put("customerName", c.get("customerName"));
        reply.put("orders", ShopData.page(orders, p));
        return reply;
    }

    private static Map<String, Object> account(ShopData.Store store, String accountId) throws ShopData.ApiError {
        for (Map<String, Object> a : store.table("goodsOutAccounts")) {
            if (text(a.get("accountId")).equals(accountId)) {
                return a;
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no account " + accountId);
    }

    /** Status 0 revokes an entry once, taking its amount back off the customer's account. */
    private Object revokeAccount(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = holding(data, "goodsOutAccounts", "accountId", p.get("accountId"));
        Map<String, Object> a = account(store, p.get("accountId"));
        if (ShopData.intParam(p, "status") == 0 && num(a.get("status")) == 1) {
            Map<String, Object> c = customer(store, text(a.get("customerId")));
            c.put("account", amount(c.get("account")) - amount(a.get("accountAmount")));
            a.put("status", 0);
        }
        return a;
    }

    /** The store whose table holds the record with this key. */
    private static ShopData.Store holding(ShopData data, String table, String key, String id) throws ShopData.ApiError {
        for (ShopData.Store store : data.stores.values()) {
            for (Map<String, Object> r : store.table(table)) {
                if (text(r.get(key)).equals(id)) {
                    return store;
                }
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no " + table + " " + key + " " + id);
    }


    // ---- points: type 1 from an order, 2 added, 3 exchanged (a negative amount)

    private Object pointOverview(ShopData.Store store, String customerId) throws ShopData.ApiError {
        Map<String, Object> c = customer(store, customerId);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("customerName", c.get("customerName"));
        for (String key : new String[]{"totalPoint", "usedPoint", "remainPoint"}) {
            reply.put(key, num(c.get(key)));
        }
        return reply;
    }

    private Object addPoints(ShopData data, ShopData.Store store, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        Map<String, Object> c = customer(store, p.get("customerId"));
        long amount = ShopData.intParam(p, "pointAmount");
        if (amount == 0 || num(c.get("remainPoint")) + amount < 0) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "bad pointAmount " + amount);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("pointDetailId", Long.parseLong(data.newId()));
        r.put("customerId", c.get("customerId"));
        r.put("customerName", c.get("customerName"));
        r.put("orderId", Long.parseLong(p.containsKey("orderId") ? p.get("orderId") : "0"));
        r.put("type", ShopData.intParam(p, "type"));
        r.put("status", 1);
        r.put("pointAmount", amount);
        r.put("note", text(p.get("note")));
        r.put("userName", data.signedIn(user).firstName);
        r.put("createDate", System.currentTimeMillis());
        movePoints(c, amount);
        r.put("remainPointThisTime", num(c.get("remainPoint")));
        store.table("pointDetails").add(r);
        return r;
    }

    /** Adding raises the total, exchanging the used points; both move the remaining points. */
    private static void movePoints(Map<String, Object> c, long amount) {
        c.put("remainPoint", num(c.get("remainPoint")) + amount);
        String key = amount > 0 ? "totalPoint" : "usedPoint";
        c.put(key, num(c.get(key)) + Math.abs(amount));
    }

    private Object pointList(ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> c = customer(store, p.get("customerId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : store.table("pointDetails")) {
            if (text(r.get("customerId")).equals(c.get("customerId"))) {
                list.add(0, r);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("customerName", c.get("customerName"));
        reply.put("remainPoint", text(num(c.get("remainPoint"))));
        reply.put("list", ShopData.page(list, p));
        return reply;
    }

    private static Map<String, Object> pointRecord(ShopData data, String id) throws ShopData.ApiError {
        for (Map<String, Object> r : holding(data, "pointDetails", "pointDetailId", id).table("pointDetails")) {
            if (text(r.get("pointDetailId")).equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** Revokes a points record once: its amount comes back off the customer's points. */
    private Object revokePoints(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        String id = p.get("pointDetailId");
        Map<String, Object> r = pointRecord(data, id);
        Map<String, Object> c = customer(holding(data, "pointDetails", "pointDetailId", id), text(r.get("customerId")));
        if (num(r.get("status")) == 1) {
            long amount = num(r.get("pointAmount"));
            c.put("remainPoint", num(c.get("remainPoint")) - amount);
            String key = amount > 0 ? "totalPoint" : "usedPoint";
            c.put(key, num(c.get(key)) - Math.abs(amount));
            r.put("status", 0);
            r.put("revokeDate", System.currentTimeMillis());
            r.put("revokeUser", data.signedIn(user).firstName);
        }
        return r;
    }

    static Map<String, Object> customer(ShopData.Store store, String customerId) throws ShopData.ApiError {
        Map<String, Object> c = find(store, "customerId", customerId);
        if (c == null) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no customer " + customerId);
        }
        return c;
    }

    static Map<String, Object> find(ShopData.Store store, String key, Object value) {
        for (Map<String, Object> c : store.customers) {
            if (value != null && text(c.get(key)).equals(value.toString())) {
                return c;
            }
        }
        return null;
    }

    // ---- helpers

    private static String spell(String name) {
        StringBuilder spell = new StringBuilder();
        for (char ch : name.toCharArray()) {
            String[] py = PinyinHelper.toHanyuPinyinStringArray(ch);
            spell.append(py != null && py.length > 0 ? py[0].replaceAll("\\d", "") : String.valueOf(ch).toLowerCase());
        }
        return spell.toString();
    }

    static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    static double amount(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long num(Object value) {
        return (long) amount(value);
    }
}
