/*
 * Holds one account-balance entry: its amount, name, image id, income or expense flag, entry id
 * and date, a note, and its category id with a deletable flag. It is Serializable and only stores
 * values through accessors. It does not tie the sign of amount to isIn, nor does it interpret the
 * date or the image id.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

//账户余额详情
public class BalanceAccountDetailBean implements Serializable {
    private double amount;//金额
    private String  name;//明细名称
    private int imageId;//图片id
    /**
     * isIn is an int rather than a boolean, and the setter does no check, so values other than 0
     * and 1 are accepted.
     */
    private int isIn;//0表示收入，1表示支出
    private long accountingId;//账目id
    private long accountingDate;//账目日期
    private  String note;//记一笔详情

    private long accountingCategoryId;//分类id
    /**
     * categoryStatus is also stored unchecked. No method here acts on it, so any rule against
     * deleting a category must be enforced by callers.
     */
    private int categoryStatus; //0可删除,1不可删除

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getIsIn() {
        return isIn;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
    }

    public long getAccountingId() {
        return accountingId;
    }

    public void setAccountingId(long accountingId) {
        this.accountingId = accountingId;
    }

    public long getAccountingDate() {
        return accountingDate;
    }

    public void setAccountingDate(long accountingDate) {
        this.accountingDate = accountingDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getAccountingCategoryId() {
        return accountingCategoryId;
    }

    public void setAccountingCategoryId(long accountingCategoryId) {
        this.accountingCategoryId = accountingCategoryId;
    }

    public int getCategoryStatus() {
        return categoryStatus;
    }

    public void setCategoryStatus(int categoryStatus) {
        this.categoryStatus = categoryStatus;
    }
}
