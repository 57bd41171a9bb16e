/*
 * Plain record of one scanned payment: pay way, trade number, amount, note, operator and creation
 * time.
 */
package com.example.kingnew.javabean;

/**
 * One payment received by scanning.
 */
public class ScanReceiptDetailBean {
    /**
     * An int code with no values listed in this class; 0 until set.
     */
    private int payway;
    /**
     * Text, so trade numbers keep any leading zeros or letters.
     */
    private String tradeNo;
    /**
     * A double, so amounts are approximate binary values; round before display.
     */
    private double totalAmount;
    private String note;
    private String operator;
    private long createDate;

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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
