/*
 * Holds one store customer: ids and names, the name spelling and its first letter, address, id
 * card number, portrait link, remaining points, the signed account balance, two int flags and a
 * status. Each setter stores its value as given, and nothing is derived or checked.
 */
package com.example.kingnew.javabean;

/**
 * A customer of the store with the balance of its account.
 */
public class CustomerListBean {
    /**
     * customerId is text while userId is an int, so the two ids read null and 0 respectively when
     * never set.
     */
    private String customerId;
    private String customerName;
    private String customerNameSpell;
    /**
     * The field is spelt firstLatter, and its getter and setter follow that spelling.
     */
    private String firstLatter;
    private String screenName;
    private String storeUserName;
    private String userName;
    private int userId;
    /**
     * 欠款为正, 余额为负
     */
    private String account;
    private String address;
    private String idCardNo;
    private String portraitImgURL;
    /**
     * remainPoint is text, unlike the int fields, so point arithmetic needs parsing.
     */
    private String remainPoint;
    /**
     * isAccountCSQK and isAccountCSYE are ints with no codes given here, and they read 0 when
     * never set.
     */
    private int isAccountCSQK;
    private int isAccountCSYE;
    /**
     * 1 启用
     */
    private int status;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerNameSpell() {
        return customerNameSpell;
    }

    public void setCustomerNameSpell(String customerNameSpell) {
        this.customerNameSpell = customerNameSpell;
    }

    public String getFirstLatter() {
        return firstLatter;
    }

    public void setFirstLatter(String firstLatter) {
        this.firstLatter = firstLatter;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getStoreUserName() {
        return storeUserName;
    }

    public void setStoreUserName(String storeUserName) {
        this.storeUserName = storeUserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the signed text; for example "50" means the customer owes 50 and "-50" means a
     * balance of 50 in the customer's favour, so the sign must be read after parsing.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getPortraitImgURL() {
        return portraitImgURL;
    }

    public void setPortraitImgURL(String portraitImgURL) {
        this.portraitImgURL = portraitImgURL;
    }

    public String getRemainPoint() {
        return remainPoint;
    }

    public void setRemainPoint(String remainPoint) {
        this.remainPoint = remainPoint;
    }

    public int getIsAccountCSQK() {
        return isAccountCSQK;
    }

    public void setIsAccountCSQK(int isAccountCSQK) {
        this.isAccountCSQK = isAccountCSQK;
    }

    public int getIsAccountCSYE() {
        return isAccountCSYE;
    }

    public void setIsAccountCSYE(int isAccountCSYE) {
        this.isAccountCSYE = isAccountCSYE;
    }

    /**
     * Returns 0 when never set, which is not the documented enabled value 1, so a check for 1
     * treats an unset customer as not enabled.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
