/*
 * Changes the signed-in user's password. The old password typed by the user must match a value
 * copied from AppState in onCreate, and the new one must pass length and character rules. The
 * request itself runs on a shared background HandlerThread: a passing submit shows a progress
 * dialog and posts a delayed commit message to a handler bound to that thread's looper. On
 * success, the new password is written to AppState and to the local user database, and the
 * activity finishes; on failure, it toasts the mapped error and stays open.
 */
package com.example.kingnew.user.aboutuser;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.dao.DatabaseManager;

import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity {
    private static final String TAG = "ModifyPasswordActivity";

    /**
     * Static and started once in the class initializer, so every instance of this activity posts
     * its work to this same thread.
     */
    private static HandlerThread handlerThread = new HandlerThread("greenThread");

    static {
        handlerThread.start();
    }

    private final static int MSG_LOAD_PASSWORD = 0;
    private final static int MSG_COMMIT_PASSWORD = 1;
    private CustomProgressDialog progressDialog = null;
    private EditText newPasswordEt;
    private EditText oldPasswordEt;
    /**
     * Both flags start true, so the first eye tap shows the text as plain, sets the eye-open icon
     * and flips the flag to false.
     */
    private boolean newPasswordVisible = true;
    private boolean oldPasswordVisible = true;
    private ImageView newHideIv ;
    private ImageView oldHideIv;
    private String newPassword;
    private String oldPassword;
    /**
     * Runs on handlerThread rather than the main thread, because handler is built with that
     * thread's looper.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_LOAD_PASSWORD:
                    showUpdateDialogIfNeeded();
                    break;

                case MSG_COMMIT_PASSWORD:
                    commitPassword();
                    break;

            }
            return true;
        }
    };
    private Handler handler = new Handler(handlerThread.getLooper(), handlerCallback);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initInjector();
        showUpdateDialogIfNeeded();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    private void initInjector() {

        oldPasswordEt = (EditText) findViewById(R.id.old_passwordtext);
        newPasswordEt = (EditText) findViewById(R.id.new_passwordtext);

        newHideIv = (ImageView) findViewById(R.id.hideorview);
        newHideIv.setOnClickListener(newEyeListener);

        oldHideIv = (ImageView) findViewById(R.id.hideold);
        oldHideIv.setOnClickListener(oldEyeListener);

    }
    // =========================================================================================
    // User Interaction =
    // =========================================================================================

    public void btnclick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        } else if (v.getId() == R.id.savedata) {
            checkAndSubmit();
        }
    }

    View.OnClickListener oldEyeListener = new View.OnClickListener() {
        @Override
        public void onClick(View listener) {
            if (oldPasswordVisible) {
                oldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                oldHideIv
                        .setBackgroundResource(R.drawable.icon_eye_open);
            } else {
                oldPasswordEt
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                oldHideIv
                        .setBackgroundResource(R.drawable.icon_eye_close);
            }
            // Moves the cursor back to the end after the transformation method is swapped.
            oldPasswordEt.setSelection(oldPasswordEt.length());
            oldPasswordVisible = !oldPasswordVisible;
        }
    };
    View.OnClickListener newEyeListener = new View.OnClickListener() {
        @Override
        public void onClick(View listener) {
            if (newPasswordVisible) {
                newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                newHideIv
                        .setBackgroundResource(R.drawable.icon_eye_open);
            } else {
                newPasswordEt
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                newHideIv
                        .setBackgroundResource(R.drawable.icon_eye_close);
            }
            newPasswordEt.setSelection(newPasswordEt.length());
            newPasswordVisible = !newPasswordVisible;
        }
    };

    /**
     * Copies the values held in AppState when it is called; onCreate calls it once, so
     * checkAndSubmit compares against the password as it was at creation.
     */
    public void showUpdateDialogIfNeeded() {
        oldPassword = AppState.password;
        newPassword = AppState.languageTag;
    }

    /**
     * 校验输入的密码，通过后延迟提交
     */
    private void checkAndSubmit() {
        // The checks run in order and only the first failure is toasted. For example, a correct
        // old password with a 5-character new password gets the 6-16 length message before the
        // space or Chinese-character checks run.
        if (!oldPasswordEt.getText().toString().equals(oldPassword)) {
            ToastUtil.showToast(this,"请输入正确的原始密码");
        } else if (newPasswordEt.getText().toString().length() < 6 || newPasswordEt.getText().toString().length() > 16) {
            ToastUtil.showToast(this,"请输入6-16位新密码");
        } else if (oldPasswordEt.getText().toString().equals(newPasswordEt.getText().toString())) {
            ToastUtil.showToast(this,"原始密码与新密码不能相同");
        } else if (newPasswordEt.getText().toString().contains(" ")) {
            ToastUtil.showToast(this,"密码不能含有空格");
        } else if (MoneyFormatter.containsChinese(newPasswordEt.getText().toString())) {
            ToastUtil.showToast(this,"密码不能含有中文");
        } else {

            progressDialog = new CustomProgressDialog(ModifyPasswordActivity.this, "正在请求数据...");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);

            handler.obtainMessage();
            // Clears any commit that is still pending, so several quick taps inside the 300 ms
            // window lead to a single request.
            handler.removeMessages(MSG_COMMIT_PASSWORD);
            handler.sendEmptyMessageDelayed(MSG_COMMIT_PASSWORD, 300);

        }
    }


    private void commitPassword() {
        try {
            // The same new password is sent as both password1 and password2, together with the
            // userId from AppState and passwordReset "true".
            JSONObject paramsobj = new JSONObject();
            paramsobj.put("userId", AppState.userId);
            paramsobj.put("password1", newPasswordEt.getText().toString());
            paramsobj.put("password2", newPasswordEt.getText().toString());
            paramsobj.put("passwordReset", "true");
            AppState.apiClient.call("user", "update-password", paramsobj);
            ToastUtil.showToast(this,"重置密码成功");
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            saveAndExit();

        } catch (Exception e) {
            Log.i(TAG, "commitData: 重置密码失败" + e.toString());
            ToastUtil.showToast(this,ToastUtil.getErrorMessage(e.getMessage(),this));
            if(progressDialog != null){
                progressDialog.dismiss();
            }
        }
    }

    private void saveAndExit() {
        // The in-memory password is updated before the database write, so it holds the new value
        // even if the insert fails.
        AppState.password = newPasswordEt.getText().toString();
        DatabaseManager dbManager = null;
        try {
            dbManager = DatabaseManager.getInstance(context);
            dbManager.insertUser(AppState.userId, AppState.languageTag, AppState.password);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }
}
