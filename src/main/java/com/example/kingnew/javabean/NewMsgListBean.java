/*
 * Plain record of one notification for display: its id, name, text, a highlighted amount, read
 * state, order type and two timestamps, all set through setters without checks.
 */
package com.example.kingnew.javabean;

/**
 * One notification in the message list.
 */
public class NewMsgListBean {
    private long notificationId;
    private String notificationName;
    /**
     * The amount field below is held apart from message; nothing here verifies that message
     * actually contains it.
     */
    private String message;
    /**
     * 包含在内容中要改变颜色的字符串
     */
    private String amount;
    /**
     * 1 已读
     */
    private int isRead;
    /**
     * An int code with no values listed in this class; 0 until set.
     */
    private int orderType;
    /**
     * notifyDate and orderDate are separate long values; neither is derived from the other here.
     */
    private long notifyDate;
    private long orderDate;

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getNotifyDate() {
        return notifyDate;
    }

    public void setNotifyDate(long notifyDate) {
        this.notifyDate = notifyDate;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(long orderDate) {
        this.orderDate = orderDate;
    }
}
