/*
 * Holds one collection record: its ids and customer, amounts, dates, bill type, and order and
 * record status. Every amount except discountAmount is a double and every date is a long, so they
 * read 0 when never set, while the String fields read null. Nothing is derived or checked here;
 * each setter stores what it is given.
 */
package com.example.kingnew.javabean;

/**
 * One collection (receipt) record of a customer or an assistant.
 */
public class CollecDetailBean {
    /**
     * accountId is a long while orderId is text, so the two ids cannot be compared or swapped
     * without conversion.
     */
    private long accountId;
    private String orderId;
    private String customerName;
    private double accountAmount;
    private long accountDate;
    private int accountType;
    /**
     * discountAmount is the only amount kept as text, so it must be parsed before use with the
     * double amounts; for example, subtracting "5" from a billAmount of 100.0 gives 95.0 only
     * after parsing.
     */
    private String discountAmount;
    private double actualAmount;
    private double giveChangeAmount;
    private double billAmount;
    /**
     * accountDate and billDate are kept as two separate dates, and neither is derived from the
     * other here.
     */
    private long billDate;
    /**
     * 1 现金, 2 转入账户, 4 扫码收款
     */
    private int billType;
    private double cash;
    private double creditAmount;
    /**
     * offsetAmount and offsetArrears are separate doubles, and nothing here ties them to each
     * other or to totalAmount.
     */
    private double offsetAmount;
    private double offsetArrears;
    private double stayBack;
    private double totalAmount;
    /**
     * orderStatus and orderType are ints with no codes given here, unlike billType and status.
     */
    private int orderStatus;
    private int orderType;
    /**
     * 0 已还原
     */
    private int status;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public long getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(long accountDate) {
        this.accountDate = accountDate;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public double getGiveChangeAmount() {
        return giveChangeAmount;
    }

    public void setGiveChangeAmount(double giveChangeAmount) {
        this.giveChangeAmount = giveChangeAmount;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public long getBillDate() {
        return billDate;
    }

    public void setBillDate(long billDate) {
        this.billDate = billDate;
    }

    /**
     * Returns 0 when never set, which matches none of the codes 1, 2 or 4.
     */
    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public double getOffsetAmount() {
        return offsetAmount;
    }

    public void setOffsetAmount(double offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public double getOffsetArrears() {
        return offsetArrears;
    }

    public void setOffsetArrears(double offsetArrears) {
        this.offsetArrears = offsetArrears;
    }

    public double getStayBack() {
        return stayBack;
    }

    public void setStayBack(double stayBack) {
        this.stayBack = stayBack;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Returns 0 both for a restored record and for one whose status was never set, since 0 is the
     * int default.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
