/*
 * Describes one unpaid supplier order or initial payable: its original and unpaid amounts, its
 * repayment figures and the names of the goods in it. All values are stored as given, with no
 * checks and nothing derived.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * An unpaid supplier order or initial payable, with the goods it holds.
 */
public class ArrearsOrderBean {
    /**
     * The id is kept as a String, unlike the long ids in some other beans here, so it is compared
     * as text.
     */
    private String accountId;
    /**
     * 1 初始应付款
     */
    private int accountType;
    /**
     * 账务原始金额
     */
    private String accountAmount;
    /**
     * 账务未偿还金额
     */
    private String balanceAmount;
    /**
     * Defaults to 0 when never set, which differs from the one documented value, 1.
     */
    private long accountDate;
    private long date;
    /**
     * The amounts above are kept as text, so sums or comparisons need them parsed first; for
     * example an original "120.50" less an unpaid "20.50" gives 100.0 only after parsing.
     */
    private String totalAmount;
    /**
     * These are plain doubles, unlike the String amounts above, so they read 0.0 rather than null
     * when never set.
     */
    private double repayTotalAmount;
    private double repayThisTimeAmount;
    /**
     * Null until set, so readers must check it before iterating; each entry carries only a goods
     * name.
     */
    private List<ItemBean> item;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public long getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(long accountDate) {
        this.accountDate = accountDate;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getRepayTotalAmount() {
        return repayTotalAmount;
    }

    public void setRepayTotalAmount(double repayTotalAmount) {
        this.repayTotalAmount = repayTotalAmount;
    }

    public double getRepayThisTimeAmount() {
        return repayThisTimeAmount;
    }

    public void setRepayThisTimeAmount(double repayThisTimeAmount) {
        this.repayThisTimeAmount = repayThisTimeAmount;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    public static class ItemBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
