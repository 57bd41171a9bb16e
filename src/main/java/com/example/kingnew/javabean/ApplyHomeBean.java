/*
 * Holds home-screen figures for an application: today's, this month's and the total amount,
 * today's deal and customer counts, application and funds account ids, status and type codes, a
 * bank account number, and a per-payment-way breakdown in a list of the nested PaywaySumBean. The
 * block above lists a sample payload for these fields. The class only stores values and computes
 * none of them; for example, the totals are not summed from paywaySum here.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class ApplyHomeBean {
    /**
     * todaySum : 159.0
     * todayDealCount : 1
     * totalSum : 24610.0
     * todayCustomerCount : 1
     * applayType : 2
     * fundsAccountId : 31
     * monthSum : 588.0
     * applyStatus : 2
     * paywaySum : [{"payway":0,"sum":16222},{"payway":1,"sum":7701},{"payway":4,"sum":195},{"payway":2,"sum":159},{"payway":6,"sum":133}]
     */

    private double todaySum;
    private int todayDealCount;
    private double totalSum;
    private int todayCustomerCount;
    /**
     * The field and its accessors are spelled applayType, matching the sample key, so renaming
     * them changes the name that bean-style code sees.
     */
    private int applayType;
    /**
     * applyId and its accessors sit between the field groups. Fields declared further down are
     * still members of the same object, so this placement does not matter.
     */
    private long applyId;


    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    private long fundsAccountId;
    private double monthSum;
    private String bankAccountNo;
    private int applyStatus;
    private int accountType;
    /**
     * paywaySum is null until set. setPaywaySum keeps the very list passed in, so later changes
     * the caller makes to that list show up through getPaywaySum.
     */
    private List<PaywaySumBean> paywaySum;

    public double getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(double totalSum) {
        this.totalSum = totalSum;
    }

    public int getTodayDealCount() {
        return todayDealCount;
    }

    public void setTodayDealCount(int todayDealCount) {
        this.todayDealCount = todayDealCount;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public double getMonthSum() {
        return monthSum;
    }

    public void setMonthSum(double monthSum) {
        this.monthSum = monthSum;
    }

    public int getTodayCustomerCount() {
        return todayCustomerCount;
    }

    public void setTodayCustomerCount(int todayCustomerCount) {
        this.todayCustomerCount = todayCustomerCount;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public double getTodaySum() {
        return todaySum;
    }

    public void setTodaySum(double todaySum) {
        this.todaySum = todaySum;
    }

    public long getFundsAccountId() {
        return fundsAccountId;
    }

    public void setFundsAccountId(long fundsAccountId) {
        this.fundsAccountId = fundsAccountId;
    }

    public List<PaywaySumBean> getPaywaySum() {
        return paywaySum;
    }

    public void setPaywaySum(List<PaywaySumBean> paywaySum) {
        this.paywaySum = paywaySum;
    }
    public int getApplayType() {
        return applayType;
    }

    public void setApplayType(int applayType) {
        this.applayType = applayType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Each entry pairs an int payment-way code with a double amount, such as payway 0 with sum
     * 16222.0 in the sample. The codes are not mapped to names here. Being static, the class can
     * be created without an outer instance.
     */
    public static class PaywaySumBean {
        /**
         * payway : 0
         * sum : 16222.0
         */

        private int payway;
        private double sum;

        public int getPayway() {
            return payway;
        }

        public void setPayway(int payway) {
            this.payway = payway;
        }

        public double getSum() {
            return sum;
        }

        public void setSum(double sum) {
            this.sum = sum;
        }
    }
}
