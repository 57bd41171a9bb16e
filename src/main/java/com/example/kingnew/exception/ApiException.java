/*
 * Turns server error responses into exceptions carrying user-facing messages. checkResponse scans
 * a raw response: a top-level errorCode becomes an ApiException whose text comes from
 * getErrorMessage, a body mentioning "exception" becomes one with the generic failure text, and
 * anything else returns normally. getErrorMessage maps codes to messages, and for some codes it
 * also triggers UI through ToastUtil, so building the exception can open a screen or dialog.
 */
package com.example.kingnew.exception;

import android.content.Context;
import android.text.TextUtils;

import com.example.kingnew.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** API异常，处理响应数据中的错误信息*/
public class ApiException extends Exception {

    /**
     * Code 37 yields exactly this string, so a caught exception's getMessage() can be compared
     * against this constant.
     */
    public static final String BALANCE_NOT_ENOUGH_MESSAGE = "账户余额不足，无法撤销";

    /**
     * The message is resolved before the superclass constructor runs, so any side effects of
     * getErrorMessage (login screen, staff dialog) happen at construction, not when the exception
     * is caught.
     */
    public ApiException(int errorCode, Context context, final boolean fromLogin) {
        this(getErrorMessage(errorCode, fromLogin, context));
    }

    public ApiException(String error) {
        super(error);
    }

    /**
     * A null or empty result passes silently. The substring test is a cheap prefilter, and the
     * JSON check then confirms a top-level key. A body mentioning "errorCode" only inside nested
     * data returns normally and is never tested for "exception". Text that is not a JSON object
     * makes the constructor throw JSONException to the caller. Example: {"errorCode":2} with
     * fromLogin false gives "密码错误" and starts the login activity.
     */
    public static void checkResponse(String result, Context context, final boolean fromLogin) throws ApiException, JSONException {
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("errorCode")) {
                if (new JSONObject(result).has("errorCode")) {
                    int errorCode = new JSONObject(result).getInt("errorCode");
                    throw new ApiException(errorCode, context, fromLogin);
                }
            } else if (result.contains("exception")) {
                throw new ApiException(ToastUtil.requestFailed);
            }
        }
    }

    /**
     * Defaults fromLogin to false, so codes 1 and 2 also open the login screen.
     */
    public static void checkResponse(String result, Context context) throws ApiException, JSONException {
        checkResponse(result, context, false);
    }

    /**
     * Unknown codes, including 7, 9 and 24, keep ToastUtil.requestFailed.
     */
    public static String getErrorMessage(int errorCode, final boolean fromLogin, Context context) {
        // Kept for any code not listed in the switch.
        String message = ToastUtil.requestFailed;

        switch (errorCode) {
            case 1:
                message = "账号不存在";
                // When the call came from the login flow, only the message is returned and no
                // login screen is started; code 2 follows the same rule.
                if (!fromLogin) {
                    ToastUtil.startLoginActivity(context);
                }
                break;
            case 2:
                message = "密码错误";
                if (!fromLogin) {
                    ToastUtil.startLoginActivity(context);
                }
                break;
            case 3:
                message = "用户已存在";
                break;
            case 4:
                message = "数据库异常";
                break;
            case 5:
                message = "验证码错误";
                break;
            case 6:
                message = "验证码不存在";
                break;
            case 8:
                message = "密码错误";
                break;
            case 10:
                message = "该商品已发生交易，无法撤销";
                break;
            case 11:
                message = "客户已存在";
                break;
            case 12:
                message = "该商品已发生交易，无法撤销";
                break;
            case 13:
                message = "新增商品失败,商品名称、包装规格不能重复";
                break;
            case 14:
                message = "销售指导价填写错误";
                break;
            case 15:
                message = "价格填写错误";
                break;
            case 16:
                message = "金额填写错误";
                break;
            case 17:
                message = "客户已存在";
                break;
            case 18:
                message = "账号没有店铺，请联系客服";
                break;
            case 19:
                message = "账号没有店铺，请联系客服";
                break;
            case 20:
                message = "该商品已被使用，不能删除";
                break;
            case 21:
                message = "客户已存在";
                break;
            case 22:
                message = "该号码已注册，请直接登录";
                break;
            case 23:
                message = "用户不存在";
                break;
            case 25:
                message = "该分类已添加商品，不能取消";
                break;
            case 26:
                message = "该盘点商品已有其它操作，不能撤销";
                break;
            case 27:
                message = "该报损商品已有其它操作，不能撤销";
                break;
            case 28:
                message = "用户已存在，请使用其他手机号";
                break;
            case 29:
                message = "该用户已经是店铺成员";
                break;
            case 30:
                message = "您已不是该店铺店员，请切换店铺登录";
                // Unlike codes 1 and 2, this dialog is shown regardless of fromLogin.
                ToastUtil.showNotStoreStaffDialog(context);
                break;
            case 31:
                message = "您无此权限，请联系店主";
                break;
            case 32:
            // Codes 32 and 33 fall through to one shared message.
            case 33:
                message = "非本人开单，无法撤销";
                break;
            case 34:
                message = "剩余短信条数不足，请充值";
                break;
            case 35:
                message = "条码已存在";
                break;
            case 36:
                message = "该订单有还款单存在，无法撤单";
                break;
            case 37:
                message = BALANCE_NOT_ENOUGH_MESSAGE;
                break;
            case 38:
                message = "用户账款不为0，无法删除";
                break;
            case 39:
                message = "客户/供应商已删除";
                break;
            case 40:
                message = "商品已删除";
                break;
            case 41:
                message = "类别已存在";
                break;
            case 42:
                message = "验证码验证错误";
                break;
            case 43:
                message = "您提交的资料信息有误，请核对后提交";
                break;
            case 44:
                message = "您的账户已提交过申请资料，请勿重复提交";
                break;
            case 45:
                message = "剩余积分不足";
                break;
            default:
                break;
        }
        return message;
    }
}
