/*
 * Plain record of one message purchase: price, number of messages, status code and creation time,
 * each with a getter and setter.
 */
package com.example.kingnew.javabean;

/**
 * One past purchase of text messages.
 */
public class MesChargeHistoryBean {
    /**
     * A double, so amounts such as 0.1 are held only approximately; round before display.
     */
    private double price;
    private int quantity;
    /**
     * 3 已支付
     */
    private int status;
    /**
     * A long that reads 0 until set.
     */
    private long createDate;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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
}
