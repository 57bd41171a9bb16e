/*
 * Holds one stock-adjustment record: who created it and when, who revoked it and when, the goods
 * name, its units and packing quantity, and the quantity before and after the change. It has no
 * logic beyond plain getters and setters, so every value is exactly what a caller or deserializer
 * put in.
 */
package com.example.kingnew.javabean;

//调整库存详情
public class AdjustRepertoryDetailBean {
    private String createUser;
    /**
     * createDate and revokeDate are raw long values that this class never formats or checks.
     * revokeDate stays 0 and revokeUser stays null until they are set.
     */
    private long createDate;
    private String revokeUser;
    private long revokeDate;
    private String primaryUnit;
    private String accessoryUnit;
    private String packingQuantity;
    /**
     * The before and after quantities are doubles, but packingQuantity is kept as a String, so any
     * arithmetic between them needs the caller to parse that text first.
     */
    private double beforeQuantity;
    private double afterQuantity;
    private String goodsName;
    private int type; //值为0，表示在调库存产品。1表示是在调库存主营产品，2表示是在调库存副营产品

    /**
     * The getter is named getIsRevoked rather than isRevoked. It reads a field declared further
     * down, which Java allows since member order does not matter; the flag is false until set.
     */
    public boolean getIsRevoked() {
        return isRevoked;
    }

    public void setIsRevoked(boolean isRevoked) {
        this.isRevoked = isRevoked;
    }

    private boolean isRevoked;

    public String getAccessoryUnit() {
        return accessoryUnit;
    }

    public void setAccessoryUnit(String accessoryUnit) {
        this.accessoryUnit = accessoryUnit;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public String getPackingQuantity() {
        return packingQuantity;
    }

    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public double getBeforeQuantity() {
        return beforeQuantity;
    }

    public void setBeforeQuantity(double beforeQuantity) {
        this.beforeQuantity = beforeQuantity;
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

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getAfterQuantity() {
        return afterQuantity;
    }

    public void setAfterQuantity(double afterQuantity) {
        this.afterQuantity = afterQuantity;
    }
}
