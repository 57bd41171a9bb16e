/*
 * Holds one sales order as a tree of plain data: order fields at the top, a list of sold goods
 * lines in the nested GoodsBean and a list of payments in the nested PayBean. The types only store
 * values. The order does not compute its totals or check them against its lines or payments, so
 * any such sum must be made by the caller. The nested classes are static, so a goods line or
 * payment can be built without an order and attached through the list setters.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * A sales order with its goods and payments.
 */
public class GoodsOutMesBean {
    private String orderId;
    private String customerId;
    private String customerName;
    private String screenName;
    private String address;
    private String idCardNo;
    private String userName;
    /**
     * Order status is a String here, unlike the int status held by the purchase list type in this
     * package, so it must be compared as text.
     */
    private String orderStatus;
    private int billType;
    private long billDate;
    /**
     * All money amounts of the order are Strings, so nothing here adds, rounds or checks them. For
     * example, total, discount and actual amount are not tied by any formula in this class, and a
     * caller must parse each one and handle null.
     */
    private String totalAmount;
    private String billAmount;
    private String discountAmount;
    private String actualAmount;
    private String giveChangeAmount;
    private String creditAmount;
    private String offsetAmount;
    private String goodsOutAccount;
    private String description;
    /**
     * An int rather than a boolean. The class gives its values no meaning and sets it separately
     * from the notify date, so the two can disagree.
     */
    private int isNotify;
    private long notifyDate;
    /**
     * Unlike the money amounts, this is a whole int.
     */
    private int pointAmount;
    private long revokeDate;
    private String revokeUser;
    /**
     * Both lists are kept and returned by reference, with no copy and no null check, so changing a
     * returned list changes this order. Each is null until set.
     */
    private List<GoodsBean> goods;
    private List<PayBean> payList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public long getBillDate() {
        return billDate;
    }

    public void setBillDate(long billDate) {
        this.billDate = billDate;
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

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getGiveChangeAmount() {
        return giveChangeAmount;
    }

    public void setGiveChangeAmount(String giveChangeAmount) {
        this.giveChangeAmount = giveChangeAmount;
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

    public String getGoodsOutAccount() {
        return goodsOutAccount;
    }

    public void setGoodsOutAccount(String goodsOutAccount) {
        this.goodsOutAccount = goodsOutAccount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(int pointAmount) {
        this.pointAmount = pointAmount;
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

    public List<PayBean> getPayList() {
        return payList;
    }

    public void setPayList(List<PayBean> payList) {
        this.payList = payList;
    }

    /**
     * One sold line. This GoodsBean is a separate type from the GoodsBean classes nested in other
     * beans of this package, so the outer class name must be used to pick the right one.
     */
    public static class GoodsBean {
        private String goodsName;
        private String price;
        private String quantity;
        /**
         * Quantity and packing quantity are both text, kept next to the primary and accessory unit
         * names. Nothing here converts between the two units.
         */
        private String packingQuantity;
        private String primaryUnit;
        private String accessoryUnit;
        /**
         * A plain boolean read through isBagSale, following the JavaBean rule for boolean getters.
         * Setting it leaves the quantity and unit fields unchanged.
         */
        private boolean bagSale;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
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

        public boolean isBagSale() {
            return bagSale;
        }

        public void setBagSale(boolean bagSale) {
            this.bagSale = bagSale;
        }
    }

    /**
     * One payment of the order, with an int payway code and a trade number, both stored without
     * checks.
     */
    public static class PayBean {
        private int payway;
        private String tradeNo;
        /**
         * The payment amount is a double while the order amounts are Strings, so matching payments
         * to the order total needs parsing. Summing doubles can also carry binary rounding error:
         * for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double totalAmount;

        public int getPayway() {
            return payway;
        }

        public void setPayway(int payway) {
            this.payway = payway;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
