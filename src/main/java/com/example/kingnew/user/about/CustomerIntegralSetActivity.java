/*
 * Screen for the customer points rule: a spend amount and the points it earns. On create it fills
 * both inputs from AppState. On confirm it checks both inputs, stores the parsed numbers in
 * AppState and starts an asynchronous save through IntegralTasks.saveIntegral. The screen then
 * closes without waiting for the save.
 */
package com.example.kingnew.user.about;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.ToastUtil;

public class CustomerIntegralSetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.determine_btn)
    Button determineBtn;
    @Bind(R.id.input_consume_et)
    ClearableEditText inputConsumeEt;
    @Bind(R.id.input_integral_et)
    ClearableEditText inputIntegralEt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_integral_set);
        ButterKnife.bind(this);
        initInjector();
        initListeners();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.determine_btn:
                // Both inputs are trimmed before each check. A value that MoneyFormatter.isInvalid
                // rejects, or a value whose text is exactly "0", shows a toast and leaves the
                // screen open.
                if ( MoneyFormatter.isInvalid(inputConsumeEt.getText().toString().trim()) ||
                        MoneyFormatter.isInvalid(inputIntegralEt.getText().toString().trim()) ||
                        inputConsumeEt.getText().toString().trim().equals("0") ||
                        inputIntegralEt.getText().toString().trim().equals("0")) {
                    ToastUtil.showToast(context,"请输入合理的数值");
                } else {
                    // AppState is updated before IntegralTasks.saveIntegral is started. finish()
                    // follows at once, so the save completes after the screen is gone.
                    AppState.integralConsume = Long.parseLong(inputConsumeEt.getText().toString().trim());
                    AppState.integralPoints = Long.parseLong(inputIntegralEt.getText().toString().trim());
                    IntegralTasks.saveIntegral(context);
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 设置按钮的点击监听
     */
    private void initListeners() {
        backBtn.setOnClickListener(this);
        determineBtn.setOnClickListener(this);
    }

    /**
     * 初始化加载视图所显示的组件内容
     */
    private void initInjector() {
        // Concatenating with "" turns the long into its decimal text; for example, 100 becomes
        // "100".
        inputConsumeEt.setText(AppState.integralConsume+"");
        inputIntegralEt.setText(AppState.integralPoints+"");
    }
}
