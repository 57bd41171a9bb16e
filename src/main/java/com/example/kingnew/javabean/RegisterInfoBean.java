/*
 * Wraps the reply in a single data field, whose nested DataBean holds the registry, name, company
 * name and pesticide type as text.
 */
package com.example.kingnew.javabean;

/**
 * The reply of a registration lookup.
 */
public class RegisterInfoBean {
    /**
     * Null until set, so getData().getName() throws NullPointerException on an unfilled reply.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String registry;
        private String name;
        /**
         * The getter and setter keep the underscore, as getCompany_name and setCompany_name,
         * matching the field name exactly.
         */
        private String company_name;
        private String pesticide_type;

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

        public String getPesticide_type() {
            return pesticide_type;
        }

        public void setPesticide_type(String pesticide_type) {
            this.pesticide_type = pesticide_type;
        }
    }
}
