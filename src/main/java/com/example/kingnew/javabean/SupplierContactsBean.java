/*
 * Groups one supplier's orders under its id, name and two account totals. The nested OrdersBean
 * describes one order with ids and codes as numbers and every money amount as a String, so callers
 * parse the amounts before doing arithmetic. The outer class holds the order list by reference,
 * and neither class checks or converts any value.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * A supplier's orders with its advance and payable amounts.
 */
public class SupplierContactsBean {
    /**
     * Primitive long, so a missing id reads as 0 rather than null.
     */
    private long supplierId;
    private String supplierName;
    /**
     * Amounts are strings here, while SupplierMesBean keeps its advance and payable values as
     * doubles, so moving data between the two needs parsing and formatting.
     */
    private String advanceAmount;
    private String payableAmount;
    /**
     * The setter keeps the caller's list object; a null list is stored and returned by getOrders
     * unchanged.
     */
    private List<OrdersBean> orders;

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

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public void setAdvanceAmount(String advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(String payableAmount) {
        this.payableAmount = payableAmount;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * One order of the supplier; it repeats supplierId, and nothing here forces it to match the
     * outer bean's supplierId.
     */
    public static class OrdersBean {
        private long orderId;
        private long accountId;
        private long supplierId;
        private int accountType;
        private int orderType;
        private int status;
        /**
         * A long like StreamBean's createDate, while StoresBean keeps its createDate as a String.
         */
        private long orderDate;
        /**
         * Each amount below is text; parsing with new BigDecimal(s) keeps the decimal places
         * exact, whereas Double.parseDouble can round, and a null or empty value throws in either.
         */
        private String totalAmount;
        private String creditAmount;
        private String discountAmount;
        private String offsetAmount;
        private String offsetArrearsAmount;
        private String payableAmount;
        private String toAdvanceAccount;
        /**
         * Its accessors are isIsCleared and setIsCleared, named from the whole field name; there
         * is no isCleared() method.
         */
        private boolean isCleared;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public long getAccountId() {
            return accountId;
        }

        public void setAccountId(long accountId) {
            this.accountId = accountId;
        }

        public long getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(long supplierId) {
            this.supplierId = supplierId;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(long orderDate) {
            this.orderDate = orderDate;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getCreditAmount() {
            return creditAmount;
        }

        public void setCreditAmount(String creditAmount) {
            this.creditAmount = creditAmount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getOffsetAmount() {
            return offsetAmount;
        }

        public void setOffsetAmount(String offsetAmount) {
            this.offsetAmount = offsetAmount;
        }

        public String getOffsetArrearsAmount() {
            return offsetArrearsAmount;
        }

        public void setOffsetArrearsAmount(String offsetArrearsAmount) {
            this.offsetArrearsAmount = offsetArrearsAmount;
        }

        public String getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(String payableAmount) {
            this.payableAmount = payableAmount;
        }

        public String getToAdvanceAccount() {
            return toAdvanceAccount;
        }

        public void setToAdvanceAccount(String toAdvanceAccount) {
            this.toAdvanceAccount = toAdvanceAccount;
        }

        public boolean isIsCleared() {
            return isCleared;
        }

        public void setIsCleared(boolean isCleared) {
            this.isCleared = isCleared;
        }
    }
}
