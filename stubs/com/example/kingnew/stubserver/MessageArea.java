/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of SMS, templates, notices and the pesticide look-up,
 * kept in ShopData's stores.
 *
 * No SMS is sent: each message is kept in the store's "sms" table and written to the log, and the
 * store's SMS credit ("smsAccounts") drops by the messages it makes (70 characters a message, for
 * each receiver); a send the credit can't cover gets error 34. A new store's account starts with
 * SMS_GIFT messages, recorded as a gift (status 3) among its credit payments ("smsPays"). Credit is
 * bought through WeChat pay, which can't be had: an order ("smsOrders") stays unpaid until a test
 * calls StubServer.paySmsOrder, which adds its messages. The look-up searches PRODUCTS.
 */
package com.example.kingnew.stubserver;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes SMS, credit-order, notice and pesticide look-up calls by "module/method" to handlers over
 * a store's named tables, and returns ShopData.NOT_MINE for anything else. Every credit path calls
 * account() first, which creates the SMS account and its gift on first use. addSms prices the
 * whole batch up front by ceiling division: a 75-character "【note】content" costs (75 + 69) / 70 =
 * 2 messages. It deducts and records only when the whole batch fits. An order becomes paid only
 * through payOrder, which marks the newest unpaid order and adds its credit with status 1. Notices
 * are listed, or checked for unread, only once their notifyDate is not after the current time.
 * Notice lookups by id stay within the signed-in user's stores. Search pages hold 20 products, and
 * the detail call answers only when the sign equals the MD5 hex of productId followed by ct.
 */
class MessageArea implements ShopData.Area {

    static final int NO_SMS_LEFT = 34;
    static final int SMS_GIFT = 10;
    static final int SMS_LENGTH = 70;
    static final int PRODUCT_PAGE = 20;

    /** The products of the look-up: id, type, name, registration, maker, ingredient and content, crop, pest, dose, method. */
    private static final String[][] PRODUCTS = {
            {"1001", "农药", "吡虫啉", "PD20120001", "示例植保有限公司", "吡虫啉", "10%", "水稻", "稻飞虱", "10-20克/亩", "喷雾"},
            {"1002", "农药", "阿维菌素", "PD20120002", "示例生物科技有限公司", "阿维菌素", "1.8%", "甘蓝", "小菜蛾", "30-40毫升/亩", "喷雾"},
            {"1003", "农药", "草甘膦", "PD20120003", "示例化工有限公司", "草甘膦", "41%", "非耕地", "杂草", "150-250毫升/亩", "茎叶喷雾"},
            {"1004", "农药", "多菌灵", "PD20120004", "示例植保有限公司", "多菌灵", "50%", "小麦", "赤霉病", "100-150克/亩", "喷雾"},
    };

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "sms/get-sms-quantity-by-store-id":
                return quantity(account(data.store(p.get("storeId"))));
            case "sms/add-sms":
                return addSms(data.store(p.get("storeId")), p, false);
            case "sms/add-sms-with-app":
                return addSms(data.store(p.get("storeId")), p, true);
            case "sms/get-sms-by-store-id":
                return history(data.store(p.get("storeId")));
            case "organization/update-store-name":
                data.store(p.get("storeId")).name = ShopData.require(p, "name");
                return success();
            case "smsorder/add-sms-order":
                return addOrder(data, p);
            case "smsorderpay/call-back-wx-pay":
                return payResult(data.store(p.get("storeId")), p.get("outTradeNo"));
            case "smsorderpay/get-sms-order-pay":
                return pays(data, p);
            case "order/pay":
                return activityOrder(data, p);
            case "order/callback":
                return activityResult(data, p);
            case "notification/create-notification":
                return createNotice(data, p);
            case "notification/get-user-notification":
                return notices(data.store(p.get("storeId")));
            case "notification/delete-notification":
                data.store(p.get("storeId")).table("notifications").remove(notice(data, user, p.get("notificationId")));
                return success();
            case "notification/delete-notification-by-order-id":
                return deleteNoticesOfOrder(data, user, ShopData.require(p, "orderId"));
            case "notification/mark-read":
                for (String id : list(p.get("notificationIds"))) {
                    notice(data, user, id).put("isRead", 1);
                }
                return success();
            case "notification/has-user-unread":
                return result(hasUnread(data.store(p.get("storeId"))));
            case "search/searchForJia":
                return search(p);
            case "product/detailForJia":
                return detail(p);
            default:
                return ShopData.NOT_MINE;
        }
    }

    // ---- SMS

    /** The store's SMS account, made with the gift on first use. */
    private Map<String, Object> account(ShopData.Store store) {
        List<Map<String, Object>> accounts = store.table("smsAccounts");
        if (accounts.isEmpty()) {
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("storeId", store.storeId);
            account.put("quantity", 0L);
            accounts.add(account);
            addCredit(store, SMS_GIFT, 0, 3);
        }
        return accounts.get(0);
    }

    /** Adds messages to the store's credit and records the payment (MesChargeHistoryBean; status 3: a gift). */
    private void addCredit(ShopData.Store store, int quantity, double price, int status) {
        Map<String, Object> account = account(store);
        account.put("quantity", (Long) account.get("quantity") + quantity);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("price", price);
        pay.put("quantity", quantity);
        pay.put("status", status);
        pay.put("createDate", System.currentTimeMillis());
        store.table("smsPays").add(0, pay);
    }

    private static Map<String, Object> quantity(Map<String, Object> account) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("quantity", account.get("quantity"));
        return reply;
    }

    /**
     * Keeps one message to each customer named, as SmsSignHelper.sendSms (or, with money, the
     * arrears reminder of sendSmsWithApp) sends it: "【note】content", 70 characters a message.
     */
    private Map<String, Object> addSms(ShopData.Store store, Map<String, String> p, boolean withMoney) throws ShopData.ApiError {
        List<String> ids = list(ShopData.require(p, "userIds"));
        List<String> moneys = withMoney ? list(p.get("moneys")) : null;
        String note = ShopData.require(p, "note");
        List<Map<String, Object>> receivers = new ArrayList<>();
        List<String> contents = new ArrayList<>();
        long needed = 0;
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> customer = customer(store, ids.get(i));
            String content = withMoney
                    ? p.get("content1") + p.get("content2") + "累计欠款" + (i < moneys.size() ? moneys.get(i) : "0") + "元。"
                    + p.get("content3") + p.get("content4")
                    : ShopData.require(p, "content");
            receivers.add(customer);
            contents.add(content);
            needed += (("【" + note + "】" + content).length() + SMS_LENGTH - 1) / SMS_LENGTH;
        }
        Map<String, Object> account = account(store);
        long left = (Long) account.get("quantity");
        if (needed > left) {
            throw new ShopData.ApiError(NO_SMS_LEFT, "SMS credit " + left + ", needs " + needed);
        }
        account.put("quantity", left - needed);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < receivers.size(); i++) {
            names.add(String.valueOf(receivers.get(i).get("customerName")));
            StubServer.LOG.info("SMS to " + receivers.get(i).get("screenName") + ": 【" + note + "】" + contents.get(i));
        }
        Map<String, Object> sms = new LinkedHashMap<>();
        sms.put("smsId", store.table("sms").size() + 1);
        sms.put("note", note);
        sms.put("content", contents.isEmpty() ? "" : contents.get(0));
        sms.put("createDate", System.currentTimeMillis());
        sms.put("names", names);
        sms.put("userIds", ids);
        sms.put("smsType", p.get("smsType"));
        sms.put("quantity", needed);
        store.table("sms").add(0, sms);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("quantity", needed);
        return reply;
    }

    private static Map<String, Object> customer(ShopData.Store store, String customerId) throws ShopData.ApiError {
        for (Map<String, Object> customer : store.customers) {
            if (String.valueOf(customer.get("customerId")).equals(customerId)) {
                return customer;
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no customer " + customerId);
    }

    /** SMSHistoryBean list, newest first. */
    private static List<Map<String, Object>> history(ShopData.Store store) {
        return new ArrayList<>(store.table("sms"));
    }

    // ---- buying SMS credit

    /** An unpaid order and its WeChat pay request ({"weiXinPayInfo": WeiXinPayInfoBean as a JSON string}). */
    private Map<String, Object> addOrder(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.store(p.get("storeId"));
        int quantity = ShopData.intParam(p, "quantity");
        double price = Double.parseDouble(ShopData.require(p, "price"));
        if (quantity <= 0 || price <= 0) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "bad order " + quantity + " for " + price);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("outTradeNo", data.newId());
        order.put("prepayId", "prepay" + data.newId());
        order.put("quantity", quantity);
        order.put("price", price);
        order.put("paid", false);
        order.put("createDate", System.currentTimeMillis());
        store.table("smsOrders").add(order);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("weiXinPayInfo", new Gson().toJson(payInfo(order)));
        return reply;
    }

    /** WeiXinPayInfoBean of an order: its ids; no WeChat merchant is had here, so no app id or sign. */
    private static Map<String, Object> payInfo(Map<String, Object> order) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("code", "0");
        info.put("appid", "");
        info.put("partnerid", "");
        info.put("prepay_id", order.get("prepayId"));
        info.put("nonceStr", order.get("outTradeNo"));
        info.put("timeStamp", String.valueOf((Long) order.get("createDate") / 1000));
        info.put("packageValue", "Sign=WXPay");
        info.put("sign", "");
        info.put("out_trade_no", order.get("outTradeNo"));
        return info;
    }

    /** {"code", "msg"}: "0" paid, "4" not paid yet. */
    private static Map<String, Object> payResult(ShopData.Store store, String outTradeNo) throws ShopData.ApiError {
        for (Map<String, Object> order : store.table("smsOrders")) {
            if (order.get("outTradeNo").equals(outTradeNo)) {
                boolean paid = (Boolean) order.get("paid");
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("code", paid ? "0" : "4");
                reply.put("msg", paid ? "支付成功" : "订单未支付");
                return reply;
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no order " + outTradeNo);
    }

    /** A test's own payment of the store's last unpaid order, which adds its messages; false if none. */
    boolean payOrder(ShopData data, String storeId) throws ShopData.ApiError {
        ShopData.Store store = data.store(storeId);
        List<Map<String, Object>> orders = store.table("smsOrders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> order = orders.get(i);
            if (!(Boolean) order.get("paid")) {
                order.put("paid", true);
                addCredit(store, (Integer) order.get("quantity"), (Double) order.get("price"), 1);
                return true;
            }
        }
        return false;
    }

    /** The store's credit payments (MesChargeHistoryBean), newest first, by page (from 1) of limit. */
    private List<Map<String, Object>> pays(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.store(p.get("storeId"));
        account(store);
        List<Map<String, Object>> all = store.table("smsPays");
        int limit = ShopData.intParam(p, "limit");
        int from = Math.min(Math.max(ShopData.intParam(p, "page") - 1, 0) * limit, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + limit, all.size())));
    }

    /** The web page's activity order of a phone: unpaid, with its WeChat pay request. */
    private Map<String, Object> activityOrder(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = storeOf(data, ShopData.require(p, "phone"));
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("outTradeNo", data.newId());
        order.put("prepayId", "prepay" + data.newId());
        order.put("phone", p.get("phone"));
        order.put("paid", false);
        order.put("createDate", System.currentTimeMillis());
        store.table("activityOrders").add(order);
        return payInfo(order);
    }

    private Map<String, Object> activityResult(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (Map<String, Object> order : storeOf(data, ShopData.require(p, "phone")).table("activityOrders")) {
            if ((Boolean) order.get("paid")) {
                reply.put("code", "0");
                reply.put("lotteryCode", order.get("outTradeNo"));
                return reply;
            }
        }
        reply.put("code", "1");
        reply.put("message", "订单未支付");
        return reply;
    }

    private static ShopData.Store storeOf(ShopData data, String phone) throws ShopData.ApiError {
        ShopData.Account account = data.accountsByPhone.get(phone);
        if (account == null) {
            throw new ShopData.ApiError(ShopData.NO_USER, "no account " + phone);
        }
        return data.store(account.storeIds.get(0));
    }

    // ---- notices

    /** A reminder of an order on credit (NewMsgListBean), shown from its notify date. */
    private static Map<String, Object> createNotice(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        String orgId = ShopData.require(p, "orgId");
        int orderType = ShopData.intParam(p, "orderType");
        String name = orgId;
        for (Map<String, Object> org : orderType == 1 ? store.customers : store.table("suppliers")) {
            Object id = org.get(orderType == 1 ? "customerId" : "supplierId");
            if (orgId.equals(String.valueOf(id))) {
                name = String.valueOf(org.get(orderType == 1 ? "customerName" : "supplierName"));
            }
        }
        String amount = ShopData.require(p, "amount");
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("notificationId", Long.parseLong(data.newId()));
        notice.put("notificationName", orderType == 1 ? "收款提醒" : "付款提醒");
        notice.put("message", (orderType == 1 ? "客户" + name + "的赊账" : "应付供应商" + name + "的") + amount + "元已到期");
        notice.put("amount", amount);
        notice.put("isRead", 0);
        notice.put("orderType", orderType);
        notice.put("notifyDate", Long.parseLong(ShopData.require(p, "notifyDate")));
        notice.put("orderDate", Long.parseLong(ShopData.require(p, "orderDate")));
        notice.put("orderId", p.get("orderId"));
        store.table("notifications").add(0, notice);
        return success();
    }

    /** The store's notices whose notify date has come. */
    private static List<Map<String, Object>> notices(ShopData.Store store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> notice : store.table("notifications")) {
            if ((Long) notice.get("notifyDate") <= System.currentTimeMillis()) {
                list.add(notice);
            }
        }
        return list;
    }

    private static boolean hasUnread(ShopData.Store store) {
        for (Map<String, Object> notice : notices(store)) {
            if ((Integer) notice.get("isRead") == 0) {
                return true;
            }
        }
        return false;
    }

    /** A notice of the signed-in user's stores. */
    private static Map<String, Object> notice(ShopData data, String[] user, String id) throws ShopData.ApiError {
        for (String storeId : data.signedIn(user).storeIds) {
            for (Map<String, Object> notice : data.store(storeId).table("notifications")) {
                if (String.valueOf(notice.get("notificationId")).equals(id)) {
                    return notice;
                }
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no notification " + id);
    }

    private static Map<String, Object> deleteNoticesOfOrder(ShopData data, String[] user, String orderId) throws ShopData.ApiError {
        for (String storeId : data.signedIn(user).storeIds) {
            List<Map<String, Object>> notices = data.store(storeId).table("notifications");
            for (int i = notices.size() - 1; i >= 0; i--) {
                if (orderId.equals(notices.get(i).get("orderId"))) {
                    notices.remove(i);
                }
            }
        }
        return success();
    }

    // ---- pesticide look-up (SearchResponseBean and the detail that ChaMessageActivity reads)

    private static Map<String, Object> search(Map<String, String> p) throws ShopData.ApiError {
        String keyword = ShopData.require(p, "keyword");
        int page = Math.max(ShopData.intParam(p, "page"), 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            if (product[2].contains(keyword) || product[3].contains(keyword) || product[4].contains(keyword)) {
                found.add(listBean(product));
            }
        }
        int from = Math.min((page - 1) * PRODUCT_PAGE, found.size());
        List<Map<String, Object>> list = found.subList(from, Math.min(from + PRODUCT_PAGE, found.size()));
        if (page > 1 && list.isEmpty()) {
            return status("-1", "没有更多了", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(list));
        return status("0", "", data);
    }

    private static Map<String, Object> detail(Map<String, String> p) throws ShopData.ApiError {
        String id = ShopData.require(p, "productId");
        if (!md5(id + ShopData.require(p, "ct")).equals(p.get("sign"))) {
            return status("-1", "签名错误", null);
        }
        for (String[] product : PRODUCTS) {
            if (product[0].equals(id)) {
                Map<String, Object> data = listBean(product);
                data.put("type", product[1]);
                Map<String, Object> ingredient = new LinkedHashMap<>();
                ingredient.put("active_ingredient", product[5]);
                ingredient.put("ingredient_content", product[6]);
                Map<String, Object> dosage = new LinkedHashMap<>();
                dosage.put("crop", product[7]);
                dosage.put("insect_control", product[8]);
                dosage.put("usage_amount", product[9]);
                dosage.put("method", product[10]);
                data.put("ingredient", Collections.singletonList(ingredient));
                data.put("dosage", Collections.singletonList(dosage));
                return status("0", "", data);
            }
        }
        return status("-1", "产品不存在", null);
    }

    private static Map<String, Object> listBean(String[] product) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", product[0]);
        bean.put("name", product[2]);
        bean.put("registry", product[3]);
        bean.put("company_name", product[4]);
        return bean;
    }

    private static Map<String, Object> status(String status, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers

    /** A list parameter as the app's form posts it: "[a, b]". */
    private static List<String> list(String value) {
        List<String> list = new ArrayList<>();
        if (value != null) {
            for (String item : Arrays.asList(value.replaceAll("^\\[|\\]$", "").split(","))) {
                if (!item.trim().isEmpty()) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    private static Map<String, Object> success() {
        return result("SUCCESS");
    }

    private static Map<String, Object> result(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        return reply;
    }
}
