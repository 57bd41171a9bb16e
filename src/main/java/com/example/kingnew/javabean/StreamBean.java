/*
 * Holds one payment stream row: identifiers, kind, pay way, status, time and amount as primitive
 * fields, plus a selected flag that no other field depends on. Unlike most beans here it is not
 * Serializable.
 */
package com.example.kingnew.javabean;

/**
 * One payment stream, and whether it is selected.
 */
public class StreamBean {
    private long streamId;
    private String customerName;
    private int orderType;
    private int payway;
    /**
     * 3 已退款
     */
    private int status;
    private long createDate;
    /**
     * A double, so sums of many amounts can pick up binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004; round before showing or comparing.
     */
    private double totalAmount;
    /**
     * Defaults to false, like every primitive field here reads as zero or false, until setSelected
     * is called.
     */
    private boolean selected;

    public long getStreamId() {
        return streamId;
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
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

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
