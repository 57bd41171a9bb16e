/*
 * Static explanation screen: it shows a fixed layout, and its back button finishes it, returning
 * to the screen that opened it.
 */
package com.example.kingnew;

import android.os.Bundle;
import android.view.View;

/**
 * 说明: the explanation that the stocktake screen opens.
 */
public class ExplainTextActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_text);
        findViewById(R.id.id_btnback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        }
    }
}
