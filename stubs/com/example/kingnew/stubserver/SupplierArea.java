/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of suppliers, goods-in orders and their returns,
 * kept in ShopData's stores.
 *
 * Tables: "suppliers" (SupplierListBean.SupplierItemBean / SupplierMesBean fields), "supplierAccounts" (the supplier's account
 * entries: type 1 initial payable and type 2 a purchase's unpaid part, both with a balanceAmount still owed; 5 advance
 * payment, 6 advance refunded, 10 a repayment), "goodsInOrders" (GoodsinListMesBean) and "goodsInReturns"
 * (GoodsinReturnMesBean). A purchase raises its goods' repertoryQuantity (AllStockBean's stock field) and a return
 * lowers it, each a move of the stock history (StockArea.move, types 2 and 6). A supplier's payableAccount is the sum of its open entries' balances.
 */
package com.example.kingnew.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes the supplier, goods-in and return methods by "module/method" to handlers over one store's
 * four tables, and answers ShopData.NOT_MINE for any pair it does not know. Most handlers find the
 * store by groupId, and the supplier methods find it by storeId. Amounts are read with num and
 * kept as two-place strings by money. Each handler that changes an account entry, a purchase or a
 * return ends with settle, which sums the supplier's open balances again into payableAccount, so a
 * handler that changes balances must call settle after it.
 */
class SupplierArea implements ShopData.Area {

    static final String SUPPLIERS = "suppliers";
    static final String ACCOUNTS = "supplierAccounts";
    static final String ORDERS = "goodsInOrders";
    static final String RETURNS = "goodsInReturns";
    static final String STOCK = "repertoryQuantity";
    // ApiException's codes: a repayment stands on the order, the account can't cover the revoke, the account isn't 0
    static final int HAS_REPAYMENT = 36;
    static final int BALANCE_NOT_ENOUGH = 37;
    static final int ACCOUNT_NOT_ZERO = 38;
    static final int DELETED = 39;
    static final int GOODS_DELETED = 40;

    private final Gson gson = new Gson();

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "user/get-store-suppliers-with-search-page":
                return supplierPage(data.store(p.get("storeId")), p);
            case "user/add-supplier-with-app":
                return saveSupplier(data, data.store(p.get("storeId")), p, null);
            case "user/update-supplier-with-app":
                return saveSupplier(data, data.store(p.get("storeId")), p, supplier(data.store(p.get("storeId")), p.get("supplierId")));
            case "user/get-store-supplier-with-app":
                return supplier(data.store(p.get("storeId")), p.get("supplierId"));
            case "user/delete-customer-supplier":
                return deleteSupplier(data.store(p.get("storeId")), p.get("operandId"));
            case "organization/update-status":
                return updateStatus(data, p);
            case "goodsinorder/add-goods-in-order-with-account":
                return addOrder(data, data.storeOfGroup(p.get("groupId")), p, user);
            case "goodsinorder/get-in-order-with-filter-search-by-page":
                return orderPage(data.storeOfGroup(p.get("groupId")), p);
            case "goodsinorder/get-in-order-details-by-order-id":
                return find(data.storeOfGroup(p.get("groupId")).table(ORDERS), "orderId", p.get("orderId"));
            case "goodsinorder/revoke-in-order":
                return revokeOrder(data, data.storeOfGroup(p.get("groupId")), p.get("orderId"), user);
            case "goodsinorder/get-goods-in-repay-list":
                return repayList(data, p);
            case "goodsinaccount/add-supplier-in-account":
                return addAccount(data, data.storeOfGroup(p.get("groupId")), p, user);
            case "goodsinaccount/add-store-repayment":
                return addRepayment(data, data.storeOfGroup(p.get("groupId")), p, user);
            case "goodsinaccount/get-supplier-accounting-detail":
                return accountDetail(data.storeOfGroup(p.get("groupId")), p.get("accountId"));
            case "goodsinaccount/revoke-account":
                return revokeAccount(data.storeOfGroup(p.get("groupId")), p.get("accountId"));
            case "goodsinaccount/get-arrears-order":
                return arrearsOf(data.storeOfGroup(p.get("groupId")), p.get("supplierId"), null);
            case "goodsinaccount/get-supplier-arrears-list":
                return arrearsOf(data.storeOfGroup(p.get("groupId")), p.get("supplierId"),
                        find(data.storeOfGroup(p.get("groupId")).table(ACCOUNTS), "accountId", p.get("accountId")));
            case "goodsinaccount/get-supplier-order-account":
                return supplierOrders(data.storeOfGroup(p.get("groupId")), p);
            case "goodsinorderreturn/get-goods-items-by-group-supplier-distinct-py":
                return suppliedGoods(data.storeOfGroup(p.get("groupId")), p.get("supplierId"));
            case "goodsinorderreturn/add-goods-in-order-return-with-account":
                return addReturn(data, data.storeOfGroup(p.get("groupId")), p, user);
            case "goodsinorderreturn/get-goods-in-order-return-detail-by-order-id":
                return find(data.storeOfGroup(p.get("groupId")).table(RETURNS), "goodsInOrderReturnId", p.get("goodsInOrderReturnId"));
            case "goodsinorderreturn/revoke-goods-in-order-return":
                return revokeReturn(data, p.get("goodsInOrderReturnId"), user);
            case "goodsinorderreturn/get-goods-in-return-arrears-list":
                return arrearsOf(data.storeOfGroup(p.get("groupId")), p.get("supplierId"),
                        find(data.storeOfGroup(p.get("groupId")).table(RETURNS), "goodsInOrderReturnId", p.get("goodsInOrderReturnId")));
            case "notification/create-notification":
            case "notification/delete-notification-by-order-id":
                return orderNotification(data, p, method.startsWith("create"));
            default:
                return ShopData.NOT_MINE;
        }
    }

    // ---- suppliers

    private Map<String, Object> supplierPage(ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        BigDecimal advance = BigDecimal.ZERO;
        BigDecimal payable = BigDecimal.ZERO;
        for (Map<String, Object> s : store.table(SUPPLIERS)) {
            boolean shown = "2".equals(p.get("status")) || num(s.get("status")).intValue() == 1;
            shown &= !"1".equals(p.get("showAdvance")) || num(s.get("advanceAccount")).signum() > 0;
            shown &= !"1".equals(p.get("showPayable")) || num(s.get("payableAccount")).signum() > 0;
            shown &= keyword.isEmpty() || (s.get("supplierName") + " " + s.get("screenName") + " " + s.get("storeUserName")).contains(keyword);
            if (shown) {
                found.add(s);
                advance = advance.add(num(s.get("advanceAccount")));
                payable = payable.add(num(s.get("payableAccount")));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("jsonArray", page(found, p.get("start"), p.get("pageSize")));
        reply.put("count", found.size());
        reply.put("totalAdvance", advance.doubleValue());
        reply.put("totalPayable", payable.doubleValue());
        return reply;
    }

    /** Adds (supplier null) or updates a supplier from SupplierAddActivity's fields; replies with its ids. */
    private Map<String, Object> saveSupplier(ShopData data, ShopData.Store store, Map<String, String> p, Map<String, Object> s)
            throws ShopData.ApiError {
        String name = ShopData.require(p, "membershipNumber");
        if (s == null) {
            s = new LinkedHashMap<>();
            s.put("supplierId", Long.parseLong(data.newId()));
            s.put("userId", Long.parseLong(data.newId()));
            s.put("advanceAccount", 0.0);
            s.put("payableAccount", 0.0);
            s.put("isInitial", false);
            store.table(SUPPLIERS).add(s);
        }
        s.put("supplierName", name);
        s.put("firstLatter", name.substring(0, 1).toUpperCase());
        s.put("storeUserName", ShopData.require(p, "name"));
        s.put("userName", p.get("name"));
        s.put("screenName", ShopData.require(p, "screenName"));
        s.put("note", p.get("comments") == null ? "" : p.get("comments"));
        s.put("status", ShopData.intParam(p, "status"));
        List<Map<String, Object>> addresses = p.get("addresses") == null ? null
                : gson.<List<Map<String, Object>>>fromJson(p.get("addresses"), new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        if (addresses != null && !addresses.isEmpty()) {
            Map<String, Object> a = addresses.get(0);
            for (String key : new String[]{"province", "city", "county", "town", "street1"}) {
                s.put(key, a.get(key) == null ? "" : a.get(key));
            }
            for (String key : new String[]{"provinceCode", "cityCode", "countyCode", "townCode"}) {
                s.put(key, num(a.get(key)).intValue());
            }
            s.put("addressId", a.get("addressId") == null ? data.newId() : a.get("addressId"));
        } else if (!s.containsKey("province")) {
            s.put("province", null);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("supplierId", s.get("supplierId"));
        reply.put("userId", s.get("userId"));
        return reply;
    }

    private Map<String, Object> supplier(ShopData.Store store, String supplierId) throws ShopData.ApiError {
        Map<String, Object> s = find(store.table(SUPPLIERS), "supplierId", supplierId);
        if (s == null) {
            throw new ShopData.ApiError(DELETED, "no supplier " + supplierId);
        }
        return s;
    }

    private Object deleteSupplier(ShopData.Store store, String supplierId) throws ShopData.ApiError {
        Map<String, Object> s = find(store.table(SUPPLIERS), "supplierId", supplierId);
        if (s == null) {
            return ShopData.NOT_MINE;  // a customer, which the customers' area deletes
        }
        if (num(s.get("advanceAccount")).signum() != 0 || num(s.get("payableAccount")).signum() != 0) {
            throw new ShopData.ApiError(ACCOUNT_NOT_ZERO, "supplier's account is not 0");
        }
        store.table(SUPPLIERS).remove(s);
        return success();
    }

    /** SupplierListActivity sends the supplier's id under storeId; other ids belong to other areas. */
    private Object updateStatus(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        for (ShopData.Store store : data.stores.values()) {
            Map<String, Object> s = find(store.table(SUPPLIERS), "supplierId", p.get("storeId"));
            if (s != null) {
                s.put("status", ShopData.intParam(p, "status"));
                return success();
            }
        }
        return ShopData.NOT_MINE;
    }

    // ---- purchases

    private Map<String, Object> addOrder(ShopData data, ShopData.Store store, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        Map<String, Object> s = supplier(store, p.get("supplierId"));
        List<Map<String, Object>> goods = goods(store, p.get("goods"));
        BigDecimal offset = num(p.get("offsetAmount"));
        BigDecimal payable = num(p.get("payableAmount"));
        if (offset.compareTo(num(s.get("advanceAccount"))) > 0) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "offset above the advance");
        }
        s.put("advanceAccount", num(s.get("advanceAccount")).subtract(offset).doubleValue());
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderId", Long.parseLong(data.newId()));
        o.put("supplierId", s.get("supplierId"));
        o.put("supplierName", s.get("supplierName"));
        o.put("orderUser", userName(data, user));
        o.put("orderStatus", "1");
        o.put("orderDate", num(p.get("orderDate")).longValue());
        o.put("billType", ShopData.intParam(p, "billType"));
        o.put("totalAmount", money(p.get("totalAmount")));
        o.put("billAmount", money(p.get("billAmount")));
        o.put("creditAmount", money(p.get("creditAmount")));
        o.put("offsetAmount", money(offset));
        o.put("payableAmount", money(payable));
        o.put("balanceAmount", money(payable));
        o.put("description", p.get("description") == null ? "" : p.get("description"));
        o.put("cleared", false);
        o.put("isNotify", "1".equals(p.get("notifyStatus")) ? 1 : 0);
        o.put("notifyDate", num(p.get("notifyDate")).longValue() * 1000);
        o.put("revokeDate", 0);
        o.put("revokeUser", "");
        o.put("goods", goods);
        o.put("repays", new ArrayList<Map<String, Object>>());
        moveStock(store, goods, BigDecimal.ONE, o.get("orderId"), 2, o.get("orderUser"), (Long) o.get("orderDate"));
        if (payable.signum() > 0) {
            Map<String, Object> a = account(data, s, 2, payable, (Long) o.get("orderDate"), "", user);
            a.put("orderId", o.get("orderId"));
            a.put("balanceAmount", money(payable));
            a.put("item", names(goods));
            o.put("accountId", a.get("accountId"));
            store.table(ACCOUNTS).add(a);
        }
        store.table(ORDERS).add(o);
        settle(store, s);
        return o;
    }

    /** [{"totalAmount"}, [GoodsinListBean...]], newest first. */
    private List<Object> orderPage(ShopData.Store store, Map<String, String> p) {
        long from = num(p.get("startDateTime")).longValue() * 1000;
        long to = num(p.get("endDateTime")).longValue() * 1000 + 999;
        String supplierId = p.get("supplierId") == null ? "0" : p.get("supplierId");
        String keywords = p.get("keywords") == null ? "" : p.get("keywords").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> o : store.table(ORDERS)) {
            long date = num(o.get("orderDate")).longValue();
            boolean shown = date >= from && date <= to;
            shown &= "0".equals(supplierId) || supplierId.equals(String.valueOf(o.get("supplierId")));
            shown &= !"1".equals(p.get("status")) || "1".equals(o.get("orderStatus"));
            shown &= keywords.isEmpty() || (o.get("supplierName") + " " + names(list(o.get("goods")))).contains(keywords);
            if (shown) {
                found.add(o);
                total = "1".equals(o.get("orderStatus")) ? total.add(num(o.get("totalAmount"))) : total;
            }
        }
        sortNewest(found, "orderDate");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : page(found, p.get("start"), p.get("length"))) {
            Map<String, Object> row = new LinkedHashMap<>(o);
            row.put("orderStatus", num(o.get("orderStatus")).intValue());
            rows.add(row);
        }
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("totalAmount", money(total));
        List<Object> reply = new ArrayList<>();
        reply.add(head);
        reply.add(rows);
        return reply;
    }

    private Map<String, Object> revokeOrder(ShopData data, ShopData.Store store, String orderId, String[] user) throws ShopData.ApiError {
        Map<String, Object> o = found(store.table(ORDERS), "orderId", orderId);
        if (!"1".equals(o.get("orderStatus"))) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "order already revoked");
        }
        if (num(o.get("balanceAmount")).compareTo(num(o.get("payableAmount"))) < 0) {
            throw new ShopData.ApiError(HAS_REPAYMENT, "the order has repayments");
        }
        Map<String, Object> s = supplier(store, String.valueOf(o.get("supplierId")));
        StockArea.undo(store, String.valueOf(o.get("orderId")), 2);
        s.put("advanceAccount", num(s.get("advanceAccount")).add(num(o.get("offsetAmount"))).doubleValue());
        Map<String, Object> a = find(store.table(ACCOUNTS), "accountId", String.valueOf(o.get("accountId")));
        if (a != null) {
            a.put("status", 0);
        }
        o.put("orderStatus", "2");
        o.put("revokeDate", System.currentTimeMillis());
        o.put("revokeUser", userName(data, user));
        settle(store, s);
        return success();
    }

    /** The order's repayments (type "1") and return offsets (type "2") still standing. */
    private List<Map<String, Object>> repayList(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        for (ShopData.Store store : data.stores.values()) {
            Map<String, Object> o = find(store.table(ORDERS), "orderId", p.get("orderId"));
            if (o != null) {
                List<Map<String, Object>> repays = new ArrayList<>(list(o.get("repays")));
                sortNewest(repays, "accountDate");
                return page(repays, p.get("start"), p.get("pageSize"));
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no order " + p.get("orderId"));
    }

    private Object orderNotification(ShopData data, Map<String, String> p, boolean set) {
        for (ShopData.Store store : data.stores.values()) {
            Map<String, Object> o = find(store.table(ORDERS), "orderId", p.get("orderId"));
            if (o != null) {
                o.put("isNotify", set ? 1 : 0);
                if (set) {
                    o.put("notifyDate", num(p.get("notifyDate")).longValue());
                }
            }
        }
        return ShopData.NOT_MINE;  // the notice itself is the message area's
    }

    // ---- the supplier's account

    /** Initial payable (1), advance payment (5) or advance refunded (6): {"flag": true, "accountId"}. */
    private Map<String, Object> addAccount(ShopData data, ShopData.Store store, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        Map<String, Object> s = supplier(store, p.get("supplierId"));
        int type = ShopData.intParam(p, "accountType");
        BigDecimal amount = num(ShopData.require(p, "accountAmount"));
        if (amount.signum() <= 0 || (type != 1 && type != 5 && type != 6)) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "bad account " + type + " " + amount);
        }
        if (type == 6 && amount.compareTo(num(s.get("advanceAccount"))) > 0) {
            throw new ShopData.ApiError(BALANCE_NOT_ENOUGH, "refund above the advance");
        }
        Map<String, Object> a = account(data, s, type, amount, num(p.get("accountDate")).longValue() * 1000, p.get("note"), user);
        if (type == 1) {
            a.put("balanceAmount", money(amount));
            a.put("item", new ArrayList<>());
            s.put("isInitial", true);
        } else {
            s.put("advanceAccount", num(s.get("advanceAccount")).add(type == 5 ? amount : amount.negate()).doubleValue());
        }
        store.table(ACCOUNTS).add(a);
        settle(store, s);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("flag", true);
        reply.put("accountId", a.get("accountId"));
        return reply;
    }

    /** Writes totalAmount off the chosen open entries in turn (type 10); discountAmount is the part not paid. */
    private Map<String, Object> addRepayment(ShopData data, ShopData.Store store, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        Map<String, Object> s = supplier(store, p.get("supplierId"));
        BigDecimal total = num(ShopData.require(p, "totalAmount"));
        BigDecimal discount = num(p.get("discountAmount"));
        List<Map<String, Object>> chosen = new ArrayList<>();
        BigDecimal open = BigDecimal.ZERO;
        Matcher ids = Pattern.compile("\\d+").matcher(ShopData.require(p, "accountIdList"));
        while (ids.find()) {
            Map<String, Object> a = found(store.table(ACCOUNTS), "accountId", ids.group());
            if (num(a.get("status")).intValue() != 1 || num(a.get("balanceAmount")).signum() <= 0) {
                throw new ShopData.ApiError(ShopData.BAD_REQUEST, "account " + ids.group() + " is not owed");
            }
            chosen.add(a);
            open = open.add(num(a.get("balanceAmount")));
        }
        if (chosen.isEmpty() || total.signum() <= 0 || total.compareTo(open) > 0 || discount.compareTo(total) >= 0) {
            throw new ShopData.ApiError(16, "bad repayment " + total + " of " + open);
        }
        long date = num(p.get("accountDate")).longValue() * 1000;
        Map<String, Object> r = account(data, s, 10, total.subtract(discount), date, p.get("note"), user);
        r.put("totalAmount", money(total));
        r.put("discountAmount", money(discount));
        r.put("parts", writeOff(store, chosen, total, r.get("accountId"), "1", date));
        store.table(ACCOUNTS).add(r);
        settle(store, s);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("flag", true);
        reply.put("accountId", r.get("accountId"));
        return reply;
    }

    /** SupplierAccountingMsgBean of an entry. */
    private Map<String, Object> accountDetail(ShopData.Store store, String accountId) throws ShopData.ApiError {
        Map<String, Object> a = found(store.table(ACCOUNTS), "accountId", accountId);
        Map<String, Object> reply = new LinkedHashMap<>(a);
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> part : list(a.get("parts"))) {
            ids.add(part.get("accountId"));
        }
        reply.put("accountAmount", num(a.get("accountAmount")).doubleValue());
        reply.put("discountAmount", num(a.get("discountAmount")).doubleValue());
        reply.put("accountIdArray", ids);
        reply.put("arrearsListCount", ids.size());
        reply.put("totalAmountSum", num(a.get("totalAmount")).doubleValue());
        reply.remove("parts");
        return reply;
    }

    private Map<String, Object> revokeAccount(ShopData.Store store, String accountId) throws ShopData.ApiError {
        Map<String, Object> a = found(store.table(ACCOUNTS), "accountId", accountId);
        Map<String, Object> s = supplier(store, String.valueOf(a.get("supplierId")));
        int type = num(a.get("accountType")).intValue();
        BigDecimal amount = num(a.get("accountAmount"));
        if (num(a.get("status")).intValue() != 1 || type == 2) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "account " + accountId + " can't be revoked");
        }
        if (type == 1 && num(a.get("balanceAmount")).compareTo(amount) < 0) {
            throw new ShopData.ApiError(HAS_REPAYMENT, "the initial payable has repayments");
        }
        if (type == 5 && amount.compareTo(num(s.get("advanceAccount"))) > 0) {
            throw new ShopData.ApiError(BALANCE_NOT_ENOUGH, "advance spent");
        }
        if (type == 5 || type == 6) {
            s.put("advanceAccount", num(s.get("advanceAccount")).add(type == 5 ? amount.negate() : amount).doubleValue());
        } else if (type == 1) {
            s.put("isInitial", false);
        }
        undoWriteOff(store, a);
        a.put("status", 0);
        settle(store, s);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("flag", "success");
        return reply;
    }

    /** ArrearsOrderBean list: the supplier's open entries, or those that a repayment or return wrote off (with that part). */
    private List<Map<String, Object>> arrearsOf(ShopData.Store store, String supplierId, Map<String, Object> by)
            throws ShopData.ApiError {
        List<Map<String, Object>> reply = new ArrayList<>();
        if (by == null) {
            for (Map<String, Object> a : store.table(ACCOUNTS)) {
                if (String.valueOf(a.get("supplierId")).equals(supplierId) && num(a.get("status")).intValue() == 1
                        && a.containsKey("balanceAmount") && num(a.get("balanceAmount")).signum() > 0) {
                    reply.add(arrearsBean(a, BigDecimal.ZERO));
                }
            }
        } else {
            for (Map<String, Object> part : list(by.get("parts"))) {
                reply.add(arrearsBean(found(store.table(ACCOUNTS), "accountId", String.valueOf(part.get("accountId"))),
                        num(part.get("amount"))));
            }
        }
        sortNewest(reply, "accountDate");
        return reply;
    }

    private Map<String, Object> arrearsBean(Map<String, Object> a, BigDecimal thisTime) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String key : new String[]{"accountId", "accountType", "accountAmount", "balanceAmount", "accountDate", "item"}) {
            bean.put(key, a.get(key));
        }
        bean.put("date", a.get("accountDate"));
        bean.put("totalAmount", a.get("accountAmount"));
        bean.put("repayTotalAmount", num(a.get("accountAmount")).subtract(num(a.get("balanceAmount"))).doubleValue());
        bean.put("repayThisTimeAmount", thisTime.doubleValue());
        return bean;
    }

    /** SupplierContactsBean: the supplier's entries (orderType 0), purchases (1) and returns (2), newest first. */
    private Map<String, Object> supplierOrders(ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> s = supplier(store, p.get("supplierId"));
        String id = String.valueOf(s.get("supplierId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : store.table(ACCOUNTS)) {
            if (id.equals(String.valueOf(a.get("supplierId"))) && num(a.get("accountType")).intValue() != 2) {
                boolean repay = num(a.get("accountType")).intValue() == 10;
                rows.add(row(a, 0, 0, a.get("accountId"), a.get("accountDate"), num(a.get("status")).intValue(),
                        repay ? a.get("totalAmount") : a.get("accountAmount"), a.get("accountAmount"), a.get("discountAmount"), null, null, null, null));
            }
        }
        for (Map<String, Object> o : store.table(ORDERS)) {
            if (id.equals(String.valueOf(o.get("supplierId")))) {
                Map<String, Object> r = row(o, 1, o.get("orderId"), o.get("accountId"), o.get("orderDate"), num(o.get("orderStatus")).intValue(),
                        o.get("totalAmount"), o.get("creditAmount"), null, o.get("offsetAmount"), null, o.get("payableAmount"), null);
                r.put("isCleared", o.get("cleared"));
                rows.add(r);
            }
        }
        for (Map<String, Object> r : store.table(RETURNS)) {
            if (id.equals(String.valueOf(r.get("supplierId")))) {
                rows.add(row(r, 2, r.get("goodsInOrderReturnId"), 0, num(r.get("billDate")).longValue(), num(r.get("orderStatus")).intValue(),
                        r.get("totalAmount"), r.get("billAmount"), null, null, r.get("offsetArrearsAmount"), null, r.get("advanceAmount")));
            }
        }
        sortNewest(rows, "orderDate");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("supplierId", s.get("supplierId"));
        reply.put("supplierName", s.get("supplierName"));
        reply.put("advanceAmount", money(s.get("advanceAccount")));
        reply.put("payableAmount", money(s.get("payableAccount")));
        reply.put("orders", page(rows, p.get("start"), p.get("pageSize")));
        return reply;
    }

    private static Map<String, Object> row(Map<String, Object> from, int orderType, Object orderId, Object accountId, Object date,
                                           int status, Object total, Object credit, Object discount, Object offset,
                                           Object offsetArrears, Object payable, Object toAdvance) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderId", orderId);
        r.put("accountId", accountId);
        r.put("supplierId", from.get("supplierId"));
        r.put("accountType", orderType == 0 ? from.get("accountType") : 0);
        r.put("orderType", orderType);
        r.put("status", status);
        r.put("orderDate", date);
        r.put("totalAmount", money(total));
        r.put("creditAmount", money(credit));
        r.put("discountAmount", money(discount));
        r.put("offsetAmount", money(offset));
        r.put("offsetArrearsAmount", money(offsetArrears));
        r.put("payableAmount", money(payable));
        r.put("toAdvanceAccount", money(toAdvance));
        r.put("isCleared", false);
        return r;
    }

    // ---- returns

    /** The goods items bought from the supplier in purchases still standing, each once. */
    private List<Map<String, Object>> suppliedGoods(ShopData.Store store, String supplierId) {
        List<Map<String, Object>> reply = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> o : store.table(ORDERS)) {
            if (String.valueOf(o.get("supplierId")).equals(supplierId) && "1".equals(o.get("orderStatus"))) {
                for (Map<String, Object> line : list(o.get("goods"))) {
                    Map<String, Object> item = find(store.goodsItems, "itemId", String.valueOf(line.get("itemId")));
                    if (item != null && !seen.contains(String.valueOf(line.get("itemId")))) {
                        seen.add(String.valueOf(line.get("itemId")));
                        reply.add(item);
                    }
                }
            }
        }
        return reply;
    }

    private Map<String, Object> addReturn(ShopData data, ShopData.Store store, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        Map<String, Object> s = supplier(store, p.get("supplierId"));
        List<Map<String, Object>> goods = goods(store, p.get("goods"));
        BigDecimal offset = num(p.get("payableAmount"));
        BigDecimal toAdvance = num(p.get("advanceAmount"));
        if (offset.compareTo(num(s.get("payableAccount"))) > 0) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "offset above the payable");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("goodsInOrderReturnId", Long.parseLong(data.newId()));
        r.put("supplierId", s.get("supplierId"));
        r.put("supplierName", s.get("supplierName"));
        r.put("applicantName", userName(data, user));
        r.put("billDate", String.valueOf(num(p.get("billDate")).longValue() * 1000));
        r.put("billType", ShopData.intParam(p, "billType"));
        r.put("totalAmount", money(p.get("totalAmount")));
        r.put("billAmount", money(p.get("billAmount")));
        r.put("offsetArrearsAmount", money(offset));
        r.put("advanceAmount", money(toAdvance));
        r.put("description", p.get("description") == null ? "" : p.get("description"));
        r.put("orderStatus", 1);
        for (Map<String, Object> line : goods) {
            line.put("goodsInPrice", line.get("price"));
            line.putIfAbsent("outUnit", line.get("primaryUnit"));
        }
        r.put("goods", goods);
        moveStock(store, goods, BigDecimal.ONE.negate(), r.get("goodsInOrderReturnId"), 6, r.get("applicantName"), num(r.get("billDate")).longValue());
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> a : store.table(ACCOUNTS)) {
            if (String.valueOf(s.get("supplierId")).equals(String.valueOf(a.get("supplierId"))) && num(a.get("status")).intValue() == 1
                    && a.containsKey("balanceAmount") && num(a.get("balanceAmount")).signum() > 0) {
                open.add(a);
            }
        }
        r.put("parts", writeOff(store, open, offset, r.get("goodsInOrderReturnId"), "2", num(r.get("billDate")).longValue()));
        s.put("advanceAccount", num(s.get("advanceAccount")).add(toAdvance).doubleValue());
        store.table(RETURNS).add(r);
        settle(store, s);
        return success();
    }

    private Map<String, Object> revokeReturn(ShopData data, String returnId, String[] user) throws ShopData.ApiError {
        for (ShopData.Store store : data.stores.values()) {
            Map<String, Object> r = find(store.table(RETURNS), "goodsInOrderReturnId", returnId);
            if (r == null) {
                continue;
            }
            Map<String, Object> s = supplier(store, String.valueOf(r.get("supplierId")));
            if (num(r.get("orderStatus")).intValue() != 1) {
                throw new ShopData.ApiError(ShopData.BAD_REQUEST, "return already revoked");
            }
            if (num(r.get("advanceAmount")).compareTo(num(s.get("advanceAccount"))) > 0) {
                throw new ShopData.ApiError(BALANCE_NOT_ENOUGH, "advance spent");
            }
            StockArea.undo(store, returnId, 6);
            undoWriteOff(store, r);
            s.put("advanceAccount", num(s.get("advanceAccount")).subtract(num(r.get("advanceAmount"))).doubleValue());
            r.put("orderStatus", 2);
            r.put("revokeUser", userName(data, user));
            r.put("revokeDate", System.currentTimeMillis());
            settle(store, s);
            return success();
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no return " + returnId);
    }

    // ---- what the jobs share

    /** Takes amount off the open entries in turn; the parts written off, which a purchase's fund details list. */
    private List<Map<String, Object>> writeOff(ShopData.Store store, List<Map<String, Object>> open, BigDecimal amount,
                                               Object sourceId, String type, long date) {
        List<Map<String, Object>> parts = new ArrayList<>();
        for (Map<String, Object> a : open) {
            BigDecimal part = amount.min(num(a.get("balanceAmount")));
            if (part.signum() <= 0) {
                break;
            }
            amount = amount.subtract(part);
            a.put("balanceAmount", money(num(a.get("balanceAmount")).subtract(part)));
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("accountId", a.get("accountId"));
            entry.put("amount", money(part));
            parts.add(entry);
            Map<String, Object> o = find(store.table(ORDERS), "orderId", String.valueOf(a.get("orderId")));
            if (o != null) {
                o.put("balanceAmount", a.get("balanceAmount"));
                o.put("cleared", num(a.get("balanceAmount")).signum() == 0);
                Map<String, Object> repay = new LinkedHashMap<>();
                repay.put("type", type);
                repay.put("accountAmount", money(part));
                repay.put("accountDate", date);
                repay.put("sourceId", sourceId);
                list(o.get("repays")).add(repay);
            }
        }
        return parts;
    }

    private void undoWriteOff(ShopData.Store store, Map<String, Object> source) {
        Object sourceId = source.containsKey("goodsInOrderReturnId") ? source.get("goodsInOrderReturnId") : source.get("accountId");
        for (Map<String, Object> part : list(source.get("parts"))) {
            Map<String, Object> a = find(store.table(ACCOUNTS), "accountId", String.valueOf(part.get("accountId")));
            a.put("balanceAmount", money(num(a.get("balanceAmount")).add(num(part.get("amount")))));
            Map<String, Object> o = find(store.table(ORDERS), "orderId", String.valueOf(a.get("orderId")));
            if (o != null) {
                o.put("balanceAmount", a.get("balanceAmount"));
                o.put("cleared", false);
                list(o.get("repays")).removeIf(r -> String.valueOf(sourceId).equals(String.valueOf(r.get("sourceId"))));
            }
        }
    }

    /** The supplier's payable: what its open entries still owe. */
    private void settle(ShopData.Store store, Map<String, Object> s) {
        BigDecimal payable = BigDecimal.ZERO;
        for (Map<String, Object> a : store.table(ACCOUNTS)) {
            if (String.valueOf(s.get("supplierId")).equals(String.valueOf(a.get("supplierId"))) && num(a.get("status")).intValue() == 1
                    && a.containsKey("balanceAmount")) {
                payable = payable.add(num(a.get("balanceAmount")));
            }
        }
        s.put("payableAccount", payable.doubleValue());
    }

    private Map<String, Object> account(ShopData data, Map<String, Object> s, int type, BigDecimal amount, long date, String note,
                                        String[] user) throws ShopData.ApiError {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("accountId", Long.parseLong(data.newId()));
        a.put("supplierId", s.get("supplierId"));
        a.put("supplierName", s.get("supplierName"));
        a.put("accountType", type);
        a.put("accountAmount", money(amount));
        a.put("accountDate", date);
        a.put("note", note == null ? "" : note);
        a.put("userName", userName(data, user));
        a.put("status", 1);
        return a;
    }

    /** The order's goods lines (the app's JSON), each naming a goods item of the store. */
    private List<Map<String, Object>> goods(ShopData.Store store, String json) throws ShopData.ApiError {
        List<Map<String, Object>> goods = json == null || json.isEmpty() ? null
                : gson.<List<Map<String, Object>>>fromJson(json, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        if (goods == null || goods.isEmpty()) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no goods");
        }
        for (Map<String, Object> line : goods) {
            Map<String, Object> item = find(store.goodsItems, "itemId", String.valueOf(line.get("itemId")));
            if (item == null) {
                throw new ShopData.ApiError(GOODS_DELETED, "no goods item " + line.get("itemId"));
            }
            line.putIfAbsent("goodsName", item.get("name"));
            for (String key : new String[]{"packingQuantity", "primaryUnit", "accessoryUnit"}) {
                line.putIfAbsent(key, item.get(key) == null ? "" : item.get(key));
            }
            line.put("quantity", num(line.get("quantity")).stripTrailingZeros().toPlainString());
            line.put("price", money(line.get("price")));
        }
        return goods;
    }

    /** Moves each line's goods stock by sign × its quantity, a move of the bill in the stock history (StockArea). */
    private static void moveStock(ShopData.Store store, List<Map<String, Object>> goods, BigDecimal sign, Object billId, int type,
                                  Object userName, long date) {
        for (Map<String, Object> line : goods) {
            Map<String, Object> item = find(store.goodsItems, "itemId", String.valueOf(line.get("itemId")));
            if (item != null) {
                StockArea.move(store, item, String.valueOf(billId), type, num(line.get("quantity")).multiply(sign), (String) userName, date);
            }
        }
    }

    private static List<Map<String, Object>> names(List<Map<String, Object>> goods) {
        List<Map<String, Object>> names = new ArrayList<>();
        for (Map<String, Object> line : goods) {
            Map<String, Object> name = new LinkedHashMap<>();
            name.put("name", line.get("goodsName"));
            names.add(name);
        }
        return names;
    }

    private static String userName(ShopData data, String[] user) throws ShopData.ApiError {
        return data.signedIn(user).firstName;
    }

    static Map<String, Object> find(List<Map<String, Object>> table, String key, String id) {
        for (Map<String, Object> row : table) {
            if (id != null && String.valueOf(row.get(key)).equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> found(List<Map<String, Object>> table, String key, String id) throws ShopData.ApiError {
        Map<String, Object> row = find(table, key, id);
        if (row == null) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no " + key + " " + id);
        }
        return row;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<Map<String, Object>>();
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, String start, String size) {
        int from = Math.min(Math.max(num(start).intValue(), 0), all.size());
        long to = Math.min((long) from + Math.max(num(size).longValue(), 0), all.size());
        return new ArrayList<>(all.subList(from, (int) to));
    }

    private static void sortNewest(List<Map<String, Object>> rows, final String dateKey) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return num(b.get(dateKey)).compareTo(num(a.get(dateKey)));
            }
        });
    }

    private static Map<String, Object> success() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "SUCCESS");
        return reply;
    }

    /** An amount as the app sends and reads it; empty or not a number: 0. */
    static BigDecimal num(Object value) {
        try {
            return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(Object value) {
        return num(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
