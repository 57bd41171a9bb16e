/*
 * Gates VIP-only features by reading the global AppState.vipLevel and showing a full-screen dialog
 * that matches the user's VIP status. showVipStatusDialog picks one of four dialogs, each built on
 * first use, cached in its own field and reused afterwards; an opened VIP gets no dialog. The
 * not-VIP, refused and expired dialogs share one button listener, which tells them apart by the
 * request code each was registered with and opens either the VIP application screen or the store
 * VIP screen. The context must be a FragmentActivity, because every dialog is shown through its
 * support fragment manager under CommonDialog.TAG.
 */
package com.example.kingnew.enums;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.example.kingnew.user.store.MyStoreVipActivity;
import com.example.kingnew.user.store.NewStoreVipActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;

/**
 * 用处：vip准入权限
 * 其他地方线调用showVipStatusDialog()这个方法
 * 然后根据
 * AppState.vipLevel
 * VipHelper.NOTVIP
 * 然后判断是否是VIP用户
 *
 */
public class VipHelper {
    /**
     * These five values are the only statuses showVipStatusDialog reacts to; a vipLevel matching
     * none of them shows no dialog.
     */
    public static int NOTVIP = 0;
    public static int AUDIT = 1;
    public static int OPEN = 2;
    public static int REFUSED = 3;
    public static int OVERDUE = 4;

    private Context mContext;

    private CommonDialogFullScreen vip1Dialog;
    private CommonDialogFullScreen vip2Dialog;
    private CommonDialogFullScreen vip3Dialog;
    private CommonDialogFullScreen vip4Dialog;

    /**
     * Request codes that let the shared mCommonDialogListener tell which dialog's OK was pressed;
     * DIALOG_CODE_VIP2 is never registered, because the under-review dialog gets no listener.
     */
    private final int DIALOG_CODE_VIP1 = 3;
    private final int DIALOG_CODE_VIP2 = 4;
    private final int DIALOG_CODE_VIP3 = 5;
    private final int DIALOG_CODE_VIP4 = 7;

    public VipHelper(Context context) {
        mContext = context;
    }

    /**
     * Checks run in the order NOTVIP, OVERDUE, AUDIT, OPEN, REFUSED. For example, vipLevel 4 shows
     * the expiry dialog, 2 shows nothing, and a value outside 0 to 4 falls through every branch
     * and also shows nothing.
     */
    public void showVipStatusDialog() {
        if (AppState.vipLevel == NOTVIP) {
            showDialogVip1();
        } else {
            if (AppState.vipLevel == OVERDUE) {
                showDialogVip4();

            } else {
                if (AppState.vipLevel == AUDIT) {
                    showDialogVip2();

                } else {
                    if (AppState.vipLevel == OPEN) {
                        // 已开通VIP，无需提示
                    } else {
                        if (AppState.vipLevel == REFUSED) {
                            showDialogVip3();
                        }
                    }
                }
            }
        }

    }


    private void showDialogVip1() {
        if (vip1Dialog == null) {
            vip1Dialog = new CommonDialogFullScreen();
            vip1Dialog.setMessage("该功能仅限VIP使用，请前往申请VIP资质");
            vip1Dialog.setOkText("申请VIP");
            vip1Dialog.setOnDialogButtonListener(mCommonDialogListener, DIALOG_CODE_VIP1);
        }
        DialogUtils.showFragmentDialog(((FragmentActivity) mContext).getSupportFragmentManager(), vip1Dialog, CommonDialog.TAG);
    }

    private void showDialogVip2() {
        if (vip2Dialog == null) {
            vip2Dialog = new CommonDialogFullScreen();
            vip2Dialog.setMessage("该功能仅限VIP用户使用，您的VIP申请正在审核中，请您耐心等待");
            vip2Dialog.setOkText("好的");
            // Under review there is nothing for the user to act on, so only the OK button remains
            // and no listener is attached.
            vip2Dialog.hideCancelButton();
        }
        DialogUtils.showFragmentDialog(((FragmentActivity) mContext).getSupportFragmentManager(), vip2Dialog, CommonDialog.TAG);
    }

    private void showDialogVip3() {
        if (vip3Dialog == null) {
            vip3Dialog = new CommonDialogFullScreen();
            vip3Dialog.setMessage("您提交的营业执照不符合规定，VIP申请失败");
            vip3Dialog.setOkText("重新申请");
            // Registering with DIALOG_CODE_VIP3 sends reapplying to the same application screen as
            // the not-VIP dialog.
            vip3Dialog.setOnDialogButtonListener(mCommonDialogListener, DIALOG_CODE_VIP3);
        }
        DialogUtils.showFragmentDialog(((FragmentActivity) mContext).getSupportFragmentManager(), vip3Dialog, CommonDialog.TAG);
    }

    private void showDialogVip4() {
        if (vip4Dialog == null) {
            vip4Dialog = new CommonDialogFullScreen();
            vip4Dialog.setMessage("您的VIP已到期，无法继续使用VIP功能");
            vip4Dialog.setOkText("去续费");
            vip4Dialog.setOnDialogButtonListener(mCommonDialogListener, DIALOG_CODE_VIP4);
        }
        DialogUtils.showFragmentDialog(((FragmentActivity) mContext).getSupportFragmentManager(), vip4Dialog, CommonDialog.TAG);
    }


    /**
     * Built as a field initializer, so it already exists when any show method passes it to a
     * dialog.
     */
    private CommonDialog.OnDialogButtonListener mCommonDialogListener = new CommonDialog.OnDialogButtonListener() {
        @Override
        public void commonDialogBtnOkListener(int requestCode, int dataCode) {
            // VIP1 (not VIP) and VIP3 (refused) open the application screen, and VIP4 (expired)
            // opens the store VIP screen for renewal; any other code does nothing.
            switch (requestCode) {
                case DIALOG_CODE_VIP1:
                case DIALOG_CODE_VIP3:
                    Intent intent = new Intent(mContext, NewStoreVipActivity.class);
                    mContext.startActivity(intent);
                    break;
                case DIALOG_CODE_VIP4:
                    Intent intent4 = new Intent(mContext, MyStoreVipActivity.class);
                    mContext.startActivity(intent4);
                    break;
            }
        }

        @Override
        public void commonDialogBtnCancelListener(int requestCode, int dataCode) {

        }
    };


}
