/*
 * Serializable record of one subordinate's sales figures, with ids, names and amounts all held as
 * strings that default to empty.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 *
 * 每一个下属的销售信息
 */
public class UserSalesInfoBean implements Serializable {

    /**
     * Fields have package access, so classes in the same package can read or write them directly
     * without going through the setters; numeric totals must be parsed by callers.
     */
    String allUsersale = "";
    String userId = "";
    String SXE = "";
    String screenName = "";
    String allUserprofit = "";
    String userName = "";

    public String getAllUsersale() {
        return allUsersale;
    }

    public void setAllUsersale(String allUsersale) {
        this.allUsersale = allUsersale;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSXE() {
        return SXE;
    }

    public void setSXE(String SXE) {
        this.SXE = SXE;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getAllUserprofit() {
        return allUserprofit;
    }

    public void setAllUserprofit(String allUserprofit) {
        this.allUserprofit = allUserprofit;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
