/*
 * Holds a customer's sales for a period: sales and profit totals, the number of sales, the
 * arrears, and a list of the goods sold with their units and totals. The totals are text while
 * salesNum is an int and arrears is a double, so any arithmetic that mixes them needs parsing
 * first.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * A customer's sales in a period: totals, arrears and the goods sold.
 */
public class CustomerDetailSalesInformationBean {
    private String customerName;
    /**
     * The totals are kept as text; for example a salesTotal of "300" and a profitTotal of "45"
     * give a 15% margin only after both are parsed.
     */
    private String salesTotal;
    private String profitTotal;
    private int salesNum;
    /**
     * Reads 0.0 when never set, so no arrears and an unset value look the same.
     */
    private double arrears;
    /**
     * Null until set, so readers must check it before iterating.
     */
    private List<CustomerSalesGoodsBean> goodsList;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getSalesTotal() {
        return salesTotal;
    }

    public void setSalesTotal(String salesTotal) {
        this.salesTotal = salesTotal;
    }

    public String getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(String profitTotal) {
        this.profitTotal = profitTotal;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public double getArrears() {
        return arrears;
    }

    public void setArrears(double arrears) {
        this.arrears = arrears;
    }

    public List<CustomerSalesGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CustomerSalesGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public static class CustomerSalesGoodsBean {
        private String goodsName;
        /**
         * The units and the packing quantity are text, and nothing here converts between the
         * primary and accessory units.
         */
        private String primaryUnit;
        private String accessoryUnit;
        private String packingQuantity;
        /**
         * The three totals use underscore names unlike the other fields, so their getters and
         * setters carry the underscores too, as in getQuantity_total.
         */
        private String quantity_total;
        private String sales_total;
        private String profit_total;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPrimaryUnit() {
            return primaryUnit;
        }

        public void setPrimaryUnit(String primaryUnit) {
            this.primaryUnit = primaryUnit;
        }

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }

        public String getPackingQuantity() {
            return packingQuantity;
        }

        public void setPackingQuantity(String packingQuantity) {
            this.packingQuantity = packingQuantity;
        }

        public String getQuantity_total() {
            return quantity_total;
        }

        public void setQuantity_total(String quantity_total) {
            this.quantity_total = quantity_total;
        }

        public String getSales_total() {
            return sales_total;
        }

        public void setSales_total(String sales_total) {
            this.sales_total = sales_total;
        }

        public String getProfit_total() {
            return profit_total;
        }

        public void setProfit_total(String profit_total) {
            this.profit_total = profit_total;
        }
    }
}
