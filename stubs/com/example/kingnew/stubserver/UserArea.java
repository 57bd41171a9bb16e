/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of the user's info, password, phone, settings and feedback,
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class UserArea implements ShopData.Area {

    /** Each account's portrait picture, as sent (the bytes of an image). */
    final Map<String, byte[]> portraits = new HashMap<>();

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "user/update-tian-user-name-with-app":
                return rename(data.account(p.get("userId")), ShopData.require(p, "name"));
            case "user/update-jpush-id":
                return pushId(data.account(p.get("userId")), ShopData.require(p, "jpushId"));
            case "user/update-portrait":
                return portrait(data.account(p.get("userId")), ShopData.require(p, "bytes"));
            case "user/update-password":
                return newPassword(data, data.account(p.get("userId")), p);
            case "user/set-password-by-verify-code":
                return codePassword(data, data.account(p.get("userId")), p);
            case "user/update-screen-name":
                return newPhone(data, data.account(p.get("userId")), ShopData.require(p, "screenName"), p.get("verifyCode"));
            default:
                return ShopData.NOT_MINE;
        }
    }

    /** The account's name (UserLoginBean's firstName). */
    private Object rename(ShopData.Account account, String name) {
        account.firstName = name;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("userId", account.userId);
        reply.put("firstName", account.firstName);
        return reply;
    }

    /** password1 and password2 must match; the old password stops working. */
    private Object newPassword(ShopData data, ShopData.Account account, Map<String, String> p) throws ShopData.ApiError {
        String password = ShopData.require(p, "password1");
        if (!password.equals(p.get("password2"))) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "the two passwords differ");
        }
        data.setPassword(account, password);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("userId", account.userId);
        return reply;
    }

    /** The new phone number, checked by the SMS code sent to it, becomes the account's sign-in name. */
    private Object newPhone(ShopData data, ShopData.Account account, String phone, String code) throws ShopData.ApiError {
        if (data.accountsByPhone.containsKey(phone)) {
            throw new ShopData.ApiError(ShopData.ALREADY_REGISTERED, phone + " is registered");
        }
        data.checkCode(phone, code, true);
        data.accountsByPhone.remove(account.screenName);
        account.screenName = phone;
        data.accountsByPhone.put(phone, account);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("userId", account.userId);
        reply.put("screenName", account.screenName);
        return reply;
    }

    /** A password set with the SMS code sent to the account's phone (SetPasswordPresenter.onSetPsdAfterLogin). */
    private Object codePassword(ShopData data, ShopData.Account account, Map<String, String> p) throws ShopData.ApiError {
        String password = ShopData.require(p, "password");
        data.checkCode(account.screenName, p.get("verifyCode"), true);
        data.setPassword(account, password);
        return true;
    }

    /** Keeps the picture the app sends in Base64; answers its size. */
    private Object portrait(ShopData.Account account, String bytes) throws ShopData.ApiError {
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(bytes);
        } catch (IllegalArgumentException e) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "the portrait is not Base64");
        }
        portraits.put(account.userId, picture);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("userId", account.userId);
        reply.put("size", picture.length);
        return reply;
    }

    /** The URL at which StubServer serves the account's portrait, "" if none; the picture's hash tells each new one. */
    String portraitUrl(String base, String userId) {
        byte[] picture = portraits.get(userId);
        return picture == null ? "" : base + "/portrait/" + userId + "?v=" + Arrays.hashCode(picture);
    }

    /** The device's push registration id, to which the account's pushed messages go. */
    private Object pushId(ShopData.Account account, String jpushId) {
        account.jpushId = jpushId;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("userId", account.userId);
        reply.put("jpushId", account.jpushId);
        return reply;
    }
}
