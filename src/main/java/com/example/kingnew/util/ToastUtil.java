/*
 * Shows short toasts only while an Activity context is still alive, and maps server or network
 * error text to user-facing Chinese messages. getErrorMessage checks the text for known exception
 * names in a fixed order, and for some of them also opens the login screen or a store-switch
 * dialog. The three-argument overload puts a caller default in place of empty or generic results.
 * getLoginFailureMessage is a smaller mapping for login that opens no screens.
 */
package com.example.kingnew.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.store.MyStoreActivity;
import com.example.kingnew.util.dialog.CommonDialog;

/**
 * Toast工具
 */
public class ToastUtil {
    private static Toast toast = null;
    /**
     * Generic fallback text; the three-argument getErrorMessage compares against it to decide when
     * to use the caller's default.
     */
    public static String requestFailed = "请求失败";

    public static void showToast(Context context, String mes) {
        // Contexts that are not Activities, such as an application context, always get the toast.
        if (ToastUtil.isActivityAlive(context)) {
            Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
        }
    }

    //判断acticvity是否为finish或者destroy
    private static boolean isActivityAlive(Context context) {
        boolean isAlive = true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Activity.isDestroyed exists only from API 17, so older versions check isFinishing
            // alone.
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    isAlive = false;
                }
            } else {
                if (activity.isFinishing()) {
                    isAlive = false;
                }
            }
        }
        return isAlive;
    }

    //根据不同情况 判断错误消息
    public static String getErrorMessage(String mes, Context center) {
        String message = null;
        // Checks run top to bottom and the first substring found wins. A text containing both
        // DuplicateUserScreenNameException and DB Error gives the duplicate-user message, because
        // that test comes first.
        if (mes == null) {
            message = requestFailed;
        }else if(mes.contains("java.net.ConnectException") || mes.contains("java.net.UnknownHostException") || mes.contains("Network is unreachable") ||mes.contains("java.net.SocketTimeoutException") || mes.contains("Unable to resolve host") || mes.contains("Fail to connect") || mes.contains("Failed to connect to") ||mes.contains("网络不可用")){
            message = "网络不可用";
        } else if(mes.contains("SecurityException")){
            message = "获取数据失败";
        }else if (mes.contains("me.torravel.portal.security.auth.AuthLoginException: Account Error")){
            message = "账号不存在";
            // Besides returning a message, account and password errors open the login screen as a
            // side effect of this call.
            startLoginActivity(center);
        } else if (mes.contains("me.torravel.portal.security.auth.AuthPasswordException: Password Error")) {
            message = "密码错误";
            startLoginActivity(center);
        }else if(mes.contains("DuplicateUserScreenNameException")){
            message = "用户已存在";
        }else if(mes.contains("AddAssistantUserAlreadyException")){
            message = "该用户已经是店铺成员";
        }else if(mes.contains("DBException") || mes.contains("DB Error")){
            message = "数据库异常";
        }else if(mes.contains("VerifySmsCodeVerifyCodeException")) {
            message = "验证码错误";
        }else if(mes.contains("NoSuchVerifySmsCodeException")){
            message = "验证码不存在";
        }else if(mes.contains("GoodsInOrderRevokeException") || mes.contains("GoodsOutOrderRevokeException")){
            message = "该商品已发生交易，不能撤销";
        }
        else if(mes.contains("me.torravel.portlet.bussines.DeleteCategoryException")){
            message = "该分类已添加商品，不能取消";
        }
        else if (mes.contains("me.torravel.portal.CustomerScreenNameException")) {
            message = "手机号不能重复";
        }
        else if(mes.contains("me.torravel.portal.OrganizationNameDoubleException")){
            message = "该客户已存在";
        }else if(mes.contains("me.torravel.portlet.bussines.GoodsFrmLossRevokeException")){
            message = "该商品已有其它操作，无法撤销";
        }
        else if (mes.contains("you can't revoke the order if the goods of this order has been saled")){
            message = "已卖出商品，不能撤销";
        }
        else if(mes.contains("me.torravel.portlet.bussines.GoodsItemDeleteException")){
            message = "已开单的商品无法删除";
        }else if(mes.contains("AssistantRoleException")){
            // The dialog needs center to be a FragmentActivity; it is shown before the message is
            // returned.
            showNotStoreStaffDialog(center);
            message = "您已不是该店铺成员";
        }else if(mes.contains("AssistantNoRoleException")){
            message = "您无此权限，请联系店主";
        }else if(mes.contains("org.springframework.dao.DataIntegrityViolationException")){
            // The SQL text in the message separates these cases. An insert into GoodsItem maps to
            // an existing goods item, an update of User_ maps to an existing user, and anything
            // else maps to the generic text.
            if(mes.contains("insert into GoodsItem")){
                message = "该商品已存在";
            }else if(mes.contains("update User_ set")) {
                message = "该用户已存在";
            }else{
                message = requestFailed;
            }
        }else if(mes.contains("me.torravel.portal.UserAlreadyExistsException")){
            message = "该用户已注册";
        }else if(mes.contains("me.torravel.portlet.bussines.GoodsFrmLossUserRevokeException") || mes.contains("me.torravel.portlet.bussines.GoodsOutOrderRevokeNewException")){
            message = "非本人开单，无法撤销";
        }else if (mes.contains("empty")) {
            message = "";
        } else {
            message = requestFailed;
        }
        return message;
    }
    //自己传消息 不传请求失败
    public static String getErrorMessage(String mes, Context center, String defaultMes) {
        String errorMes = getErrorMessage(mes, center);
        // An empty or generic result becomes defaultMes, so both the empty case and unknown errors
        // show the caller's text; the side effects of the two-argument call still happen.
        if (TextUtils.isEmpty(errorMes) || errorMes.equals(requestFailed)) {
            errorMes = defaultMes;
        }
            return errorMes;
    }

    //根据不同情况 判断登录错误消息
    public static String getLoginFailureMessage(String mes) {
        // mes must not be null, since contains is called on it. Unlike getErrorMessage, this
        // mapping opens no screen, and an account error maps to a different text.
        Log.i("devlog", "getLoginFailureMes: mes = " + mes);
        if (mes.contains("me.torravel.portal.security.auth.AuthPasswordException: Password Error")) {
            return "密码错误";
        } else if (mes.contains("me.torravel.portal.security.auth.AuthLoginException: Account Error")) {
            return "用户不存在";
        } else if (mes.contains("java.net.ConnectException") || mes.contains("java.net.UnknownHostException") || mes.contains("java.net.SocketTimeoutException") || mes.contains("网络不可用")) {
            return "网络不可用";
        } else if (mes.contains("DB Error")) {
            return "服务器错误";
        } else {
            return "登录失败";
        }
    }

    //启动登录页
    public static void startLoginActivity(final Context context){
        Intent intent = new Intent(context,UserLoginActivity.class);
        intent.putExtra("finishLoginPage", true);
        // NEW_TASK lets the activity start from a non-Activity context, such as a service or
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showNotStoreStaffDialog(final Context context) {

        CommonDialog dialog = CommonDialog.newInstance();
        dialog.setTitle("提示");
        dialog.setMessage("您已不是该店铺店员，请切换店铺登录。");
        // Cancelling is turned off. OK opens MyStoreActivity with isSelected true in a new task,
        // and the cancel callback does nothing.
        dialog.setAllowCancel(false);
        dialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {

            @Override
            public void commonDialogBtnOkListener(int fromId, int tag) {
                Intent intent = new Intent(context, MyStoreActivity.class);
                intent.putExtra("isSelected", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void commonDialogBtnCancelListener(int fromId, int tag) {

            }
        }, 0);
        // The cast to FragmentActivity throws ClassCastException for any other kind of context.
        DialogUtils.showFragmentDialog(((FragmentActivity) context).getSupportFragmentManager(), dialog, CommonDialog.TAG);
    }




}
