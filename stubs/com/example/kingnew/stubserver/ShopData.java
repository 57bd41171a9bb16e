/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods the app
 * calls, by module and method name, and what they keep in memory (the company the app asks for,
 * accounts, stores, verification codes). Replies take the shapes the app parses (its javabeans and
 * JSON reads); a failure is an ApiError whose code is one that exception/ApiException knows.
 */
package com.example.kingnew.stubserver;

import com.example.kingnew.model.Constants;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

class ShopData {

    // Error codes as exception/ApiException reads them.
    static final int NO_ACCOUNT = 1;
    static final int WRONG_PASSWORD = 2;
    static final int BAD_CODE = 5;
    static final int NO_CODE = 6;
    static final int NO_STORE = 18;
    static final int ALREADY_REGISTERED = 22;
    static final int NO_USER = 23;
    // Not among ApiException's codes, so the app shows its general failure text.
    static final int BAD_REQUEST = 400;
    static final int UNKNOWN_METHOD = 404;

    /** VipHelper.NOTVIP: every store stays at it unless a test calls setVipAuditStatus. */
    static final int NOT_VIP = 0;
    static final long CODE_LIFETIME_MS = 30 * 60 * 1000L;
    static final String[] OWNER_ROLES = {"Organization Administrator", "Organization Owner"};

    /** The methods of one area of the app (customers, goods, sales...); NOT_MINE for a method it has not. */
    interface Area {
        Object call(ShopData data, String module, String method, Map<String, String> p, String[] user) throws ApiError;
    }

    static final Object NOT_MINE = new Object();

    private final MessageArea messages = new MessageArea();
    private final UserArea users = new UserArea();
    /** The stand-in's own address (StubServer.start), at which it serves the portraits kept. */
    String baseUrl = "";
    private final List<Area> areas = Arrays.<Area>asList(new CustomerArea(), new SupplierArea(), new GoodsArea(),
            new SalesArea(), new StockArea(), new ReportArea(), new MoneyArea(), messages, new StoreArea(),
            users);

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Company {
        String companyId;
        String appId;
    }

    static class Account {
        String userId;
        String companyId;
        String screenName;
        String firstName;
        String salt;
        String passwordHash;  // null: no password set (an account made by SMS sign-in)
        String referralCode;
        String jpushId;  // the push registration id of the account's device (user/update-jpush-id)
        final List<String> storeIds = new ArrayList<>();
    }

    static class Store {
        String storeId;
        long groupId;
        String name;
        String ownerId;
        String ownNumber;
        String contactInfo;
        /** The store's address (StoresBean's addressId, province, provinceCode, ... street1), as user/update-store sets it. */
        final Map<String, Object> address = new HashMap<>();
        long createDate;
        int vipAuditStatus = NOT_VIP;
        final List<Map<String, Object>> operationLogs = new ArrayList<>();
        // Filled by the methods of later screens; the home screen's start syncs read them.
        final List<Map<String, Object>> customers = new ArrayList<>();
        final List<Map<String, Object>> goodsItems = new ArrayList<>();
        final List<Map<String, Object>> categories = new ArrayList<>();
        /** The other areas' records, by table name (suppliers, orders, ...). */
        final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

        List<Map<String, Object>> table(String name) {
            List<Map<String, Object>> list = tables.get(name);
            if (list == null) {
                list = new ArrayList<>();
                tables.put(name, list);
            }
            return list;
        }
    }

    static class Code {
        String code;
        long madeAt;
    }

    private final AtomicLong ids = new AtomicLong(20100);
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Account> accountsByPhone = new HashMap<>();
    final Map<String, Account> accountsById = new HashMap<>();
    final Map<String, Store> stores = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    /** BannerBean fields (imageUrl, webUrl, shareUrl, shareTitle, shareContent); none are set here. */
    private final List<Map<String, Object>> banners = new ArrayList<>();
    /** The app version, its notes and download address that a test published (publishAppVersion). */
    private String[] published = {"", "", ""};
    private boolean publishedForced;

    /** Holds the experience account (the sign-in screen's 体验账号) from the start, with its own store. */
    ShopData() {
        setPassword(newAccount(Constants.ExperienceZH, null), Constants.ExperienceMM);
    }

    synchronized Object call(String module, String method, Map<String, String> p, String[] user) throws ApiError {
        switch (module + "/" + method) {
            case "company/get-company-by-web-id-from-with-app":
                return company(p);
            case "appversionmanage/get-app-version-manage":
                return appVersion();
            case "activity/banner":
                return new ArrayList<>(banners);
            case "activity/startPage":
                return startPage();
            case "verifysmscode/add-verify-sms-code":
            case "verifysmscode/call-voice-verify":
                return makeCode(p.get("number"), intParam(p, "type"), method);
            case "verifysmscode/is-verify-pass":
                checkCode(p.get("number"), p.get("verifyCode"), false);
                return true;
            case "user/add-user-with-app":
                return addUser(p);
            case "user/is-sms-login":
                return smsLogin(p);
            case "user/set-password-code":
                return setPasswordOnce(p);
            case "user/re-set-user-passwd":
                return resetPassword(p);
            case "user/is-login-multistore":
                return loginBean(signedIn(user));
            case "user/get-user-stores":
                return storeBeans(signedIn(user));
            case "user/create-store":
                return createStore(p);
            case "user/get-arrears-customers-by-store":
                return arrearsCustomers(store(p.get("storeId")));
            case "goodsitem/get-all-items-with-page":
                return page(storeOfGroup(p.get("groupId")).goodsItems, p);
            case "goodscategory/get-categories-with-app":
                return categories(storeOfGroup(p.get("groupId")));
            case "organization/get-vip-audit-status":
                return vipStatus(store(p.get("storeId")));
            case "systemoperationlog/add-system-operation-log-with-counts":
                return operationLog(p);
            default:
                for (Area area : areas) {
                    Object reply = area.call(this, module, method, p, user);
                    if (reply != NOT_MINE) {
                        return reply;
                    }
                }
                throw new ApiError(UNKNOWN_METHOD, "No JSON web service action " + module + "/" + method);
        }
    }

    synchronized String lastCode(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.code;
    }

    synchronized boolean paySmsOrder(String storeId) throws ApiError {
        return messages.payOrder(this, storeId);
    }

    synchronized String pushId(String userId) {
        Account account = accountsById.get(userId);
        return account == null ? null : account.jpushId;
    }

    synchronized void setVipAuditStatus(String storeId, int status) {
        stores.get(storeId).vipAuditStatus = status;
    }

    /** Pay codes whose holder's payment came in (a test's call); MoneyArea's collections use them up. */
    final Set<String> paidCodes = new HashSet<>();

    synchronized void recordPayment(String payCode) {
        paidCodes.add(payCode);
    }

    synchronized void setApplyStatus(String storeId, int status) {
        MoneyArea.setApplyStatus(this, stores.get(storeId), status);
    }

    // ---- start

    private Map<String, Object> company(Map<String, String> p) throws ApiError {
        String webId = require(p, "webId");
        Company company = companies.get(webId);
        if (company == null) {
            company = new Company();
            company.companyId = newId();
            company.appId = newId();
            companies.put(webId, company);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("companyId", company.companyId);
        reply.put("appId", company.appId);
        return reply;
    }

    /** UpdateVersionBean: the version a test published, else an empty version (none newer). */
    private Map<String, Object> appVersion() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("version", published[0]);
        reply.put("content", published[1]);
        reply.put("url", published[2]);
        reply.put("isForced", publishedForced);
        return reply;
    }

    /** The portrait picture kept for this user (user/update-portrait); null if none. */
    synchronized byte[] portrait(String userId) {
        return users.portraits.get(userId);
    }

    /** The picture kept under this id by goodsitem/upload-image, in whichever store holds it; null if none. */
    synchronized byte[] image(String imageId) {
        for (Store store : stores.values()) {
            for (Map<String, Object> image : store.table("goodsimages")) {
                if (image.get("imageId").equals(imageId)) {
                    return Base64.getMimeDecoder().decode((String) image.get("imageBytes"));
                }
            }
        }
        return null;
    }

    /** The path at which StubServer serves the picture of this id (the app puts its server before it); "" for none, "0". */
    static String imageUrl(Object imageId) {
        String id = imageId == null ? "" : String.valueOf(imageId);
        return id.isEmpty() || id.equals("0") ? "" : "/image/" + id;
    }

    synchronized void publishAppVersion(String version, String content, String url, boolean forced) {
        published = new String[]{version, content, url};
        publishedForced = forced;
    }

    /** No start page is set here: zero times, which AppStartupHelper.isStartPageActive reads as none. */
    private Map<String, Object> startPage() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("startTime", 0);
        reply.put("endTime", 0);
        for (String key : new String[]{"imageUrl", "webUrl", "shareUrl", "shareTitle", "shareContent"}) {
            reply.put(key, "");
        }
        return reply;
    }

    // ---- verification codes (type 0 sign-up, 1 password reset, 9 sign-in)

    Map<String, Object> makeCode(String phone, int type, String how) throws ApiError {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(BAD_REQUEST, "bad phone number " + phone);
        }
        if (type == 1 && !accountsByPhone.containsKey(phone)) {
            throw new ApiError(NO_USER, "no account " + phone);
        }
        Code code = new Code();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.madeAt = System.currentTimeMillis();
        codes.put(phone, code);
        StubServer.LOG.info("verification code for " + phone + " (" + how + ", type " + type + "): " + code.code);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("generateResult", "true");
        reply.put("token", UUID.randomUUID().toString());
        return reply;
    }

    void checkCode(String phone, String given, boolean use) throws ApiError {
        Code code = phone == null ? null : codes.get(phone);
        if (code == null || System.currentTimeMillis() - code.madeAt > CODE_LIFETIME_MS) {
            throw new ApiError(NO_CODE, "no code for " + phone);
        }
        if (!code.code.equals(given)) {
            throw new ApiError(BAD_CODE, "wrong code for " + phone);
        }
        if (use) {
            codes.remove(phone);
        }
    }

    // ---- accounts

    /** CreateNewUserBean of a new account with its own store. */
    private Map<String, Object> addUser(Map<String, String> p) throws ApiError {
        String phone = require(p, "screenName");
        if (accountsByPhone.containsKey(phone)) {
            throw new ApiError(ALREADY_REGISTERED, phone + " is registered");
        }
        checkCode(phone, p.get("verifyCode"), true);
        Account account = newAccount(phone, p.get("companyId"));
        setPassword(account, p.get("password"));
        account.referralCode = p.get("referralCode");
        return newUserBean(account);
    }

    /** {"type": "login", "data": UserLoginBean} for a known phone, else a new account: {"type": "register", "data": CreateNewUserBean}. */
    private Map<String, Object> smsLogin(Map<String, String> p) throws ApiError {
        String phone = require(p, "screenName");
        checkCode(phone, p.get("verifyCode"), true);
        Account account = accountsByPhone.get(phone);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (account != null) {
            reply.put("type", "login");
            reply.put("data", loginBean(account));
        } else {
            reply.put("type", "register");
            reply.put("data", newUserBean(newAccount(phone, p.get("companyId"))));
        }
        return reply;
    }

    /** After an SMS sign-up: the new account's first password. */
    private Object setPasswordOnce(Map<String, String> p) throws ApiError {
        Account account = account(p.get("userId"));
        setPassword(account, p.get("password"));
        account.referralCode = p.get("referralCode");
        return true;
    }

    private Object resetPassword(Map<String, String> p) throws ApiError {
        String phone = require(p, "screenName");
        Account account = accountsByPhone.get(phone);
        if (account == null) {
            throw new ApiError(NO_USER, "no account " + phone);
        }
        checkCode(phone, p.get("verifyCode"), true);
        setPassword(account, require(p, "newPassword"));
        return true;
    }

    Account newAccount(String phone, String companyId) {
        Account account = new Account();
        account.userId = newId();
        account.companyId = companyFor(companyId);
        account.screenName = phone;
        account.firstName = phone;
        accountsByPhone.put(phone, account);
        accountsById.put(account.userId, account);
        newStore(account, phone.substring(phone.length() - 4) + "店");
        return account;
    }

    /** The company the app named, else the one it asked for by web id. */
    private String companyFor(String companyId) {
        String first = null;
        for (Company company : companies.values()) {
            if (company.companyId.equals(companyId)) {
                return companyId;
            }
            first = first == null ? company.companyId : first;
        }
        if (first == null) {
            Company company = new Company();
            company.companyId = newId();
            company.appId = newId();
            companies.put("", company);
            first = company.companyId;
        }
        return first;
    }

    void setPassword(Account account, String password) {
        if (password == null || password.isEmpty()) {
            account.passwordHash = null;
            return;
        }
        account.salt = Long.toHexString(random.nextLong());
        account.passwordHash = hash(account.salt, password);
    }

    /** The account named by the request's authorization, with its password checked. */
    Account signedIn(String[] user) throws ApiError {
        Account account = user == null ? null : accountsByPhone.get(user[0]);
        if (account == null) {
            throw new ApiError(NO_ACCOUNT, "no account");
        }
        boolean ok = account.passwordHash == null
                ? user[1].isEmpty()
                : account.passwordHash.equals(hash(account.salt, user[1]));
        if (!ok) {
            throw new ApiError(WRONG_PASSWORD, "wrong password");
        }
        return account;
    }

    Account account(String userId) throws ApiError {
        Account account = userId == null ? null : accountsById.get(userId);
        if (account == null) {
            throw new ApiError(NO_USER, "no user " + userId);
        }
        return account;
    }

    // ---- stores

    Store newStore(Account owner, String name) {
        Store store = new Store();
        store.storeId = newId();
        store.groupId = Long.parseLong(newId());
        store.name = name;
        store.ownerId = owner.userId;
        store.ownNumber = owner.screenName;
        store.createDate = System.currentTimeMillis();
        stores.put(store.storeId, store);
        owner.storeIds.add(store.storeId);
        GoodsArea.newStoreCategories(this, store);
        return store;
    }

    /** CreateNewStoreBean. */
    private Map<String, Object> createStore(Map<String, String> p) throws ApiError {
        Account owner = account(p.get("userId"));
        Store store = newStore(owner, require(p, "storeName"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("storeId", store.storeId);
        reply.put("groupId", String.valueOf(store.groupId));
        return reply;
    }

    Store store(String storeId) throws ApiError {
        Store store = storeId == null ? null : stores.get(storeId);
        if (store == null) {
            throw new ApiError(NO_STORE, "no store " + storeId);
        }
        return store;
    }

    Store storeOfGroup(String groupId) throws ApiError {
        for (Store store : stores.values()) {
            if (String.valueOf(store.groupId).equals(groupId)) {
                return store;
            }
        }
        throw new ApiError(NO_STORE, "no store of group " + groupId);
    }

    /** CustomerSimpleBean list: the store's customers who owe it money. */
    private List<Map<String, Object>> arrearsCustomers(Store store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> customer : store.customers) {
            Object owed = customer.get("account");
            try {
                if (owed != null && Double.parseDouble(owed.toString()) > 0) {
                    list.add(customer);
                }
            } catch (NumberFormatException e) {
                // not an amount: not owing
            }
        }
        return list;
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> p) throws ApiError {
        int start = Math.min(Math.max(intParam(p, "start"), 0), all.size());
        long end = Math.min((long) start + Math.max(intParam(p, "pageSize"), 0), all.size());
        return new ArrayList<>(all.subList(start, (int) end));
    }

    /** {"categorys": [FirstCategories...]}, as GoodsItemSync.syncCategories reads it. */
    private Map<String, Object> categories(Store store) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("categorys", new ArrayList<>(store.categories));
        return reply;
    }

    private Map<String, Object> vipStatus(Store store) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("storeId", store.storeId);
        reply.put("vipAuditStatus", store.vipAuditStatus);
        return reply;
    }

    private Map<String, Object> operationLog(Map<String, String> p) {
        Map<String, Object> entry = new LinkedHashMap<>(p);
        entry.put("receivedAt", System.currentTimeMillis());
        Account account = accountsById.get(p.get("appId"));
        if (account != null && !account.storeIds.isEmpty()) {
            stores.get(account.storeIds.get(0)).operationLogs.add(entry);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "SUCCESS");
        return reply;
    }

    // ---- reply beans

    /** UserLoginBean. */
    private Map<String, Object> loginBean(Account account) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", account.userId);
        bean.put("firstName", account.firstName);
        bean.put("companyId", account.companyId);
        bean.put("portraitURL", users.portraitUrl(baseUrl, account.userId));
        bean.put("screenName", account.screenName);
        bean.put("stores", storeBeans(account));
        return bean;
    }

    /** CreateNewUserBean: the account and its first store. */
    private Map<String, Object> newUserBean(Account account) {
        Store store = stores.get(account.storeIds.get(0));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", account.userId);
        bean.put("firstName", account.firstName);
        bean.put("screenName", account.screenName);
        bean.put("companyId", account.companyId);
        bean.put("portraitURL", "");
        bean.put("storeId", store.storeId);
        bean.put("groupId", store.groupId);
        return bean;
    }

    /** UserLoginBean.StoresBean list of the account's stores. */
    private List<Map<String, Object>> storeBeans(Account account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String storeId : account.storeIds) {
            Store store = stores.get(storeId);
            boolean owner = store.ownerId.equals(account.userId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("storeId", store.storeId);
            bean.put("groupId", store.groupId);
            bean.put("name", store.name);
            bean.put("contactInfo", store.contactInfo != null ? store.contactInfo : store.ownNumber);
            bean.put("ownNumber", store.ownNumber);
            bean.put("createDate", String.valueOf(store.createDate));
            bean.put("vipId", 0);
            bean.put("vipAuditStatus", store.vipAuditStatus);
            bean.put("vipEndDate", "");
            bean.put("viewOwn", owner ? 100 : StoreArea.viewOwn(store, account.userId));
            bean.put("addressId", "0");
            for (String key : new String[]{"province", "city", "county", "town", "street1"}) {
                bean.put(key, "");
            }
            for (String key : new String[]{"provinceCode", "cityCode", "countyCode", "townCode"}) {
                bean.put(key, 0);
            }
            bean.putAll(store.address);
            List<Map<String, Object>> roles = new ArrayList<>();
            for (String role : owner ? Arrays.asList(OWNER_ROLES) : new ArrayList<String>()) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("roleName", role);
                roles.add(r);
            }
            bean.put("userStoreRole", roles);
            list.add(bean);
        }
        return list;
    }

    // ---- helpers

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String require(Map<String, String> p, String key) throws ApiError {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "missing parameter " + key);
        }
        return value;
    }

    static int intParam(Map<String, String> p, String key) throws ApiError {
        try {
            return Integer.parseInt(require(p, key).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "bad parameter " + key);
        }
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
