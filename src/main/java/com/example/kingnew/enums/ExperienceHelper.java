/*
 * Shows a full-screen dialog telling a trial-account user that this section is only for registered
 * accounts, with a register button that opens the first account-creation screen. The dialog is
 * built on the first call, kept in a field and reused on later calls. The context passed to the
 * constructor must be a BaseActivity, because the dialog is shown through its support fragment
 * manager.
 */
package com.example.kingnew.enums;

import android.content.Context;
import android.content.Intent;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;

/**
 * 用处：体验账号使用权限
 * 其他地方线调用showDialogExperience()这个方法
 */
public class ExperienceHelper {
    private Context mContext;

    private CommonDialogFullScreen experienceDialog;

    /**
     * Request code registered with the button listener; VipHelper registers its dialogs with 3, 4,
     * 5 and 7.
     */
    private final int DIALOG_CODE_EXPERIENCE = 2;


    public ExperienceHelper(Context context) {
        mContext = context;
    }

    public void showDialogExperience() {
        if (experienceDialog == null) {
            experienceDialog = new CommonDialogFullScreen();
            experienceDialog.setMessage("当前为体验账号，该板块仅限正式账号查看，请点击下方注册按钮使用正式账号");
            experienceDialog.setOkText("注册");
            experienceDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int dataCode) {
                    // The intent carries fromMain=true to the registration screen; the cancel
                    // handler below is empty, so cancelling starts nothing.
                    Intent intent = new Intent(mContext, CreateNewUserActivityStep1.class);
                    intent.putExtra("fromMain", true);
                    mContext.startActivity(intent);
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int dataCode) {

                }
            }, DIALOG_CODE_EXPERIENCE);
        }
        // The dialog is shown under the shared CommonDialog.TAG, the same tag VipHelper
        // uses.
        DialogUtils.showFragmentDialog(((BaseActivity) mContext).getSupportFragmentManager(), experienceDialog, CommonDialog.TAG);
    }

}
