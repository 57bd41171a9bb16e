/*
 * Groups a period's income and expense totals with a flat list of rows, where AccountingListBean
 * serves as entry, month header, day total and closing row. The kind of row is read from its
 * fields: a non-null accountingYear marks a header and isIn tells the rest apart. The two extra
 * constructors build the header and closing rows, so callers need not set fields one by one.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * Income and expense totals of a period and its accounting entries.
 */
public class BalanceOfPaymentsBean {
    /**
     * These are stored totals and are not computed here from accountingList.
     */
    private double inTotal;
    private double outTotal;
    private List<AccountingListBean> accountingList;

    public double getInTotal() {
        return inTotal;
    }

    public void setInTotal(double inTotal) {
        this.inTotal = inTotal;
    }

    public double getOutTotal() {
        return outTotal;
    }

    public void setOutTotal(double outTotal) {
        this.outTotal = outTotal;
    }

    public List<AccountingListBean> getAccountingList() {
        return accountingList;
    }

    public void setAccountingList(List<AccountingListBean> accountingList) {
        this.accountingList = accountingList;
    }

    /**
     * One income or expense entry; a row with an accounting year is a month header, isIn 2 a day
     * total and isIn 3 the closing row.
     */
    public static class AccountingListBean {
        /**
         * The ids and dates are longs, so a row that never had them set reads 0.
         */
        private long accountingId;
        private long streamId;
        private String accountingYear;
        private long accountingDate;
        private long startDate;
        /**
         * 1 收入
         */
        private int isIn;
        private String name;
        private String note;
        private int imageId;
        private double amount;
        private double inAmount;
        private double outAmount;

        public AccountingListBean() {
        }

        /** A month header row. */
        public AccountingListBean(String accountingYear) {
            // Sets only accountingYear, so isIn stays 0 and every amount stays 0.0, and the year
            // is what sets a header apart from an entry.
            this.accountingYear = accountingYear;
        }

        /** The closing row, showing the date from which the entries are listed. */
        public AccountingListBean(long startDate) {
            // Fixes isIn at 3 and keeps the date in startDate rather than accountingDate, so
            // readers of the closing row take its date from getStartDate.
            this.isIn = 3;
            this.startDate = startDate;
        }

        public long getAccountingId() {
            return accountingId;
        }

        public void setAccountingId(long accountingId) {
            this.accountingId = accountingId;
        }

        public long getStreamId() {
            return streamId;
        }

        public void setStreamId(long streamId) {
            this.streamId = streamId;
        }

        public String getAccountingYear() {
            return accountingYear;
        }

        public void setAccountingYear(String accountingYear) {
            this.accountingYear = accountingYear;
        }

        public long getAccountingDate() {
            return accountingDate;
        }

        public void setAccountingDate(long accountingDate) {
            this.accountingDate = accountingDate;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public int getIsIn() {
            return isIn;
        }

        public void setIsIn(int isIn) {
            this.isIn = isIn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getInAmount() {
            return inAmount;
        }

        public void setInAmount(double inAmount) {
            this.inAmount = inAmount;
        }

        public double getOutAmount() {
            return outAmount;
        }

        public void setOutAmount(double outAmount) {
            this.outAmount = outAmount;
        }
    }
}
