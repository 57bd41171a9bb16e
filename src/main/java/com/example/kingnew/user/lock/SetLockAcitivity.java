/*
 * Hosts `PassWordFragment` full-window, choosing its starting mode from the int extra "locktype":
 * 1 set, 2 modify, 3 verify, 4 reset. Verify mode also gets a translucent, full-screen status bar
 * and ignores the back key.
 */
package com.example.kingnew.user.lock;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.example.kingnew.BaseActivity;

public class SetLockAcitivity extends BaseActivity{

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 0 or any unlisted value adds no fragment, leaving the activity empty.
		int locktype = getIntent().getIntExtra("locktype", 0);
		switch (locktype) {
			case 1:  // 设置手势密码
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
						PassWordFragment.newInstance(PassWordFragment.MODE_SET)).commitAllowingStateLoss();
				break;
			case 2://修改手势密码
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
						PassWordFragment.newInstance(PassWordFragment.MODE_MODIFY_VERIFY_OLD)).commitAllowingStateLoss();
				break;
			case 3://验证手势密码
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
						PassWordFragment.newInstance(PassWordFragment.MODE_VERIFY)).commitAllowingStateLoss();
				break;
			case 4://重置手势密码
				getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
						PassWordFragment.newInstance(PassWordFragment.MODE_RESET_NEW)).commitAllowingStateLoss();
			default:
				break;
		}

	}

	@SuppressLint("ObsoleteSdkInt") @Override
	protected void initStatusBar() {
		int locktype = getIntent().getIntExtra("locktype", 0);
		// Verification draws under a translucent status bar; the other modes use the base
		// activity's status bar setup.
		if (locktype == 3){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				}
		}else {
			super.initStatusBar();
		}
	}

	@Override
	public void onBackPressed() {
		int locktype = getIntent().getIntExtra("locktype", 0);
		// In verify mode back is swallowed, so leaving requires a correct pattern or the
		// forgot-password link.
		if (locktype == 3){
		}else {
			super.onBackPressed();
		}

	}
}
