/*
 * Keeps one staff member's record as string fields with getters and setters; every value, even the
 * join date and the flags, is text, and nothing is checked or converted when it is set.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * A member of the store's staff.
 */
public class StoreMemberBean implements Serializable {
    private String userId;
    private String name;
    private String screenName;
    /**
     * "Owner" 店主
     */
    private String type;
    private String note;
    private String joinDate;
    /**
     * "0" 只看自己
     */
    private String viewOwn;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    /**
     * Returns a String, while StoresBean in UserLoginBean keeps its viewOwn as an int, so copying
     * the value between the two beans needs a conversion.
     */
    public String getViewOwn() {
        return viewOwn;
    }

    public void setViewOwn(String viewOwn) {
        this.viewOwn = viewOwn;
    }
}
