/*
 * Carries the details of one supplier reconciliation: amounts, supplier and user names, a date
 * value, an arrears count, a note, a status and the list of account ids involved. It only stores
 * what the setters give it and computes nothing, so totalAmountSum is whatever the caller supplies
 * and is not derived from accountAmount or discountAmount.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * 供货商对账的详细信息
 */
public class SupplierAccountingMsgBean {
    /**
     * Money fields are doubles, so values such as 0.1 are not exact and sums built from them can
     * pick up rounding error.
     */
    private double accountAmount;
    private String supplierName;
    private long accountDate;
    private int arrearsListCount;
    private String userName;
    private double discountAmount;
    private String note;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same object, so
     * changes made through either side show in the bean; it is null until set.
     */
    private List<Integer> accountIdArray;
    private int status;
    private double totalAmountSum;//结算总金额

    public double getTotalAmountSum() {
        return totalAmountSum;
    }

    public void setTotalAmountSum(double totalAmountSum) {
        this.totalAmountSum = totalAmountSum;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public long getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(long accountDate) {
        this.accountDate = accountDate;
    }

    public int getArrearsListCount() {
        return arrearsListCount;
    }

    public void setArrearsListCount(int arrearsListCount) {
        this.arrearsListCount = arrearsListCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Integer> getAccountIdArray() {
        return accountIdArray;
    }

    public void setAccountIdArray(List<Integer> accountIdArray) {
        this.accountIdArray = accountIdArray;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
