/*
 * Holds a ranked list of goods with a separate count. Each entry, in the nested ItemArrayBean,
 * carries a name, unit, quantity, sales amount, profit and popularity.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * The goods of a sales rank and their number.
 */
public class GoodsRankListBean {
    /**
     * The count is its own field and is not derived from the list, so nothing here makes it equal
     * the list size. A caller that changes one must update the other.
     */
    private int itemNum;
    private List<ItemArrayBean> itemArray;

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public List<ItemArrayBean> getItemArray() {
        return itemArray;
    }

    public void setItemArray(List<ItemArrayBean> itemArray) {
        this.itemArray = itemArray;
    }

    /**
     * A static nested type, so entries can be built on their own. Quantity, amount and profit are
     * Strings that the caller must parse, while popularity is an int.
     */
    public static class ItemArrayBean {
        private String name;
        private String primaryUnit;
        private String quantity;
        private String saleAmount;
        private String saleProfit;
        private int popularity;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrimaryUnit() {
            return primaryUnit;
        }

        public void setPrimaryUnit(String primaryUnit) {
            this.primaryUnit = primaryUnit;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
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

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }
    }
}
