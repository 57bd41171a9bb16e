/*
 * Runs the launch screen: it starts services, restores the saved session and settings into
 * AppState, and on a first run refills the city table from a bundled CSV before deciding where to
 * go. Slow steps run on a shared background HandlerThread whose handler receives import, progress
 * and next-step messages. cityDataReady gates the next-step messages so that only one navigation
 * happens per ready signal. checkAccount and the presenter callbacks feed scheduleNext, which
 * after one second routes to the guide on a first run or to automatic login otherwise. The
 * navigation methods start another activity and finish this one, and onDestroy then starts the
 * update service.
 */
package com.example.kingnew;

import com.example.kingnew.util.MoneyFormatter;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.view.DateRangeView;
import com.example.kingnew.view.DetailView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.network.JsonRpcClient;
import com.example.kingnew.other.message.SwitchSettingsHelper;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.service.StartService;
import com.example.kingnew.service.UpdateVersionService;
import com.example.kingnew.user.about.IntegralTasks;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.util.AppStartupHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.FormatUtil;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ToastUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import me.torravel.dian.User;
import me.torravel.dian.WheelCity;

public class SplashActivity extends BaseActivity implements DateRangeView, DetailView {
    private static final int MSG_GUIDE = 1001;
    private static final int MSG_AUTO_LOGIN = 1000;
    private static final int MSG_PROGRESS = 250;
    /**
     * Every 474th data line of the CSV advances the progress bar by one; for example, 948 lines
     * give two steps.
     */
    private static final int LINES_PER_PROGRESS_STEP = 474;
    private static final int MSG_IMPORT_CITY = 1;
    /**
     * Delay in milliseconds before the guide or auto-login message is handled.
     */
    private static final long NEXT_STEP_DELAY = 1000;
    /**
     * Static, so one looper thread serves every instance of this screen; the static block below
     * starts it once at class load, before any Handler takes its looper.
     */
    private static HandlerThread workerThread = new HandlerThread(
            "localThread");
    private String username;
    private ProgressBar progressBar;
    private RelativeLayout progressArea;
    private PresenterUserLogin loginPresenter;
    private DatabaseManager dbManager;

    /**
     * Set true once city data counts as usable (already present, imported, failed or skipped). The
     * guide and auto-login messages act only while it is true and then clear it, so a duplicate
     * message does nothing.
     */
    private boolean cityDataReady = false;

    static {
        workerThread.start();
    }

    /**
     * Read from prefs in showUpdateDialogIfNeeded; it chooses both the city-data branch and, in
     * scheduleNext, guide versus auto-login.
     */
    boolean isFirstIn = false;
    /**
     * Runs on the worker thread, not the UI thread; the progress area is shown on the UI thread.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_IMPORT_CITY:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressArea.setVisibility(View.VISIBLE);
                        }
                    });
                    // importCityData ends by calling checkAccount, which either queues the
                    // next-step message on this same handler or asks the presenter for the company
                    // ID.
                    importCityData();
                    break;
                case MSG_PROGRESS:
                    incrementProgress();
                    break;
                case MSG_AUTO_LOGIN:
                    // Checking and clearing the flag here means only the first queued auto-login
                    // message after a ready signal logs in.
                    if (cityDataReady) {
                        cityDataReady = false;
                        autoLogin();
                    }
                    break;
                case MSG_GUIDE:
                    if (cityDataReady) {
                        cityDataReady = false;
                        goGuide();
                    }
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    };
    /**
     * Messages sent here are handled on workerThread, not the main thread, so every callback
     * branch runs in the background.
     */
    private Handler handler = new Handler(workerThread.getLooper(),
            handlerCallback);
    private CustomProgressDialog progressDialog = null;
    /**
     * Records what onDateCleared should do when the presenter reports back: 1 after requesting the
     * company ID, 2 to retry login; 0 does nothing.
     */
    private int startStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run before showUpdateDialogIfNeeded, since a first run can post the
        // import message that shows progressArea and updates progressBar.
        setContentView(R.layout.activity_splash);
        bindViews();
        showUpdateDialogIfNeeded();
        // The start-page and banner loads are started without waiting; their callbacks ignore both
        // success and failure.
        AppStartupHelper.loadStartPage(context, new AppStartupHelper.StartPageCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
        AppStartupHelper.loadBanners(context, new AppStartupHelper.BannerCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        });
    }

    private void bindViews() {
        progressArea = (RelativeLayout) findViewById(R.id.progress_area);
        progressBar = (ProgressBar) findViewById(R.id.progress_loadcity);
    }

    /**
     * Starts the background service if needed, wires the presenter and database, caches screen size
     * and asks for the app version, which UpdateVersionService reads as this screen closes. It then
     * branches: a first run checks the city data off the main thread, any other run
     * goes straight to the account check.
     */
    public void showUpdateDialogIfNeeded() {
        // Starts the service only when its static instance is null.
        if (StartService.instance == null) {
            Intent i = new Intent(context,
                    StartService.class);
            startService(i);
        }
        // The presenter and dbManager are set before loadPreferences and the branch below, which
        // both use them.
        loginPresenter = PresenterFactory.createLoginPresenter();
        loginPresenter.setView(this);
        dbManager = DatabaseManager.getInstance(this);
        AppState.apiClient = new JsonRpcClient();
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With a null callback, the result of the storage permission request is not acted on here.
        requestPermissionsWithCallback(permissions, null);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen size is cached in AppState; TianjiaActivity sizes its tiles from
        // measureWidth.
        AppState.measureWidth = dm.widthPixels;
        AppState.measureHeight = dm.heightPixels;
        isFirstIn = this.prefs.getBoolean("isFirstIn");
        // Must come before the branch below, since checkAccount reads the AppState.token and
        // AppState.userId that this fills.
        loadPreferences();
        activityComponent.getPresenterSplash().setView(this);
        activityComponent.getPresenterSplash().onGetAppversion();
        if (isFirstIn) {
            // A plain thread runs the database query so the first-run check stays off the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadCityData();
                }
            }).start();
        } else {
            // Runs that are not the first skip the city check entirely and mark the data ready at
            // once.
            cityDataReady = true;
            checkAccount();
        }
    }

    private void loadCityData() {
        try {
            List<WheelCity> wheelCities = dbManager.getWheelCities();
            // Import the bundled city list unless the table already holds the full data set
            if (CollectionUtils.isEmptyCollection(wheelCities)
                    || wheelCities.size() < 47495) {
                handler.obtainMessage();
                handler.removeMessages(MSG_IMPORT_CITY);
                // Clearing any pending import first means a repeated check queues at most one
                // import.
                handler.sendEmptyMessageDelayed(MSG_IMPORT_CITY, 0L);
            } else {
                cityDataReady = true;
                checkAccount();
            }
        } catch (Exception e) {
            Log.i("startup", "initCityData: e = " + e.getMessage());
            cityDataReady = true;
            checkAccount();
        }

    }

    /**
     * Copies stored company, push, printer and device settings into AppState. AppState.token takes
     * the value stored under companyId and AppState.userId the value under appId; both default to
     * an empty string, which checkAccount treats as missing. The print size defaults to 1 and the
     * device values to null.
     */
    private void loadPreferences() {
        SharedPreferences preferences = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
        AppState.token = preferences.getString("companyId", "");
        AppState.userId = preferences.getString("appId", "");
        AppState.jpushId = preferences.getString(Constants.SP_KEY_JPUSHID, "");
        markReadStatuses(preferences);

        SharedPreferences preferencess = getSharedPreferences(Constants.PRINTPREFERENCES, MODE_PRIVATE);
        AppState.printEnabled = preferencess.getBoolean("isprint", false);
        AppState.printSize = preferencess.getInt("printsize", 1);

        SharedPreferences devicePreferences = getSharedPreferences(Constants.DEVICEADDRESSPREFERENCES, MODE_PRIVATE);
        AppState.deviceId = devicePreferences.getString("deviceAddress", null);
        AppState.channelName = devicePreferences.getString("deviceName", null);
    }

    /**
     * Runs each block once per company preference file. When a flag is unset, the matching key is
     * saved true and then false through dbManager, and the flag is set so later launches skip it.
     * The last block saves only false.
     */
    private void markReadStatuses(SharedPreferences sp) {
        if (!sp.getBoolean("isReadSmsStatus", false)) {
            dbManager.saveTubiaoChose("faduanxin", true);
            dbManager.saveTubiaoChose("faduanxin", false);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isReadSmsStatus", true);
            editor.apply();
        }

        if (!sp.getBoolean("isReadChaStatus", false)) {
            dbManager.saveTubiaoChose("chanongzi", true);
            dbManager.saveTubiaoChose("chanongzi", false);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isReadChaStatus", true);
            editor.apply();
        }

        if (!sp.getBoolean("isReadChargeStatus", false)) {
            dbManager.saveTubiaoChose("kuaisuchongzhi", true);
            dbManager.saveTubiaoChose("kuaisuchongzhi", false);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isReadChargeStatus", true);
            editor.apply();
        }

        if (!sp.getBoolean("isOffLineGoodsOutOrder", false)) {
            dbManager.saveTubiaoChose("lixianxiaoshou", true);
            dbManager.saveTubiaoChose("lixianxiaoshou", false);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isOffLineGoodsOutOrder", true);
            editor.apply();
        }

        if (!sp.getBoolean("isReadBalanceStatus", false)) {
            dbManager.saveTubiaoChose("shouzhiguanli", true);
            dbManager.saveTubiaoChose("shouzhiguanli", false);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isReadBalanceStatus", true);
            editor.apply();
        }

        if (!sp.getBoolean("isFastScanReceiptStatus", false)) {
            dbManager.saveTubiaoChose("fastscancode", true);
            dbManager.saveTubiaoChose("fastscancode", false);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFastScanReceiptStatus", true);
            editor.apply();
        }

        if (!sp.getBoolean("isJingYingBaoBiaoStatus", false)) {
            dbManager.saveTubiaoChose("jingyingbaobiao", false);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isJingYingBaoBiaoStatus", true);
            editor.apply();
        }
    }

    /**
     * Decides when to move on. When offline, or with both IDs present, it schedules the next step.
     * With either ID empty it sets startStep to 1 and asks the presenter for the company ID
     * instead. Any exception falls back to scheduling the next step.
     */
    private void checkAccount() {
        try {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                scheduleNext();
                return;
            }
            if (AppState.token.equals("") || AppState.userId.equals("")) {
                startStep = 1;
                loginPresenter.onRequestCompanyID();
            } else {
                scheduleNext();
            }
        } catch (Exception e) {
            Log.i("startup", "getAppVersionFromServer init: e = " + e.toString());
            scheduleNext();
        }
    }

    /**
     * Replaces the wheelcity table with the bundled citydata.csv on the worker thread. Rows are
     * deleted first so the import starts from an empty table. The first CSV line is read and
     * discarded before the loop, and every later line becomes one INSERT inside a single
     * transaction, committed by setTransactionSuccessful before endTransaction.
     */
    private void importCityData() {
        SQLiteDatabase database = null;
        InputStream inputStream = null;
        try {
            database = openOrCreateDatabase("torravelTest",
                    MODE_PRIVATE, null);
            database.execSQL("delete from wheelcity");
            inputStream = getAssets().open("citydata.csv");
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line = reader.readLine();
            database.beginTransaction();
            int i = 0;
            while ((line = reader.readLine()) != null) {
                // i resets at each step, so progress is counted per block of 474 lines, not as a
                // running total.
                if (++i == LINES_PER_PROGRESS_STEP) {
                    incrementProgress();
                    i = 0;
                }
                String[] arrs = line.split(",");
                if (arrs.length != 0) {
                    // Fields 0, 1, 3 and 4 go in as bare SQL values and field 2 as a quoted
                    // string; the line is split again for each field.
                    database.execSQL(
                            "INSERT INTO wheelcity (regionid,higherid,cityname,lvl,thelast) VALUES ("
                                    + line.split(",")[0]
                                    + ","
                                    + line.split(",")[1]
                                    + ",'"
                                    + line.split(",")[2]
                                    + "',"
                                    + line.split(",")[3]
                                    + ","
                                    + line.split(",")[4] + ")");
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // On failure the bar is forced to 100, and the return below still runs the finally
            // block.
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
            return;
        } finally {
            // Reached on success and failure alike, so startup always continues to the account
            // check; the database is closed afterwards.
            cityDataReady = true;
            checkAccount();
            if (database != null) {
                database.close();
            }
        }
    }

    private void startUpdateService() {
        Intent i = new Intent(this,
                UpdateVersionService.class);
        startService(i);
    }

    /**
     * Queues one message a second ahead: the guide on a first run, otherwise auto-login. Removing
     * pending copies first keeps repeated calls from stacking, and the handler still needs
     * cityDataReady before it acts.
     */
    private void scheduleNext() {
        handler.obtainMessage();
        if (isFirstIn) {
            handler.removeMessages(MSG_GUIDE);
            handler.sendEmptyMessageDelayed(MSG_GUIDE, NEXT_STEP_DELAY);
        } else {
            handler.removeMessages(MSG_AUTO_LOGIN);
            handler.sendEmptyMessageDelayed(MSG_AUTO_LOGIN, NEXT_STEP_DELAY);
        }
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public Context getHostContext() {
        return null;
    }

    /**
     * Routes straight to goMain, so this screen closes whenever this is called.
     */
    @Override
    public void initInjector() {
        goMain();
    }

    /**
     * Called on the worker thread, both through the progress message and directly from the import
     * loop.
     */
    private void incrementProgress() {
        if (progressBar != null) {
            progressBar.incrementProgressBy(1);
        }
    }

    /**
     * Restores the last saved user and tries to log in. A pending needInitFeatures flag is
     * consumed once to enable the default features and the tutorial key. With no saved user or a
     * blank name it goes to login, and the experience account clears its credentials and goes to
     * login. Any other user gets a decrypted password and token, a lock password keyed by user ID
     * and loaded switches. Online it asks the presenter to log in; offline it restores the cached
     * store fields and opens the main screen. Any exception ends at login.
     */
    private void autoLogin() {
        try {
            if (AppState.needInitFeatures) {
                AppState.needInitFeatures = false;
                enableFeatures();
                showTutorialTip();
            }
            User usere = dbManager.getUser();
            if (usere == null || TextUtils.isEmpty(usere.getUsername())) {
                showEnd("");
                return;
            }

            username = usere.getUsername();
            if (username.equals(Constants.ExperienceZH)) {
                AppState.languageTag = "";
                AppState.password = "";
                goLogin();
            } else {
                AppState.languageTag = username;
                AppState.password = MoneyFormatter.decrypt(usere.getPassword());
                AppState.userToken = MoneyFormatter.decrypt(usere.getToken());
                // Appending an empty string turns the ID into a String, which keys the
                // lock-password lookup just below.
                AppState.userId = usere.getUserid() + "";
                SharedPreferences sharedPreferences = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
                AppState.lockPassword = sharedPreferences.getString(AppState.userId, "");
                SwitchSettingsHelper.loadSwitches(context);
                if (NetworkUtil.isNetworkAvailable(this)) {
                    loginPresenter.onRequestLogin(true);
                } else {
                    ToastUtil.showToast(context, "网络异常");
                    // The offline fallback reuses store values saved under the old-prefixed keys,
                    // so the main screen opens with the last known store.
                    SharedPreferences companyPreferences = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
                    AppState.groupId = companyPreferences.getString("oldGroupId", "");
                    AppState.storeId = companyPreferences.getString("oldStoreId", "");
                    AppState.storeName = companyPreferences.getString("oldStorename", "");
                    AppState.storeAddress = companyPreferences.getString("storeaddress", "");
                    AppState.storeDistrictAddress = companyPreferences.getString("storeaddress2", "");
                    AppState.shopKeeperNumber = companyPreferences.getString("shopKeeperNumber", "");
                    IntegralTasks.loadIntegral(context);
                    goMain();
                }
            }
        } catch (Exception e) {
            showEnd("");
        }
    }

    /**
     * Saves each listed key as true through dbManager; goGuide also calls this at its end, after
     * first clearing some of the same keys.
     */
    private void enableFeatures() {
        this.dbManager.saveTubiaoChose("kaidan", true);
        this.dbManager.saveTubiaoChose("xiaoshouliushui", true);
        this.dbManager.saveTubiaoChose("xiaoshoutuihuoliushui", true);
        this.dbManager.saveTubiaoChose("chakucun", true);
        this.dbManager.saveTubiaoChose("baosunliushui", true);
        this.dbManager.saveTubiaoChose("xinzengkehu", true);
        this.dbManager.saveTubiaoChose("kehuguanli", true);
        this.dbManager.saveTubiaoChose("xinzengshangjia", true);
        this.dbManager.saveTubiaoChose("shangjiaguanli", true);
        this.dbManager.saveTubiaoChose("xinzengshangpin", true);
        this.dbManager.saveTubiaoChose("shangpinguanli", true);
    }

    /**
     * The first_pref flag defaults to true, so the shipinjiaocheng key is saved true then false on
     * the first call only; the flag is then stored as false.
     */
    private void showTutorialTip() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("first_pref", 0);

        if (sharedPreferences.getBoolean("showShipinShuoming", true)) {
            dbManager.saveTubiaoChose("shipinjiaocheng", true);
            dbManager.saveTubiaoChose("shipinjiaocheng", false);
            sharedPreferences.edit().putBoolean("showShipinShuoming", false).apply();
        }
    }

    /**
     * Resets a set of keys to false, toggles shipinjiaocheng false then true, and re-enables the
     * default set. The finally block navigates even if a save throws. It opens GuideActivity when
     * Constants.APP_IS_DIAN is set; otherwise it clears isFirstIn so the next launch is not a
     * first run, and opens the login screen.
     */
    private void goGuide() {
        try {
            this.dbManager.saveTubiaoChose("kaidan", false);
            this.dbManager.saveTubiaoChose("xiaoshouliushui", false);
            this.dbManager.saveTubiaoChose("jinhuo", false);
            this.dbManager.saveTubiaoChose("jingyinggaikuang", false);
            this.dbManager.saveTubiaoChose("kehuguanli", false);
            this.dbManager.saveTubiaoChose("shangjiaguanli", false);
            this.dbManager.saveTubiaoChose("shangpinguanli", false);
            this.dbManager.saveTubiaoChose("shipinjiaocheng", false);
            this.dbManager.saveTubiaoChose("shipinjiaocheng", true);
            this.enableFeatures();
        } catch (Exception e) {
            Log.i("startup", "goGuide: 420 e = " + e.toString());
        } finally {
            Intent intent;
            if (Constants.APP_IS_DIAN) {
                intent = new Intent(
                        SplashActivity.this, GuideActivity.class);
            } else {
                this.prefs.putBoolean("isFirstIn", false);
                intent = new Intent(
                        SplashActivity.this,
                        UserLoginActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * A stored lock password for the current user ID sends the user to SetLockAcitivity with
     * locktype 3 first; only when none is set does it open MainActivity. Either way this screen
     * finishes.
     */
    private void goMain() {
        AppState.lockPassword = getSharedPreferences(
                Constants.SP_NAME_COMPANY, MODE_PRIVATE)
                .getString(AppState.userId, "");
        if (!TextUtils.isEmpty(AppState.lockPassword)) {
            Intent intent = new Intent(context,
                    SetLockAcitivity.class);
            intent.putExtra("locktype", 3);
            startActivity(intent);
            finish();
            return;
        }
        startActivity(new Intent(SplashActivity.this,
                MainActivity.class));
        finish();
    }

    /**
     * Clears the saved language tag and password. A non-empty message is then shown through
     * showLoginError, and an empty one goes straight to login.
     */
    @Override
    public void showEnd(String msg) {
        AppState.languageTag = "";
        AppState.password = "";
        if (!TextUtils.isEmpty(msg)) {
            showLoginError(msg);
            return;
        }
        goLogin();
    }

    /**
     * Presenter callback that resumes startup according to startStep; any other value does
     * nothing.
     */
    @Override
    public void onDateCleared() {
        switch (startStep) {
            case 1:
                scheduleNext();
                break;
            case 2:
                loginPresenter.onRequestLogin(true);
                break;
        }
    }

    /**
     * Shows the message and continues startup anyway.
     */
    @Override
    public void showStart(String msg) {
        ToastUtil.showToast(context, msg);
        scheduleNext();
    }

    /**
     * The addskipbtn extra is passed as the string "true", not as a boolean.
     */
    private void goLogin() {
        Intent intent = new Intent(this, UserLoginActivity.class);
        intent.putExtra("addskipbtn", "true");
        startActivity(intent);
        finish();
    }

    /**
     * The offline message, the same one autoLogin shows, leads to the main screen; any other
     * message leads back to login.
     */
    private void showLoginError(String msg) {
        if (msg.equals("网络异常")) {
            ToastUtil.showToast(context, "网络异常");
            goMain();
            return;
        }
        ToastUtil.showToast(context, msg);
        goLogin();
    }

    /**
     * The update service starts here on every destroy, whichever path closed the screen.
     */
    @Override
    protected void onDestroy() {
        startUpdateService();
        super.onDestroy();
    }
}
