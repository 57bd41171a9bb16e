/*
 * Holds one sales order for listing: id, customer, date, amount and status as text, and its goods
 * lines as SalesGoodsBean items.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * One sales order of an assistant.
 */
public class SalesDetailBean {
    private long orderId;
    private String customerName;
    /**
     * billDate, billAmount and orderStatus are all Strings, stored as given and never parsed or
     * checked here.
     */
    private String billDate;
    private String billAmount;
    private String orderStatus;
    /**
     * Null until set; the setter keeps the caller's list, and the getter returns that same list.
     */
    private List<SalesGoodsBean> goods;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public List<SalesGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<SalesGoodsBean> goods) {
        this.goods = goods;
    }
}
