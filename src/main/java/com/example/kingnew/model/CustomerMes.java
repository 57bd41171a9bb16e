/*
 * Plain holder for one customer's name variants and phone number; all four strings start as null,
 * and the accessors only store and return them with no validation or formatting.
 */
package com.example.kingnew.model;

/**
 * 客户的信息
 */
public class CustomerMes  {
    private String  username;
    private String  usernameshou;
    private String usernamepin;
    /**
     * The phone number is kept as text, so leading zeros and symbols survive.
     */
    private String phonenum;

    public String getUsernameshou() {
        return usernameshou;
    }

    public void setUsernameshou(String usernameshou) {
        this.usernameshou = usernameshou;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getUsernamepin()
    {
        return usernamepin;
    }

    public void setUsernamepin(String usernamepin)
    {
        this.usernamepin = usernamepin;
    }

    public String getPhonenum()
    {
        return phonenum;
    }

    public void setPhonenum(String phonenum)
    {
        this.phonenum = phonenum;
    }

}
