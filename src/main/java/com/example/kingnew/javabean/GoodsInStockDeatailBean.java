/*
 * Records one stock movement of an item: the bill it came from, its type and status codes, who
 * made it, the quantity as text and when it was created. The class only stores and returns these
 * values.
 */
package com.example.kingnew.javabean;

/**
 * One stock movement of a goods item.
 */
public class GoodsInStockDeatailBean {
    private long billId;
    /**
     * Type and status are bare int codes: nothing here limits their range or gives them meaning,
     * and both read 0 when unset.
     */
    private int type;
    private int status;
    private String userName;
    private String quantity;
    private long createDate;

    public long getBillId() {
        return billId;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
