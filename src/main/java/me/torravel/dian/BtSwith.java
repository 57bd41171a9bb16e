/*
 * Holds one user's switch settings as a plain entity keyed by userId. The DAO builds it through
 * the five-argument constructor when it reads rows, and it reads the getters when it writes them.
 */
package me.torravel.dian;

public class BtSwith {

    private String userId;
    private String isgoodsouttb;
    private String isgatheredtb;
    private String isrefundtb;
    /**
     * Unlike the three String switches, this is a nullable Boolean stored in an INTEGER column,
     * where 1 is true and 0 is false; null means the column was empty.
     */
    private Boolean isremindtb;

    public BtSwith() {
    }

    public BtSwith(String userId) {
        this.userId = userId;
    }

    /**
     * The arguments follow column order 0 to 4, the same order the DAO's readEntity passes them
     * in.
     */
    public BtSwith(String userId, String isgoodsouttb, String isgatheredtb, String isrefundtb, Boolean isremindtb) {
        this.userId = userId;
        this.isgoodsouttb = isgoodsouttb;
        this.isgatheredtb = isgatheredtb;
        this.isrefundtb = isrefundtb;
        this.isremindtb = isremindtb;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsgoodsouttb() {
        return isgoodsouttb;
    }

    public void setIsgoodsouttb(String isgoodsouttb) {
        this.isgoodsouttb = isgoodsouttb;
    }

    public String getIsgatheredtb() {
        return isgatheredtb;
    }

    public void setIsgatheredtb(String isgatheredtb) {
        this.isgatheredtb = isgatheredtb;
    }

    public String getIsrefundtb() {
        return isrefundtb;
    }

    public void setIsrefundtb(String isrefundtb) {
        this.isrefundtb = isrefundtb;
    }

    public Boolean getIsremindtb() {
        return isremindtb;
    }

    public void setIsremindtb(Boolean isremindtb) {
        this.isremindtb = isremindtb;
    }
}
