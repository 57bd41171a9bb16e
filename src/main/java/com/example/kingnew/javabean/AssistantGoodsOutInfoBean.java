/*
 * Holds summary figures for outgoing goods orders: profit, sales amount, refund amount, actual
 * sales, total amount, order count, total discount and total collected. Amounts and the count are
 * Strings preset to "0" and the two doubles start at 0.00, so a fresh instance reads as all zeros
 * rather than nulls. It is Serializable, so instances can go through Java serialization.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

public class AssistantGoodsOutInfoBean implements Serializable {
    private String profit = "0";//总利润
    private String saleAmount = "0";//销售总额
    private String goodsOutOrderReturnAmount = "0";//退款金额
    /**
     * The upper-case name carries into the accessors, getSXE and setSXE. The value is not computed
     * from the sales and refund fields.
     */
    private String SXE = "0";      //实销额
    private String totalAmount = "0"; //总金额
    private String counts = "0"; //总订单数
    private double totalDiscount = 0.00;//总折扣
    private double totalCollection = 0.00;//总实收

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getGoodsOutOrderReturnAmount() {
        return goodsOutOrderReturnAmount;
    }

    public void setGoodsOutOrderReturnAmount(String goodsOutOrderReturnAmount) {
        this.goodsOutOrderReturnAmount = goodsOutOrderReturnAmount;
    }

    public String getSXE() {
        return SXE;
    }

    public void setSXE(String SXE) {
        this.SXE = SXE;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCounts() {
        return counts;
    }

    /**
     * counts is a String even though it holds an order count, so callers must parse it. Passing
     * null to the setter replaces the "0" default.
     */
    public void setCounts(String counts) {
        this.counts = counts;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public double getTotalCollection() {
        return totalCollection;
    }

    public void setTotalCollection(double totalCollection) {
        this.totalCollection = totalCollection;
    }
}
