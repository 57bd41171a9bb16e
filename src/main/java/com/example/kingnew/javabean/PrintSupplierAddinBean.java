/*
 * Collects the values printed on one supplier receipt: store, first name, supplier, a long date,
 * three totals, an amount and a note. It can be filled all at once through the long constructor,
 * or field by field after the empty one.
 */
package com.example.kingnew.javabean;

/**
 * The data printed on a supplier account receipt.
 */
public class PrintSupplierAddinBean {
    private String storename;
    private String firstName;
    private String supplierName;
    private long orderbillDatelong;
    /**
     * Amounts are text and are never added here; receiveAmount is not computed from totalAmount
     * and discountAmount.
     */
    private String totalAmount;
    private String discountAmount;
    private String receiveAmount;
    private String amount;
    private String description;

    /**
     * Leaves every String null and orderbillDatelong 0, for the setters to fill.
     */
    public PrintSupplierAddinBean() {
    }

    /**
     * Arguments do not follow field order: storename comes first, then the long date, then seven
     * Strings in the order firstName, supplierName, amount, description, totalAmount,
     * discountAmount, receiveAmount. The compiler cannot catch two Strings swapped, so callers
     * must match this order.
     */
    public PrintSupplierAddinBean(String storename, long orderbillDatelong, String firstName, String supplierName,
                                  String amount, String description, String totalAmount, String discountAmount,
                                  String receiveAmount) {
        this.storename = storename;
        this.orderbillDatelong = orderbillDatelong;
        this.firstName = firstName;
        this.supplierName = supplierName;
        this.amount = amount;
        this.description = description;
        this.totalAmount = totalAmount;
        this.discountAmount = discountAmount;
        this.receiveAmount = receiveAmount;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public long getOrderbillDatelong() {
        return orderbillDatelong;
    }

    public void setOrderbillDatelong(long orderbillDatelong) {
        this.orderbillDatelong = orderbillDatelong;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(String receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
