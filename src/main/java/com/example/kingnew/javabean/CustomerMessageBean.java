/*
 * Holds one customer's editable details as mutable fields, each with a plain getter and setter, so
 * any caller can read or overwrite any field in any order. No method validates, trims or converts
 * a value: a setter stores exactly what it is given and a getter returns it. Numeric fields that
 * were never set read as 0 and String fields read as null, so here an id or code of 0 cannot be
 * told apart from an unset one.
 */
package com.example.kingnew.javabean;

/**
 * A customer's details as edited on the customer screen.
 */
public class CustomerMessageBean {
    private long userId;
    private String customerName;
    private String screenName;
    private String province;
    /**
     * Each region level (province, city, county, town) is stored twice, as a name and as an int
     * code. The two are set by separate calls, so nothing here keeps a name and its code in step,
     * and a caller that changes one must also change the other.
     */
    private int provinceCode;
    private String city;
    private int cityCode;
    private String county;
    private int countyCode;
    private String town;
    private int townCode;
    private String street1;
    /**
     * Kept apart from the region and street fields: setting the address parts does not touch this
     * id, and setting this id does not change them.
     */
    private long addressId;
    private String note;
    private String idCardNo;
    /**
     * 1 启用
     */
    private int status;
    /**
     * The image id and its URL are also independent fields, so a caller must update them together.
     */
    private long portraitImgId;
    private String portraitImgURL;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public int getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(int countyCode) {
        this.countyCode = countyCode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public int getTownCode() {
        return townCode;
    }

    public void setTownCode(int townCode) {
        this.townCode = townCode;
    }

    public String getStreet1() {
        return street1;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getPortraitImgId() {
        return portraitImgId;
    }

    public void setPortraitImgId(long portraitImgId) {
        this.portraitImgId = portraitImgId;
    }

    public String getPortraitImgURL() {
        return portraitImgURL;
    }

    public void setPortraitImgURL(String portraitImgURL) {
        this.portraitImgURL = portraitImgURL;
    }
}
