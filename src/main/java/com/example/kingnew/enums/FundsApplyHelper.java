/*
 * Integer status codes for a funds application: 0 pending review, 1 opened, 2 refused, 3 not
 * opened.
 */
package com.example.kingnew.enums;

public class FundsApplyHelper {
    /**
     * 待审核
     */
    public static final int AUDIT = 0;
    /**
     * 已开通
     */
    public static final int OPEN = 1;
    /**
     * 未通过
     */
    public static final int REFUSED = 2;
    /**
     * 未开通
     */
    public static final int NOT_OPEN = 3;
}
