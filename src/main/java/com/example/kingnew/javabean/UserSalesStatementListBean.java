/*
 * Serializable result of a sales statement over a time span: a customer count, start and end time
 * values, and a list of per-customer ranking entries. Each CustomerSalesRankBean holds one
 * customer's sale amount, profit, arrears, balance, order count, names and search text, plus a
 * status code. Serializing the outer bean also writes the list and every entry in it, so both the
 * list implementation and its elements must be serializable.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.List;

public class UserSalesStatementListBean implements Serializable {

    private long customerNum;
    private long startTime;
    private long endTime;
    /**
     * Named userArray but typed as customer rank entries; the setter stores the given list
     * reference, so later changes to that list show here.
     */
    private List<CustomerSalesRankBean> userArray;

    /**
     * An explicit public no-arg constructor stays available even if other constructors are added,
     * which tools that build beans through reflection need.
     */
    public UserSalesStatementListBean() {
    }

    public long getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(long customerNum) {
        this.customerNum = customerNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<CustomerSalesRankBean> getUserArray() {
        return userArray;
    }

    public void setUserArray(List<CustomerSalesRankBean> userArray) {
        this.userArray = userArray;
    }

    /**
     * Static nested and Serializable on its own, so entries can be passed or stored without the
     * outer bean.
     */
    public static class CustomerSalesRankBean implements Serializable{
        /**
         * Amounts are doubles while customerId and orderNum are longs; no field is computed, so
         * for example saleProfit is not derived from saleAmount in this class.
         */
        private double arrears;
        private double balance;
        private double saleProfit;
        private long customerId;
        private long orderNum;
        private String screenName;
        private String addressSearch;
        private String firstLatter;
        private String customerName;
        private String pinyin;
        private double saleAmount;
        /**
         * Status starts at 0, and nothing here interprets its values.
         */
        private int status;

        public CustomerSalesRankBean() {
        }

        public double getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(double saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public double getArrears() {
            return arrears;
        }

        public void setArrears(double arrears) {
            this.arrears = arrears;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getSaleProfit() {
            return saleProfit;
        }

        public void setSaleProfit(double saleProfit) {
            this.saleProfit = saleProfit;
        }

        public long getCustomerId() {
            return customerId;
        }

        public void setCustomerId(long customerId) {
            this.customerId = customerId;
        }

        public long getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(long orderNum) {
            this.orderNum = orderNum;
        }

        public String getScreenName() {
            return screenName;
        }

        public void setScreenName(String screenName) {
            this.screenName = screenName;
        }

        public String getAddressSearch() {
            return addressSearch;
        }

        public void setAddressSearch(String addressSearch) {
            this.addressSearch = addressSearch;
        }

        public String getFirstLatter() {
            return firstLatter;
        }

        public void setFirstLatter(String firstLatter) {
            this.firstLatter = firstLatter;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
