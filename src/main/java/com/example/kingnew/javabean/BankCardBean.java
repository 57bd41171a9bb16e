/*
 * Wraps a bank card lookup reply two levels deep, so the bank name is reached as
 * getResult().getResult().getBank(), and either level is null until set.
 */
package com.example.kingnew.javabean;

/**
 * The bank card lookup reply.
 */
public class BankCardBean {
    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    public static class ResultBeanX {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }
    }

    public static class ResultBean {
        private String bank;

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }
    }
}
