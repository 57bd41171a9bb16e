/*
 * Holds a single loss report: which goods, how much in primary and accessory units, when and by
 * whom, and the revoke details. Every field is a plain mutable value behind a getter and setter,
 * with no checks.
 */
package com.example.kingnew.javabean;

/**
 * The details of one goods loss report.
 */
public class FrmlossBean {
    private String goodsName;
    /**
     * Quantities are kept as text, so no rounding or arithmetic happens here. A caller that needs
     * numbers must parse them and handle null or non-numeric text itself.
     */
    private String quantity;
    private String packingQuantity;
    private String primaryUnit;
    private String accessoryUnit;
    private String description;
    /**
     * Dates are raw long values, and this class does no unit or zone conversion on them. An unset
     * date reads as 0.
     */
    private long frmLossDate;
    private String userName;
    /**
     * 2 已撤销
     */
    private int orderStatus;
    /**
     * The revoke date and user are separate from the status field above and are not set or cleared
     * when the status changes, so callers must keep all three consistent.
     */
    private long revokeDate;
    private String revokeUser;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFrmLossDate() {
        return frmLossDate;
    }

    public void setFrmLossDate(long frmLossDate) {
        this.frmLossDate = frmLossDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getRevokeDate() {
        return revokeDate;
    }

    public void setRevokeDate(long revokeDate) {
        this.revokeDate = revokeDate;
    }

    public String getRevokeUser() {
        return revokeUser;
    }

    public void setRevokeUser(String revokeUser) {
        this.revokeUser = revokeUser;
    }
}
