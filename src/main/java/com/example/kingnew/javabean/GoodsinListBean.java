/*
 * Holds the summary of one purchase order for a list: id, supplier, date, status, total and the
 * names of its goods. It only stores values.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * One purchase order in the list.
 */
public class GoodsinListBean {
    private long orderId;
    private String supplierName;
    private long orderDate;
    /**
     * Status here is an int, while the fuller purchase order type in this package holds it as a
     * String, so mapping between them needs a conversion.
     */
    private int orderStatus;
    private String totalAmount;
    private List<GoodsBean> goods;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Carries only the goods name, not the full line held by the fuller purchase order. It is a
     * distinct type from the other GoodsBean classes in this package.
     */
    public static class GoodsBean {
        private String goodsName;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }
}
