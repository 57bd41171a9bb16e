/*
 * Wraps a lookup result: flag reports whether anything was found, and goodsInfo carries the name
 * and manufacturer in the nested GoodsInfoBean.
 */
package com.example.kingnew.javabean;

/**
 * The reply of a goods lookup by bar code: whether it was found and the goods.
 */
public class GoodsinfoBean {
    /**
     * False until set, as with any boolean field.
     */
    private boolean flag;
    /**
     * Null until set; nothing here keeps it non-null when flag is true, so check both before use.
     */
    private GoodsInfoBean goodsInfo;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public static class GoodsInfoBean {
        private String name;
        private String manufacturer;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }
    }
}
