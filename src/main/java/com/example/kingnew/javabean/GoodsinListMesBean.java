/*
 * Holds one purchase order in full: header fields for supplier, user, status, dates and amounts,
 * and a list of goods lines in the nested GoodsBean. Like the sales order type, it keeps its money
 * amounts as Strings and computes nothing. Totals, balances and payable amounts are therefore
 * taken as given and never reconciled with the lines.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * A purchase order with its goods and payments.
 */
public class GoodsinListMesBean {
    private long orderId;
    private long supplierId;
    private String supplierName;
    private String orderUser;
    /**
     * Status is a String here but an int in the list summary type for the same kind of order, so
     * code that moves data between the two must convert it.
     */
    private String orderStatus;
    private long orderDate;
    private int billType;
    /**
     * Total, bill, balance, credit, offset and payable amounts are independent Strings. No formula
     * links them in this class, so changing one leaves the others as they were.
     */
    private String totalAmount;
    private String billAmount;
    private String balanceAmount;
    private String creditAmount;
    private String offsetAmount;
    private String payableAmount;
    private String description;
    /**
     * A boolean read through isCleared. It is not derived from the balance or payable amount, so
     * setting either of those leaves it unchanged.
     */
    private boolean cleared;
    /**
     * An int, not a boolean, set independently of the notify date. An unset order reads 0 for
     * both.
     */
    private int isNotify;
    private long notifyDate;
    /**
     * Revoke date and user are set separately from the status and from each other. An unset date
     * reads 0 and an unset user reads null.
     */
    private long revokeDate;
    private String revokeUser;
    /**
     * The goods list is stored and returned by reference and is null until set, so changing the
     * returned list changes this order.
     */
    private List<GoodsBean> goods;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getOrderUser() {
        return orderUser;
    }

    public void setOrderUser(String orderUser) {
        this.orderUser = orderUser;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getOffsetAmount() {
        return offsetAmount;
    }

    public void setOffsetAmount(String offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    public int getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(int isNotify) {
        this.isNotify = isNotify;
    }

    public long getNotifyDate() {
        return notifyDate;
    }

    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    public long getRevokeDate() {
        return revokeDate;
    }

    public void setRevokeDate(long revokeDate) {
        this.revokeDate = revokeDate;
    }

    public String getRevokeUser() {
        return revokeUser;
    }

    public void setRevokeUser(String revokeUser) {
        this.revokeUser = revokeUser;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * A purchase line, distinct from the GoodsBean types nested in the other order beans. Unlike
     * the sales line, it has an item id and a type code, and it has no bag-sale flag.
     */
    public static class GoodsBean {
        /**
         * The item id is a String while the order and supplier ids above are longs, so comparing
         * or looking up ids needs a conversion.
         */
        private String itemId;
        private String goodsName;
        /**
         * An int code given no meaning here. The price, quantities and units beside it are text
         * that the caller must parse.
         */
        private int type;
        private String price;
        private String quantity;
        private String packingQuantity;
        private String primaryUnit;
        private String accessoryUnit;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPackingQuantity() {
            return packingQuantity;
        }

        public void setPackingQuantity(String packingQuantity) {
            this.packingQuantity = packingQuantity;
        }

        public String getPrimaryUnit() {
            return primaryUnit;
        }

        public void setPrimaryUnit(String primaryUnit) {
            this.primaryUnit = primaryUnit;
        }

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }
    }
}
