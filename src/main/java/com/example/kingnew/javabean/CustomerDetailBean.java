/*
 * Describes one customer account record: the customer and applicant, its amount, date, bill type,
 * discount and status, and the payments made against it. Amounts are doubles except
 * goodsOutAmount, which is text. The payments sit in a nested list whose entries carry a pay way
 * code, a trade number and a total. Nothing is derived here; the setters store what they get.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * One account record of a customer, with its payments.
 */
public class CustomerDetailBean {
    private String customerName;
    private String screenName;
    private String applicantName;
    private String address;
    private String idCardNo;
    private String note;
    private double accountAmount;
    private long accountDate;
    /**
     * billType, status and type are ints whose codes are not given here, and all three read 0 when
     * never set.
     */
    private int billType;
    /**
     * discountAmount is a double here, while CollecDetailBean keeps its discount as text, so the
     * value cannot be copied across without conversion.
     */
    private double discountAmount;
    /**
     * goodsOutAmount is text, so adding it to accountAmount needs parsing; for example "80" parsed
     * and added to 20.0 gives 100.0.
     */
    private String goodsOutAmount;
    private int status;
    private int type;
    /**
     * Null until set, and a record with no payments may hold null or an empty list, so both cases
     * need checking.
     */
    private List<PayListBean> payList;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public long getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(long accountDate) {
        this.accountDate = accountDate;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getGoodsOutAmount() {
        return goodsOutAmount;
    }

    public void setGoodsOutAmount(String goodsOutAmount) {
        this.goodsOutAmount = goodsOutAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PayListBean> getPayList() {
        return payList;
    }

    public void setPayList(List<PayListBean> payList) {
        this.payList = payList;
    }

    public static class PayListBean {
        private int payway;
        private String tradeNo;
        /**
         * Each payment keeps its own total, and nothing here checks that the totals add up to
         * accountAmount.
         */
        private double totalAmount;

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
    }
}
