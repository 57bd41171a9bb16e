/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of sales orders, their returns and offline sales,
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sales orders (table "goodsOutOrders", GoodsOutMesBean fields, with the seller's "userId" and
 * "isRevoked" that ReportArea reads) and sales returns (table
 * "goodsOutOrderReturns", the fields GoodsoutorderreturnmesActivity reads). A sale lowers each
 * line's goods item "repertoryQuantity" (the stock of the app's AllStockBean) and adds what is
 * unpaid to the customer's "account"; a return raises the stock and takes its offset (and what it
 * puts into the account) off the customer's account; a revoke undoes either. Each change of stock is
 * a move of the stock history (StockArea.move, types 1 and 5).
 */
class SalesArea implements ShopData.Area {

    static final String ORDERS = "goodsOutOrders";
    static final String RETURNS = "goodsOutOrderReturns";
    static final int NORMAL = 1;
    static final int REVOKED = 2;

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "goodsoutorder/add-goods-out-order":
                return addOrder(data, p, user);
            case "goodsoutorder/get-out-orders-by-order-id":
                return orderBean(data, find(data, user, ORDERS, p.get("orderId")));
            case "goodsoutorder/revoke-out-order-new-with-app":
                return revokeOrder(data, p, user);
            case "goodsoutorder/get-out-orders-with-filter-search-by-page":
                return list(data, p, ORDERS);
            case "goodsoutorderreturn/add-goods-out-order-return-new-with-app":
                return addReturn(data, p, user);
            case "goodsoutorderreturn/get-out-order-return-by-order-id":
                return returnBean(data, find(data, user, RETURNS, p.get("orderId")));
            case "goodsoutorderreturn/revoke-out-order-return-with-app":
                return revokeReturn(data, p, user);
            case "goodsoutorderreturn/get-goods-out-order-return-with-filter-search-by-page":
                return list(data, p, RETURNS);
            case "notification/create-notification":
            case "notification/delete-notification-by-order-id":
                return notification(data, p, user, method.startsWith("create"));
            default:
                return ShopData.NOT_MINE;
        }
    }

    // ---- sales orders

    private Map<String, Object> addOrder(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        ShopData.Account account = data.signedIn(user);
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        Map<String, Object> customer = customer(store, p.get("customerId"));
        JsonArray lines = JsonParser.parseString(ShopData.require(p, "goods")).getAsJsonArray();
        if (lines.size() == 0) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no goods");
        }
        List<Map<String, Object>> goods = new ArrayList<>();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            Map<String, Object> item = goodsItem(store, line.get("itemId").getAsString());
            Map<String, Object> g = new LinkedHashMap<>();
            for (String key : new String[]{"itemId", "price", "quantity", "outUnit", "type", "bagSale"}) {
                g.put(key, line.has(key) ? line.get(key).getAsString() : "");
            }
            g.put("goodsName", text(item.get(item.get("goodsName") != null ? "goodsName" : "name")));
            for (String key : new String[]{"packingQuantity", "primaryUnit", "accessoryUnit"}) {
                g.put(key, text(item.get(key)));
            }
            goods.add(g);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", data.newId());
        order.put("customerId", p.get("customerId"));
        order.put("customerName", text(customer.get("customerName")));
        order.put("userName", account.firstName);
        order.put("userId", account.userId);
        order.put("isRevoked", false);
        order.put("orderStatus", String.valueOf(NORMAL));
        order.put("billType", ShopData.intParam(p, "billType"));
        order.put("billDate", Long.parseLong(ShopData.require(p, "billDate")) * 1000);
        for (String key : new String[]{"totalAmount", "billAmount", "discountAmount", "actualAmount", "giveChangeAmount",
                "creditAmount", "offsetAmount"}) {
            order.put(key, amount(p.get(key)).toPlainString());
        }
        order.put("description", p.containsKey("description") ? p.get("description") : "");
        order.put("isNotify", "1".equals(p.get("notifyStatus")) ? 1 : 0);
        order.put("notifyDate", p.containsKey("notifyDate") ? Long.parseLong(p.get("notifyDate")) * 1000 : 0L);
        order.put("pointAmount", amount(p.get("pointAmount")).intValue());
        order.put("revokeDate", 0L);
        order.put("revokeUser", "");
        order.put("goods", goods);
        order.put("payList", new ArrayList<>());
        changeStock(store, order, "quantity", BigDecimal.ONE.negate(), 1);
        addToAccount(customer, unpaid(order));
        store.table(ORDERS).add(order);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("orderId", order.get("orderId"));
        return reply;
    }

    /** What the order leaves on the customer's account: the offset used plus what was not paid (GoodsoutmessageActivity reckons it so too). */
    private static BigDecimal unpaid(Map<String, Object> order) {
        BigDecimal offset = amount(order.get("offsetAmount"));
        BigDecimal credit = (Integer) order.get("billType") == 3
                ? amount(order.get("billAmount")).subtract(offset.signum() > 0 ? offset : BigDecimal.ZERO)
                : amount(order.get("creditAmount"));
        return offset.add(credit);
    }

    private Object revokeOrder(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        Map<String, Object> order = find(data, user, ORDERS, p.get("orderId"));
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        if (!String.valueOf(NORMAL).equals(order.get("orderStatus"))) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "order already revoked");
        }
        for (Map<String, Object> r : store.table(RETURNS)) {
            if (r.get("goodsOutOrderId").equals(order.get("orderId")) && (Integer) r.get("orderStatus") == NORMAL) {
                throw new ShopData.ApiError(ShopData.BAD_REQUEST, "已卖出商品，不能撤销");
            }
        }
        StockArea.undo(store, (String) order.get("orderId"), 1);
        addToAccount(customer(store, (String) order.get("customerId")), unpaid(order).negate());
        revoke(data, user, order, String.valueOf(REVOKED));
        order.put("isRevoked", true);
        return Collections.singletonMap("result", "SUCCESS");
    }

    /** GoodsOutMesBean, with the customer's current account as goodsOutAccount. */
    private Map<String, Object> orderBean(ShopData data, Map<String, Object> order) throws ShopData.ApiError {
        Map<String, Object> bean = new LinkedHashMap<>(order);
        Map<String, Object> customer = customer(storeOf(data, order), (String) order.get("customerId"));
        bean.put("goodsOutAccount", amount(customer.get("account")).toPlainString());
        bean.put("screenName", text(customer.get("screenName")));
        bean.put("address", text(customer.get("address")));
        bean.put("idCardNo", text(customer.get("idCardNo")));
        return bean;
    }

    // ---- sales returns

    private Map<String, Object> addReturn(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        ShopData.Account account = data.signedIn(user);
        Map<String, Object> order = find(data, user, ORDERS, p.get("orderId"));
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        Map<String, Object> customer = customer(store, (String) order.get("customerId"));
        JsonArray lines = JsonParser.parseString(ShopData.require(p, "goods")).getAsJsonArray();
        List<Map<String, Object>> goods = new ArrayList<>();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            Map<String, Object> sold = null;
            for (Map<String, Object> g : goodsOf(order)) {
                if (g.get("itemId").equals(line.get("itemId").getAsString())) {
                    sold = g;
                }
            }
            if (sold == null) {
                throw new ShopData.ApiError(ShopData.BAD_REQUEST, "item not in the order");
            }
            Map<String, Object> g = new LinkedHashMap<>(sold);
            g.put("inPrice", line.get("price").getAsString());
            g.put("outQuantity", line.get("quantity").getAsString());
            g.put("outPrice", sold.get("price"));
            g.put("inQuantity", sold.get("quantity"));
            goods.add(g);
        }
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("orderId", data.newId());
        ret.put("goodsOutOrderId", order.get("orderId"));
        ret.put("customerId", order.get("customerId"));
        ret.put("customerName", order.get("customerName"));
        ret.put("goodsOutOrderreturnUserName", account.firstName);
        ret.put("goodsOutOrdeUserName", order.get("userName"));
        ret.put("goodsOutOrdeDate", order.get("billDate"));
        ret.put("billDate", Long.parseLong(ShopData.require(p, "billDate")) * 1000);
        ret.put("billType", ShopData.intParam(p, "billType"));
        ret.put("totalAmount", amount(p.get("totalAmount")).toPlainString());
        ret.put("offsetArrears", amount(p.get("offsetArrears")).toPlainString());
        ret.put("stayBack", amount(p.get("stayBack")).toPlainString());
        ret.put("description", p.containsKey("description") ? p.get("description") : "");
        ret.put("orderStatus", NORMAL);
        ret.put("revokeUser", "");
        ret.put("revokeDate", 0L);
        ret.put("goods", goods);
        changeStock(store, ret, "outQuantity", BigDecimal.ONE, 5);
        addToAccount(customer, returned(ret).negate());
        store.table(RETURNS).add(ret);
        return Collections.singletonMap("orderId", ret.get("orderId"));
    }

    /** What a return takes off the customer's account: the arrears it offsets, and the rest when it goes into the account (billType 2). */
    private static BigDecimal returned(Map<String, Object> ret) {
        BigDecimal offset = amount(ret.get("offsetArrears"));
        return (Integer) ret.get("billType") == 2 ? offset.add(amount(ret.get("stayBack"))) : offset;
    }

    private Object revokeReturn(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        Map<String, Object> ret = find(data, user, RETURNS, p.get("goodsOutOrderReturnId"));
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        if ((Integer) ret.get("orderStatus") != NORMAL) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "return already revoked");
        }
        StockArea.undo(store, (String) ret.get("orderId"), 5);
        addToAccount(customer(store, (String) ret.get("customerId")), returned(ret));
        revoke(data, user, ret, REVOKED);
        return Collections.singletonMap("orderStatus", REVOKED);
    }

    private Map<String, Object> returnBean(ShopData data, Map<String, Object> ret) throws ShopData.ApiError {
        Map<String, Object> bean = new LinkedHashMap<>(ret);
        Map<String, Object> customer = customer(storeOf(data, ret), (String) ret.get("customerId"));
        bean.put("goodsOutAccount", amount(customer.get("account")).toPlainString());
        return bean;
    }

    // ---- lists: [{"totalAmount"}, [page of orders, newest first]], as the purchase list reads it

    private List<Object> list(ShopData data, Map<String, String> p, String table) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        boolean normalOnly = "1".equals(p.get("status"));
        String keyWords = p.containsKey("keyWords") ? p.get("keyWords") : "";
        List<Map<String, Object>> found = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> order : store.table(table)) {
            boolean normal = String.valueOf(NORMAL).equals(String.valueOf(order.get("orderStatus")));
            if ((normal || !normalOnly) && String.valueOf(order.get("customerName")).contains(keyWords)) {
                found.add(order);
                total = normal ? total.add(amount(order.get("totalAmount"))) : total;
            }
        }
        Collections.sort(found, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare((Long) b.get("billDate"), (Long) a.get("billDate"));
            }
        });
        List<Object> reply = new ArrayList<>();
        reply.add(Collections.singletonMap("totalAmount", total.toPlainString()));
        reply.add(ShopData.page(found, p));
        return reply;
    }

    // ---- others the sales screens call

    /**
     * A collection reminder of a sale on credit: sets or clears the order's isNotify and notifyDate,
     * then leaves the notice itself to the message area (NOT_MINE).
     */
    private Object notification(ShopData data, Map<String, String> p, String[] user, boolean create) throws ShopData.ApiError {
        for (String storeId : data.signedIn(user).storeIds) {
            for (Map<String, Object> order : data.stores.get(storeId).table(ORDERS)) {
                if (String.valueOf(order.get("orderId")).equals(p.get("orderId"))) {
                    order.put("isNotify", create ? 1 : 0);
                    if (create) {
                        order.put("notifyDate", Long.parseLong(ShopData.require(p, "notifyDate")));
                    }
                }
            }
        }
        return ShopData.NOT_MINE;
    }

    // ---- helpers

    /** The record of this id in the table of one of the signed-in user's stores. */
    private static Map<String, Object> find(ShopData data, String[] user, String table, String id) throws ShopData.ApiError {
        ShopData.Account account = data.signedIn(user);
        for (String storeId : account.storeIds) {
            for (Map<String, Object> record : data.stores.get(storeId).table(table)) {
                if (String.valueOf(record.get("orderId")).equals(id)) {
                    return record;
                }
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no order " + id);
    }

    private static ShopData.Store storeOf(ShopData data, Map<String, Object> record) {
        for (ShopData.Store store : data.stores.values()) {
            if (store.table(ORDERS).contains(record) || store.table(RETURNS).contains(record)) {
                return store;
            }
        }
        throw new IllegalStateException("record of no store");
    }

    private static void revoke(ShopData data, String[] user, Map<String, Object> record, Object status) throws ShopData.ApiError {
        record.put("orderStatus", status);
        record.put("revokeUser", data.signedIn(user).firstName);
        record.put("revokeDate", System.currentTimeMillis());
    }

    private static Map<String, Object> customer(ShopData.Store store, String customerId) throws ShopData.ApiError {
        for (Map<String, Object> customer : store.customers) {
            if (text(customer.get("customerId")).equals(customerId)) {
                return customer;
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no customer " + customerId);
    }

    private static Map<String, Object> goodsItem(ShopData.Store store, String itemId) throws ShopData.ApiError {
        for (Map<String, Object> item : store.goodsItems) {
            if (text(item.get("itemId")).equals(itemId)) {
                return item;
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no goods item " + itemId);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> goodsOf(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("goods");
    }

    /** Adds sign × each line's quantity to its goods item's repertoryQuantity, a move of this type in the stock history (StockArea). */
    private static void changeStock(ShopData.Store store, Map<String, Object> bill, String quantityKey, BigDecimal sign, int type)
            throws ShopData.ApiError {
        for (Map<String, Object> line : goodsOf(bill)) {
            StockArea.move(store, goodsItem(store, text(line.get("itemId"))), (String) bill.get("orderId"), type,
                    amount(line.get(quantityKey)).multiply(sign), text(bill.get(type == 1 ? "userName" : "goodsOutOrderreturnUserName")),
                    (Long) bill.get("billDate"));
        }
    }

    private static void addToAccount(Map<String, Object> customer, BigDecimal change) {
        customer.put("account", amount(customer.get("account")).add(change).toPlainString());
    }

    static BigDecimal amount(Object value) {
        String s = value == null ? "" : value.toString().trim();
        return s.isEmpty() || s.equals(".") ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
