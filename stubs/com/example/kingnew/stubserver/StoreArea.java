/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of stores, VIP and staff,
 * kept in ShopData's stores. A store's members are its table "members" (StoreMemberBean fields); its VIP applications and
 * orders are the tables "vipApplications" and "vipOrders". WeChat pay can't be had here, so an order stays unpaid and the
 * store's VIP level is only changed by a test (StubServer.setVipAuditStatus).
 */
package com.example.kingnew.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes each "module/method" it knows to a handler that reads or changes the store that
 * ShopData.store finds by storeId, and answers ShopData.NOT_MINE for any other pair so that
 * another area can take it. The handlers change the store's fields and its "members", "images",
 * "vipApplications" and "vipOrders" tables in place, and they return maps that the server turns
 * into JSON.
 */
class StoreArea implements ShopData.Area {

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "organization/update-store-name":
                return rename(data.store(p.get("storeId")), ShopData.require(p, "name"));
            case "organization/update-contact-info":
                return contact(data.store(p.get("storeId")), ShopData.require(p, "contactInfo"));
            case "organization/update-store-image":
                return image(data, data.store(p.get("storeId")), ShopData.require(p, "bytes"));
            case "organization/get-vip-info":
                return vipInfo(data.store(p.get("storeId")));
            case "organization/add-vip-user":
                return vipApplication(data, data.store(p.get("storeId")), p);
            case "user/update-store":
                return updateStore(data.store(p.get("storeId")), p);
            case "user/get-store-assistents-with-app":
                return members(data, data.store(p.get("storeId")));
            case "user/add-assistant-with-app":
                return addMember(data, data.store(p.get("storeId")), p);
            case "user/update-store-user":
                return updateMember(member(data.store(p.get("storeId")), p.get("userId")), p);
            case "user/unset-store-user":
                return removeMember(data, data.store(p.get("storeId")), p.get("userId"));
            case "smsorder/add-vip-order":
                return vipOrder(data, data.store(p.get("storeId")), p);
            case "smsorderpay/call-back-wx-pay":
                return payState(data.store(p.get("storeId")), p.get("outTradeNo"));
            case "appfunction/get-app-function-all":
                // VipTipBean list: no functions are published here, so the screen shows its own.
                return new ArrayList<>();
            default:
                return ShopData.NOT_MINE;
        }
    }

    /** The member's viewOwn as UserLoginBean.StoresBean takes it (1 when not restricted). */
    static int viewOwn(ShopData.Store store, String userId) {
        for (Map<String, Object> m : store.table("members")) {
            if (m.get("userId").equals(userId)) {
                return "0".equals(m.get("viewOwn")) ? 0 : 1;
            }
        }
        return 1;
    }

    private static Map<String, Object> storeReply(ShopData.Store store) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("storeId", store.storeId);
        reply.put("name", store.name);
        reply.put("contactInfo", store.contactInfo);
        return reply;
    }

    private Object rename(ShopData.Store store, String name) {
        store.name = name;
        return storeReply(store);
    }

    private Object contact(ShopData.Store store, String contactInfo) {
        store.contactInfo = contactInfo;
        return storeReply(store);
    }

    /** {"largerImageId", "smallImageId"} of the kept picture. */
    private Object image(ShopData data, ShopData.Store store, String bytes) {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("largerImageId", data.newId());
        image.put("smallImageId", data.newId());
        image.put("bytes", bytes);
        store.table("images").add(image);
        Map<String, Object> reply = new LinkedHashMap<>(image);
        reply.remove("bytes");
        return reply;
    }

    private Object vipInfo(ShopData.Store store) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("storeId", store.storeId);
        reply.put("vipEndTime", 0);  // no order is paid here, so no VIP term was bought
        reply.put("vipAuditStatus", store.vipAuditStatus);
        return reply;
    }

    /** Keeps the application; the store's level stays as it is (only a test changes it). */
    private Object vipApplication(ShopData data, ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> application = new LinkedHashMap<>(p);
        application.put("vipId", data.newId());
        application.put("storeName", ShopData.require(p, "storeName"));
        store.table("vipApplications").add(application);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("storeId", store.storeId);
        reply.put("vipId", Integer.parseInt(application.get("vipId").toString()));
        reply.put("vipAuditStatus", store.vipAuditStatus);
        return reply;
    }

    /** Name, contact and the first of the "addresses" (JSON array); answers the address id. */
    private Object updateStore(ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        store.name = ShopData.require(p, "storeName");
        if (p.containsKey("contactInfo")) {
            store.contactInfo = p.get("contactInfo");
        }
        JsonArray addresses = JsonParser.parseString(ShopData.require(p, "addresses")).getAsJsonArray();
        if (addresses.size() > 0) {
            store.address.clear();
            for (Map.Entry<String, JsonElement> e : addresses.get(0).getAsJsonObject().entrySet()) {
                store.address.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
            if ("0".equals(store.address.get("addressId")) || !store.address.containsKey("addressId")) {
                store.address.put("addressId", String.valueOf(store.groupId));
            }
        }
        Map<String, Object> reply = storeReply(store);
        reply.put("addressId", store.address.containsKey("addressId") ? store.address.get("addressId") : "0");
        return reply;
    }

    /** StoreMemberBean list: the owner, then the members. */
    private Object members(ShopData data, ShopData.Store store) throws ShopData.ApiError {
        ShopData.Account owner = data.account(store.ownerId);
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("userId", owner.userId);
        first.put("name", owner.firstName);
        first.put("screenName", owner.screenName);
        first.put("type", "Owner");
        first.put("note", "");
        first.put("joinDate", String.valueOf(store.createDate));
        first.put("viewOwn", "1");
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(first);
        list.addAll(store.table("members"));
        return list;
    }

    /** The phone's account (made, with no password, if new) joins the store, once its SMS code is checked. */
    private Object addMember(ShopData data, ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        String phone = ShopData.require(p, "screenName");
        data.checkCode(phone, p.get("verifyCode"), true);
        ShopData.Account account = data.accountsByPhone.get(phone);
        if (account == null) {
            account = new ShopData.Account();
            account.userId = data.newId();
            account.companyId = data.account(store.ownerId).companyId;
            account.screenName = phone;
            account.firstName = phone;
            data.accountsByPhone.put(phone, account);
            data.accountsById.put(account.userId, account);
        }
        if (account.storeIds.contains(store.storeId)) {
            throw new ShopData.ApiError(ShopData.ALREADY_REGISTERED, phone + " is in store " + store.storeId);
        }
        account.storeIds.add(store.storeId);
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("userId", account.userId);
        member.put("name", p.containsKey("name") ? p.get("name") : "");
        member.put("screenName", phone);
        member.put("type", "Assistant");
        member.put("note", p.containsKey("note") ? p.get("note") : "");
        member.put("joinDate", String.valueOf(System.currentTimeMillis()));
        member.put("viewOwn", p.containsKey("viewOwn") ? p.get("viewOwn") : "1");
        store.table("members").add(member);
        return member;
    }

    private static Map<String, Object> member(ShopData.Store store, String userId) throws ShopData.ApiError {
        for (Map<String, Object> m : store.table("members")) {
            if (m.get("userId").equals(userId)) {
                return m;
            }
        }
        throw new ShopData.ApiError(ShopData.NO_USER, "no member " + userId + " in store " + store.storeId);
    }

    private Object updateMember(Map<String, Object> member, Map<String, String> p) throws ShopData.ApiError {
        for (String key : new String[]{"name", "note", "viewOwn"}) {
            if (p.containsKey(key)) {
                member.put(key, p.get(key));
            }
        }
        return member;
    }

    private Object removeMember(ShopData data, ShopData.Store store, String userId) throws ShopData.ApiError {
        if (store.ownerId.equals(userId)) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "the owner stays in the store");
        }
        store.table("members").remove(member(store, userId));
        data.account(userId).storeIds.remove(store.storeId);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("storeId", store.storeId);
        reply.put("userId", userId);
        return reply;
    }

    /** An unpaid order, with the WeiXinPayInfoBean (as a JSON string) the app hands to WeChat. */
    private Object vipOrder(ShopData data, ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        Map<String, Object> order = new LinkedHashMap<>(p);
        order.put("out_trade_no", data.newId());
        order.put("prepay_id", "wx" + data.newId());
        order.put("selection", ShopData.intParam(p, "selection"));
        order.put("paid", false);
        store.table("vipOrders").add(order);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("code", "0");
        pay.put("message", "");
        pay.put("prepay_id", order.get("prepay_id"));
        pay.put("out_trade_no", order.get("out_trade_no"));
        // WeChat's app payment needs a real appid, partnerid, nonce, time stamp, package and sign,
        // signed by the merchant. Here each of these fields is an empty string, so the pay request
        // that the app builds from this reply carries no usable values.
        for (String key : new String[]{"appid", "partnerid", "nonceStr", "timeStamp", "packageValue", "sign"}) {
            pay.put(key, "");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("weiXinPayInfo", new com.google.gson.Gson().toJson(pay));
        return reply;
    }

    /** {"code", "msg"}: "0" once paid; no payment reaches this stand-in, so an order stays unpaid. */
    private Object payState(ShopData.Store store, String outTradeNo) throws ShopData.ApiError {
        for (Map<String, Object> order : store.table("vipOrders")) {
            if (order.get("out_trade_no").equals(outTradeNo)) {
                Map<String, Object> reply = new LinkedHashMap<>();
                boolean paid = Boolean.TRUE.equals(order.get("paid"));
                reply.put("code", paid ? "0" : "1");
                reply.put("msg", paid ? "" : "订单未支付");
                return reply;
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no order " + outTradeNo);
    }
}
