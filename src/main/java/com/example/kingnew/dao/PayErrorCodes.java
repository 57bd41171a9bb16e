/*
 * Maps payment error codes to Chinese messages and builds a payment-mode label string, alongside
 * int pay-type and string pay-state constants.
 */
package com.example.kingnew.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 订单支付错误码映射
 */
public class PayErrorCodes {

    /**
     * Filled once in the static block and only read afterwards. Keys are error code strings and
     * values are their messages.
     */
    private static final Map<String, String> ERROR_MESSAGES;
    public static final int PAY_TYPE_1 = 1;
    public static final int PAY_TYPE_2 = 2;
    public static final int PAY_TYPE_3 = 3;



    public static final String PAY_STATE_1 = "1";
    public static final String PAY_STATE_3 = "3";
    public static final String PAY_STATE_4 = "4";
    public static final String PAY_STATE_5 = "5";
    public static final String PAY_STATE_6 = "6";

    static {
        ERROR_MESSAGES = new HashMap<>();
        ERROR_MESSAGES.put("INVALID_PARAMS", "支付参数错误");
        ERROR_MESSAGES.put("INVALID_TERMINAL", "支付终端错误");
        ERROR_MESSAGES.put("ILLEGAL_SIGN", "支付签名错误");
        ERROR_MESSAGES.put("UNKNOWN_SYSTEM_ERROR", "支付系统错误");
    }

    /**
     * Unknown codes, including null, return an empty string rather than null, e.g. "ILLEGAL_SIGN"
     * gives "支付签名错误" and "TIMEOUT" gives "".
     */
    public static String getErrorMessage(String errorCode) {
        if (ERROR_MESSAGES.containsKey(errorCode)) {
            return ERROR_MESSAGES.get(errorCode);
        } else {
            return "";
        }
    }

    public static String getPayModeLabelByCode(int payFromType) {
        return getPayModeLabel(String.valueOf(payFromType));
    }

    /**
     * Returns "结算方式：扫码收款" for any value. getPayModeLabelByCode reaches it by converting the int
     * with String.valueOf, e.g. 2 becomes "2".
     */
    public static String getPayModeLabel(String value) {
        StringBuilder builder = new StringBuilder();
        builder.append("结算方式：");
        builder.append("扫码收款");
        return builder.toString();
    }

    private PayErrorCodes() {
    }
}
