/*
 * Full-screen menu: a ListView shows one icon per menu group, and tapping an icon slides that
 * group's MyLinearLayout row in or out. initViews binds the rows before creating the adapter,
 * because getView reads lines[position]. The screen closes through exitWithAnimation on back or on
 * a touch no view consumes. It also finishes when the "stoptheoptions" broadcast arrives after a
 * menu item starts its activity.
 */
package com.example.kingnew.myview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kingnew.R;
import com.example.kingnew.util.AppState;
import zn.permission.PermissionRequester;

public class OptionsActivity extends Activity {

	private ListView listView;
	private OptionsAdapter adapter;
	private TextView exitButton;
	private LinearLayout optionsLayout;

	private static class ViewHolder {
		private ImageView icon;
		private LinearLayout line;
	}

	/**
	 * Adapter position i uses icons[i] together with lines[i].
	 */
	private int[] icons = new int[] { R.drawable.point_more_xiaoshou,
			R.drawable.point_more_jinhuo, R.drawable.point_more_kucun,
			R.drawable.point_more_baobiao, R.drawable.point_more_others,
			R.drawable.point_more_jichuguanli };

	private MyLinearLayout[] lines;
	private int[] lineIds = new int[] { R.id.line0, R.id.line1, R.id.line2,
			R.id.line3, R.id.line4, R.id.line5 };

	private View currentView;
	/**
	 * -99 matches no position, so before any icon is tapped each visible row is slid out when it
	 * is rebound.
	 */
	private int selectedIndex = -99;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);
		PermissionRequester.create().setPosition(80).setColor(Color.parseColor("#F2E1E1")).attach(this);
		initViews();
		registerStopReceiver();
	}

	/**
	 * 关闭 点单上面的 弹出对话框
	 */
	private void registerStopReceiver(){
		IntentFilter filter = new IntentFilter("stoptheoptions");
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as the activity.
		registerReceiver(stopReceiver, filter );
	}
	
	public void initViews() {
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if(AppState.flagK) {
			lines = new MyLinearLayout[6];//一共六个分组
			for (int i = 0; i < 6; i++) {
				lines[i] = (MyLinearLayout) findViewById(lineIds[i]);
				lines[i].bindItems(i);
			}
		}else{
			// Without flagK only four groups show. icons shrinks to four, so the adapter reports
			// four positions. lines[0..3] come from the views line2–line5, and bindItems remaps
			// them to group indexes. lines[4] and lines[5] stay null.
			icons  = new int[]{R.drawable.point_more_xiaoshou, R.drawable.point_more_kucun,
					R.drawable.point_more_others,R.drawable.point_more_jichuguanli};
			lines = new MyLinearLayout[6];
			for (int i = 2; i < 6; i++) {//只使用4个布局
				lines[i-2] = (MyLinearLayout) findViewById(lineIds[i]);
				lines[i-2].bindItems(i-2);
			}
		}
		adapter = new OptionsAdapter(this);
		listView = (ListView) findViewById(R.id.list_options_id);
		listView.setAdapter(adapter);
		optionsLayout = (LinearLayout) findViewById(R.id.options_layout_id);
		
		exitButton = (TextView) findViewById(R.id.mexitbtn);
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitWithAnimation();
			}
		});
	}

	private void slideIn(View v) {
		Animation animIn = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);
		v.startAnimation(animIn);
	}

	private void slideOut(View v) {
		Animation animOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_right);
		v.startAnimation(animOut);

	}

	private void exitWithAnimation() {
		// Hides the most recently opened row so it is not left on screen while the list animates
		// away.
		if (currentView != null && currentView.getVisibility() == View.VISIBLE) {
			currentView.setVisibility(View.INVISIBLE);
		}
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out);
		listView.startAnimation(anim);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			// Finishing at animation end lets the list slide out fully first.
			@Override
			public void onAnimationEnd(Animation arg0) {
				optionsLayout.setVisibility(View.GONE);
				finish();
			}
		});
	}

	private class OptionsAdapter extends BaseAdapter {

		Context context;

		public OptionsAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return icons.length;
		}

		@Override
		public Object getItem(int position) {
			return icons[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(OptionsActivity.this)
						.inflate(R.layout.adapter_options_item, null);
				final ViewHolder newHolder = new ViewHolder();
				newHolder.icon = (ImageView) convertView
						.findViewById(R.id.item_icon_id);
				newHolder.line = lines[position];
				newHolder.icon.setImageResource(icons[position]);
				newHolder.icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The position is read from the icon tag, which every bind refreshes.
						// newHolder is the same object stored as the view tag, so its line follows
						// any reassignment made later.
						selectedIndex = (Integer) v.getTag();
						currentView = newHolder.line;
						// Asks for a rebind; in the getView calls that follow, every other visible
						// row is slid out, so at most one stays open.
						OptionsAdapter.this.notifyDataSetChanged();
						if (newHolder.line.getVisibility() == View.VISIBLE) {
							slideOut(newHolder.line);
							newHolder.line.setVisibility(View.INVISIBLE);
						} else {
							newHolder.line.setVisibility(View.VISIBLE);
							slideIn(newHolder.line);
						}
					}
				});
				convertView.setTag(newHolder);
				holder = newHolder;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reassigned on every bind, because a recycled convertView may have been created for
			// another position.
			holder.line = lines[position];
			holder.icon.setImageResource(icons[position]);
			holder.icon.setTag(position);
			if (selectedIndex != position
					&& holder.line.getVisibility() == View.VISIBLE) {
				slideOut(holder.line);
				holder.line.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

	}
	
	/**
	 * 用于关闭 点单面板上面的弹出对话框
	 */
	BroadcastReceiver stopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	@Override
	protected void onDestroy() {
		unregisterReceiver(stopReceiver );
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity, meaning no view consumed it, starts the exit.
		exitWithAnimation();
		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		exitWithAnimation();
	}

}
