package com.example.kingnew.basis.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;

/**
 * 客户详情: the customer picked in the customer list, with the balance text the list worked out
 * ("accountText").
 */
public class CustomerMessageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_message);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        ((TextView) findViewById(R.id.customer_name_tv)).setText(getIntent().getStringExtra("customerName"));
        ((TextView) findViewById(R.id.customer_account_tv)).setText(getIntent().getStringExtra("accountText"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        }
    }
}
