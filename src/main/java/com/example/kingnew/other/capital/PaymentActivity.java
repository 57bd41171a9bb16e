/*
 * Shows the payment screen by inflating its layout, adding nothing beyond what BaseActivity
 * provides.
 */
package com.example.kingnew.other.capital;

import android.os.Bundle;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;

public class PaymentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
    }
}
