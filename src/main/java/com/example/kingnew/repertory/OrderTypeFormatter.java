/*
 * Maps numeric order types to display labels and prefixes quantity strings with a sign by type,
 * using two static switches and no shared state.
 */
package com.example.kingnew.repertory;

public class OrderTypeFormatter {

    /**
     * Only types 1 and 2 use isCancel and orderNum: 0 gives the label, " - " and the number, e.g.
     * 1, 0, "A1" gives "销售 - A1"; any other isCancel gives a cancel label. Unlisted types return
     * an empty string.
     */
    public static String getTypeName(int orderType, int isCancel, String orderNum) {
        String typeDesc = "";
        switch (orderType) {
            case 1:
                if (isCancel == 0) {
                    typeDesc = "销售 - " + orderNum;
                } else {
                    typeDesc = "销售撤单";
                }
                break;
            case 2:
                if (isCancel == 0) {
                    typeDesc = "进货 - " + orderNum;
                } else {
                    typeDesc = "进货撤单";
                }
                break;
            case 5:
                typeDesc = "销售退货";
                break;
            case 6:
                typeDesc = "进货退货";
                break;
            case 7:
                typeDesc="盘亏";
                break;
            case 8:
                typeDesc="盘盈";
                break;
            case 9:
                typeDesc="报损";
                break;
            case 10:
                typeDesc="盘平";
                break;
            // Types 21 and 22 share one label; applySign still tells them apart by sign.
            case 21:
            case 22:
                typeDesc="调整库存";
                break;
        }
        return typeDesc;
    }

    /**
     * Types 1, 3, 6, 7, 9 and 22 get "-", types 2, 4, 5, 8 and 21 get "+", others return num
     * unchanged; e.g. "5" with type 22 gives "-5".
     */
    public static String applySign(String num, int type) {
        switch (type) {//如果menge是加上去的必须加上+
            case 1:
            case 3:
            case 6:
            case 7:
            case 9:
            case 22:
                num = "-" + num;
                break;
            case 2:
            case 4:
            case 5:
            case 8:
            case 21:
                num = "+" + num;
                break;
        }
        return num;
    }
}
