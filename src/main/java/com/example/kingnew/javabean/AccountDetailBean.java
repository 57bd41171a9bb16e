/*
 * Holds one month's transaction count and total for a funds account, as a plain data holder with
 * no checks, so unset fields read as 0 or null.
 */
package com.example.kingnew.javabean;

/**
 * One month of a funds account: the month, its number of transactions and their sum.
 */
public class AccountDetailBean {
    private int count;
    private String date;
    private double sum;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }
}
