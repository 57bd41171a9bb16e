/*
 * Holds the list of companies returned by a vague name search, each with its name, legal
 * representative and unified social credit code as text.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * Companies found by a vague name search.
 */
public class CommerceVagueBean {
    /**
     * Null until set, and an empty list is a different case, so a reader has to test for both
     * before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String name;
        /**
         * 法定代表人
         */
        private String operName;
        /**
         * 统一社会信用代码
         */
        private String creditCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOperName() {
            return operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }
    }
}
