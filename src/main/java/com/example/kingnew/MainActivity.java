/*
 * Runs the home screen: a banner slideshow, a grid of shortcut buttons built from the locally
 * saved selection, a title with the store name, and a left drawer of account and settings entries.
 * onCreate binds views, registers a connectivity receiver and EventBus, and wires clicks. It then
 * calls initMainData, which syncs local data, creates the two presenters, measures the screen once
 * into AppState, and either prompts for a store or loads VIP state and the menu. Much of the state
 * it reads and writes lives in AppState fields shared with other screens. Presenters answer
 * through the CreateStoreView and DateRangeView methods, and child screens answer through
 * onActivityResult under the flag request codes.
 */
package com.example.kingnew;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.dao.AnalyticsHelper;
import com.example.kingnew.dao.DatabaseManager;
import com.example.kingnew.enums.VipHelper;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.basis.customer.CustomerSync;
import com.example.kingnew.basis.goodsitem.GoodsItemSync;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.myview.ArrearsCustomerUtil;
import com.example.kingnew.myview.CircleImageView;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.OptionsActivity;
import com.example.kingnew.myview.SlideShowView;
import com.example.kingnew.network.JsonRpcClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.other.capital.CapitalAccountActivity;
import com.example.kingnew.other.message.SignPersistence;
import com.example.kingnew.other.message.SwitchSettingsHelper;
import com.example.kingnew.other.news.NewMessageActivity;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.user.KingnewSetting;
import com.example.kingnew.user.about.IntegralTasks;
import com.example.kingnew.user.about.TorraVelAbout;
import com.example.kingnew.user.about.UserFeedbackActivity;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.aboutuser.MyInfoActivity;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.assistant.InsiderManager;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.user.print.PrintSetupActivity;
import com.example.kingnew.user.store.MyStoreActivity;
import com.example.kingnew.user.store.MyStoreVipActivity;
import com.example.kingnew.user.store.NewStoreVipActivity;
import com.example.kingnew.user.store.SelectStorePopActivity;
import com.example.kingnew.user.videoweb.UserShuoming;
import com.example.kingnew.util.AppInitUtil;
import com.example.kingnew.util.AppStartupHelper;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.AppUtils;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.RepeatCallGuard;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CheckPromptDialog;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.view.CreateStoreView;
import com.example.kingnew.view.DateRangeView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.torravel.dian.TubiaoChose;
import me.torravel.dian.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import com.example.kingnew.util.permission.PermissionCallback;
import zn.permission.PermissionRequester;

/**
 * Implements View.OnClickListener for the header and drawer entries wired in bindClickListeners.
 * It also implements the two presenter view interfaces, whose callbacks (initInjector, showEnd,
 * showStart, onDateCleared, onStoreCreated, showWarning and others) report login and store
 * results. Finally, CommonDialog.OnDialogButtonListener receives the buttons of every full-screen
 * dialog, keyed by the code each dialog was registered with.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, CreateStoreView, DateRangeView, CommonDialog.OnDialogButtonListener {

    @Bind(R.id.slideshowView)
    SlideShowView slideshowView;

    @Bind(R.id.buttongroup)
    LinearLayout buttongroupll;

    @Bind(R.id.experience_account_tip_tv)
    TextView experienceAccountTipTv;

    @Bind(R.id.user_portrait_iv)
    CircleImageView userPortraitIv;

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;

    @Bind(R.id.content)
    RelativeLayout content;

    @Bind(R.id.left_touxiang_image)
    CircleImageView leftTouxiangIv;

    @Bind(R.id.left_storename)
    TextView leftStoreName;

    @Bind(R.id.left_phonenum)
    TextView leftPhoneNum;

    @Bind(R.id.vip_img)
    ImageView vipImg;

    @Bind(R.id.usermesll)
    LinearLayout usermesll;

    @Bind(R.id.mynongzill)
    LinearLayout mynongzill;

    /**
     * managerinsidersView, myshopvipView, sharedemoView and fundsAccountView are plain Views. Each
     * is shown and hidden together with its drawer row: managerinsiders, myshopvip, sharedemo and
     * fundsAccountLl.
     */
    @Bind(R.id.managerinsiders_view)
    View managerinsidersView;

    @Bind(R.id.managerinsiders)
    LinearLayout managerinsiders;

    @Bind(R.id.myshopvip_view)
    View myshopvipView;

    @Bind(R.id.textView3)
    TextView textView3;

    @Bind(R.id.myshopvip)
    LinearLayout myshopvip;

    @Bind(R.id.shezhill)
    LinearLayout shezhill;

    @Bind(R.id.printll)
    LinearLayout printll;

    @Bind(R.id.aboutll)
    LinearLayout aboutll;

    @Bind(R.id.shuoming)
    LinearLayout shuoming;

    @Bind(R.id.sharedemo)
    LinearLayout sharedemo;

    @Bind(R.id.feedback)
    LinearLayout feedback;

    @Bind(R.id.id_drawer)
    ScrollView drawerSv;

    @Bind(R.id.id_drawerlayout)
    DrawerLayout dl;

    @Bind(R.id.more_btn_id)
    ImageButton mMoreButton;

    @Bind(R.id.msg_iv)
    ImageView msgIv;

    /**
     * yindaoSideId and yindaoId are the two guide overlays. Both share yindaoBtn, whose click
     * listener is replaced by whichever guide was shown last.
     */
    @Bind(R.id.yindao_side_id)
    ImageView yindaoSideId;

    @Bind(R.id.yindao_id)
    ImageView yindaoId;

    @Bind(R.id.button_yindao)
    ImageView yindaoBtn;

    @Bind(R.id.msg_red_dot_iv)
    ImageView msgRedDotIv;

    @Bind(R.id.store_change_iv)
    ImageView storeChangeIv;

    @Bind(R.id.funds_account_ll)
    LinearLayout fundsAccountLl;

    @Bind(R.id.banquan_tv)
    TextView banquanTv;

    @Bind(R.id.sharedemo_view)
    View sharedemoView;

    @Bind(R.id.funds_account_View)
    View fundsAccountView;

    // 控制抽屉的监听事件
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // slideOffset 取值：0.0~1.0

        }
        @Override
        public void onDrawerOpened(View drawerView) {

        }
        @Override
        public void onDrawerClosed(View drawerView) {

        }
        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    //退出弹窗
    private CommonDialogFullScreen exitDialog;
    /**
     * Each dialog field is built on first use by its show method and then reused, so its message,
     * button texts and listener key are fixed on that first call.
     */
    private CommonDialogFullScreen applyVipDialog;
    private CommonDialogFullScreen vipReviewDialog;
    private CommonDialogFullScreen vipRejectedDialog;
    private CommonDialogFullScreen vipExpiredDialog;
    private CommonDialogFullScreen experienceDialog;
    private CommonDialogFullScreen gestureResetDialog;

    //创建门店弹窗
    private AlertDialog storeDialog;
    /**
     * Both fields are set only inside showCreateStoreDialog, and only when the dialog has a
     * window. onStoreCreated and showWarning use storeConfirmButton, so they expect that dialog to
     * have been shown first.
     */
    private Button storeConfirmButton;
    private ClearableEditText storeNameEdit;

    //网络监听;
    private ConnectivityReceiver connectivityReceiver;

    //欠款客户列表
    private List<CustomerSimpleBean> customerList;

    private PopupWindow popupWindow;
    private ListView popupListView;
    private AlertDialog promptDialog;
    private Button promptButton;

    //主页Presenter
    private PresenterMain mainPresenter;
    //用户登录presenter
    private PresenterUserLogin loginPresenter;

    /**
     * Assigned in initMainData. refreshQuickButtons and showUpdateDialogIfNeeded read it from
     * onResume, which works only because onCreate, and with it initMainData, runs before the first
     * onResume.
     */
    private DatabaseManager localDataStore;
    //是否重新登录
    private boolean needLogin = false;
    private boolean isServerChanged = false;

    /**
     * The flag constants are request codes for startActivityForResult and are matched in
     * onActivityResult. flagSix is also the listener key of the gesture reset dialog, which
     * arrives through the dialog callbacks instead, so the two uses never meet in one switch.
     */
    private final int flagOne = 1;
    private final int flagTwo = 2;
    private final int flagThree = 3;
    private final int flagFour = 4;
    private final int flagFive = 5;
    private final int flagSeven = 7;
    private final int flagSix = 6;
    /**
     * The mode constants key the dialog callbacks in commonDialogBtnOkListener. modeFive is also
     * the request code of the store picker, whose arrow icon onActivityResult resets.
     */
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;
    private final int modeFive = 5;
    private final int modeSix = 6;
    private final int modeSeven = 7;
    private final int modeEight = 8;
    /**
     * Loaded in initMainData. updateMsgRedDot checks it for null before starting or clearing the
     * animation.
     */
    private Animation rotateAnim;

    /**
     * Guards reLoginAndGetInfo. It is cleared on entry and set back only by showEnd, showStart,
     * the offline branch and the exception handler. A connectivity broadcast that arrives while a
     * login is in flight therefore starts no second one.
     */
    private boolean reLoginAllowed = true;

    //是否为忘记手势密码的重置登录
    private boolean isForgetGestureLock = false;

    /**
     * Filled by checkArrearsCustomers before its request is sent and read later by the response
     * callback, which passes them to the reminder screen as "yy" and "m".
     */
    private String yearText = "";
    private String monthText = "";

    /**
     * Starts true and is cleared by the first checkArrearsCustomers call. Later refreshMenuState
     * calls after a store change then only update menu visibility and never query arrears again
     * for this activity instance.
     */
    private boolean arrearsCheckPending = true;

    private int selectedIndex = -1;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so AppState.measureWidth is already set by initMainData. The
        // drawer's layout params are edited in place before the first layout reads them. For a
        // 1080-pixel-wide screen and a margin that resolves to 120 pixels, the drawer becomes 960
        // pixels wide.
        ViewGroup.LayoutParams layoutParams = drawerSv.getLayoutParams();
        layoutParams.width = AppState.measureWidth - (int) getResources().getDimension(R.dimen.left_right_margin);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This registration is undone in unregisterNetworkReceiver, which onDestroy calls.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        // ButterKnife.bind must follow setContentView, and all four calls after it touch bound
        // views, so this order cannot change.
        ButterKnife.bind(this);

        registerNetworkReceiver();
        bindClickListeners();
        applyEditionVisibility();
        initMainData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The slideshow is restarted and the shortcut grid rebuilt on every resume, so shortcut
        // changes saved by another screen appear without a result code. The avatar, drawer name
        // and title are refreshed for the same reason.
        slideshowView.start();
        refreshQuickButtons();
        updateUserAvatar();
        showUpdateDialogIfNeeded();
        updateStoreTitle();
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View v) {
        // Taps that RepeatCallGuard reports as repeats are dropped, so a quick double tap opens
        // one screen instead of two.
        if (RepeatCallGuard.isRepeatCall()) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.actionbar_title://标题栏
            case R.id.store_change_iv:
                // The arrow is hidden unless the user has several stores (updateStoreSwitchVisibility); then
                // tapping the title does nothing. It points up while the picker is open and is
                // reset in onActivityResult.
                if (storeChangeIv.getVisibility() == View.VISIBLE) {
                    storeChangeIv.setImageResource(R.drawable.ic_arrow_up_w);
                    intent = new Intent(context, SelectStorePopActivity.class);
                    // The picker's result comes back under modeFive. overridePendingTransition(0,
                    // 0) starts it without a transition animation.
                    startActivityForResult(intent, modeFive);
                    overridePendingTransition(0, 0);

                }


                break;
            case R.id.user_portrait_iv:
                dl.openDrawer(Gravity.LEFT);

                break;
            case R.id.msg_iv://消息
                intent = new Intent(context, NewMessageActivity.class);
                // The message screen returns the ids it marked read in "ReadIdList", which is
                // handled under flagSeven.
                startActivityForResult(intent, flagSeven);
                break;
            case R.id.more_btn_id://右上角按钮
                // Experience accounts get the registration screen here and never reach the
                // permission request. For other accounts, OptionsActivity is started only from
                // onGranted.
                if (AppUtils.isExperienceVersion()) {
                    //启动注册
                    intent = new Intent(context, CreateNewUserActivityStep1.class);
                    intent.putExtra("fromMain", true);
                    context.startActivity(intent);
                    return;
                }
                PermissionRequester.getInstance().request(this, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(context, OptionsActivity.class);
                        int flag = 0x00010000;
                        intent.setFlags(flag);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.usermesll://个人信息
                // Each drawer entry closes the drawer first. Entries limited to formal accounts
                // then show the registration dialog and return before starting anything; that
                // dialog's OK button reaches commonDialogBtnOkListener with modeTwo.
                dl.closeDrawer(Gravity.LEFT);
                if (AppUtils.isExperienceVersion()) {
                    showRegisterDialog();
                    return;
                }
                intent = new Intent(context, MyInfoActivity.class);
                startActivityForResult(intent, flagThree);
                break;
            case R.id.funds_account_ll://资金账户
                dl.closeDrawer(Gravity.LEFT);
                if (AppUtils.isExperienceVersion()) {
                    showRegisterDialog();
                    return;
                }
                intent = new Intent(context, CapitalAccountActivity.class);
                startActivityForResult(intent, 8);

                break;
            case R.id.myshopvip://会员中心
                dl.closeDrawer(Gravity.LEFT);
                if (AppUtils.isExperienceVersion()) {
                    showRegisterDialog();
                    return;
                }
                // Started without a request code, so nothing here reacts when the VIP center
                // closes; the insider manager below works the same way.
                startActivity(new Intent(context, MyStoreVipActivity.class));
                break;
            case R.id.mynongzill://门店管理
                dl.closeDrawer(Gravity.LEFT);
                if (AppUtils.isExperienceVersion()) {
                    showRegisterDialog();
                    return;
                }
                intent = new Intent(context, MyStoreActivity.class);
                startActivityForResult(intent, flagFour);
                break;
            case R.id.managerinsiders://经销管理;
                dl.closeDrawer(Gravity.LEFT);
                if (AppUtils.isExperienceVersion()) {
                    showRegisterDialog();
                    return;
                }
                startActivity(new Intent(context, InsiderManager.class));
                break;
            case R.id.shezhill://系统设置
                dl.closeDrawer(Gravity.LEFT);
                intent = new Intent(context, KingnewSetting.class);
                // The settings screen can report a logout through the boolean "loginout" extra,
                // handled under flagOne.
                startActivityForResult(intent, flagOne);
                break;
            case R.id.printll://打印设置
                dl.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(context, PrintSetupActivity.class));
                break;
            case R.id.aboutll://关于
                dl.closeDrawer(Gravity.LEFT);
                startActivity(new Intent(context, TorraVelAbout.class));
                break;
            case R.id.shuoming://说明（新）
                // showUserManual closes the drawer itself, so this case does not.
                showUserManual();
                break;
            case R.id.sharedemo:

                //分享应用
                dl.closeDrawer(Gravity.LEFT);
                mainPresenter.onShowShare(this);
                break;
            case R.id.feedback:
                dl.closeDrawer(Gravity.LEFT);
                //用户反馈
                intent = new Intent(context, UserFeedbackActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The arrow is set back to point down before the result check, so it resets even when the
        // picker is cancelled or returns no data.
        if (requestCode == modeFive) {
            storeChangeIv.setImageResource(R.drawable.ic_arrow_down_w);
        }

        // Every case below needs both an OK result and an Intent, so a cancelled child screen
        // changes nothing here, although onResume still rebuilds the shortcut grid.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        Bundle bundle = data.getExtras();
        Intent intent = null;
        switch (requestCode) {
            case flagOne:
                // On logout the login screen opens with its skip button requested and this
                // activity finishes, so going back from login does not return here.
                if (bundle.getBoolean("loginout")) {
                    //退出登陆
                    intent = new Intent(context, UserLoginActivity.class);
                    //在登陆页面显示跳过按钮
                    intent.putExtra("addskipbtn", "true");
                    startActivity(intent);
                    finish();
                }

                break;
            case flagTwo:
                refreshQuickButtons();
                break;
            case flagFour:
            // flagFour is the store list and flagFive the store picker; after either, the current
            // store may differ. VIP status, sign data, guide flags, menu visibility and the goods
            // and customer syncs are therefore all redone. refreshMenuState does not repeat the
            // arrears check once it has run.
            case flagFive:
                mainPresenter.onGetVipStatus();
                SignPersistence.loadSignFromDb(context);
                loadGuideState();
                refreshMenuState();
                GoodsItemSync.syncGoodsIfChanged(this, prefs);
                CustomerSync.syncOfflineCustomers(this);

                break;
            case flagSix:
                // The reminder prompt opened by checkArrearsCustomers came back OK. The customer
                // list stored by that request's callback is handed to the SMS sender.
                ArrearsCustomerUtil.openSmsSend(context, customerList);
                break;
            case flagSeven: //消息;
                // The extra is read as a raw List, and a missing or empty list marks nothing as
                // read.
                List readIdList = (List) data.getSerializableExtra("ReadIdList");
                if (!CollectionUtils.isEmptyCollection(readIdList)) {
                    mainPresenter.onMarkMsgRead(context, readIdList);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the whole application through the application object instead of finishing only
        // this screen.
        DaggerApplication.getInstance().exitApp();
    }

    /**
     * 对象被销毁的时候注销eventbus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also unregisters this activity from EventBus, matching the registration at the start of
        // onCreate.
        unregisterNetworkReceiver();
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    protected void initStatusBar() {
        setTranslucentFlags();
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event; the
     * method name does not choose the thread. Each message string is compared independently
     * against the two constants.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals(MessageCollectUtil.UPDATE_TOUXIANG_MESSAGE)) {
            updateUserAvatar();
        }
        if (messageEvent.getMsg().equals(MessageCollectUtil.UPDATE_MSG_UNREAD_STATUS)) {
            updateMsgRedDot();
        }
    }

    /**
     * 加载引导状态
     */
    private void loadGuideState() {
        // Copies five guide flags from the company preferences into AppState. Every flag defaults
        // to false when missing except isGuideSelect, which defaults to true. showHomeGuide and
        // showSideGuide read and clear isGuide and isGuideSide.
        SharedPreferences prefs = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
        AppState.isGuide = prefs.getBoolean("isguide", false);
        AppState.isGuideSide = prefs.getBoolean("isguideside", false);
        AppState.isGuideAdd = prefs.getBoolean("isguideadd", false);
        AppState.isGuideGoods = prefs.getBoolean("isguidegoods", false);
        AppState.isGuideSelect = prefs.getBoolean("isguideselect", true);
    }

    /**
     * 菜单状态刷新
     */
    private void refreshMenuState() {
        updateMenuVisibility();

        // Menu visibility is recomputed on every call; only the arrears check is limited to one
        // run by arrearsCheckPending.
        if (!arrearsCheckPending) {
            return;
        }
        checkArrearsCustomers();
    }


    /**
     * 更新标题状态
     */
    private void updateStoreTitle() {
        // Names longer than five characters are cut to their first five plus "...", so "ABCDEFG"
        // shows as "ABCDE...". A name of exactly five characters shows whole, and an empty or null
        // name shows the placeholder. The switch arrow is updated afterwards.
        if (TextUtils.isEmpty(AppState.storeName)) {
            actionbarTitle.setText("店铺名未设置");
        } else {
            if (AppState.storeName.length() > 5) {
                actionbarTitle.setText(AppState.storeName.substring(0, 5) + "...");
            } else {
                actionbarTitle.setText(AppState.storeName);
            }
        }
        updateStoreSwitchVisibility();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // All header and drawer entries route to onClick. The shortcut buttons are built later in
        // refreshQuickButtons and get their own listeners there.
        dl.addDrawerListener(drawerListener);

        aboutll.setOnClickListener(this);
        mynongzill.setOnClickListener(this);
        fundsAccountLl.setOnClickListener(this);
        managerinsiders.setOnClickListener(this);
        myshopvip.setOnClickListener(this);
        usermesll.setOnClickListener(this);
        shezhill.setOnClickListener(this);
        printll.setOnClickListener(this);
        feedback.setOnClickListener(this);
        sharedemo.setOnClickListener(this);

        shuoming.setOnClickListener(this);
        mMoreButton.setOnClickListener(this);
        userPortraitIv.setOnClickListener(this);
        msgIv.setOnClickListener(this);
        actionbarTitle.setOnClickListener(this);
        storeChangeIv.setOnClickListener(this);
    }

    /**
     * 主数据初始化
     */
    private void initMainData() {
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim_layout);
        localDataStore = DatabaseManager.getInstance(this);
        AppInitUtil.initApp();
        GoodsItemSync.syncGoodsIfChanged(this, prefs);
        //如果本地数据修改，直接同步给服务器
        CustomerSync.syncOfflineCustomers(this);

        IntegralTasks.loadIntegral(context);

        // Both presenters are created and given this view before the login, VIP and SMS requests
        // below, which report back through this activity's view methods.
        mainPresenter = PresenterFactory.createMainPresenter();
        mainPresenter.setView(this);

        loginPresenter = PresenterFactory.createLoginPresenter();
        loginPresenter.setView(this);

        //如果还没有测量过屏幕宽度
        if (AppState.measureWidth == 0) {
            //重新登录和获取数据
            if (!AppState.isDebug) {
                // A measureWidth of zero means no earlier instance in this process has measured
                // the screen, since AppState keeps its values across activity instances. Only
                // then, and only outside isDebug, does this start the re-login.
                reLoginAndGetInfo();
            }

            //测量长宽高
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The banner height below is width × 480 / 750 in integer arithmetic, so 1080 pixels
            // gives 518400 / 750 = 691.
            AppState.measureWidth = dm.widthPixels;
            AppState.measureHeight = dm.heightPixels;

            slideshowView.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, AppState.measureWidth * 480 / 750));
        } else {
            slideshowView.setLayoutParams(new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, AppState.measureWidth * 480 / 750));
        }
        //加载引导状态

        loadGuideState();
        //创建门店，如果门店ID为空,并且存在网络
        if (AppState.isDebug && TextUtils.isEmpty(AppState.storeId) && NetworkUtil.isNetworkAvailable(this)) {
            // Store selection happens here only with isDebug set, no store id and a network
            // available. Every other case requests VIP status and refreshes the menu instead.
            // initInjector also calls chooseStoreOrCreate when the store id is empty.
            chooseStoreOrCreate();
        } else {
            //请求vip会员状态
            mainPresenter.onGetVipStatus();
            //刷新菜单
            refreshMenuState();
        }


        //查询剩余短信条数
        mainPresenter.onGetSMSQuantity();


        //判断是否是忘记手势密码的重置登录
        isForgetGestureLock = getIntent().getBooleanExtra("isForgetGestureLock", false);

        if (isForgetGestureLock) {
            // The gesture reset dialog is keyed with flagSix: its OK opens the lock reset screen
            // and its cancel turns the screen lock off.
            showGestureResetDialog();
        }

    }

    /**
     * 更改版本显示效果
     */
    private void applyEditionVisibility() {
        // Constants.APP_IS_DIAN picks which drawer entries the edition shows. updateMenuVisibility
        // runs later and can hide myshopvip again for non-owners, so its result is the one that
        // stays.
        if (Constants.APP_IS_DIAN) {
            banquanTv.setVisibility(View.VISIBLE);
            sharedemo.setVisibility(View.VISIBLE);
            sharedemoView.setVisibility(View.VISIBLE);
            vipImg.setVisibility(View.VISIBLE);
            myshopvip.setVisibility(View.VISIBLE);
            myshopvipView.setVisibility(View.VISIBLE);
            aboutll.setVisibility(View.GONE);
        } else {
            banquanTv.setVisibility(View.GONE);
            sharedemo.setVisibility(View.GONE);
            sharedemoView.setVisibility(View.GONE);
            vipImg.setVisibility(View.GONE);
            myshopvip.setVisibility(View.GONE);
            myshopvipView.setVisibility(View.GONE);
            aboutll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 首页引导图
     */

    private void showHomeGuide() {
        // The flag is cleared in memory and in preferences before anything is shown, so the guide
        // appears at most once, even for non-owners who never see it. The overlay height is 16/9
        // of the width, 1920 for a 1080-pixel screen. While it shows, the more button is disabled;
        // tapping the overlay or the button hides both and enables it again.
        if (AppState.isGuide) {
            AppState.isGuide = false;
            SharedPreferences prefs = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isguide", AppState.isGuide);
            editor.apply();
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) yindaoId.getLayoutParams();
            ll.height = (int) (16f / 9f * AppState.measureWidth);
            if (AppState.isStoreOwner) {
                mMoreButton.setEnabled(false);
                yindaoId.setVisibility(View.VISIBLE);
                yindaoBtn.setVisibility(View.VISIBLE);
                yindaoId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMoreButton.setEnabled(true);
                        yindaoId.setVisibility(View.GONE);
                        yindaoBtn.setVisibility(View.GONE);
                    }
                });

                yindaoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMoreButton.setEnabled(true);
                        yindaoId.setVisibility(View.GONE);
                        yindaoBtn.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * 侧滑界面引导图
     */
    private void showSideGuide() {
        // Follows the same one-time pattern as showHomeGuide but is shown to every role, with a
        // different background for store owners.
        if (AppState.isGuideSide) {
            AppState.isGuideSide = false;
            SharedPreferences prefs = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isguideside", AppState.isGuideSide);
            editor.apply();
            if (AppState.isStoreOwner) {
                yindaoSideId.setBackgroundResource(R.drawable.popover_2boss);
            } else {
                yindaoSideId.setBackgroundResource(R.drawable.popover_2);
            }
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) yindaoSideId.getLayoutParams();
            ll.height = (int) (16f / 9f * AppState.measureWidth);
            mMoreButton.setEnabled(false);
            yindaoSideId.setVisibility(View.VISIBLE);
            yindaoBtn.setVisibility(View.VISIBLE);
            yindaoSideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreButton.setEnabled(true);
                    yindaoSideId.setVisibility(View.GONE);
                    yindaoBtn.setVisibility(View.GONE);
                }
            });
            yindaoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreButton.setEnabled(true);
                    yindaoSideId.setVisibility(View.GONE);
                    yindaoBtn.setVisibility(View.GONE);
                }
            });
        }
    }

    private void updateVipImage() {
        // The VIP badge is visible only when vipLevel is VipHelper.OPEN and the edition is
        // APP_IS_DIAN; every other combination hides it.
        if (AppState.vipLevel == VipHelper.OPEN) {
            if (Constants.APP_IS_DIAN) {
                vipImg.setVisibility(View.VISIBLE);
            } else {
                vipImg.setVisibility(View.GONE);
            }
        } else {
            vipImg.setVisibility(View.GONE);
        }
    }

    /**
     * 更新菜单可见性
     */
    private void updateMenuVisibility() {
        // Store owners get the insider and funds rows, plus the VIP center row in the APP_IS_DIAN
        // edition; everyone else has all three hidden.
        if (AppState.isStoreOwner) {
            managerinsiders.setVisibility(View.VISIBLE);
            managerinsidersView.setVisibility(View.VISIBLE);
            if (Constants.APP_IS_DIAN) {
                myshopvipView.setVisibility(View.VISIBLE);
                myshopvip.setVisibility(View.VISIBLE);
            } else {
                myshopvipView.setVisibility(View.GONE);
                myshopvip.setVisibility(View.GONE);
            }
            fundsAccountLl.setVisibility(View.VISIBLE);
            fundsAccountView.setVisibility(View.VISIBLE);
        } else {
            managerinsiders.setVisibility(View.GONE);
            managerinsidersView.setVisibility(View.GONE);
            myshopvip.setVisibility(View.GONE);
            myshopvipView.setVisibility(View.GONE);
            fundsAccountLl.setVisibility(View.GONE);
            fundsAccountView.setVisibility(View.GONE);
        }

        updateVipImage();

        // Experience accounts get the login icon on the more button, matching onClick sending them
        // to registration. The tip uses INVISIBLE rather than GONE, so the layout keeps its space.
        if (AppUtils.isExperienceVersion()) {
            mMoreButton.setBackgroundResource(R.drawable.point_login_icon);
            experienceAccountTipTv.setVisibility(View.VISIBLE);
        } else {
            mMoreButton.setBackgroundResource(R.drawable.point_more__icon);
            experienceAccountTipTv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 检测欠款客户
     */
    private void checkArrearsCustomers() {
        // Cleared before any check, so non-owners and experience accounts also count as checked
        // and never retry.
        arrearsCheckPending = false;
        if (AppState.isStoreOwner && !AppUtils.isExperienceVersion()) {
            long time = Calendar.getInstance().getTimeInMillis();
            yearText = DateTimeUtil.yearFormat.format(time);
            monthText = DateTimeUtil.monthFormat.format(time);
            String dayText = DateTimeUtil.dayFormat.format(time);
            SharedPreferences prefs = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
            // The last reminded year and month are stored per user under userToken + "year" and
            // userToken + "month".
            AppState.remindYear = prefs.getString(AppState.userToken + "year", "");
            AppState.remindMonth = prefs.getString(AppState.userToken + "month", "");

            // 如果当前月份已经提醒过则不再提醒，否则在每月前三天请求欠款客户列表
            if (monthText.equals(AppState.remindMonth) && yearText.equals(AppState.remindYear)) {

                // If this month of this year was already reminded, only the reminded flag is set.
                // Otherwise a request goes out only on days "01" to "03", which relies on
                // dayFormat producing two-digit days. On the 2nd, with last month stored, the
                // request is sent; on the 4th nothing happens until next month.
                AppState.arrearsReminded = true;
            } else if (dayText.equals("01") || dayText.equals("02") || dayText.equals("03")) {
                Map<String, Object> params = new HashMap<>();
                // companyId is filled from AppState.token, which reLoginAndGetInfo loaded from the
                // "companyId" preference.
                params.put("companyId", AppState.token);
                params.put("groupId", AppState.groupId);
                params.put("storeId", AppState.storeId);

                ApiClient.enqueueRequest("user", "get-arrears-customers-by-store", params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // checkResponse throws ApiException for an error response, which is
                            // shown as a toast; otherwise the body is parsed into customerList.
                            // Only a non-empty list opens CheckPromptDialog, whose OK result under
                            // flagSix sends SMS to that same list.
                            ApiException.checkResponse(json, context);
                            Type type = new TypeToken<List<CustomerSimpleBean>>() {
                            }.getType();
                            customerList = (List<CustomerSimpleBean>) GsonUtils.fromJson2(json, type);
                            if (!CollectionUtils.isEmptyCollection(customerList)) {
                                Intent paramIntent = new Intent(MainActivity.this, CheckPromptDialog.class);
                                paramIntent.putExtra("yy", yearText);
                                paramIntent.putExtra("m", monthText);
                                startActivityForResult(paramIntent, flagSix);
                            }
                        } catch (ApiException e) {
                            ToastUtil.showToast(context, e.getMessage());
                        } catch (JSONException e) {
                            ToastUtil.showToast(context, "获取欠款客户列表失败");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(context, "获取欠款客户列表失败");
                    }
                }, false);
            }
        }
    }

    /**
     * 加载用户头像
     */
    private void updateUserAvatar() {
        try {
            // A null shared avatar falls back to the default image; the header and drawer images
            // both get the same picture.
            if (AppState.defaultAvatar == null) {
                userPortraitIv.setImageResource(R.drawable.touxiang_default);
                leftTouxiangIv.setImageResource(R.drawable.touxiang_default);
            } else {
                userPortraitIv.setImageBitmap(AppState.defaultAvatar);
                leftTouxiangIv.setImageBitmap(AppState.defaultAvatar);
            }
        } catch (Exception e) {
            ToastUtil.showToast(context, "更新用户头像失败");
        }
    }

    /**
     * 跳转到用户说明界面
     */
    @SuppressLint("RtlHardcoded")
    private void showUserManual() {
        // Logs an analytics event through MobclickAgent before opening the manual. Both the drawer
        // entry and the tutorial shortcut come through here.
        com.umeng.analytics.MobclickAgent.onEvent(context, "020701");

        dl.closeDrawer(Gravity.LEFT);
        Intent intent = new Intent(context, UserShuoming.class);
        startActivity(intent);
    }


    /**
     * 加载快捷按钮
     */
    private void refreshQuickButtons() {

        //清空父控件的子控件
        buttongroupll.removeAllViews();
        // position is the 1-based slot the next button will take across all rows. After the loop
        // it is one more than the number of buttons placed, including the tutorial button.
        int position = 1;//按钮计数
        Set<String> set = new HashSet<>();
        TubiaoMes ti = null;
        TextView tvTemp = null;
        List<TubiaoChose> tubiaoChoses = localDataStore.getTubiaoChoses();
        // The tags of the shortcuts saved in the local database form the set a catalogue button's
        // tag must belong to. With none saved, no catalogue button is placed.
        if (!CollectionUtils.isEmptyCollection(tubiaoChoses)) {
            for (TubiaoChose tubiaoChose : tubiaoChoses) {
                set.add(tubiaoChose.getIschosename());
            }
        }
        LinearLayout layouttwo = new LinearLayout(this);
        layouttwo.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams parentLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, AppState.measureWidth * 220 / 750);
        // Only this first row gets the height width × 220 / 750 (316 for 1080 pixels). Rows
        // created later in this method keep default parameters, except the extra blank row at the
        // end.
        layouttwo.setLayoutParams(parentLp);
        // 添加视频教程按钮
        if (Constants.APP_IS_DIAN && localDataStore.hasTubiaoChose("shipinjiaocheng", !AppState.isStoreOwner)) {
            // The tutorial button takes slot 1, so catalogue buttons start from slot 2.
            addTutorialButton(layouttwo);
            position++;
        }

        //循环生成快捷按钮，按照每行四个为一组
        for (int fi = 0; fi < Constants.ONLIST.size(); fi++) { //一级分组

            List<TubiaoMes> twolist = Constants.ONLIST.get(fi).getTwolist(); //二级分组
            for (int fj = 0; fj < twolist.size(); fj++) {
                ti = twolist.get(fj);
                //非boss不显示的按钮
                if (!AppState.isStoreOwner && (ti.getNumber() == 1047
                        || ti.getNumber() == 1046
                        || ti.getNumber() == 1048
                        || ti.getNumber() == 1021
                        || ti.getNumber() == 1024
                        || ti.getNumber() == 1025
                        || ti.getNumber() == 1026
                        || ti.getNumber() == 1035
                        || ti.getNumber() == 1053
                        || ti.getNumber() == 1056)) {
                    // Buttons hidden from non-owners are listed by number. Number 1075 is shown
                    // only to experience accounts or owners, and 1061 is never placed from the
                    // catalogue. A skipped button takes no slot, since position is not advanced.
                    continue;
                }
                //该按钮只对体验账号或boss显示
                if ((ti.getNumber() == 1075) && (!AppUtils.isExperienceVersion() && !AppState.isStoreOwner)) {
                    continue;
                }

                if (ti.getNumber() == 1061) {
                    continue;
                }


                // 检测该按钮是否被选中
                if (!set.contains(ti.getTubiaotag())) {
                    // A button must also be in the saved selection, matched on getTubiaotag.
                    continue;
                }
                Drawable img = getResources().getDrawable(ti.getR());
                tvTemp = createMenuButton(img, ti.getNumber());
                tvTemp.setText(ti.getTubiaoname());
                // The TubiaoMes tag is what tabClickListener reads back to choose the screen to
                // open.
                tvTemp.setTag(ti);
                tvTemp.setOnClickListener(tabClickListener);

                layouttwo.addView(tvTemp);
                layouttwo.setGravity(Gravity.CENTER_VERTICAL);

                //一行显示四个
                if (position % 4 == 0) {
                    // A full row is attached once the button in slot 4, 8, 12… is added, and a
                    // fresh row begins for the next button.
                    buttongroupll.addView(layouttwo);
                    layouttwo = new LinearLayout(this);
                    layouttwo.setOrientation(LinearLayout.HORIZONTAL);
                }
                position++;
            }
        }

        // When the last placed button landed in slot 4, 8, 12…, the row created after it is
        // attached here too, and the add button starts on a further new row.
        if (position != 1 && (position - 1) % 4 == 0) {
            buttongroupll.addView(layouttwo);
            layouttwo = new LinearLayout(this);
            layouttwo.setOrientation(LinearLayout.HORIZONTAL);
        }

        //添加快捷键
        Drawable add = getResources().getDrawable(R.drawable.add_main);
        // The add button has no TubiaoMes tag and its own listener. Passing 1 as the number gives
        // it the white background.
        tvTemp = createMenuButton(add, 1);
        tvTemp.setText("添加快捷键");

        tvTemp.setOnClickListener(addShortcutClickListener);
        layouttwo.addView(tvTemp);

        //不够四个，就显示一个空的TextView
        int numberOf = (position) % 4;
        // position % 4 invisible quarter-width cells follow the add button. With five catalogue
        // buttons, slots 1–4 fill the first row, the fifth takes slot 5 and position ends at 6. No
        // extra row is attached, the add button joins the fifth button, and 6 % 4 = 2 blanks make
        // four cells.
        int i = 0;
        for (; i < numberOf; i++) {
            int mtextPhoneW = (AppState.measureWidth - 6) / 4;
            LinearLayout.LayoutParams lpw = new LinearLayout.LayoutParams(mtextPhoneW, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tview = new TextView(this);
            tview.setLayoutParams(lpw);
            tview.setGravity(Gravity.CENTER);
            tview.setVisibility(View.INVISIBLE);
            layouttwo.addView(tview);
        }

        buttongroupll.addView(layouttwo);

        // i is still 0 only when no blank cell was added. In that case, or for experience
        // accounts, a grid that reached slot 12 gets one more empty row of the standard height.
        // For example, eleven buttons leave position at 12, the add button completes the third
        // row, and the blank row follows.
        if (AppUtils.isExperienceVersion() || i == 0) {//没有空位时追加一行空白
            if (position >= 12) {
                layouttwo = new LinearLayout(this);
                layouttwo.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, AppState.measureWidth * 220 / 750));
                layouttwo.setOrientation(LinearLayout.HORIZONTAL);


                buttongroupll.addView(layouttwo);
            }
        }
    }

    /**
     * 添加视频教程
     */
    private void addTutorialButton(LinearLayout layouttwo) {
        Drawable img = getResources().getDrawable(R.drawable.s1061);
        TextView tvTemp = createMenuButton(img, 0);
        tvTemp.setText("视频教程");
        tvTemp.setOnClickListener(tutorialClickListener);
        layouttwo.addView(tvTemp);
    }

    /**
     * 创建按钮
     *
     * @param img      图片
     * @param position 图标编号
     * @return 按钮视图
     */
    private TextView createMenuButton(Drawable img, int position) {
        TextView tView = new TextView(this);
        tView.setBackgroundColor(Color.WHITE);
        //特定图标替换背景
        if (position == 1076 || position == 1048) {
            tView.setBackgroundResource(R.drawable.main_viewbg_new);
        } else {
            tView.setBackgroundColor(Color.WHITE);
        }
        // Cells are a quarter of width minus 6, with 2-pixel margins on each side. For a
        // 1080-pixel screen that gives 268 by 312, with a 103-pixel icon and 79 pixels of top
        // padding, all computed in integers from ratios over 750.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (AppState.measureWidth - 6) / 4, AppState.measureWidth * 220 / 750 - 4);
        lp.setMargins(2, 2, 2, 2);
        tView.setLayoutParams(lp);
        img.setBounds(0, 0, AppState.measureWidth * 72 / 750, AppState.measureWidth * 72 / 750);
        tView.setCompoundDrawables(null, img, null, null);
        tView.setPadding(0, AppState.measureWidth * 55 / 750, 0, 0);
        tView.setGravity(Gravity.CENTER);
        tView.setTextColor(Color.parseColor("#333333"));
        if (AppState.measureWidth <= 600) {
            tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        return tView;
    }

    /**
     * 更新侧滑栏的姓名和手机号显示
     */
    public void showUpdateDialogIfNeeded() {

        if (TextUtils.isEmpty(AppState.firstName)) {
            leftStoreName.setText("姓名未设置");
        } else {
            leftStoreName.setText(AppState.firstName);
        }

        if (!TextUtils.isEmpty(AppState.languageTag)) {
            leftPhoneNum.setText(AppState.languageTag);
        } else if (localDataStore.getUser() != null) {
            User user = localDataStore.getUser();
            leftPhoneNum.setText(user.getUsername());
        }
    }

    /// ******************************************************
    ///注册网络监听 Start
    ///******************************************************

    private void registerNetworkReceiver() {
        // Each connectivity change received while registered calls reLoginAndGetInfo when a
        // network is available and isDebug is off; reLoginAllowed stops overlapping runs.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, filter);
    }

    private void unregisterNetworkReceiver(){
        // Unregisters both the receiver and EventBus, so it must run once for each onCreate.
        unregisterReceiver(connectivityReceiver);
        EventBus.getDefault().unregister(this);
    }

    //广播接收器区 start (系统通过广播的方式发出信号,接收端来接收)
    private class ConnectivityReceiver extends BroadcastReceiver {
        //当接收到消息之后，会触发这个onReceive方法
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) { //监听网络状态的变化，
                if (NetworkUtil.isNetworkAvailable(MainActivity.this) && !AppState.isDebug) {
                    reLoginAndGetInfo();
                }
            }
        }
    }
    //广播接收器区 end

    @Override
    public void showToast(String msg) {
    }

    @Override
    public Context getHostContext() {
        return context;
    }

    /**
     * Refreshes the avatar, drawer name and store title from AppState, then asks for a store when
     * none is set. More than one store in AppState.storeList opens the store list; otherwise the
     * create dialog appears.
     */
    @Override
    public void initInjector() {

        //更新用户头像
        updateUserAvatar();
        //更新用户名显示
        showUpdateDialogIfNeeded();
        //更新门店名显示
        updateStoreTitle();

        //如果门店ID为空
        if (TextUtils.isEmpty(AppState.storeId)) {
            //选择或创建门店
            chooseStoreOrCreate();
        }
    }

    @Override
    public void showEnd(String msg) {
        ToastUtil.showToast(context, msg);
        // showEnd and showStart both reopen reLoginAllowed, so the next connectivity change can
        // start another re-login.
        reLoginAllowed = true;
    }

    @Override
    public void onDateCleared() {

        // A pending login, flagged by reLoginAndGetInfo or loadUserFromDb, is started here.
        if (needLogin) { // 判断是否需要通过登录获取用户信息
            loginPresenter.onRequestLogin(true);
        }
    }

    @Override
    public void showStart(String result) {
        ToastUtil.showToast(context, "刷新失败");
        reLoginAllowed = true;
    }

    @Override
    public void onStoreSelected() {
        // After a store is picked, only the VIP badge is recalculated.
        updateVipImage();
    }

    @Override
    public void showError(String msg) {

    }

    //创建门店成功
    @Override
    public void onStoreCreated() {
        // Undoes the click handler's setClickable(false) and loading indicator. The drawer name
        // line is set to AppState.storeName rather than firstName.
        hideLoading2();
        storeConfirmButton.setClickable(true);
        ToastUtil.showToast(context, "创建店铺成功");
        leftStoreName.setText(AppState.storeName);
        storeDialog.dismiss();
    }

    @Override
    public void showWarning(String msg) {
        hideLoading2();
        storeConfirmButton.setClickable(true);
        // The failure path of store creation shows the server message, unless it is empty or
        // equals ToastUtil.requestFailed; in that case a fixed create-failed message replaces it.
        if (!TextUtils.isEmpty(msg) && !msg.equals(ToastUtil.requestFailed)) {
            ToastUtil.showToast(context, msg);
        } else {
            ToastUtil.showToast(context, "创建店铺失败");
        }

    }

    // 确认按钮点击
    @Override
    public void commonDialogBtnOkListener(int requestPosition, int resultPosition) {
        Intent intent;
        // requestPosition is the key given to setOnDialogButtonListener: modeOne exits, modeTwo
        // opens registration, modeThree and modeFive open the VIP application, flagSix opens the
        // lock reset with locktype 4, and modeSeven opens the VIP center.
        switch (requestPosition) {
            case modeOne:
                DaggerApplication.getInstance().exitApp();
                break;
            case modeTwo:
                //启动注册
                intent = new Intent(context, CreateNewUserActivityStep1.class);
                intent.putExtra("fromMain", true);
                context.startActivity(intent);
                break;
            case modeThree:
                intent = new Intent(context, NewStoreVipActivity.class);
                context.startActivity(intent);
                break;
            case modeFive:
                intent = new Intent(context, NewStoreVipActivity.class);
                context.startActivity(intent);
                break;
            case flagSix:
                intent = new Intent(context, SetLockAcitivity.class);
                intent.putExtra("locktype", 4); //重置手势密码
                startActivity(intent);
                break;

            case modeSeven:
                intent = new Intent(context, MyStoreVipActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    // 放弃按钮点击
    @Override
    public void commonDialogBtnCancelListener(int requestPosition, int resultPosition) {
        switch (requestPosition) {
            // Declining the reset turns the screen lock off by clearing the password in memory and
            // the value stored under the user id.
            case flagSix:
                ToastUtil.showToast(context, "已关闭屏幕锁");
                AppState.lockPassword = "";
                SharedPreferences prefs = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(AppState.userId, "");
                editor.apply();
                break;
        }
    }

    //重新登录且获取用户信息获取商品信息
    private void reLoginAndGetInfo() {
        if (!reLoginAllowed) {
            return;
        }
        reLoginAllowed = false;
        // Start page and banner loading are requested on every re-login, and the banner callback
        // restarts the slideshow once banners arrive.
        registerInitCallbacks();
        try {
            //如果SharedPreferences里的mobphone和userpass不为空
            if (!TextUtils.isEmpty(AppState.languageTag) && !TextUtils.isEmpty(AppState.userPassword)) {
                //判断是否需要通过登录获取用户信息
                needLogin = true;
            } else {
                //首先获取用户名和密码，手机号默认为第一次注册时候的手机号
                loadUserFromDb();
            }
            //保存JsonRPCClient
            AppState.apiClient = new JsonRpcClient();
            // The company and app ids are reread from preferences each time and replace whatever
            // AppState held, just as a new JsonRpcClient replaced the old one above.
            SharedPreferences prefs = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
            AppState.token = prefs.getString("companyId", "");
            AppState.userId = prefs.getString("appId", "");
            //判断网络（有网络再登陆）
            if (!NetworkUtil.isNetworkAvailable(this)) {
                // Without a network the guard is reopened at once, so the next connectivity
                // broadcast retries.
                reLoginAllowed = true;
            } else {
                //如果公司ID 和和APPID存在，就登陆，不存在就获取公司名与APPID后再登陆
                if (AppState.token.equals("") || AppState.userId.equals("")) {
                    // If either id is missing, the company id request goes first instead of login.
                    // With both present, a login starts only when needLogin was set above.
                    loginPresenter.onRequestCompanyID();
                } else if (needLogin) {
                    loginPresenter.onRequestLogin(true);
                }
            }
        } catch (Exception e) {
            // Any exception reopens the guard after a log line and a toast.
            Log.i("wyy", "reLoginAndGetInfo: e = " + e.toString());
            ToastUtil.showToast(context, "程序未响应，请重新登录或结束程序");
            reLoginAllowed = true;
        }
    }

    private void registerInitCallbacks() {
        AppStartupHelper.StartPageCallback startPageCallback = new AppStartupHelper.StartPageCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onFailed(String msg) {

            }
        };
        AppStartupHelper.loadStartPage(context, startPageCallback);

        AppStartupHelper.BannerCallback bannerCallback = new AppStartupHelper.BannerCallback() {
            @Override
            public void onFinished() {
                slideshowView.start();
            }

            @Override
            public void onFailed(String msg) {

            }
        };
        AppStartupHelper.loadBanners(context, bannerCallback);

    }

    //获取用户名和密码，手机号默认为第一次注册时候的手机号
    private void loadUserFromDb(){
        try {
            //从数据库中读取用户名和密码，存储到appState
            User user = localDataStore.getUser();
            // needLogin is set only when a stored user exists; with no user row, AppState keeps
            // its current credentials. Failures are logged and swallowed, and any fields already
            // set stay in place.
            if (user != null) {
                needLogin = true;
                AppState.languageTag = user.getUsername();

                // 在此设置经加密后的用户密码
                AppState.userPassword = MoneyFormatter.normalize(
                        user.getPassword());
                AppState.userToken = "" + user.getUserid();
                AppState.userToken = user.getToken();
                SwitchSettingsHelper.loadSwitches(context);
            }
        }catch (Exception e){
            Log.i("wyy", "getUserNameFromDB: e = " + e.toString());
        }
    }

    //门店列表弹窗或创建门店界面
    private void chooseStoreOrCreate() {
        //如果门店大于一家，选择门店，否则创建门店
        if (AppState.storeList != null && AppState.storeList.size() > 1) {
            // More than one store in AppState.storeList opens the store list in selection mode,
            // answered under flagFour. A null list, or one with at most one store, shows the
            // create dialog.
            Intent intent = new Intent(context, MyStoreActivity.class);
            intent.putExtra("isSelected", true);
            startActivityForResult(intent, flagFour);
        } else {
            //创建弹窗
            showCreateStoreDialog();
        }
    }

    private void updateStoreSwitchVisibility() {
        // The arrow appears only when ChineseTextUtil.hasMultipleStores is true, and its
        // visibility also gates the title tap in onClick.
        if (ChineseTextUtil.hasMultipleStores()) {
            storeChangeIv.setVisibility(View.VISIBLE);
        } else {
            storeChangeIv.setVisibility(View.GONE);
        }
    }

    //创建门店dialog
    private void showCreateStoreDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so it stays open until
        // onStoreCreated dismisses it.
        storeDialog = new AlertDialog.Builder(context, R.style.CustomDialog).create();
        //规定Dialog点击外面是否取消，点击系统back键是否取消
        storeDialog.setCancelable(false);
        //创建View
        View view = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_store_layout, null);
        storeDialog.setView(view);
        // 显示
        storeDialog.show();
        //dialog大小，设置的宽度和高度，需放在show的后面
        Window window = storeDialog.getWindow();
        if (window != null) {
            // After show, the window content is replaced with the same layout, so the button and
            // edit text are looked up on the dialog after that and belong to the visible content.
            // The width is 70 percent of display width, which is 756 for 1080 pixels.
            window.setContentView(R.layout.dialog_store_layout);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = (int) ((double) getWindowManager().getDefaultDisplay().getWidth() * 0.7);
            window.setAttributes(layoutParams);
            //初始化按钮的样式
            storeConfirmButton = (Button) storeDialog.findViewById(R.id.positiveButton);
            storeNameEdit = (ClearableEditText) storeDialog.findViewById(R.id.content_text);
            storeNameEdit.addTextChangedListener(storeNameWatcher);
            storeConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name only shows a toast. A non-empty name disables further clicks
                    // and shows loading until onStoreCreated or showWarning restores them.
                    if (storeNameEdit.getText().length() > 0) {
                        storeConfirmButton.setClickable(false);
                        showLoading2();
                        mainPresenter.onCreateNewStore(storeNameEdit.getText().toString());
                    } else {
                        ToastUtil.showToast(context, "请输入店铺名称");
                    }
                }
            });
        }
    }

    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new CommonDialogFullScreen();
            exitDialog.setMessage("确定退出应用吗");
            exitDialog.setCancelText("确定");
            exitDialog.setOkText("取消");
            // Keyed modeOne, so the OK callback ends the application, as back does.
            exitDialog.setOnDialogButtonListener(this, modeOne);
        }

        // These dialogs are all shown through DialogUtils with the same CommonDialog.TAG.
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), exitDialog, CommonDialog.TAG);
    }

    /**
     * 显示注册弹窗
     */
    private void showRegisterDialog() {
        if (experienceDialog == null) {
            experienceDialog = new CommonDialogFullScreen();
            experienceDialog.setMessage("当前为体验账号，该板块仅限正式账号查看，请点击下方注册按钮使用正式账号");
            experienceDialog.setOkText("注册");
            experienceDialog.setOnDialogButtonListener(this, modeTwo);

        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), experienceDialog, CommonDialog.TAG);
    }


    private void showApplyVipDialog() {
        if (applyVipDialog == null) {
            applyVipDialog = new CommonDialogFullScreen();
            applyVipDialog.setMessage("该功能仅限VIP使用，请前往申请VIP资质");
            applyVipDialog.setOkText("申请VIP");
            applyVipDialog.setOnDialogButtonListener(this, modeThree);

        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), applyVipDialog, CommonDialog.TAG);
    }

    private void showVipReviewDialog() {
        if (vipReviewDialog == null) {
            vipReviewDialog = new CommonDialogFullScreen();
            vipReviewDialog.setMessage("该功能仅限VIP用户使用，您的VIP申请正在审核中，请您耐心等待");
            vipReviewDialog.setOkText("好的");
            // No listener is registered for this dialog, so neither of its buttons reaches the
            // callbacks above.
            vipReviewDialog.hideCancelButton();
        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), vipReviewDialog, CommonDialog.TAG);
    }

    private void showVipRejectedDialog() {
        if (vipRejectedDialog == null) {
            vipRejectedDialog = new CommonDialogFullScreen();
            vipRejectedDialog.setMessage("该功能仅限VIP用户使用，您未能成功通过审核，点击下方重新申请VIP");
            vipRejectedDialog.setOkText("重新申请");
            vipRejectedDialog.setOnDialogButtonListener(this, modeFive);

        }
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), vipRejectedDialog, CommonDialog.TAG);
    }

    private void showVipExpiredDialog() {
        if (vipExpiredDialog == null) {
            vipExpiredDialog = new CommonDialogFullScreen();
            vipExpiredDialog.setMessage("您的VIP已到期，无法继续使用VIP功能");
            vipExpiredDialog.setOkText("去续费");
            vipExpiredDialog.setOnDialogButtonListener(this, modeSeven);
        }

        DialogUtils.showFragmentDialog(getSupportFragmentManager(), vipExpiredDialog, CommonDialog.TAG);
    }

    private void showGestureResetDialog() {
        if (gestureResetDialog == null) {
            gestureResetDialog = new CommonDialogFullScreen();
            gestureResetDialog.setMessage("是否重置屏幕锁手势密码？");
            gestureResetDialog.setCancelText("关闭屏幕锁");
            gestureResetDialog.setOkText("去重置");
            gestureResetDialog.setOnDialogButtonListener(this, flagSix);
        }

        DialogUtils.showFragmentDialog(getSupportFragmentManager(), gestureResetDialog, CommonDialog.TAG);
    }

    /**
     * 店铺名输入监听，有输入时才可点击确认
     */
    private TextWatcher storeNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button's enabled state and color follow whether the name is non-empty. Before
            // the first edit, the button keeps whatever state the layout gives it.
            if (storeNameEdit.getText().toString().length() > 0) {
                storeConfirmButton.setTextColor(getResources().getColor(R.color.the_theme_color));
                storeConfirmButton.setEnabled(true);
            } else {
                storeConfirmButton.setTextColor(getResources().getColor(R.color.the_theme_color_dis));
                storeConfirmButton.setEnabled(false);
            }
        }
    };

    private void updateMsgRedDot() {
        // Unread messages start the rotation on the message icon and show the red dot, and
        // clearing the unread state undoes both. Called from onEventMainThread on
        // UPDATE_MSG_UNREAD_STATUS.
        if (AppState.hasUnreadMsg) {
            if (rotateAnim != null) {
                msgIv.startAnimation(rotateAnim);
            }
            msgRedDotIv.setVisibility(View.VISIBLE);
        } else {
            if (rotateAnim != null) {
                msgIv.clearAnimation();
            }
            msgRedDotIv.setVisibility(View.GONE);
        }
    }

    //视频教程按钮点击监听
    private View.OnClickListener tutorialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //跳转说明
            showUserManual();
        }
    };

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @SuppressLint("RtlHardcoded")
        @Override
        public void onClick(View v) {
            if (RepeatCallGuard.isRepeatCall()) {
                return;
            }
            dl.closeDrawer(Gravity.LEFT);
            try {
                boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
                TubiaoMes ti = (TubiaoMes) ((TextView) v).getTag();
                //如果无网络，只能开始离线销售功能
                if (!networkAvailable) {
                    // Without a network, only number 1017 may open. With a network and isDebug
                    // off, any tap opens the login screen with the skip button off and finishes
                    // this activity. The item's own screen therefore starts only offline for 1017,
                    // or when isDebug is set.
                    if (ti.getNumber() != 1017) {
                        ToastUtil.showToast(context, "当前无网络，只能使用离线销售功能");
                        return;
                    }
                } else {

                    //否则跳转到登陆界面
                    if (!AppState.isDebug) {
                        Intent intent = new Intent(context, UserLoginActivity.class);
                        intent.putExtra("addskipbtn", "false");
                        startActivity(intent);
                        finish();
                        return;
                    }

                }
                //开启页面
                Intent intent = new Intent(context, ti.getActivity());
                intent.putExtra("flag", ti.getNumber());
                // The item's number is both the "flag" extra and the request code;
                // onActivityResult acts only on codes equal to its flag constants.
                startActivityForResult(intent, ti.getNumber());
                //记录点击事件
                AnalyticsHelper.logPrimaryEvent(context, ti.getNumber());

            } catch (Exception e) {
                // Any exception, such as a view without a TubiaoMes tag, is only printed.
                e.printStackTrace();
            }
        }
    };

    /**
     * 添加快捷键
     */
    private View.OnClickListener addShortcutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (RepeatCallGuard.isRepeatCall()) {
                return;
            }
            // Logs analytics event 1001, then opens TianjiaActivity. An OK result with data under
            // flagTwo rebuilds the grid, and onResume rebuilds it anyway.
            AnalyticsHelper.logPrimaryEvent(context, 1001);
            Intent intent;
            intent = new Intent(context, TianjiaActivity.class);
            startActivityForResult(intent, flagTwo);

        }
    };
}
