/*
 * Screen with one toggle for the accounting reminder. onCreate binds the views, copies the shared
 * AppState.accountingRemindEnabled flag into the toggle, and then attaches the listeners. Each
 * later flip writes the new state back to AppState and saves all switches through
 * SwitchSettingsHelper.saveSwitches.
 */
package com.example.kingnew.user.about;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.other.message.SwitchSettingsHelper;
import com.example.kingnew.util.AppState;

public class AccountingRemindSetActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.back_btn)
	Button backBtn;
	@Bind(R.id.reminders_tb)
	ToggleButton remindersTb;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accounting_remind);
		ButterKnife.bind(this);
		initInjector();
		// Runs after initInjector, so the setChecked call there fires no listener and does not
		// trigger a save just for showing the stored value.
		showUpdateDialogIfNeeded();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 设置按钮和开关的监听
	 */
	private void showUpdateDialogIfNeeded() {		
		backBtn.setOnClickListener(this);
		
		remindersTb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						AppState.accountingRemindEnabled = remindersTb.isChecked();
						SwitchSettingsHelper.saveSwitches(context);
					}
				});
	}

	/**
	 * 初始化加载视图所显示的组件内容
	 */
	private void initInjector() {
			remindersTb.setChecked(AppState.accountingRemindEnabled);
	}
}
