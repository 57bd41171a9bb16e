/*
 * Plain holder of a store id and its signature text, filled by SignDao from the two columns of
 * table SIGN and written back through its setters and getters.
 */
package me.torravel.dian;

/**
 * The SMS signature of a store.
 */
public class Sign {

    private String storeId;
    private String sign;

    public Sign() {
    }

    public Sign(String storeId, String sign) {
        this.storeId = storeId;
        this.sign = sign;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
