/*
 * Wraps a search reply in a status string, a message and a DataBean whose only field is a type
 * string.
 */
package com.example.kingnew.javabean;

/**
 * The reply of a product detail search.
 */
public class SearchDetailBean {
    /**
     * "0" 成功
     */
    private String status;
    /**
     * The status field above is a String, so test it with "0".equals(status), which also handles
     * null; == compares references.
     */
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
