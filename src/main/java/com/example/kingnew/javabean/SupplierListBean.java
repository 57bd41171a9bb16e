/*
 * Models a supplier list result: the supplier entries together with the total supplier count and
 * the summed advance and payable figures. The outer bean holds the totals, while each nested
 * SupplierItemBean carries one supplier's balances, ids, names and account-link status. The list
 * and all strings stay null until a setter fills them.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * 供货商列表
 */
public class SupplierListBean {

    /**
     * The list passed to the setter is stored as is and returned by the getter, so callers share
     * one list with the bean.
     */
    private List<SupplierItemBean> jsonArray;
    /**
     * 供货商总个数
     */
    private long count;
    /**
     * 总预付
     */
    private double totalAdvance;
    /**
     * 总应付
     */
    private double totalPayable;


    /**
     * The totals are stored, not computed from jsonArray, so they can differ from a sum over the
     * entries held here.
     */
    public double getTotalPayable() {
        return totalPayable;
    }

    public void setTotalPayable(double totalPayable) {
        this.totalPayable = totalPayable;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public double getTotalAdvance() {
        return totalAdvance;
    }

    public void setTotalAdvance(double totalAdvance) {
        this.totalAdvance = totalAdvance;
    }

    public List<SupplierItemBean> getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(List<SupplierItemBean> jsonArray) {
        this.jsonArray = jsonArray;
    }

    /**
     * Static nested, so it can be created without an outer instance; advanceAccount and
     * payableAccount are one supplier's figures, and supplierId and userId are separate long ids.
     */
    public static class SupplierItemBean {

        private String supplierName;
        private double advanceAccount;
        private double payableAccount;
        /**
         * 供货商id
         */
        private long supplierId;
        private String storeUserName;
        private String screenName;
        private String userName;
        private long userId;
        /**
         * firstLatter keeps this spelling in both the field and its accessors, so any mapping must
         * use the same spelling.
         */
        private String firstLatter;

        /**
         * 0失败(没挂钩系统账号)
         * 1成功(挂钩系统账号)
         * 2已经存在(系统账号已经被某个供货商所挂钩)
         */
        private int status;

        /**
         * The field is named isInitial but its accessors are isInitial() and setInitial(), so
         * JavaBeans-style tools that go by accessors see a property called initial.
         */
        private boolean isInitial;

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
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

        public long getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(long supplierId) {
            this.supplierId = supplierId;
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

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getFirstLatter() {
            return firstLatter;
        }

        public void setFirstLatter(String firstLatter) {
            this.firstLatter = firstLatter;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isInitial() {
            return isInitial;
        }

        public void setInitial(boolean initial) {
            isInitial = initial;
        }
    }
}
