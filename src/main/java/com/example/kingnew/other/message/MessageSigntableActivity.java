/*
 * Lets the user edit the SMS sign shown on the message screen. The field starts with
 * AppState.smsSign. Saving runs SmsSignHelper.validateSign; only a valid sign is stored in
 * AppState, persisted, and returned with RESULT_OK. The back button also returns RESULT_OK,
 * without saving. The keyboard is toggled when the screen opens and hidden on pause.
 */
package com.example.kingnew.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.util.AppState;

public class MessageSigntableActivity extends BaseActivity {

    @Bind(R.id.signtable_et)
    ClearableEditText signtableEt;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.savesigntable)
    Button savesigntable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_signtable);
        ButterKnife.bind(this);
        // The text is filled in before the keyboard is toggled.
        showUpdateDialogIfNeeded();
        initInjector();
    }

    private void showUpdateDialogIfNeeded() {
        signtableEt.setText(AppState.smsSign);
    }

    @OnClick({R.id.id_btnback, R.id.savesigntable})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                // Back and save both return RESULT_OK, so the caller cannot tell them apart by
                // result code.
                setResult(RESULT_OK, new Intent());
                finish();
                break;

            case R.id.savesigntable:
                String sign = signtableEt.getText().toString();
                // Sign is stored in AppState and persisted only when validateSign accepts it;
                // otherwise the screen stays open.
                if (SmsSignHelper.validateSign(context, sign)) {
                    // 保存签名
                    AppState.smsSign = sign;
                    // The sign is persisted only after AppState has been updated.
                    SignPersistence.saveSignToDb(context);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;

            default:
                break;
        }
    }

    private void initInjector() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is toggled only when the input method reports itself active.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onPause() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(signtableEt.getWindowToken(), 0);
        super.onPause();
    }
}
