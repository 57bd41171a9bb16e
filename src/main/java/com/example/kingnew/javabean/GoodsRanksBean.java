/*
 * Six ranked lists share one entry type, RankBean, and each list has its own getter and setter. No
 * sorting or ranking happens here: each list keeps the order and content it was given, and nothing
 * ties one list to another.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * The top goods and categories by amount, profit and popularity.
 */
public class GoodsRanksBean {
    /**
     * Lists are stored and returned by reference without copying. Each is null until its setter is
     * called, so callers must check before iterating.
     */
    private List<RankBean> itemAmountArray;
    private List<RankBean> itemProfitArray;
    private List<RankBean> itemPopularityArray;
    /**
     * The category lists use the same RankBean as the item lists. Category entries carry their
     * label in cdesc while item entries use name, so a reader must pick the field according to the
     * list the entry came from.
     */
    private List<RankBean> cateAmountArray;
    private List<RankBean> cateProfitArray;
    private List<RankBean> catePopularityArray;

    public List<RankBean> getItemAmountArray() {
        return itemAmountArray;
    }

    public void setItemAmountArray(List<RankBean> itemAmountArray) {
        this.itemAmountArray = itemAmountArray;
    }

    public List<RankBean> getItemProfitArray() {
        return itemProfitArray;
    }

    public void setItemProfitArray(List<RankBean> itemProfitArray) {
        this.itemProfitArray = itemProfitArray;
    }

    public List<RankBean> getItemPopularityArray() {
        return itemPopularityArray;
    }

    public void setItemPopularityArray(List<RankBean> itemPopularityArray) {
        this.itemPopularityArray = itemPopularityArray;
    }

    public List<RankBean> getCateAmountArray() {
        return cateAmountArray;
    }

    public void setCateAmountArray(List<RankBean> cateAmountArray) {
        this.cateAmountArray = cateAmountArray;
    }

    public List<RankBean> getCateProfitArray() {
        return cateProfitArray;
    }

    public void setCateProfitArray(List<RankBean> cateProfitArray) {
        this.cateProfitArray = cateProfitArray;
    }

    public List<RankBean> getCatePopularityArray() {
        return catePopularityArray;
    }

    public void setCatePopularityArray(List<RankBean> catePopularityArray) {
        this.catePopularityArray = catePopularityArray;
    }

    /**
     * A goods item (name) or a category (cdesc) with its sales amount, profit and popularity.
     */
    public static class RankBean {
        private String name;
        private String cdesc;
        private String saleAmount;
        private String saleProfit;
        /**
         * Popularity is an int while amount and profit are Strings, so comparing entries by amount
         * or profit needs parsing first.
         */
        private int popularity;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCdesc() {
            return cdesc;
        }

        public void setCdesc(String cdesc) {
            this.cdesc = cdesc;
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
