/*
 * Holds what creating a new user returns: its user id, names, company id, portrait link, store id
 * and group id.
 */
package com.example.kingnew.javabean;

/**
 * The account, store and group made for a new user.
 */
public class CreateNewUserBean {
    /**
     * The ids other than groupId are Strings and read null when never set, while groupId reads 0.
     */
    private String userId;
    private String firstName;
    private String screenName;
    private String companyId;
    private String portraitURL;
    private String storeId;
    /**
     * groupId is a long here, while CreateNewStoreBean keeps its groupId as text, so moving the
     * value between them needs Long.parseLong or String.valueOf.
     */
    private long groupId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPortraitURL() {
        return portraitURL;
    }

    public void setPortraitURL(String portraitURL) {
        this.portraitURL = portraitURL;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
