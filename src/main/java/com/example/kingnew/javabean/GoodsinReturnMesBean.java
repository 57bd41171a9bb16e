/*
 * Holds one purchase return as plain mutable data: the supplier, who asked for it, when, how it is
 * settled, the money figures and a list of returned goods lines in the nested GoodsBean type. Each
 * field is read and written only through its own getter and setter, with no checks, so any value,
 * including null, is stored as given. Money, date and quantity values are kept as text, so callers
 * parse and format them; the class itself does no arithmetic.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * A purchase return order with its goods.
 */
public class GoodsinReturnMesBean {
    /**
     * An unset bean reads 0 here, since a primitive long cannot be null.
     */
    private long supplierId;
    private String supplierName;
    private String applicantName;
    private String billDate;
    /**
     * 1 现金结算, 2 转为预付
     */
    private int billType;
    /**
     * Kept as a String, as is offsetArrearsAmount below; nothing here relates the two or checks
     * that either parses as a number.
     */
    private String totalAmount;
    private String offsetArrearsAmount;
    private String description;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either are shared; the list is null until set.
     */
    private List<GoodsBean> goods;

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getOffsetArrearsAmount() {
        return offsetArrearsAmount;
    }

    public void setOffsetArrearsAmount(String offsetArrearsAmount) {
        this.offsetArrearsAmount = offsetArrearsAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Static nested class, so it can be built without an outer GoodsinReturnMesBean; each instance
     * is one returned goods line.
     */
    public static class GoodsBean {
        private String goodsName;
        /**
         * An int with no values listed in this class; it reads 0 until set.
         */
        private int type;
        /**
         * price and goodsInPrice are separate text fields; this class never compares them or
         * derives one from the other.
         */
        private String price;
        private String goodsInPrice;
        /**
         * quantity and packingQuantity are both text and unrelated here; the three unit fields
         * below name units but carry no conversion between them.
         */
        private String quantity;
        private String packingQuantity;
        private String primaryUnit;
        private String accessoryUnit;
        private String outUnit;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGoodsInPrice() {
            return goodsInPrice;
        }

        public void setGoodsInPrice(String goodsInPrice) {
            this.goodsInPrice = goodsInPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPackingQuantity() {
            return packingQuantity;
        }

        public void setPackingQuantity(String packingQuantity) {
            this.packingQuantity = packingQuantity;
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

        public String getOutUnit() {
            return outUnit;
        }

        public void setOutUnit(String outUnit) {
            this.outUnit = outUnit;
        }
    }
}
