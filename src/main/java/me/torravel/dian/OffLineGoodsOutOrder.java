/*
 * Plain data holder for one row of the OFF_LINE_GOODS_OUT_ORDER table, read and written by
 * OffLineGoodsOutOrderDao. Every amount, date and status is kept as a string and pointAmount as a
 * Long; nothing here parses or checks them, so any arithmetic or validation falls to the code that
 * reads them. Being Serializable, an order can be passed whole through Java serialization, and all
 * its fields are Strings or Longs, which serialize as they are.
 */
package me.torravel.dian;

/**
 * A sales order made offline, kept until it is uploaded. goods holds the goods list as JSON
 * text.
 */
public class OffLineGoodsOutOrder implements java.io.Serializable {

    /**
     * Database key, null for an order not yet inserted; the DAO leaves a null id unbound so SQLite
     * chooses the row id, then writes that id back here.
     */
    private Long id;
    private String groupId;
    private String storeId;
    private String customerId;
    private String customerName;
    /**
     * Amounts are text, so SQL comparison or sorting on them goes by characters, not value: the
     * string 9.50 sorts after 10.00 because 9 comes after 1.
     */
    private String totalAmount;
    private String billAmount;
    private String billType;
    private String billDate;
    private String discountAmount;
    private String offsetAmount;
    private String arrearageAmount;
    private String creditAmount;
    private String receivableAmount;
    private String actualAmount;
    private String giveChangeAmount;
    /**
     * orderStatus and notifyStatus are plain strings; neither this class nor its DAO interprets
     * their values.
     */
    private String orderStatus;
    private String description;
    private String notifyDate;
    private String notifyStatus;
    private String orderCreater;
    private String goods;
    /**
     * The only numeric field besides id; it is stored in an INTEGER column and bound with
     * bindLong.
     */
    private Long pointAmount;

    /**
     * Leaves every field null, including id, so an insert of this object gets a new row id.
     */
    public OffLineGoodsOutOrder() {
    }

    /**
     * Sets only the key; every other field stays null and would be written as SQL NULL if saved.
     */
    public OffLineGoodsOutOrder(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow the table's column positions 0 to 22, from id to pointAmount;
     * OffLineGoodsOutOrderDao.readEntity relies on this order, and since most are Strings,
     * reordering parameters would silently swap fields without a compile error.
     */
    public OffLineGoodsOutOrder(Long id, String groupId, String storeId, String customerId, String customerName, String totalAmount, String billAmount, String billType, String billDate, String discountAmount, String offsetAmount, String arrearageAmount, String creditAmount, String receivableAmount, String actualAmount, String giveChangeAmount, String orderStatus, String description, String notifyDate, String notifyStatus, String orderCreater, String goods, Long pointAmount) {
        this.id = id;
        this.groupId = groupId;
        this.storeId = storeId;
        this.customerId = customerId;
        this.customerName = customerName;
        this.totalAmount = totalAmount;
        this.billAmount = billAmount;
        this.billType = billType;
        this.billDate = billDate;
        this.discountAmount = discountAmount;
        this.offsetAmount = offsetAmount;
        this.arrearageAmount = arrearageAmount;
        this.creditAmount = creditAmount;
        this.receivableAmount = receivableAmount;
        this.actualAmount = actualAmount;
        this.giveChangeAmount = giveChangeAmount;
        this.orderStatus = orderStatus;
        this.description = description;
        this.notifyDate = notifyDate;
        this.notifyStatus = notifyStatus;
        this.orderCreater = orderCreater;
        this.goods = goods;
        this.pointAmount = pointAmount;
    }

    public Long getId() {
        return id;
    }

    /**
     * A non-null id is bound into the INTEGER PRIMARY KEY column, so inserting an object whose id
     * already exists in the table fails on the key instead of adding a row.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getOffsetAmount() {
        return offsetAmount;
    }

    public void setOffsetAmount(String offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public String getArrearageAmount() {
        return arrearageAmount;
    }

    public void setArrearageAmount(String arrearageAmount) {
        this.arrearageAmount = arrearageAmount;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getReceivableAmount() {
        return receivableAmount;
    }

    public void setReceivableAmount(String receivableAmount) {
        this.receivableAmount = receivableAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getGiveChangeAmount() {
        return giveChangeAmount;
    }

    public void setGiveChangeAmount(String giveChangeAmount) {
        this.giveChangeAmount = giveChangeAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNotifyDate() {
        return notifyDate;
    }

    public void setNotifyDate(String notifyDate) {
        this.notifyDate = notifyDate;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public String getOrderCreater() {
        return orderCreater;
    }

    public void setOrderCreater(String orderCreater) {
        this.orderCreater = orderCreater;
    }

    public String getGoods() {
        return goods;
    }

    /**
     * Whatever string is given is stored as is; no JSON parsing or checking happens here or in the
     * DAO.
     */
    public void setGoods(String goods) {
        this.goods = goods;
    }

    public Long getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(Long pointAmount) {
        this.pointAmount = pointAmount;
    }
}
