/*
 * Holds a boolean flag and a long account id for a supplier added to a new purchase order; they
 * start at false and 0 until set.
 */
package com.example.kingnew.javabean;

/**
 * 新增采购单的供货商的信息
 */
public class SupplierAddinBean {
    private boolean flag;
    private long accountId;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
