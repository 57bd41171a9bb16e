/*
 * Serializable holder for one selected goods line: item id, name, price, quantity, units, packing
 * quantity, a type code and a bag-sale flag, each read and written only through its own getter and
 * setter pair.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * 已选商品item
 */
public class SelectedGoodsItemBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding,
     * removing or renaming fields changes it.
     */
    private boolean bagSale = false;
    private String itemId = "";
    private String outUnit = "";
    /**
     * Price, quantity and packingQuantity are kept as text, so callers must parse them before
     * doing arithmetic; every String field starts as an empty string rather than null.
     */
    private String price = "";
    private String quantity = "";
    private int type = 0;
    private String goodsName = "";
    private String packingQuantity = "";
    private String primaryUnit = "";
    private String accessoryUnit = "";

    public boolean isBagSale() {
        return bagSale;
    }

    public void setBagSale(boolean bagSale) {
        this.bagSale = bagSale;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getOutUnit() {
        return outUnit;
    }

    public void setOutUnit(String outUnit) {
        this.outUnit = outUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The accessor pair is spelled goodsname while the field is goodsName, so a text search for
     * one spelling finds only one side.
     */
    public String getGoodsname() {
        return goodsName;
    }

    public void setGoodsname(String goodsname) {
        this.goodsName = goodsname;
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

}
