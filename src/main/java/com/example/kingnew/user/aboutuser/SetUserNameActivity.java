/*
 * Lets the user edit their name: the field is prefilled from AppState.firstName, a save tap sends
 * the text through the name presenter from PasswordPresenterFactory, and showEmpty or showError
 * close the loading dialog with the outcome. On success it returns RESULT_OK and closes, hiding
 * the soft keyboard first.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.view.ItemSearchView;

public class SetUserNameActivity extends BaseActivity implements ItemSearchView {
    private Button saveButton;
    private String newName;
    private String originalName;
    private PresenterSetUserName namePresenter;
    private TextView titleView;
    private Context activityContext;
    private ClearableEditText nameInput;

    /**
     * Static, so one dialog is shared by every instance of this screen; onDestroy cancels it and
     * sets it to null so the next instance builds a new one with its own context.
     */
    static volatile CustomProgressDialog loadingDialog = null;


    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitName();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongziname);
        activityContext = this;
        initViews();
        setListeners();
        initData();
        // hideKeyboard toggles the soft keyboard, which on entry brings it up.
        hideKeyboard();  // 进入页面直接弹出软键盘
    }


    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    private void initData() {
        titleView.setText("姓名设置");
        nameInput.setHint("请输入您的姓名");
        if (!TextUtils.isEmpty(AppState.firstName)) {
            nameInput.setText(AppState.firstName);
            // Moves the cursor to the end of the prefilled name so typing appends to it.
            nameInput.setSelection(AppState.firstName.length());
        }
        namePresenter = PasswordPresenterFactory.getSetUserNamePresenter();
        namePresenter.setView(this);
    }

    private void initViews() {
        nameInput = (ClearableEditText) findViewById(R.id.dianpuname);
        saveButton = (Button) findViewById(R.id.savenongziname);
        titleView = (TextView) findViewById(R.id.actionbar_title);
    }

    private void setListeners() {
        saveButton.setOnClickListener(saveClickListener);
    }


    private void submitName() {   // 提交服务器更改名称
        // Only an exactly empty field is refused; a name made of spaces is sent as is.
        if (nameInput.getText().toString().equals("")) {
            ToastUtil.showToast(this, "姓名不能为空");
        } else {
            newName = nameInput.getText().toString();
            // Created on the first save and reused for later saves until onDestroy drops it.
            if (loadingDialog == null) {
                loadingDialog = new CustomProgressDialog(this, "正在提交数据...");
            }
            loadingDialog.show();
            namePresenter.updateUserName(newName);

        }

    }


    @Override
    public void showEmpty() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showToast(activityContext, "更新成功");
        // The empty intent only tells the caller the name changed; the new name itself is not
        // returned.
        setResult(RESULT_OK, new Intent());
        onBackPressed();

    }

    @Override
    public void showError(String error) {  //提交服务器没有响应或者设置失败
        ToastUtil.showToast(activityContext, error);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {

        // Hiding the keyboard and finishing are posted to the field's queue, so they run after the
        // current event; the back button, btnback and a successful save all end here.
        nameInput.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = ((InputMethodManager) SetUserNameActivity.this.getSystemService("input_method"));
                inputManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                finish();
            }
        });
    }

    //返回按钮
    public void btnback(View v) {
        onBackPressed();
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public Context getHostContext() {
        return activityContext;
    }
    /**
     * 切换输入法的显示状态
     */
    private void hideKeyboard() {
        // Only when the manager reports an active input does toggleSoftInput flip the keyboard's
        // visibility.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示或者隐藏输入法
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
