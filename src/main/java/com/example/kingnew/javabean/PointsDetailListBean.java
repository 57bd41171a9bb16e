/*
 * Holds one customer's points history: the name, the remaining balance as text, and a list of
 * ListBean records. Each record has its own ids, type, status, amount, balance after that record
 * and creation time.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * A customer's points and their records.
 */
public class PointsDetailListBean {
    private String customerName;
    /**
     * Text here, while each record keeps remainPointThisTime as an int; nothing links this value
     * to the last record's balance.
     */
    private String remainPoint;
    /**
     * Null until set; the setter keeps the caller's list reference.
     */
    private List<ListBean> list;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getRemainPoint() {
        return remainPoint;
    }

    public void setRemainPoint(String remainPoint) {
        this.remainPoint = remainPoint;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Both ids are primitive longs, so an unset orderId reads 0 rather than null.
         */
        private long pointDetailId;
        private long orderId;
        /**
         * type reads 0 until set, and so does status below, which is the same value its comment
         * names; an unfilled record is therefore indistinguishable from one with that status.
         */
        private int type;
        /**
         * 0 已撤销
         */
        private int status;
        /**
         * pointAmount and remainPointThisTime are ints set separately; nothing here checks that,
         * say, a balance of 100 before and an amount of 20 give 120 after.
         */
        private int pointAmount;
        private int remainPointThisTime;
        private long createDate;

        public long getPointDetailId() {
            return pointDetailId;
        }

        public void setPointDetailId(long pointDetailId) {
            this.pointDetailId = pointDetailId;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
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

        public int getPointAmount() {
            return pointAmount;
        }

        public void setPointAmount(int pointAmount) {
            this.pointAmount = pointAmount;
        }

        public int getRemainPointThisTime() {
            return remainPointThisTime;
        }

        public void setRemainPointThisTime(int remainPointThisTime) {
            this.remainPointThisTime = remainPointThisTime;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }
    }
}
