/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of the capital account, scan receipts and the balance of payments,
 * kept in ShopData's stores.
 */
package com.example.kingnew.stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the web-service calls for bookkeeping categories and entries, the capital-account
 * application, scan collections and two look-ups. It routes each module/method pair to a helper
 * and returns ShopData.NOT_MINE for any other pair. All state lives in per-store tables from
 * ShopData.Store.table, and records are found by id through find, which compares ids as strings. A
 * scan collection succeeds only when its code was placed in data.paidCodes first and the store's
 * application has status 1, which only setApplyStatus sets. The bank-card look-up matches six
 * fixed prefixes, and the company search reads only the stored applications.
 */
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
            case "fundsaccount/get-funds-account-overview":
                return overview(data.storeOfGroup(p.get("groupId")));
            case "fundsaccount/get-bank-account-info":
                return bankAccount(record(data, user, "fundsAccountApply", "applyId", p));
            case "fundsaccountapply/get-funds-account-apply":
                return record(data, user, "fundsAccountApply", "applyId", p);
            case "fundsaccountapply/update-funds-account-apply":
                return apply(data, data.storeOfGroup(p.get("groupId")), p);
            case "fundsaccountstream/he-ma-yun-pay":
                return collect(data, data.signedIn(user), data.storeOfGroup(p.get("groupId")), p, 3, 0);
            case "fundsaccountstream/get-he-ma-yun-pay-detail":
                return record(data, user, "fundsAccountStreams", "streamId", p);
            case "fundsaccountstream/get-he-ma-yun-pay-list":
                return streamPage(data, data.storeOfGroup(p.get("groupId")), p, 0, Long.MAX_VALUE);
            case "fundsaccountstream/get-funds-account-stream-month-list":
                return streamPage(data, data.storeOfGroup(p.get("groupId")), p, longParam(p, "startDate"), longParam(p, "endDate"));
            case "goodsoutaccount/add-goods-out-account":
                return customerPayment(data, data.signedIn(user), data.storeOfGroup(p.get("groupId")), p);
            case "fundsaccountstream/get-funds-account-stream-list":
                return ShopData.page(months(data.storeOfGroup(p.get("groupId"))), p);
            case "fundsaccountstream/get-stream-list-to-bind":
                return unbound(data.storeOfGroup(p.get("groupId")));
            case "jisuapi/bankcard":
                return bankOfCard(ShopData.require(p, "bankcard"));
            case "ECIV4/Search":
                return companies(data, ShopData.require(p, "keyword"));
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
     * BalanceOfPaymentsBean: the totals of the entries (and the collections by scan, as income) in
     * the range and with the keyword, and a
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
        List<Map<String, Object>> entries = new ArrayList<>(store.table("accountings"));
        for (Map<String, Object> stream : store.table("fundsAccountStreams")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("accountingId", 0L);
            entry.put("streamId", stream.get("streamId"));
            entry.put("accountingCategoryId", 0L);
            entry.put("name", "扫码收款");
            entry.put("imageId", 1);
            entry.put("isIn", 1);
            entry.put("amount", stream.get("totalAmount"));
            entry.put("note", stream.get("note"));
            entry.put("accountingDate", stream.get("createDate"));
            entries.add(entry);
        }
        for (Map<String, Object> entry : entries) {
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
        reply.put("accountingList", ShopData.page(rows, p));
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

    // ---- capital account: the application, collections by scan (streams) and their lists

    /** Applications stay under review (0) until a test's call: 1 open, 2 refused; 3 means none made. */
    static final int APPLY_NONE = 3;
    static final int APPLY_REVIEW = 0;

    /** Bank card number prefixes (BIN) and their banks, for the card look-up. */
    private static final String[][] CARD_BINS = {{"622202", "中国工商银行"}, {"622848", "中国农业银行"},
            {"621700", "中国建设银行"}, {"621661", "中国银行"}, {"622588", "招商银行"}, {"622262", "交通银行"}};

    /**
     * A test's decision on the store's application (see StubServer.setApplyStatus); with none sent
     * from the app, it stands for a personal application made elsewhere.
     */
    static void setApplyStatus(ShopData data, ShopData.Store store, int status) {
        if (application(store) == null) {
            Map<String, Object> apply = new LinkedHashMap<>();
            apply.put("applyId", Long.parseLong(data.newId()));
            apply.put("applyType", 1);
            apply.put("accountType", 1);
            apply.put("bankAccountNo", "");
            store.table("fundsAccountApply").add(apply);
        }
        application(store).put("applyStatus", status);
    }

    private static Map<String, Object> application(ShopData.Store store) {
        List<Map<String, Object>> list = store.table("fundsAccountApply");
        return list.isEmpty() ? null : list.get(0);
    }

    private static int applyStatus(ShopData.Store store) {
        Map<String, Object> apply = application(store);
        return apply == null ? APPLY_NONE : ((Number) apply.get("applyStatus")).intValue();
    }

    /** ApplyHomeBean: the application's state and, once open, the collections of today, this month and in all. */
    private Map<String, Object> overview(ShopData.Store store) {
        Map<String, Object> apply = application(store);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("applyStatus", applyStatus(store));
        bean.put("applyId", apply == null ? 0 : apply.get("applyId"));
        bean.put("applayType", apply == null ? 0 : apply.get("applyType"));
        // The kind of account applied for (1 personal, 2 company), by which the app reopens its form.
        bean.put("accountType", apply == null ? 0 : apply.get("applyType"));
        bean.put("bankAccountNo", apply == null ? "" : apply.get("bankAccountNo"));
        bean.put("fundsAccountId", apply == null ? 0 : apply.get("applyId"));
        long today = dayStart(System.currentTimeMillis());
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(today);
        month.set(Calendar.DAY_OF_MONTH, 1);
        double todaySum = 0, monthSum = 0, totalSum = 0;
        int todayCount = 0;
        java.util.Set<Object> customers = new java.util.HashSet<>();
        Map<Integer, Double> byPayway = new java.util.TreeMap<>();
        for (Map<String, Object> stream : store.table("fundsAccountStreams")) {
            double amount = ((Number) stream.get("totalAmount")).doubleValue();
            long date = ((Number) stream.get("createDate")).longValue();
            totalSum += amount;
            monthSum += date >= month.getTimeInMillis() ? amount : 0;
            if (date >= today) {
                todaySum += amount;
                todayCount++;
                customers.add(stream.get("customerName"));
            }
            int payway = ((Number) stream.get("payway")).intValue();
            byPayway.put(payway, byPayway.getOrDefault(payway, 0.0) + amount);
        }
        List<Map<String, Object>> paywaySum = new ArrayList<>();
        for (Map.Entry<Integer, Double> e : byPayway.entrySet()) {
            Map<String, Object> sum = new LinkedHashMap<>();
            sum.put("payway", e.getKey());
            sum.put("sum", e.getValue());
            paywaySum.add(sum);
        }
        bean.put("todaySum", todaySum);
        bean.put("todayDealCount", todayCount);
        bean.put("todayCustomerCount", customers.size());
        bean.put("monthSum", monthSum);
        bean.put("totalSum", totalSum);
        bean.put("paywaySum", paywaySum);
        return bean;
    }

    /** BankDetailBean: the settlement account of an open capital account, the bank card of its application. */
    private Map<String, Object> bankAccount(Map<String, Object> apply) throws ShopData.ApiError {
        if (((Number) apply.get("applyStatus")).intValue() != 1) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "the capital account is not open");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String key : new String[]{"bankName", "bankAccountNo", "bankAccountName"}) {
            bean.put(key, apply.containsKey(key) ? apply.get(key) : "");
        }
        return bean;
    }

    /** Sends (or sends again after a refusal) the application to open the account; it goes under review. */
    private Map<String, Object> apply(ShopData data, ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        ShopData.require(p, "bankAccountNo");
        if (applyStatus(store) == 1) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "the account is open");
        }
        data.checkCode(p.get("bankAccountPhoneNo"), p.get("verifyCode"), true);
        Map<String, Object> apply = application(store);
        if (apply == null) {
            apply = new LinkedHashMap<>();
            apply.put("applyId", Long.parseLong(data.newId()));
            store.table("fundsAccountApply").add(apply);
        }
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("applyId") && !e.getKey().equals("verifyCode") && !e.getKey().equals("className")) {
                apply.put(e.getKey(), e.getValue());
            }
            if (e.getKey().contains("ImgId")) {  // ApplyDetailsBean: each ...ImgId(n) with its ...ImgURL(n)
                apply.put(e.getKey().replace("ImgId", "ImgURL"), ShopData.imageUrl(e.getValue()));
            }
        }
        apply.put("applyStatus", APPLY_REVIEW);
        return overview(store);
    }

    /**
     * Collects the amount from the pay code scanned. No payment service is here: the payment came
     * in only if a test recorded it for this code (StubServer.recordPayment); then a stream is kept
     * and the reply carries its trade, else the reply says that no payment came in.
     */
    Map<String, Object> collect(ShopData data, ShopData.Account user, ShopData.Store store, Map<String, String> p, int orderType, long orderId)
            throws ShopData.ApiError {
        if (applyStatus(store) != 1) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "the capital account is not open");
        }
        double amount = doubleParam(p, orderType == 3 ? "amount" : "heMaYunAmount");
        String code = ShopData.require(p, "qrCode");
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!data.paidCodes.remove(code)) {
            reply.put("heMaYunResultCode", "FAIL");
            reply.put("error_message", "未收到付款");
            return reply;
        }
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("streamId", Long.parseLong(data.newId()));
        stream.put("orderId", orderId);
        stream.put("orderType", orderType);
        stream.put("storeName", store.name);
        stream.put("customerName", p.containsKey("customerName") ? p.get("customerName") : "");
        stream.put("payway", code.matches("1[0-5].*") ? 3 : code.matches("(2[5-9]|30).*") ? 1 : 4);
        stream.put("status", 1);
        stream.put("createDate", System.currentTimeMillis());
        stream.put("totalAmount", amount);
        stream.put("note", p.containsKey("note") ? p.get("note") : "");
        stream.put("operator", user.firstName);
        stream.put("tradeNo", "T" + stream.get("streamId"));
        store.table("fundsAccountStreams").add(stream);
        Map<String, Object> trade = new LinkedHashMap<>();
        trade.put("finish_time", String.valueOf(stream.get("createDate")));
        trade.put("trade_no", stream.get("tradeNo"));
        trade.put("payway", String.valueOf(stream.get("payway")));
        reply.put("heMaYunResultCode", "SUCCESS");
        reply.put("streamId", stream.get("streamId"));
        reply.put("error_code", "");
        reply.put("data", trade);
        reply.put("heMaYunResult", java.util.Collections.singletonMap("data", trade));
        return reply;
    }

    /** {sum, count, list}: the collections between two times, newest first. */
    private Map<String, Object> streamPage(ShopData data, ShopData.Store store, Map<String, String> p, long from, long to)
            throws ShopData.ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        double sum = 0;
        for (Map<String, Object> stream : store.table("fundsAccountStreams")) {
            long date = ((Number) stream.get("createDate")).longValue();
            if (date >= from && date <= to) {
                list.add(0, stream);
                sum += ((Number) stream.get("totalAmount")).doubleValue();
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("sum", sum);
        reply.put("count", list.size());
        reply.put("list", ShopData.page(list, p));
        return reply;
    }

    /** AccountDetailBean list: each month's collections ("yyyy-MM", count, sum), newest first. */
    private List<Map<String, Object>> months(ShopData.Store store) {
        Map<String, Map<String, Object>> months = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (Map<String, Object> stream : store.table("fundsAccountStreams")) {
            String key = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(((Number) stream.get("createDate")).longValue()));
            Map<String, Object> month = months.get(key);
            if (month == null) {
                month = new LinkedHashMap<>();
                month.put("date", key);
                month.put("count", 0);
                month.put("sum", 0.0);
                months.put(key, month);
            }
            month.put("count", (Integer) month.get("count") + 1);
            month.put("sum", (Double) month.get("sum") + ((Number) stream.get("totalAmount")).doubleValue());
        }
        return new ArrayList<>(months.values());
    }

    /** StreamBean list: the fast scan receipts not yet bound to an order or a customer's payment. */
    private List<Map<String, Object>> unbound(ShopData.Store store) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> stream : store.table("fundsAccountStreams")) {
            if (((Number) stream.get("orderType")).intValue() == 3) {
                list.add(0, stream);
            }
        }
        return list;
    }

    /** CommerceVagueBean: the companies named in the applications kept whose name holds the keyword. */
    private Map<String, Object> companies(ShopData data, String keyword) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (ShopData.Store store : data.stores.values()) {
            Map<String, Object> apply = application(store);
            Object name = apply == null ? null : apply.get("corpName");
            if (name != null && !name.toString().isEmpty() && name.toString().contains(keyword)) {
                Map<String, Object> company = new LinkedHashMap<>();
                company.put("name", name);
                company.put("operName", apply.get("representativeName"));
                company.put("creditCode", apply.get("corpNo"));
                found.add(company);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", found);
        return reply;
    }

    /**
     * A customer's payment of what they owe, paid by scan now (qrCode, heMaYunAmount) or with fast
     * scan receipts taken before (streamIds), which become this payment's. The payment is kept
     * and lowers the customer's arrears ("account") by the amount and the discount.
     */
    private Map<String, Object> customerPayment(ShopData data, ShopData.Account user, ShopData.Store store, Map<String, String> p)
            throws ShopData.ApiError {
        long accountId = Long.parseLong(data.newId());
        List<Map<String, Object>> bound = new ArrayList<>();
        for (String id : (p.containsKey("streamIds") ? p.get("streamIds") : "").split("[^0-9]+")) {
            Map<String, Object> stream = id.isEmpty() ? null : find(unbound(store), "streamId", Long.parseLong(id));
            if (!id.isEmpty() && stream == null) {
                throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no receipt to bind " + id);
            }
            if (stream != null) {
                bound.add(stream);
            }
        }
        Map<String, Object> reply;
        if (bound.isEmpty()) {
            reply = collect(data, user, store, p, 2, accountId);
            if (!"SUCCESS".equals(reply.get("heMaYunResultCode"))) {
                return reply;
            }
        } else {
            reply = new LinkedHashMap<>();
            reply.put("heMaYunResultCode", "SUCCESS");
            reply.put("data", java.util.Collections.singletonMap("payway", String.valueOf(bound.get(0).get("payway"))));
            for (Map<String, Object> stream : bound) {
                stream.put("orderType", 2);
                stream.put("orderId", accountId);
                stream.put("customerName", p.get("customerName"));
            }
        }
        Map<String, Object> payment = new LinkedHashMap<>(p);
        payment.put("accountId", accountId);
        store.table("goodsOutAccounts").add(payment);
        for (Map<String, Object> customer : store.customers) {
            if (String.valueOf(customer.get("customerId")).equals(p.get("customerId")) && customer.get("account") != null) {
                double paid = doubleParam(p, "accountAmount") + (p.containsKey("discountAmount") ? doubleParam(p, "discountAmount") : 0);
                customer.put("account", Double.parseDouble(customer.get("account").toString()) - paid);
            }
        }
        reply.put("accountId", accountId);
        return reply;
    }

    /** BankCardBean: {"result": {"result": {"bank": ...}}} for a known card prefix, else no result. */
    private Map<String, Object> bankOfCard(String card) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (String[] bin : CARD_BINS) {
            if (card.replace(" ", "").startsWith(bin[0])) {
                Map<String, Object> found = new LinkedHashMap<>();
                found.put("bank", bin[1]);
                reply.put("result", java.util.Collections.singletonMap("result", found));
                return reply;
            }
        }
        reply.put("result", null);
        return reply;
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
            return Double.parseDouble(ShopData.require(p, key).trim().replace(",", ""));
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
