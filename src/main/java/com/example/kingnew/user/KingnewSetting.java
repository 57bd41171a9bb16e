package com.example.kingnew.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.user.about.AccountingRemindSetActivity;
import com.example.kingnew.user.about.CustomerIntegralSetActivity;
import com.example.kingnew.user.aboutuser.ModifyPasswordActivity;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.util.AppState;

/**
 * System settings, opened from the main screen's drawer: lock password, changing the password, the
 * customers' points rule, the accounting reminder. Signing out returns "loginout" to the
 * main screen, which then opens the sign-in screen.
 */
public class KingnewSetting extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kingnew_setting);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        findViewById(R.id.lock_password_ll).setOnClickListener(this);
        findViewById(R.id.modify_password_ll).setOnClickListener(this);
        findViewById(R.id.loginout_btn).setOnClickListener(this);
        findViewById(R.id.integral_set_ll).setOnClickListener(this);
        findViewById(R.id.accounting_remind_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.lock_password_ll:
                // locktype 1 sets a new lock password, 2 changes the stored one.
                Intent intent = new Intent(context, SetLockAcitivity.class);
                intent.putExtra("locktype", TextUtils.isEmpty(AppState.lockPassword) ? 1 : 2);
                startActivity(intent);
                break;
            case R.id.modify_password_ll:
                startActivity(new Intent(context, ModifyPasswordActivity.class));
                break;
            case R.id.integral_set_ll:
                startActivity(new Intent(context, CustomerIntegralSetActivity.class));
                break;
            case R.id.accounting_remind_ll:
                startActivity(new Intent(context, AccountingRemindSetActivity.class));
                break;
            case R.id.loginout_btn:
                AppState.password = "";
                Intent result = new Intent();
                result.putExtra("loginout", true);
                setResult(RESULT_OK, result);
                finish();
                break;
        }
    }
}
