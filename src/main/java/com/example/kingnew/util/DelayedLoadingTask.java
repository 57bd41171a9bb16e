/*
 * An AsyncTask base class that shows a shared "正在请求数据..." progress dialog 300 ms after the task
 * starts, unless onPostExecute cancels the timer first. onPreExecute schedules a Timer whose
 * thread calls publishProgress. onProgressUpdate then runs on the UI thread and creates the
 * dialog. onPostExecute stops the timer and cancels or releases the dialog. Because the dialog
 * sits in a static field, all tasks share one slot, and a task skips showing while another's
 * dialog is up.
 */
package com.example.kingnew.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;
import android.os.Build;

import com.example.kingnew.myview.CustomProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

public abstract class DelayedLoadingTask extends AsyncTask
{
	static volatile CustomProgressDialog progressDialog = null;
	int delayMillis = 300;
	Context context;

	public DelayedLoadingTask(Context contex)
	{
		super();
		context = contex;
	}

	Timer delayTimer = new Timer();

	@Override
	protected void onPreExecute()
	{
		TimerTask timerLoadingTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// Checked again in onProgressUpdate because another task's dialog or the activity
				// state can change between the timer thread and the UI thread.
				if ((progressDialog == null || progressDialog.isShowing() == false) && isActivityAlive(context)) {
					publishProgress(new Integer(0));
				}
			}
		};
		delayTimer.schedule(timerLoadingTask, delayMillis);
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		int showType = (Integer) values[0];
		if (showType == 0) {
			if ((progressDialog == null || progressDialog.isShowing() == false) && isActivityAlive(context)) {
				progressDialog = new CustomProgressDialog(
						context,
						"正在请求数据...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}
		}

		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		delayTimer.cancel();
		// The dialog is only released, not cancelled, when the activity is finishing or destroyed,
		// and only if it is that activity's own dialog.
		if (progressDialog != null && isActivityAlive(context)) {
			progressDialog.cancel();
			progressDialog = null;
		} else if (progressDialog != null && ((ContextWrapper) progressDialog.getContext()).getBaseContext() == context) {
			progressDialog = null;
		}
	}

	/**
	 * context must be an Activity, or the cast throws; from API 17 a destroyed or finishing
	 * activity counts as not alive, below that only a finishing one does.
	 */
	private boolean isActivityAlive(Context context) {
		Activity activity = (Activity) context;
		boolean isAlive = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			isAlive = !activity.isDestroyed() && !activity.isFinishing();
		} else {
			isAlive = !activity.isFinishing();
		}
		return isAlive;
	}
}
