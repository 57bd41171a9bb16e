/*
 * Holds one period's customer statement: customer and order counts, each with a change figure kept
 * as text, four pie shares in BillAreaBean, and two lists of per-customer figures. Both lists use
 * the same element type, CustomerStatementBean, so every entry carries name, sale amount and sale
 * profit. Nothing here keeps the two lists the same length or in the same order. Every value is
 * stored as given through its setter and never computed inside the class.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * The customer statement of a period.
 */
public class OperationStatementForUserBean {
    /**
     * Counts are ints while the paired chain values are text; the chain values are stored as given
     * and never computed from the counts here.
     */
    private int customerNum;
    /**
     * 环比
     */
    private String customerChain;
    private int orderNum;
    private String orderChain;
    /**
     * Null until set, like both lists below.
     */
    private BillAreaBean billArea;
    /**
     * The setter stores the given list reference, and the getter hands back that same list, not a
     * copy.
     */
    private List<CustomerStatementBean> amountArray;
    private List<CustomerStatementBean> profitArray;

    public int getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }

    public String getCustomerChain() {
        return customerChain;
    }

    public void setCustomerChain(String customerChain) {
        this.customerChain = customerChain;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderChain() {
        return orderChain;
    }

    public void setOrderChain(String orderChain) {
        this.orderChain = orderChain;
    }

    public BillAreaBean getBillArea() {
        return billArea;
    }

    public void setBillArea(BillAreaBean billArea) {
        this.billArea = billArea;
    }

    public List<CustomerStatementBean> getAmountArray() {
        return amountArray;
    }

    public void setAmountArray(List<CustomerStatementBean> amountArray) {
        this.amountArray = amountArray;
    }

    public List<CustomerStatementBean> getProfitArray() {
        return profitArray;
    }

    public void setProfitArray(List<CustomerStatementBean> profitArray) {
        this.profitArray = profitArray;
    }

    /**
     * The four shares of the bill pie chart.
     */
    public static class BillAreaBean {
        /**
         * The four shares are independent doubles; nothing makes them add up to a whole, e.g. 0.2,
         * 0.3, 0.1 and 0.1 are accepted as they are.
         */
        private double area1;
        private double area2;
        private double area3;
        private double area4;

        public double getArea1() {
            return area1;
        }

        public void setArea1(double area1) {
            this.area1 = area1;
        }

        public double getArea2() {
            return area2;
        }

        public void setArea2(double area2) {
            this.area2 = area2;
        }

        public double getArea3() {
            return area3;
        }

        public void setArea3(double area3) {
            this.area3 = area3;
        }

        public double getArea4() {
            return area4;
        }

        public void setArea4(double area4) {
            this.area4 = area4;
        }
    }

    /**
     * Static, so instances exist without an outer statement; amount and profit are text that
     * callers parse.
     */
    public static class CustomerStatementBean {
        private String customerName;
        private String saleAmount;
        private String saleProfit;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getSaleProfit() {
            return saleProfit;
        }

        public void setSaleProfit(String saleProfit) {
            this.saleProfit = saleProfit;
        }
    }
}
