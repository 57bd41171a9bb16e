/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of the business report, staff sales, operation statement, rankings and profit,
 * kept in ShopData's stores.
 *
 * The reports add up the sales orders and returns that the sales area keeps (SalesArea.ORDERS and
 * RETURNS, orderStatus 1 while in force) over the range asked. A sale's profit is its total less
 * its discount and the cost of its goods, each goods item costing the average price of its
 * purchases in force (SupplierArea.ORDERS); a return takes back its amount and that profit.
 */
package com.example.kingnew.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Dispatches each report request by its module/method pair to one handler, and returns NOT_MINE
 * for any other pair so that another area can take it. Every handler first picks the store of
 * groupId, then gathers the sales and returns in force dated within the range through records.
 * Ranges given as yyyy-MM-dd run from that day's first to the end day's last millisecond, ranges
 * in seconds are multiplied by 1000, and the rest are taken as milliseconds. Sums objects, kept in
 * insertion-ordered maps keyed by seller, customer, goods item or category, add up sale, profit,
 * quantity and the number of sales (returns count none), and sorted orders them on the field
 * asked, using sales for any other field. Profit asks cost for each goods line, and cost reads
 * every purchase order afresh on each call; a customer or goods item that is not found raises a
 * bad-request error rather than being skipped.
 */
class ReportArea implements ShopData.Area {

    private static final long DAY = 86400000L;
    /** The customers' account entries (CollecDetailBean fields), as the customer area keeps them; accountType 2 is a collection. */
    static final String ACCOUNTS = "goodsOutAccounts";

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "goodsstocktake/get-user-sale-and-profit":
                return saleAndProfit(data, p);
            case "goodsstocktake/get-goods-out-info-by-user-id":
                return userSales(data, p);
            case "goodsoutorder/get-out-orders-by-g_-c_-u_-t_-s":
                return userOrders(data, p);
            case "goodsoutorderreturn/get-goods-out-order-return-by-user-id":
                return userReturns(data, p);
            case "goodsoutaccount/get-collec-account-page-by-user-id":
                return ShopData.page(collections(data, data.storeOfGroup(p.get("groupId")), data.accountsById.get(p.get("userId")),
                        seconds(p, "startTime"), seconds(p, "endTime")), pageParams(p));
            case "goodsrelation/get-operation-statement-for-user":
                return statementForUser(data, p);
            case "goodsrelation/get-operation-statement-for-item":
                return statementForItem(data, p);
            case "goodsrelation/get-user-sales-statement-list":
                return customerList(data, p);
            case "goodsrelation/get-item-sales-statement-list":
                return itemList(data, p);
            case "goodsrelation/get-customer-detail-sales-information":
                return customerDetail(data, p);
            case "goodsinaccount/get-business-profile":
                return businessProfile(data, p);
            default:
                return ShopData.NOT_MINE;
        }
    }

    /**
     * The business report and the profit screen over the days startTime..endTime (yyyy-MM-dd):
     * {"allsale", "allprofit", "allDiscount", "supplierDiscount", "userInfo": [UserSalesInfoBean...],
     * "everydaySale", "everydayProfit": [[day...], [amount a day...]]}.
     */
    private Object saleAndProfit(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        long start = day(ShopData.require(p, "startTime"));
        long end = day(ShopData.require(p, "endTime")) + DAY - 1;
        Map<String, Sums> users = new LinkedHashMap<>();
        Sums all = new Sums("");
        BigDecimal discount = BigDecimal.ZERO;
        int days = (int) ((end - start) / DAY) + 1;
        List<Object> dates = new ArrayList<>();
        List<Object> daySales = new ArrayList<>();
        List<Object> dayProfits = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            Sums d = new Sums("");
            for (Map<String, Object> record : records(store, start + i * DAY, start + (i + 1) * DAY - 1)) {
                d.add(record, amount(record), profit(store, record));
                all.add(record, amount(record), profit(store, record));
                discount = discount.add(SalesArea.amount(record.get("discountAmount")));
                ShopData.Account seller = seller(data, store, record);
                String userId = seller == null ? "" : seller.userId;
                if (!users.containsKey(userId)) {
                    users.put(userId, new Sums(seller == null ? "" : seller.firstName));
                }
                users.get(userId).add(record, amount(record), profit(store, record));
            }
            dates.add(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(start + i * DAY));
            daySales.add(d.sale.doubleValue());
            dayProfits.add(d.profit.doubleValue());
        }
        List<Object> userInfo = new ArrayList<>();
        for (Map.Entry<String, Sums> e : users.entrySet()) {
            ShopData.Account account = data.accountsById.get(e.getKey());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userId", e.getKey());
            info.put("userName", e.getValue().name);
            info.put("screenName", account == null ? "" : account.screenName);
            info.put("allUsersale", e.getValue().sale.toPlainString());
            info.put("allUserprofit", e.getValue().profit.toPlainString());
            userInfo.add(info);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("allsale", all.sale.toPlainString());
        reply.put("allprofit", all.profit.toPlainString());
        reply.put("allDiscount", discount.toPlainString());
        reply.put("supplierDiscount", "0");
        reply.put("userInfo", userInfo);
        reply.put("everydaySale", java.util.Arrays.asList(dates, daySales));
        reply.put("everydayProfit", java.util.Arrays.asList(dates, dayProfits));
        return reply;
    }

    /** AssistantGoodsOutInfoBean: the sales and returns of operationUserId over startTime..endTime (seconds). */
    private Object userSales(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        ShopData.Account account = data.accountsById.get(p.get("operationUserId"));
        Sums sales = new Sums("");
        Sums returns = new Sums("");
        BigDecimal discount = BigDecimal.ZERO;
        BigDecimal collected = BigDecimal.ZERO;
        for (Map<String, Object> record : records(store, seconds(p, "startTime"), seconds(p, "endTime"))) {
            if (seller(data, store, record) != account) {
                continue;
            }
            (isReturn(record) ? returns : sales).add(record, amount(record).abs(), profit(store, record));
            if (!isReturn(record)) {
                discount = discount.add(SalesArea.amount(record.get("discountAmount")));
                collected = collected.add(amount(record)).subtract(SalesArea.amount(record.get("discountAmount")))
                        .subtract(SalesArea.amount(record.get("creditAmount")));
            }
        }
        for (Map<String, Object> entry : collections(data, store, account, seconds(p, "startTime"), seconds(p, "endTime"))) {
            collected = collected.subtract(SalesArea.amount(entry.get("accountAmount")));
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("profit", sales.profit.add(returns.profit).toPlainString());
        bean.put("saleAmount", sales.sale.toPlainString());
        bean.put("goodsOutOrderReturnAmount", returns.sale.toPlainString());
        bean.put("SXE", sales.sale.subtract(returns.sale).toPlainString());
        bean.put("totalAmount", sales.sale.toPlainString());
        bean.put("counts", String.valueOf(sales.orders));
        bean.put("totalDiscount", discount.doubleValue());
        // the screen shows -(totalCollection + totalDiscount) as what was collected
        bean.put("totalCollection", collected.add(discount).negate().doubleValue());
        return bean;
    }

    /** SalesDetailBean list: the sales of userId (customerId, -1 any) over startDateTime..endDateTime (seconds), newest first. */
    private Object userOrders(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        ShopData.Account account = data.accountsById.get(p.get("userId"));
        long start = seconds(p, "startDateTime");
        long end = seconds(p, "endDateTime");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> order : store.table(SalesArea.ORDERS)) {
            long date = ((Number) order.get("billDate")).longValue();
            if (date >= start && date <= end && seller(data, store, order) == account
                    && ("-1".equals(p.get("customerId")) || String.valueOf(order.get("customerId")).equals(p.get("customerId")))
                    && ("-1".equals(p.get("status")) || String.valueOf(order.get("orderStatus")).equals(p.get("status")))) {
                Map<String, Object> bean = new LinkedHashMap<>(order);
                bean.put("orderId", Long.parseLong(String.valueOf(order.get("orderId"))));
                bean.put("billDate", String.valueOf(order.get("billDate")));
                found.add(0, bean);
            }
        }
        return found;
    }

    /** AssistantOrderReturnBean list: the returns userId took over startDateTime..endDateTime (seconds), newest first. */
    private Object userReturns(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        ShopData.Account account = data.accountsById.get(p.get("userId"));
        long start = seconds(p, "startDateTime");
        long end = seconds(p, "endDateTime");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> ret : store.table(SalesArea.RETURNS)) {
            long date = ((Number) ret.get("billDate")).longValue();
            if (date >= start && date <= end && seller(data, store, ret) == account) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("goodsOutOrderReturnId", String.valueOf(ret.get("orderId")));
                bean.put("customerName", text(ret.get("customerName")));
                bean.put("billDate", String.valueOf(ret.get("billDate")));
                bean.put("orderStatus", String.valueOf(ret.get("orderStatus")));
                bean.put("totalAmount", text(ret.get("totalAmount")));
                found.add(0, bean);
            }
        }
        return found;
    }

    /** The collections in force (CollecDetailBean, accountAmount negative) that the person took over start..end (ms), newest first. */
    private static List<Map<String, Object>> collections(ShopData data, ShopData.Store store, ShopData.Account account, long start, long end) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> entry : store.table(ACCOUNTS)) {
            long date = ((Number) entry.get("accountDate")).longValue();
            if (account != null && String.valueOf(entry.get("applicantName")).equals(account.firstName)
                    && "2".equals(text(entry.get("accountType"))) && "1".equals(text(entry.get("status"))) && date >= start && date <= end) {
                found.add(0, entry);
            }
        }
        return found;
    }

    /** The collections list's index and length as the start and pageSize of ShopData.page. */
    private static Map<String, String> pageParams(Map<String, String> p) {
        Map<String, String> page = new LinkedHashMap<>(p);
        page.put("start", p.get("index"));
        page.put("pageSize", p.get("length"));
        return page;
    }

    /**
     * OperationStatementForUserBean over startTime..endTime (ms): customers and sales, their change
     * on the period before, the amounts of bill types 1 to 4, and customers by sales and by profit.
     */
    private Object statementForUser(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        long start = Long.parseLong(ShopData.require(p, "startTime"));
        long end = Long.parseLong(ShopData.require(p, "endTime"));
        Map<String, Sums> customers = byCustomer(store, start, end);
        Map<String, Sums> before = byCustomer(store, start - (end - start + 1), start - 1);
        double[] areas = new double[4];
        for (Map<String, Object> record : records(store, start, end)) {
            int billType = ((Number) record.get("billType")).intValue();
            if (!isReturn(record) && billType >= 1 && billType <= 4) {
                areas[billType - 1] += amount(record).doubleValue();
            }
        }
        Map<String, Object> bill = new LinkedHashMap<>();
        for (int i = 0; i < 4; i++) {
            bill.put("area" + (i + 1), areas[i]);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("customerNum", customers.size());
        reply.put("customerChain", chain(customers.size(), before.size()));
        reply.put("orderNum", orders(customers));
        reply.put("orderChain", chain(orders(customers), orders(before)));
        reply.put("billArea", bill);
        List<Object> byAmount = new ArrayList<>();
        List<Object> byProfit = new ArrayList<>();
        for (Sums s : sorted(customers.values(), "saleAmount", true)) {
            byAmount.add(rank(s, "customerName"));
        }
        for (Sums s : sorted(customers.values(), "saleProfit", true)) {
            byProfit.add(rank(s, "customerName"));
        }
        reply.put("amountArray", byAmount);
        reply.put("profitArray", byProfit);
        return reply;
    }

    /** GoodsRanksBean over startTime..endTime (ms): goods items and their categories by sales, profit and popularity. */
    private Object statementForItem(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        long start = Long.parseLong(ShopData.require(p, "startTime"));
        long end = Long.parseLong(ShopData.require(p, "endTime"));
        Map<String, Object> reply = new LinkedHashMap<>();
        for (String group : new String[]{"item", "cate"}) {
            Map<String, Sums> sums = byGoods(store, start, end, group.equals("cate"));
            String key = group.equals("cate") ? "cdesc" : "name";
            for (String field : new String[]{"saleAmount", "saleProfit", "popularity"}) {
                List<Object> list = new ArrayList<>();
                for (Sums s : sorted(sums.values(), field, true)) {
                    list.add(rank(s, key));
                }
                reply.put(group + (field.equals("saleAmount") ? "Amount" : field.equals("saleProfit") ? "Profit" : "Popularity") + "Array", list);
            }
        }
        return reply;
    }

    /** UserSalesStatementListBean: a page of the customers who bought over startTime..endTime (ms), matching keywords, in orderField's order. */
    private Object customerList(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        Map<String, Sums> sums = byCustomer(store, Long.parseLong(ShopData.require(p, "startTime")),
                Long.parseLong(ShopData.require(p, "endTime")));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Sums s : sorted(sums.values(), p.get("orderField"), !"ASC".equals(p.get("order")))) {
            Map<String, Object> customer = customer(store, s.key);
            if (!s.name.contains(p.containsKey("keywords") ? p.get("keywords") : "")) {
                continue;
            }
            BigDecimal account = SalesArea.amount(customer.get("account"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("customerId", Long.parseLong(s.key));
            bean.put("customerName", s.name);
            bean.put("screenName", String.valueOf(customer.get("screenName")));
            bean.put("addressSearch", customer.get("address") == null ? "" : customer.get("address"));
            bean.put("saleAmount", s.sale.doubleValue());
            bean.put("saleProfit", s.profit.doubleValue());
            bean.put("orderNum", s.orders);
            bean.put("arrears", account.max(BigDecimal.ZERO).doubleValue());
            bean.put("balance", account.min(BigDecimal.ZERO).negate().doubleValue());
            bean.put("status", 1);
            found.add(bean);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("customerNum", found.size());
        reply.put("userArray", ShopData.page(found, p));
        return reply;
    }

    /** GoodsRankListBean: a page of the goods items sold over startTime..endTime (ms), matching keywords, in orderField's order. */
    private Object itemList(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        Map<String, Sums> sums = byGoods(store, Long.parseLong(ShopData.require(p, "startTime")),
                Long.parseLong(ShopData.require(p, "endTime")), false);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Sums s : sorted(sums.values(), p.get("orderField"), !"ASC".equals(p.get("order")))) {
            if (s.name.contains(p.containsKey("keywords") ? p.get("keywords") : "")) {
                Map<String, Object> bean = rank(s, "name");
                bean.put("primaryUnit", text(goodsItem(store, s.key).get("primaryUnit")));
                bean.put("quantity", s.quantity.toPlainString());
                found.add(bean);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("itemNum", found.size());
        reply.put("itemArray", ShopData.page(found, p));
        return reply;
    }

    /** CustomerDetailSalesInformationBean: one customer's sales over startTime..endTime (ms), goods by goods. */
    private Object customerDetail(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        String customerId = ShopData.require(p, "customerId");
        Map<String, Object> customer = customer(store, customerId);
        Sums all = new Sums("");
        Map<String, Sums> goods = new LinkedHashMap<>();
        for (Map<String, Object> record : records(store, Long.parseLong(ShopData.require(p, "startTime")),
                Long.parseLong(ShopData.require(p, "endTime")))) {
            if (String.valueOf(record.get("customerId")).equals(customerId)) {
                all.add(record, amount(record), profit(store, record));
                addLines(store, record, goods, false);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Sums s : goods.values()) {
            Map<String, Object> item = goodsItem(store, s.key);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("goodsName", s.name);
            for (String key : new String[]{"primaryUnit", "accessoryUnit", "packingQuantity"}) {
                bean.put(key, text(item.get(key)));
            }
            bean.put("quantity_total", s.quantity.toPlainString());
            bean.put("sales_total", s.sale.toPlainString());
            bean.put("profit_total", s.profit.toPlainString());
            list.add(bean);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("customerName", text(customer.get("customerName")));
        reply.put("salesTotal", all.sale.toPlainString());
        reply.put("profitTotal", all.profit.toPlainString());
        reply.put("salesNum", all.orders);
        reply.put("arrears", SalesArea.amount(customer.get("account")).doubleValue());
        reply.put("goodsList", list);
        return reply;
    }

    /** {"totalInventoryCost"}: each goods item's stock at its average purchase price. */
    private Object businessProfile(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> item : store.goodsItems) {
            total = total.add(SalesArea.amount(item.get(SupplierArea.STOCK)).multiply(cost(store, item.get("itemId"))));
        }
        return Collections.singletonMap("totalInventoryCost", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    // ---- adding up

    /** Sales, profit, quantity and number of sales of one person, customer, goods item or category (key). */
    private static final class Sums {
        String key;
        final String name;
        BigDecimal sale = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        BigDecimal quantity = BigDecimal.ZERO;
        int orders;

        Sums(String name) {
            this.name = name;
        }

        void add(Map<String, Object> record, BigDecimal sale, BigDecimal profit) {
            this.sale = this.sale.add(sale);
            this.profit = this.profit.add(profit);
            orders += isReturn(record) ? 0 : 1;
        }

        BigDecimal value(String field) {
            return "saleProfit".equals(field) ? profit : "popularity".equals(field) ? BigDecimal.valueOf(orders)
                    : "quantity".equals(field) ? quantity : sale;
        }
    }

    /** The sales orders and returns in force dated start..end (ms, both in). */
    private static List<Map<String, Object>> records(ShopData.Store store, long start, long end) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String table : new String[]{SalesArea.ORDERS, SalesArea.RETURNS}) {
            for (Map<String, Object> record : store.table(table)) {
                long date = ((Number) record.get("billDate")).longValue();
                if (String.valueOf(SalesArea.NORMAL).equals(String.valueOf(record.get("orderStatus"))) && date >= start && date <= end) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    private static boolean isReturn(Map<String, Object> record) {
        return record.containsKey("goodsOutOrderId");
    }

    /** A sale's total, or minus a return's. */
    private static BigDecimal amount(Map<String, Object> record) {
        BigDecimal total = SalesArea.amount(record.get("totalAmount"));
        return isReturn(record) ? total.negate() : total;
    }

    /** A sale's total less its discount and the cost of its goods, or minus what a return takes back of it. */
    private static BigDecimal profit(ShopData.Store store, Map<String, Object> record) {
        BigDecimal gain = SalesArea.amount(record.get("discountAmount")).negate();
        for (Map<String, Object> line : lines(record)) {
            gain = gain.add(lineFigures(store, record, line)[1]);
        }
        return gain;
    }

    /** {amount, profit, quantity} of one line, negative for a return's. */
    private static BigDecimal[] lineFigures(ShopData.Store store, Map<String, Object> record, Map<String, Object> line) {
        boolean back = isReturn(record);
        BigDecimal quantity = SalesArea.amount(line.get(back ? "outQuantity" : "quantity"));
        BigDecimal price = SalesArea.amount(line.get(back ? "inPrice" : "price"));
        BigDecimal sign = back ? BigDecimal.ONE.negate() : BigDecimal.ONE;
        return new BigDecimal[]{price.multiply(quantity).multiply(sign),
                price.subtract(cost(store, line.get("itemId"))).multiply(quantity).multiply(sign), quantity.multiply(sign)};
    }

    /** The average price of the item's purchases in force; 0 when none. */
    private static BigDecimal cost(ShopData.Store store, Object itemId) {
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal bought = BigDecimal.ZERO;
        for (Map<String, Object> order : store.table(SupplierArea.ORDERS)) {
            if ("1".equals(String.valueOf(order.get("orderStatus")))) {
                for (Map<String, Object> line : lines(order)) {
                    if (String.valueOf(line.get("itemId")).equals(String.valueOf(itemId))) {
                        paid = paid.add(SalesArea.amount(line.get("price")).multiply(SalesArea.amount(line.get("quantity"))));
                        bought = bought.add(SalesArea.amount(line.get("quantity")));
                    }
                }
            }
        }
        return bought.signum() == 0 ? BigDecimal.ZERO : paid.divide(bought, 4, RoundingMode.HALF_UP);
    }

    private Map<String, Sums> byCustomer(ShopData.Store store, long start, long end) {
        Map<String, Sums> sums = new LinkedHashMap<>();
        for (Map<String, Object> record : records(store, start, end)) {
            String id = String.valueOf(record.get("customerId"));
            if (!sums.containsKey(id)) {
                sums.put(id, new Sums(text(record.get("customerName"))));
                sums.get(id).key = id;
            }
            sums.get(id).add(record, amount(record), profit(store, record));
        }
        return sums;
    }

    /** Goods items (or their categories) over start..end; an item's popularity is the number of sales it is in. */
    private Map<String, Sums> byGoods(ShopData.Store store, long start, long end, boolean categories) throws ShopData.ApiError {
        Map<String, Sums> sums = new LinkedHashMap<>();
        for (Map<String, Object> record : records(store, start, end)) {
            addLines(store, record, sums, categories);
        }
        return sums;
    }

    private void addLines(ShopData.Store store, Map<String, Object> record, Map<String, Sums> sums, boolean categories)
            throws ShopData.ApiError {
        for (Map<String, Object> line : lines(record)) {
            Map<String, Object> item = goodsItem(store, text(line.get("itemId")));
            String id = categories ? text(item.get("categoryId")) : text(item.get("itemId"));
            if (!sums.containsKey(id)) {
                sums.put(id, new Sums(text(item.get(categories ? "categoryName" : "goodsName"))));
                sums.get(id).key = id;
            }
            BigDecimal[] figures = lineFigures(store, record, line);
            Sums s = sums.get(id);
            s.add(record, figures[0], figures[1]);
            s.quantity = s.quantity.add(figures[2]);
        }
    }

    private static List<Sums> sorted(java.util.Collection<Sums> sums, final String field, final boolean descending) {
        List<Sums> list = new ArrayList<>(sums);
        Collections.sort(list, new Comparator<Sums>() {
            @Override
            public int compare(Sums a, Sums b) {
                return descending ? b.value(field).compareTo(a.value(field)) : a.value(field).compareTo(b.value(field));
            }
        });
        return list;
    }

    /** {nameKey, "saleAmount", "saleProfit", "popularity"} of one entry of a ranking. */
    private static Map<String, Object> rank(Sums s, String nameKey) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put(nameKey, s.name);
        bean.put("saleAmount", s.sale.toPlainString());
        bean.put("saleProfit", s.profit.toPlainString());
        bean.put("popularity", s.orders);
        return bean;
    }

    private static int orders(Map<String, Sums> sums) {
        int n = 0;
        for (Sums s : sums.values()) {
            n += s.orders;
        }
        return n;
    }

    /** The change on the period before as a ratio (0.125 for 12.5% more); "--" when there was nothing before. */
    private static String chain(int now, int before) {
        return before == 0 ? "--" : BigDecimal.valueOf(now - before).divide(BigDecimal.valueOf(before), 4, RoundingMode.HALF_UP).toPlainString();
    }

    /** The account of the person who sold (userId), or who took back a return (its firstName kept as the return's user name). */
    private static ShopData.Account seller(ShopData data, ShopData.Store store, Map<String, Object> record) {
        if (record.containsKey("userId")) {
            return data.accountsById.get(String.valueOf(record.get("userId")));
        }
        Object name = record.get(isReturn(record) ? "goodsOutOrderreturnUserName" : "userName");
        for (ShopData.Account account : data.accountsById.values()) {
            if (account.storeIds.contains(store.storeId) && String.valueOf(account.firstName).equals(String.valueOf(name))) {
                return account;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> record) {
        Object goods = record.get("goods");
        return goods == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) goods;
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

    private static long seconds(Map<String, String> p, String key) throws ShopData.ApiError {
        return Long.parseLong(ShopData.require(p, key)) * 1000;
    }

    private static long day(String text) throws ShopData.ApiError {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "bad date " + text);
        }
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
