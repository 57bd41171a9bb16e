/*
 * Plain record of one points change: customer, type, amount, note, who made it and when, its
 * status code, and when and by whom it was revoked. All of these are set through setters that do
 * no checks.
 */
package com.example.kingnew.javabean;

/**
 * One points record of a customer.
 */
public class PointsDetailsBean {
    private String customerName;
    /**
     * type and pointAmount are ints that read 0 until set; no values for type are listed in this
     * class.
     */
    private int type;
    private int pointAmount;
    private String note;
    private String userName;
    private long createDate;
    /**
     * 1 正常
     */
    private int status;
    /**
     * A primitive long, so a record never revoked still reads 0 here, while revokeUser reads null;
     * neither setter updates status.
     */
    private long revokeDate;
    private String revokeUser;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(int pointAmount) {
        this.pointAmount = pointAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
