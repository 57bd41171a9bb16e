/*
 * Holds a customer's point totals as three independent longs; setting one never updates the
 * others.
 */
package com.example.kingnew.javabean;

/**
 * A customer's points: total, used and remaining.
 */
public class PointsManageBean {
    private String customerName;
    private long totalPoint;
    private long usedPoint;
    /**
     * Not derived: with total 100 and used 30, remainPoint stays whatever was last set, not 70,
     * until setRemainPoint is called.
     */
    private long remainPoint;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(long totalPoint) {
        this.totalPoint = totalPoint;
    }

    public long getUsedPoint() {
        return usedPoint;
    }

    public void setUsedPoint(long usedPoint) {
        this.usedPoint = usedPoint;
    }

    public long getRemainPoint() {
        return remainPoint;
    }

    public void setRemainPoint(long remainPoint) {
        this.remainPoint = remainPoint;
    }
}
