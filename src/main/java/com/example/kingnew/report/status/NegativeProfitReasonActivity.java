package com.example.kingnew.report.status;

import android.os.Bundle;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;

/**
 * 负利润原因: the explanation that the profit screen's explain button opens.
 */
public class NegativeProfitReasonActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_negative_profit_reason);
        findViewById(R.id.id_btnback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        }
    }
}
