/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of the business report, staff sales, operation statement, rankings and profit (issue 20),
 * kept in ShopData's stores.
 *
 * The reports add up the sales orders that the sales area keeps; they read them only through
 * salesOrders(...) and the field names in SALE_* below, which wait to be joined with the sales
 * area's own table and fields (issue 18).
 */
package com.example.kingnew.stubserver;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ReportArea implements ShopData.Area {

    // The sales order fields the reports read (to be joined with the sales area's).
    static final String SALES_TABLE = "goodsOutOrders";
    static final String SALE_DATE = "billDate";          // epoch ms
    static final String SALE_USER = "userId";
    static final String SALE_AMOUNT = "totalAmount";
    static final String SALE_PROFIT = "profit";
    static final String SALE_DISCOUNT = "discountAmount";
    static final String SALE_REVOKED = "isRevoked";

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "goodsstocktake/get-user-sale-and-profit":
                return saleAndProfit(data, p);
            default:
                return ShopData.NOT_MINE;
        }
    }

    /** The sales orders the sales area keeps for the store (see SALES_TABLE). */
    static List<Map<String, Object>> salesOrders(ShopData.Store store) {
        return store.table(SALES_TABLE);
    }

    /**
     * The business report and the profit screen: {"allsale", "allprofit", "allDiscount",
     * "supplierDiscount", "userInfo": [UserSalesInfoBean...]} over the days startTime..endTime
     * (yyyy-MM-dd, both whole days), one entry per person who sold.
     */
    private Object saleAndProfit(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        long start = day(ShopData.require(p, "startTime"));
        long end = day(ShopData.require(p, "endTime")) + 86400000L;
        BigDecimal sale = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        Map<String, Map<String, Object>> users = new LinkedHashMap<>();
        for (Map<String, Object> order : salesOrders(store)) {
            long date = ((Number) order.get(SALE_DATE)).longValue();
            if (date < start || date >= end || Boolean.TRUE.equals(order.get(SALE_REVOKED))) {
                continue;
            }
            BigDecimal amount = amount(order.get(SALE_AMOUNT));
            BigDecimal gain = amount(order.get(SALE_PROFIT));
            sale = sale.add(amount);
            profit = profit.add(gain);
            discount = discount.add(amount(order.get(SALE_DISCOUNT)));
            String userId = String.valueOf(order.get(SALE_USER));
            Map<String, Object> info = users.get(userId);
            if (info == null) {
                ShopData.Account account = data.accountsById.get(userId);
                info = new LinkedHashMap<>();
                info.put("userId", userId);
                info.put("userName", account == null ? "" : account.firstName);
                info.put("screenName", account == null ? "" : account.screenName);
                info.put("allUsersale", "0");
                info.put("allUserprofit", "0");
                users.put(userId, info);
            }
            info.put("allUsersale", amount(info.get("allUsersale")).add(amount).toPlainString());
            info.put("allUserprofit", amount(info.get("allUserprofit")).add(gain).toPlainString());
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("allsale", sale.toPlainString());
        reply.put("allprofit", profit.toPlainString());
        reply.put("allDiscount", discount.toPlainString());
        reply.put("supplierDiscount", "0");
        reply.put("userInfo", new ArrayList<>(users.values()));
        return reply;
    }

    private static long day(String text) throws ShopData.ApiError {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "bad date " + text);
        }
    }

    private static BigDecimal amount(Object value) {
        return value == null || value.toString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }
}
