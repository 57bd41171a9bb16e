/*
 * Lets the user edit a bill's note. The launching Intent's "note" extra fills the text field, with
 * the cursor placed at its end. Confirm sends the edited text back under the same "note" key with
 * RESULT_OK. Cancel closes without setting a result. Both exits turn off the closing animation.
 */
package com.example.kingnew.other.balance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.util.StatusBarHelper;

/**
 * 余额账户 -> 账单 -> 备注
 */

public class BalanceAccountCommentActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ic_cancel)
    ImageView icCancel;
    @Bind(R.id.ic_confirm)
    ImageView icConfirm;
    @Bind(R.id.et_comment)
    EditText etComment;

    private String note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_account_comment);
        ButterKnife.bind(this);
        initListeners();
        initInjector();
    }

    private void initListeners() {
        icCancel.setOnClickListener(this);
        icConfirm.setOnClickListener(this);
    }

    private void initInjector() {
        // The launching Intent must carry a non-null "note" extra, because its length is used to
        // place the cursor two lines below.
        note = getIntent().getStringExtra("note");
        etComment.setText(note);
        etComment.setSelection(note.length());
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.ic_cancel:
                finish();
                // Passing 0 for both animations makes the screen close with no transition; the
                // same call follows the confirm path.
                overridePendingTransition(0, 0);
                break;
            case R.id.ic_confirm:
                // The current field text is read when the user confirms, so the result holds
                // exactly what was typed, even if it is empty.
                note = etComment.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("note", note);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // On API 19 and up, the translucent flag lets the layout draw under the status bar;
            // the helper below then tints that bar transparent.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(layoutParams);
        }
        // 设置状态栏的颜色
        // 4.4+的状态栏的沉浸式
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setTintEnabled(true);
        statusBarHelper.setStatusBarColor(android.R.color.transparent);
    }
}
