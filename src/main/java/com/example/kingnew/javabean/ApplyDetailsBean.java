/*
 * Holds the details of one application: the store's name and address, the corporate name, number
 * and address, contact and representative names, phone numbers, bank account data, an identity
 * card number and many document images. Each image appears twice, as an ImgId field and a matching
 * ImgURL field, both Strings. The class only stores and returns values through getters and
 * setters. It links no id to its URL, checks no format and holds no state beyond its fields, which
 * start as null for Strings and 0 for numbers.
 */
package com.example.kingnew.javabean;

public class ApplyDetailsBean {
    /**
     * applyId is the only long field. applyStatus, applyType and accountType are plain ints whose
     * codes are not interpreted anywhere in this class, so any value is stored as given.
     */
    private long applyId;
    /**
     * The image id fields come first and their URL counterparts later. For example, storeNameImgId
     * pairs by name with storeNameImgURL, but setting one never updates the other.
     */
    private String storeNameImgId;
    private String idCardBackImgId;
    /**
     * Bank account number, bank name, bank phone number and account name are separate Strings.
     * Nothing here checks that they belong together or are non-empty.
     */
    private String bankAccountNo;
    private String bankName;
    private int applyStatus;
    private String idCardFrontImgId;
    private String bankAccountPhoneNo;
    private String storeNoImgId;
    private int applyType;
    /**
     * The three store interior pictures are numbered 1 to 3 as separate fields rather than a list,
     * so adding a fourth picture means adding new id and URL fields with their accessors.
     */
    private String storeInsideImgId1;
    private String storeInsideImgId2;
    private String storePermitImgId;
    private String storeInsideImgId3;
    private String bankAccountName;
    private int accountType;
    /**
     * corpName, corpNo and corpAddress are kept apart from storeName and storeAddress, so the
     * corporate details and the store details can differ within one record.
     */
    private String corpName;
    private String corpNo;
    private String corpAddress;
    private String bankPermitImgId;
    private String businessLicenseImgId;
    private String contactName;
    private String contactPhoneNo;
    private String storeName; //店铺名称
    private String storeAddress;//店铺地址
    /**
     * The interior URL fields are declared in the order 3, 2, 1, the reverse of the id fields.
     * Declaration order has no effect on behaviour.
     */
    private String storeInsideImgURL3;
    private String storeInsideImgURL2;
    private String storeInsideImgURL1;
    private String storeNameImgURL;
    private String storePermitImgURL;
    private String storeNoImgURL;
    private String idCardFrontImgURL;
    private String idCardBackImgURL;
    private String bankPermitImgURL;
    private String businessLicenseImgURL;
    /**
     * representativeName is separate from contactName and from bankAccountName, and the class
     * never compares them.
     */
    private String representativeName;
    private String idCardNo;
    /**
     * The idCardNo accessors sit directly after the fields, ahead of the other accessors. The
     * number is kept as a String, which keeps leading zeros and any letters that a numeric type
     * would lose.
     */
    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public String getIdCardBackImgId() {
        return idCardBackImgId;
    }

    public void setIdCardBackImgId(String idCardBackImgId) {
        this.idCardBackImgId = idCardBackImgId;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getIdCardFrontImgId() {
        return idCardFrontImgId;
    }

    public void setIdCardFrontImgId(String idCardFrontImgId) {
        this.idCardFrontImgId = idCardFrontImgId;
    }

    public String getBankAccountPhoneNo() {
        return bankAccountPhoneNo;
    }

    public void setBankAccountPhoneNo(String bankAccountPhoneNo) {
        this.bankAccountPhoneNo = bankAccountPhoneNo;
    }

    public String getStoreNoImgId() {
        return storeNoImgId;
    }

    public void setStoreNoImgId(String storeNoImgId) {
        this.storeNoImgId = storeNoImgId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getStoreInsideImgId1() {
        return storeInsideImgId1;
    }

    public void setStoreInsideImgId1(String storeInsideImgId1) {
        this.storeInsideImgId1 = storeInsideImgId1;
    }

    public String getStoreInsideImgId2() {
        return storeInsideImgId2;
    }

    public void setStoreInsideImgId2(String storeInsideImgId2) {
        this.storeInsideImgId2 = storeInsideImgId2;
    }

    public String getStorePermitImgId() {
        return storePermitImgId;
    }

    public void setStorePermitImgId(String storePermitImgId) {
        this.storePermitImgId = storePermitImgId;
    }

    public String getStoreInsideImgId3() {
        return storeInsideImgId3;
    }

    public void setStoreInsideImgId3(String storeInsideImgId3) {
        this.storeInsideImgId3 = storeInsideImgId3;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getStoreNameImgId() {
        return storeNameImgId;
    }

    public void setStoreNameImgId(String storeNameImgId) {
        this.storeNameImgId = storeNameImgId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getCorpNo() {
        return corpNo;
    }

    public void setCorpNo(String corpNo) {
        this.corpNo = corpNo;
    }

    public String getCorpAddress() {
        return corpAddress;
    }

    public void setCorpAddress(String corpAddress) {
        this.corpAddress = corpAddress;
    }

    public String getBankPermitImgId() {
        return bankPermitImgId;
    }

    public void setBankPermitImgId(String bankPermitImgId) {
        this.bankPermitImgId = bankPermitImgId;
    }

    public String getBusinessLicenseImgId() {
        return businessLicenseImgId;
    }

    public void setBusinessLicenseImgId(String businessLicenseImgId) {
        this.businessLicenseImgId = businessLicenseImgId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhoneNo() {
        return contactPhoneNo;
    }

    public void setContactPhoneNo(String contactPhoneNo) {
        this.contactPhoneNo = contactPhoneNo;
    }

    /**
     * accountType is stored as given, and the class defines no constants for its values.
     */
    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
    public String getRepresentativeName() {
        return representativeName;
    }

    public void setRepresentativeName(String representativeName) {
        this.representativeName = representativeName;
    }

    public String getStoreInsideImgURL3() {
        return storeInsideImgURL3;
    }

    public void setStoreInsideImgURL3(String storeInsideImgURL3) {
        this.storeInsideImgURL3 = storeInsideImgURL3;
    }

    public String getStoreInsideImgURL2() {
        return storeInsideImgURL2;
    }

    public void setStoreInsideImgURL2(String storeInsideImgURL2) {
        this.storeInsideImgURL2 = storeInsideImgURL2;
    }

    public String getStoreInsideImgURL1() {
        return storeInsideImgURL1;
    }

    public void setStoreInsideImgURL1(String storeInsideImgURL1) {
        this.storeInsideImgURL1 = storeInsideImgURL1;
    }

    public String getStoreNameImgURL() {
        return storeNameImgURL;
    }

    public void setStoreNameImgURL(String storeNameImgURL) {
        this.storeNameImgURL = storeNameImgURL;
    }

    public String getStorePermitImgURL() {
        return storePermitImgURL;
    }

    public void setStorePermitImgURL(String storePermitImgURL) {
        this.storePermitImgURL = storePermitImgURL;
    }

    public String getStoreNoImgURL() {
        return storeNoImgURL;
    }

    public void setStoreNoImgURL(String storeNoImgURL) {
        this.storeNoImgURL = storeNoImgURL;
    }

    public String getIdCardFrontImgURL() {
        return idCardFrontImgURL;
    }

    public void setIdCardFrontImgURL(String idCardFrontImgURL) {
        this.idCardFrontImgURL = idCardFrontImgURL;
    }

    public String getIdCardBackImgURL() {
        return idCardBackImgURL;
    }

    public void setIdCardBackImgURL(String idCardBackImgURL) {
        this.idCardBackImgURL = idCardBackImgURL;
    }

    public String getBankPermitImgURL() {
        return bankPermitImgURL;
    }

    public void setBankPermitImgURL(String bankPermitImgURL) {
        this.bankPermitImgURL = bankPermitImgURL;
    }

    public String getBusinessLicenseImgURL() {
        return businessLicenseImgURL;
    }

    public void setBusinessLicenseImgURL(String businessLicenseImgURL) {
        this.businessLicenseImgURL = businessLicenseImgURL;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }
}
