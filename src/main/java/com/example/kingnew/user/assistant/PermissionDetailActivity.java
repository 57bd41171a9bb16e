package com.example.kingnew.user.assistant;

import android.os.Bundle;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;

/**
 * 权限说明: what the owner and a member may do, which the member screens open.
 */
public class PermissionDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_detail);
        findViewById(R.id.id_btnback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        }
    }
}
