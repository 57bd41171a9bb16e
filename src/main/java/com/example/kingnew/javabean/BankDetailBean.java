/*
 * Holds the bank name, account name and account number of the account that takes the shop's
 * payments, all three as text with no checks.
 */
package com.example.kingnew.javabean;

/**
 * The bank account that receives the shop's payments.
 */
public class BankDetailBean {
    private String bankName;
    private String bankAccountName;
    /**
     * Kept as text, so leading zeros and long digit runs survive, which a number type would lose.
     */
    private String bankAccountNo;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }
}
