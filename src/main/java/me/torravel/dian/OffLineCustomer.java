/*
 * Plain data holder for one row of the OFF_LINE_CUSTOMER table, read and written by
 * OffLineCustomerDao. Every field is a string and may be null except customerId, which the DAO
 * uses as the text primary key and binds without a null check. The full constructor takes its
 * arguments in the table's column order, and the DAO's readEntity relies on that order.
 */
package me.torravel.dian;

/**
 * A customer kept on the device for sales made offline, keyed by customerId.
 */
public class OffLineCustomer {

    private String storeId;
    private String customerName;
    /**
     * Primary key of the table; it must be set before the entity is saved, since bindValues passes
     * it straight to bindString, which rejects null, and a plain insert of an id already in the
     * table fails on the primary key constraint.
     */
    private String customerId;
    private String isAccountCSQK;
    private String address;
    private String status;
    private String userId;
    private String firstLatter;
    private String isAccountCSYE;
    private String screenName;
    private String userName;
    private String account;
    private String storeUserName;
    private String customerNameSpell;
    private String idCardNo;

    public OffLineCustomer() {
    }

    /**
     * Sets only the key; every other field stays null and is stored as SQL NULL when saved.
     */
    public OffLineCustomer(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Parameters follow column positions 0 to 14, with customerId third at position 2; readEntity
     * passes cursor values in this order, and since all are Strings, reordering parameters would
     * silently swap fields without a compile error.
     */
    public OffLineCustomer(String storeId, String customerName, String customerId, String isAccountCSQK, String address, String status, String userId, String firstLatter, String isAccountCSYE, String screenName, String userName, String account, String storeUserName, String customerNameSpell, String idCardNo) {
        this.storeId = storeId;
        this.customerName = customerName;
        this.customerId = customerId;
        this.isAccountCSQK = isAccountCSQK;
        this.address = address;
        this.status = status;
        this.userId = userId;
        this.firstLatter = firstLatter;
        this.isAccountCSYE = isAccountCSYE;
        this.screenName = screenName;
        this.userName = userName;
        this.account = account;
        this.storeUserName = storeUserName;
        this.customerNameSpell = customerNameSpell;
        this.idCardNo = idCardNo;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * The DAO finds a row for update or delete by this value, so changing it on a saved object
     * makes later calls target a different row.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getIsAccountCSQK() {
        return isAccountCSQK;
    }

    public void setIsAccountCSQK(String isAccountCSQK) {
        this.isAccountCSQK = isAccountCSQK;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstLatter() {
        return firstLatter;
    }

    public void setFirstLatter(String firstLatter) {
        this.firstLatter = firstLatter;
    }

    public String getIsAccountCSYE() {
        return isAccountCSYE;
    }

    public void setIsAccountCSYE(String isAccountCSYE) {
        this.isAccountCSYE = isAccountCSYE;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getStoreUserName() {
        return storeUserName;
    }

    public void setStoreUserName(String storeUserName) {
        this.storeUserName = storeUserName;
    }

    public String getCustomerNameSpell() {
        return customerNameSpell;
    }

    public void setCustomerNameSpell(String customerNameSpell) {
        this.customerNameSpell = customerNameSpell;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
