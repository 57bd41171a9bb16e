/*
 * Holds the store id and group id returned when a new store is created, both kept as text.
 */
package com.example.kingnew.javabean;

/**
 * The ids of a newly created store.
 */
public class CreateNewStoreBean {
    private String storeId;
    private String groupId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
