/*
 * Static screen that shows the feature-introduction layout. The back key and btnback, whose View
 * parameter fits a layout onClick handler, both simply close it.
 */
package com.example.kingnew.user.about;

import android.os.Bundle;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;

/**
 * 功能介绍类
 */
public class IntroducedFunction extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introducedfunction);
    }

    /**
     * 按返回键时直接关闭当前页面
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 返回按钮的点击事件
     */
    public void btnback(View view) {
        finish();
    }
}
