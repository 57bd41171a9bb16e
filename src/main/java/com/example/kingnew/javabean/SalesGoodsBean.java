/*
 * Holds only the goods name of one sales line, with a plain getter and setter.
 */
package com.example.kingnew.javabean;

/**
 * A goods line of a sales order.
 */
public class SalesGoodsBean {
    private String goodsName;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
