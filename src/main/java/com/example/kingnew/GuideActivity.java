/*
 * Shows the guide layout. Its start button stores isFirstIn as false and opens the login screen.
 */
package com.example.kingnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.kingnew.user.aboutuser.UserLoginActivity;

/**
 * First-run guide, opened by SplashActivity after the city import. Its start button clears the
 * first-run flag and goes on to the sign-in screen.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_start_btn) {
            prefs.putBoolean("isFirstIn", false);
            startActivity(new Intent(context, UserLoginActivity.class));
            // Finishing removes the guide from the back stack, so pressing back on the login
            // screen does not bring it back.
            finish();
        }
    }
}
