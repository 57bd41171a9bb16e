/*
 * Holds the four text fields of one row of table user (userid, username, password and token),
 * which UserDao binds and reads by position.
 */
package me.torravel.dian;

/**
 * The signed-in account kept in table "user": one row at most (DatabaseManager.insertUser
 * clears the table first), read at start for automatic login.
 */
public class User {

    /**
     * Any of the four fields may be null; UserDao stores null as SQL NULL and reads NULL back as
     * null.
     */
    private String userid;
    private String username;
    private String password;
    private String token;

    public User() {
    }

    /**
     * Argument order matches the table's column order, which UserDao.readEntity relies on.
     */
    public User(String userid, String username, String password, String token) {
        this.userid = userid;
        this.username = username;
        this.password = password;
        this.token = token;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
