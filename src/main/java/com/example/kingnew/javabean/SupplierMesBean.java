/*
 * Holds a supplier's name, the store user and screen names, two account balances as doubles, an
 * address split from province down to street, a note and an int status, each behind a plain getter
 * and setter with no checks.
 */
package com.example.kingnew.javabean;

/**
 * A supplier's details.
 */
public class SupplierMesBean {
    private String supplierName;
    private String storeUserName;
    private String screenName;
    /**
     * Doubles default to 0.0, so an unset balance cannot be told apart from a real zero; sums of
     * these values can carry binary rounding.
     */
    private double advanceAccount;
    private double payableAccount;
    /**
     * The address parts are independent strings with no codes, unlike StoresBean, which pairs
     * province, city, county and town with int codes.
     */
    private String province;
    private String city;
    private String county;
    private String town;
    private String street1;
    private String note;
    /**
     * 1 启用
     */
    private int status;

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getStoreUserName() {
        return storeUserName;
    }

    public void setStoreUserName(String storeUserName) {
        this.storeUserName = storeUserName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public double getAdvanceAccount() {
        return advanceAccount;
    }

    public void setAdvanceAccount(double advanceAccount) {
        this.advanceAccount = advanceAccount;
    }

    public double getPayableAccount() {
        return payableAccount;
    }

    public void setPayableAccount(double payableAccount) {
        this.payableAccount = payableAccount;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getStreet1() {
        return street1;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns 0 when the status was never set, which is not the value named in the field's note.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
