/*
 * Plain record of one receipt: stream id, order id and type, store, customer, pay way, status
 * code, creation time and total amount.
 */
package com.example.kingnew.javabean;

/**
 * One receipt stream record.
 */
public class ReceiptDetailsBean {
    private long streamId;
    /**
     * A boxed Long, unlike streamId, so it can be null; unboxing a null into a long, e.g. long id
     * = getOrderId(), throws NullPointerException.
     */
    private Long orderId;
    private int orderType;
    private String storeName;
    private String customerName;
    /**
     * payway and orderType are int codes with no values listed in this class; both read 0 until
     * set.
     */
    private int payway;
    /**
     * 3 已退款
     */
    private int status;
    /**
     * Also a boxed Long, null until set.
     */
    private Long createDate;
    /**
     * A double, so totals are approximate binary values; round before display.
     */
    private double totalAmount;

    public long getStreamId() {
        return streamId;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getPayway() {
        return payway;
    }

    public void setPayway(int payway) {
        this.payway = payway;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
