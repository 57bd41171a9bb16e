/*
 * Part of the stand-in for the app's JSON web-service server (see StubServer): the methods of stocktakes, stock adjustments and reported losses,
 * kept in ShopData's stores.
 *
 * A goods item's stock is its "repertoryQuantity" (the name AllStockBean and the stock history
 * read). Every change of stock is a row of the store's "stockMoves" table, in the fields of
 * GoodsInStockDeatailBean plus itemId (type as OrderTypeFormatter reads it: 1 sale, 2 purchase,
 * 5 sales return, 6 purchase return, 7/8/10 count short/over/even, 9 loss, 21/22 adjustment up/down;
 * status 0, or 1 once revoked); other areas that move stock call move(...), and the stock history
 * lists these rows. The stock list (StockListActivity) pages the goods items with their stock.
 */
package com.example.kingnew.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StockArea implements ShopData.Area {

    static final String MOVES = "stockMoves";
    static final String STOCKTAKES = "stocktakes";
    static final String ADJUSTMENTS = "adjustments";
    static final String LOSSES = "frmLosses";

    @Override
    public Object call(ShopData data, String module, String method, Map<String, String> p, String[] user)
            throws ShopData.ApiError {
        switch (module + "/" + method) {
            case "goodsitem/get-all-repertory-with-page":
            case "goodsitem/search-repertory-new":
                return stockList(data.storeOfGroup(p.get("groupId")), p);
            case "goodsstocktake/add-goods-stocktake":
                return addStocktake(data, p, user);
            case "goodsstocktake/get-goods-stocktake-detail":
                return newestFirst(data.storeOfGroup(p.get("groupId")).table(STOCKTAKES), "billDate");
            case "goodsstocktake/get-goods-stocktake-detail-by-id":
                return find(data.storeOfGroup(p.get("groupId")).table(STOCKTAKES), "stocktakeId", p.get("stocktakeId"));
            case "goodsstocktake/delete-goods-stocktake":
                return deleteStocktake(data, p, user);
            case "goodsstocktake/get-single-goods-stocktake-detail-page":
                return history(data, p);
            case "goodsstocktake/get-adjust-repertory-detail":
                return find(data.storeOfGroup(p.get("groupId")).table(ADJUSTMENTS), "relationId", p.get("relationId"));
            case "goodsstocktake/revoke-adjust-repertory":
                return revokeAdjustment(data, p, user);
            case "goodsfrmloss/add-goods-frm-loss-with-app":
                return addLoss(data, p, user);
            case "goodsfrmloss/get-goods-frm-loss-by-group-company-new":
                return newestFirst(data.storeOfGroup(p.get("groupId")).table(LOSSES), "frmLossDate");
            case "goodsfrmloss/get-goods-frm-loss-detail-by-frmloss-id":
                return find(storeHolding(data, LOSSES, "frmLossId", p.get("frmLossId")).table(LOSSES), "frmLossId", p.get("frmLossId"));
            case "goodsfrmloss/goods-frm-loss-revoke":
                return revokeLoss(data, p, user);
            default:
                return ShopData.NOT_MINE;
        }
    }

    /** Adds a row to the stock history of the item and moves its stock by {@code change}. */
    static Map<String, Object> move(ShopData.Store store, Map<String, Object> goods, String billId, int type,
                                    BigDecimal change, String userName, long date) {
        goods.put("repertoryQuantity", text(stock(goods).add(change)));
        return row(store, goods, billId, type, change, userName, date);
    }

    /** A row of the item's stock history that moves no stock (a count's adjustment: the count moved it). */
    static Map<String, Object> row(ShopData.Store store, Map<String, Object> goods, String billId, int type,
                                   BigDecimal change, String userName, long date) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("itemId", goods.get("itemId"));
        row.put("billId", Long.parseLong(billId));
        row.put("type", type);
        row.put("status", 0);
        row.put("userName", userName);
        row.put("quantity", text(change.abs()));
        row.put("createDate", date);
        store.table(MOVES).add(row);
        return row;
    }

    /** Marks the bill's history rows revoked and moves the stock back. */
    static void undo(ShopData.Store store, String billId, int... types) throws ShopData.ApiError {
        for (Map<String, Object> row : store.table(MOVES)) {
            for (int type : types) {
                if (String.valueOf(row.get("billId")).equals(billId) && row.get("type").equals(type)
                        && row.get("status").equals(0)) {
                    row.put("status", 1);
                    Map<String, Object> goods = goods(store, String.valueOf(row.get("itemId")));
                    BigDecimal change = new BigDecimal(row.get("quantity").toString());
                    boolean raised = type == 2 || type == 4 || type == 5 || type == 8 || type == 21;
                    goods.put("repertoryQuantity", text(stock(goods).add(raised ? change.negate() : change)));
                }
            }
        }
    }

    // ---- stocktakes and adjustments

    /** Sets the item's stock to the count; the difference is kept as an adjustment (relationId). */
    private Object addStocktake(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        Map<String, Object> goods = goods(store, ShopData.require(p, "itemId"));
        BigDecimal count = decimal(p, "checkQuantity");
        BigDecimal before = stock(goods);
        BigDecimal change = count.subtract(before);
        String userName = data.signedIn(user).firstName;
        long date = Long.parseLong(ShopData.require(p, "billDate")) * 1000;
        String stocktakeId = data.newId();
        BigDecimal price = p.get("inPrice") == null ? BigDecimal.ZERO : new BigDecimal(p.get("inPrice"));

        Map<String, Object> stocktake = itemFields(goods);
        stocktake.put("stocktakeId", stocktakeId);
        stocktake.put("checkQuantity", text(count));
        stocktake.put("originallyQuantity", text(before));
        stocktake.put("firstInPrice", price.signum() == 0 ? "-1" : text(price));
        stocktake.put("description", p.get("description") == null ? "" : p.get("description"));
        stocktake.put("billDate", date);
        stocktake.put("type", 0);
        stocktake.put("userName", userName);
        store.table(STOCKTAKES).add(stocktake);
        move(store, goods, stocktakeId, change.signum() < 0 ? 7 : change.signum() > 0 ? 8 : 10, change, userName, date);
        goods.put("beginningOfPeriod", "false");

        if (change.signum() != 0) {
            String relationId = data.newId();
            Map<String, Object> adjustment = itemFields(goods);
            adjustment.put("relationId", relationId);
            adjustment.put("stocktakeId", stocktakeId);
            adjustment.put("createUser", userName);
            adjustment.put("createDate", date);
            adjustment.put("beforeQuantity", before.doubleValue());
            adjustment.put("afterQuantity", count.doubleValue());
            adjustment.put("type", 0);
            adjustment.put("isRevoked", false);
            adjustment.put("revokeUser", "");
            adjustment.put("revokeDate", 0L);
            store.table(ADJUSTMENTS).add(adjustment);
            row(store, goods, relationId, change.signum() > 0 ? 21 : 22, change, userName, date);
        }
        return result();
    }

    /** Undoes the stocktake's change of stock; its adjustment is revoked with it. */
    private Object deleteStocktake(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        Map<String, Object> stocktake = find(store.table(STOCKTAKES), "stocktakeId", p.get("stocktakeId"));
        revokeCount(store, stocktake, data.signedIn(user).firstName);
        return result();
    }

    private Object revokeAdjustment(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        ShopData.Store store = storeHolding(data, ADJUSTMENTS, "relationId", p.get("relationId"));
        Map<String, Object> adjustment = find(store.table(ADJUSTMENTS), "relationId", p.get("relationId"));
        revokeCount(store, find(store.table(STOCKTAKES), "stocktakeId", String.valueOf(adjustment.get("stocktakeId"))),
                data.signedIn(user).firstName);
        return result();
    }

    private void revokeCount(ShopData.Store store, Map<String, Object> stocktake, String userName) throws ShopData.ApiError {
        if (stocktake.get("type").equals(1)) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "stocktake already revoked");
        }
        String stocktakeId = String.valueOf(stocktake.get("stocktakeId"));
        stocktake.put("type", 1);
        undo(store, stocktakeId, 7, 8, 10);
        for (Map<String, Object> adjustment : store.table(ADJUSTMENTS)) {
            if (stocktakeId.equals(String.valueOf(adjustment.get("stocktakeId")))) {
                adjustment.put("isRevoked", true);
                adjustment.put("revokeUser", userName);
                adjustment.put("revokeDate", System.currentTimeMillis());
                for (Map<String, Object> row : store.table(MOVES)) {
                    if (row.get("billId").toString().equals(adjustment.get("relationId"))) {
                        row.put("status", 1);
                    }
                }
            }
        }
    }

    /** {"repertoryQuantity": stock, "detailList": [GoodsInStockDeatailBean...]}, newest first, a page. */
    private Object history(ShopData data, Map<String, String> p) throws ShopData.ApiError {
        String itemId = ShopData.require(p, "itemId");
        for (ShopData.Store store : data.stores.values()) {
            for (Map<String, Object> goods : store.goodsItems) {
                if (itemId.equals(String.valueOf(goods.get("itemId")))) {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> row : store.table(MOVES)) {
                        if (itemId.equals(String.valueOf(row.get("itemId")))) {
                            rows.add(row);
                        }
                    }
                    Map<String, Object> reply = new LinkedHashMap<>();
                    reply.put("repertoryQuantity", text(stock(goods)));
                    reply.put("detailList", ShopData.page(newestFirst(rows, "createDate"), p));
                    return reply;
                }
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no goods item " + itemId);
    }

    /** [AllStockBean...]: the goods items whose name holds the keywords (all without), a page. */
    private Object stockList(ShopData.Store store, Map<String, String> p) throws ShopData.ApiError {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> goods : store.goodsItems) {
            if (p.get("keywords") == null || String.valueOf(goods.get("name")).contains(p.get("keywords"))) {
                Map<String, Object> row = new LinkedHashMap<>(goods);
                row.putAll(itemFields(goods));
                row.put("repertoryQuantity", text(stock(goods)));
                rows.add(row);
            }
        }
        return ShopData.page(rows, p);
    }

    // ---- reported losses

    private Object addLoss(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        Map<String, Object> goods = goods(store, ShopData.require(p, "itemId"));
        BigDecimal quantity = decimal(p, "quantity");
        if (quantity.signum() <= 0) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "loss quantity must be above 0");
        }
        String userName = data.signedIn(user).firstName;
        long date = Long.parseLong(ShopData.require(p, "frmLossDate")) * 1000;
        String frmLossId = data.newId();
        Map<String, Object> loss = itemFields(goods);
        loss.put("frmLossId", Long.parseLong(frmLossId));
        loss.put("quantity", text(quantity));
        loss.put("description", p.get("description") == null ? "" : p.get("description"));
        loss.put("frmLossDate", date);
        loss.put("userName", userName);
        loss.put("type", 0);
        loss.put("orderStatus", 0);
        loss.put("revokeUser", "");
        loss.put("revokeDate", 0L);
        store.table(LOSSES).add(loss);
        move(store, goods, frmLossId, 9, quantity.negate(), userName, date);
        return result();
    }

    private Object revokeLoss(ShopData data, Map<String, String> p, String[] user) throws ShopData.ApiError {
        ShopData.Store store = data.storeOfGroup(p.get("groupId"));
        Map<String, Object> loss = find(store.table(LOSSES), "frmLossId", p.get("frmLossId"));
        if (loss.get("orderStatus").equals(2)) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "loss already revoked");
        }
        loss.put("type", 1);
        loss.put("orderStatus", 2);
        loss.put("revokeUser", data.signedIn(user).firstName);
        loss.put("revokeDate", System.currentTimeMillis());
        undo(store, String.valueOf(loss.get("frmLossId")), 9);
        return result();
    }

    // ---- helpers

    static Map<String, Object> goods(ShopData.Store store, String itemId) throws ShopData.ApiError {
        return find(store.goodsItems, "itemId", itemId);
    }

    static BigDecimal stock(Map<String, Object> goods) {
        Object quantity = goods.get("repertoryQuantity");
        return quantity == null || quantity.toString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(quantity.toString());
    }

    static String text(BigDecimal number) {
        return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal decimal(Map<String, String> p, String key) throws ShopData.ApiError {
        try {
            return new BigDecimal(ShopData.require(p, key).trim());
        } catch (NumberFormatException e) {
            throw new ShopData.ApiError(ShopData.BAD_REQUEST, "bad parameter " + key);
        }
    }

    /** The goods item's fields that the stocktake, adjustment and loss replies repeat. */
    private static Map<String, Object> itemFields(Map<String, Object> goods) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("itemId", goods.get("itemId"));
        record.put("goodsName", goods.get("name"));
        for (String key : new String[]{"packingQuantity", "primaryUnit", "accessoryUnit"}) {
            record.put(key, goods.get(key) == null ? "" : goods.get(key));
        }
        return record;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) throws ShopData.ApiError {
        for (Map<String, Object> record : list) {
            if (value != null && value.equals(String.valueOf(record.get(key)))) {
                return record;
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no record with " + key + " " + value);
    }

    /** The store whose table holds the record (for the methods that send no groupId). */
    private static ShopData.Store storeHolding(ShopData data, String table, String key, String value) throws ShopData.ApiError {
        for (ShopData.Store store : data.stores.values()) {
            for (Map<String, Object> record : store.table(table)) {
                if (value != null && value.equals(String.valueOf(record.get(key)))) {
                    return store;
                }
            }
        }
        throw new ShopData.ApiError(ShopData.BAD_REQUEST, "no record with " + key + " " + value);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list, final String dateKey) {
        List<Map<String, Object>> sorted = new ArrayList<>(list);
        java.util.Collections.reverse(sorted);
        sorted.sort((a, b) -> Long.compare(((Number) b.get(dateKey)).longValue(), ((Number) a.get(dateKey)).longValue()));
        return sorted;
    }

    private static Map<String, Object> result() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "SUCCESS");
        return reply;
    }
}
