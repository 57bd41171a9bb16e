/*
 * Runs the save and the load of the points rule off the main thread with AsyncTask. A small
 * abstract task maps doInBackground to runInBackground and onPostExecute to showResult. Each
 * public method therefore supplies only the background work and the reaction to the result.
 * Loading copies the stored rule into AppState fields, and saving hands off to DatabaseManager.
 * Neither method waits: it returns right after execute().
 */
package com.example.kingnew.user.about;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ToastUtil;

import me.torravel.dian.Integral;

public class IntegralTasks {
    /**
     * The Integer parameters go unused. The Integer result is a status code, and the showResult
     * overrides treat any non-zero value as a failure to report in a toast.
     */
    private static abstract class DefaultIntegralTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... unuseds) {
            return runInBackground(unuseds);
        }

        @Override
        protected void onPostExecute(Integer result) {
            showResult(result);
        }

        protected abstract Integer runInBackground(Integer... unuseds);

        /**
         * The default handling only passes the value on to AsyncTask.onPostExecute. Subclasses
         * call it first and then add their own reaction.
         */
        protected void showResult(Integer result) {
            super.onPostExecute(result);
        }
    }

    /**
     * 存储积分数据
     */
    public static void saveIntegral(final Context context){
        DefaultIntegralTask dit = new DefaultIntegralTask(){

            @Override
            protected Integer runInBackground(Integer... unuseds) {
                // Any exception from the database save is caught and printed here, so the task
                // still completes and returns 0.
                try{
                    DatabaseManager.getInstance(context).saveIntegral();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void showResult(Integer result) {
                super.showResult(result);
                if(result != 0) {
                    ToastUtil.showToast(context, "储存积分数据失败");
                }
            }
        };

        dit.execute();
    }

    /**
     * 加载积分数据
     */
    public static void loadIntegral(final Context context) {
        DefaultIntegralTask dit = new DefaultIntegralTask(){

            @Override
            protected Integer runInBackground(Integer... unuseds) {
                // Without both a user id and a store id, nothing is read and AppState keeps its
                // current values.
                if(!TextUtils.isEmpty(AppState.userId) && !TextUtils.isEmpty(AppState.storeId)){
                    Integral integral = DatabaseManager.getInstance(context).getIntegral();
                    if(integral != null){
                        // A stored count that is zero or negative is replaced by 1; for example, a
                        // consume of -5 loads as 1. The values loaded here are therefore always at
                        // least 1.
                        if (integral.getConsume() > 0){
                            AppState.integralConsume = integral.getConsume();
                        }else{
                            AppState.integralConsume = 1;
                        }
                        if (integral.getIntegral() > 0){
                            AppState.integralPoints = integral.getIntegral();
                        }else{
                            AppState.integralPoints = 1;
                        }
                        AppState.integralDescription = integral.getDescription();
                        AppState.integralSwitch = integral.getIntegralsw();
                        AppState.integralDescriptionSwitch = integral.getDescriptionsw();
                    }

                }
                return 0;
            }


            @Override
            protected void showResult(Integer result) {
                super.showResult(result);
                if(result != 0) {
                    ToastUtil.showToast(context, "获取积分数据失败");
                }
            }
        };

        dit.execute();
    }
}
