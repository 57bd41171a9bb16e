/*
 * Holds the values of one WeChat payment order, all as strings: a code and message, the app and
 * partner ids, the prepay id, a nonce, a timestamp, the package value, a signature and the
 * merchant trade number. Getters and setters pass them through unchanged.
 */
package com.example.kingnew.javabean;

/**
 * A payment order to be paid through WeChat.
 */
public class WeiXinPayInfoBean {
    private String code;
    private String message;
    private String appid;
    private String partnerid;
    /**
     * prepay_id and out_trade_no keep underscores in their names, so their accessors are
     * getPrepay_id and getOut_trade_no, unlike the camel-case nonceStr and timeStamp.
     */
    private String prepay_id;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    /**
     * Stored as given; nothing here computes it or checks it against the other fields.
     */
    private String sign;
    private String out_trade_no;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
