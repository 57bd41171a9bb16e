/*
 * Holds one sales return order for the assistant's list: its id, customer, bill date, status and
 * total, all kept as text.
 */
package com.example.kingnew.javabean;

/**
 * A sales return order in the assistant's list.
 */
public class AssistantOrderReturnBean {
    private String goodsOutOrderReturnId;
    private String customerName;
    /**
     * billDate is a String here, while other beans keep dates as longs, so it cannot be compared
     * as a time without parsing.
     */
    private String billDate;
    /**
     * "1" 正常
     */
    private String orderStatus;
    private String totalAmount;

    public String getGoodsOutOrderReturnId() {
        return goodsOutOrderReturnId;
    }

    public void setGoodsOutOrderReturnId(String goodsOutOrderReturnId) {
        this.goodsOutOrderReturnId = goodsOutOrderReturnId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    /**
     * Returns text, so a check for the normal state must use equals("1") rather than ==.
     */
    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
