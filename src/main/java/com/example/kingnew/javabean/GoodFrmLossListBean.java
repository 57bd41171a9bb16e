/*
 * Holds the summary fields of one loss report as shown in a list. This is a smaller set than the
 * full report details, each field behind a plain getter and setter.
 */
package com.example.kingnew.javabean;

/**
 * One goods loss report in the list.
 */
public class GoodFrmLossListBean {
    /**
     * This id is the only link from a list row to the fuller report record. It is a long, so an
     * unset row reads 0.
     */
    private long frmLossId;
    private String goodsName;
    private String quantity;
    private String primaryUnit;
    private String accessoryUnit;
    private long frmLossDate;
    /**
     * An int code whose values this class never interprets. It defaults to 0.
     */
    private int type;

    public long getFrmLossId() {
        return frmLossId;
    }

    public void setFrmLossId(long frmLossId) {
        this.frmLossId = frmLossId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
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

    public long getFrmLossDate() {
        return frmLossDate;
    }

    public void setFrmLossDate(long frmLossDate) {
        this.frmLossDate = frmLossDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
