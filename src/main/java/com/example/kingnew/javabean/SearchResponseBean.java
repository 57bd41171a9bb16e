/*
 * Wraps a search reply: a status string, a message, and a DataBean holding the list of results.
 * Each result is a ListBean with id, registry, name and company name as text. A caller reaches the
 * results through getData().getList(), where either step may return null if the reply left it
 * unset.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * The reply of a product search: status, message and a page of results.
 */
public class SearchResponseBean {
    /**
     * "0" 成功, "-1" 失败
     */
    private String status;
    /**
     * Read together with status above; the class sets neither from the other.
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
        /**
         * The setter stores the given list, and the getter returns that same reference; it is null
         * until set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * The id is a String, not a number, so compare ids with equals.
             */
            private String id;
            private String registry;
            private String name;
            private String company_name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRegistry() {
                return registry;
            }

            public void setRegistry(String registry) {
                this.registry = registry;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }
        }
    }
}
