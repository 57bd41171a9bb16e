/*
 * Drives the account screens under Robolectric against a StubServer: profile, portrait, password,
 * phone number, reminders, about pages, sharing, printer setup, updates, push registration,
 * sign-out, SMS sign-in and the gesture lock. Most tests sign in through StoreTest, open a drawer
 * entry and move on with SignInTest.follow. To check what was kept, they then reset AppState
 * fields and launch SplashActivity or MainActivity again. Services the app starts are picked out
 * of the recorded started-service intents and run by hand with Robolectric.buildService. The
 * polling loops use StartSupport.awaitStarted(50) as a short wait while background replies arrive.
 */
package com.example.kingnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.kingnew.broadcast.JpushDianReceiver;
import com.example.kingnew.myview.LockPatternView;
import com.example.kingnew.other.news.NewMessageActivity;
import com.example.kingnew.service.LoginService;
import com.example.kingnew.service.UpdateVersionService;
import com.example.kingnew.stubserver.StubServer;
import com.example.kingnew.user.about.IntroducedFunction;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.user.videoweb.ShipingWebActivity;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.UpdateVersionDialog;
import com.example.kingnew.util.share.ShareActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The user jobs through the app's screens against the server stand-in; saves user-N-Screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserTest {

    /**
     * Pictures saved by this class and by StoreTest's drawer helpers share this prefix and
     * numbering.
     */
    static final SignInTest.Shots SHOTS = new SignInTest.Shots("user-");
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        // drawerShots is static, so it is set before every test to send drawer screens to this
        // class's pictures.
        StoreTest.drawerShots = SHOTS;
        StartSupport.serve(server);
    }

    @After
    public void stopServer() throws Exception {
        StartSupport.stop(server);
        // The push id set by registerForTest is static; clearing it keeps the push test's id out
        // of later tests.
        JPushInterface.registerForTest("");
    }

    @Test
    public void theNewUserNameShowsInTheDrawer() throws Exception {
        MainActivity home = StoreTest.ownerHome(server);
        Activity info = StoreTest.drawer(home, R.id.usermesll);
        info.findViewById(R.id.namell).performClick();
        Activity name = SignInTest.follow(info, SHOTS);
        ((EditText) name.findViewById(R.id.dianpuname)).setText("张三");
        name.findViewById(R.id.savenongziname).performClick();
        // Up to 100 waits of 50 ms for the save to finish the name screen.
        for (int i = 0; i < 100 && !name.isFinishing(); i++) {
            StartSupport.awaitStarted(50);
        }
        // A freshly launched home reads the name again, which shows the name was kept and not only
        // shown on the open screen.
        home = StartSupport.launch(MainActivity.class, new Intent());
        assertEquals("张三", ((TextView) home.findViewById(R.id.left_storename)).getText().toString());
    }

    @Test
    public void theNewPortraitShowsInTheDrawer() throws Exception {
        MainActivity home = StoreTest.ownerHome(server);
        Activity info = StoreTest.drawer(home, R.id.usermesll);
        info.findViewById(R.id.touxiangll).performClick();
        Activity select = SignInTest.follow(info, SHOTS);
        // The camera and storage permissions are granted before the tap, so choosing a photo is
        // not held up by a permission request.
        shadowOf(StartSupport.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select.findViewById(R.id.select_photo).performClick();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;  // the picture picker
        // The picker's result is the red test picture as a file URI.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(GoodsTest.redPicture())));
        assertTrue(select.isFinishing());
        // The select screen's result is handed to the info screen by hand, the step that starts
        // the portrait upload.
        shadowOf(info).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertNull(SignInTest.awaitToast("更新头像成功"));
        assertEquals("更新头像成功", ShadowToast.getTextOfLatestToast());

        assertRedPortrait(StartSupport.launch(MainActivity.class, new Intent()));
        // defaultAvatar is filled once the sign-in's portrait download finishes; the loop gives it
        // up to 100 × 50 ms.
        home = StoreTest.signIn();  // the next sign-in loads it from the stand-in's portraitURL
        for (int i = 0; i < 100 && AppState.defaultAvatar == null; i++) {
            StartSupport.awaitStarted(50);
        }
        assertRedPortrait(home);
    }

    /** The drawer shows the portrait kept in AppState: the red picture, through JPEG. */
    private static void assertRedPortrait(MainActivity home) {
        ImageView portrait = home.findViewById(R.id.left_touxiang_image);
        // assertSame ties the drawer image to the very bitmap held in AppState.
        assertSame(AppState.defaultAvatar, ((BitmapDrawable) portrait.getDrawable()).getBitmap());
        assertTrue(GoodsTest.showsRed(portrait));
    }

    @Test
    public void theNewPasswordSignsInAndTheOldIsRefused() throws Exception {
        Activity settings = StoreTest.drawer(StoreTest.ownerHome(server), R.id.shezhill);
        settings.findViewById(R.id.modify_password_ll).performClick();
        Activity modify = SignInTest.follow(settings, SHOTS);
        ((EditText) modify.findViewById(R.id.old_passwordtext)).setText("secret1");
        // With only the old password filled in, the save stops at the new-password check and the
        // screen stays open.
        modify.findViewById(R.id.savedata).performClick();
        assertEquals("请输入6-16位新密码", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        ((EditText) modify.findViewById(R.id.new_passwordtext)).setText("secret9");
        modify.findViewById(R.id.savedata).performClick();
        assertNull(SignInTest.awaitToast("重置密码成功"));

        UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.user_name_et)).setText(SignInTest.PHONE);
        ((EditText) login.findViewById(R.id.password_et)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        // The old password must now be refused by the server, while the new one below reaches the
        // home screen.
        assertNull(SignInTest.awaitToast("密码错误"));
        ((EditText) login.findViewById(R.id.password_et)).setText("secret9");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class, SignInTest.follow(login, null).getClass());
    }

    @Test
    public void theNewPhoneNumberShowsInMyInfoAndSignsIn() throws Exception {
        Activity info = StoreTest.drawer(HomeSupport.signedInHome(server), R.id.usermesll);
        assertEquals("未设置", ((TextView) info.findViewById(R.id.dianpuplace)).getText().toString());  // a new store's address, not "nullnull..."
        info.findViewById(R.id.telphonell).performClick();
        Activity modify = SignInTest.follow(info, null);
        ((EditText) modify.findViewById(R.id.phone_number_et)).setText("13600002222");
        modify.findViewById(R.id.verify_code_btn).performClick();
        // The StubServer records the code it sent; the loop waits for that record.
        for (int i = 0; i < 100 && server.lastCode("13600002222") == null; i++) {
            StartSupport.awaitStarted(50);
        }
        ((EditText) modify.findViewById(R.id.verify_code_et)).setText("000000".equals(server.lastCode("13600002222")) ? "111111" : "000000");
        modify.findViewById(R.id.confirm_btn).performClick();
        assertNull(SignInTest.awaitToast("验证码错误"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        ((EditText) modify.findViewById(R.id.verify_code_et)).setText(server.lastCode("13600002222"));
        SHOTS.take(modify);
        modify.findViewById(R.id.confirm_btn).performClick();
        assertNull(SignInTest.awaitToast("更换手机号成功"));
        assertTrue(modify.isFinishing());
        // The modify screen's result reaches the info screen by hand, which then shows the new
        // number.
        shadowOf(info).receiveResult(modify.getIntent(), Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("13600002222", ((TextView) info.findViewById(R.id.mynongzitelphone)).getText().toString());

        UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.user_name_et)).setText("13600002222");
        ((EditText) login.findViewById(R.id.password_et)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class, SignInTest.follow(login, null).getClass());
        assertEquals("13600002222", AppState.languageTag);
    }

    @Test
    public void theAccountingReminderTurnedOnStaysOnAfterTheNextSignIn() throws Exception {
        Activity settings = StoreTest.drawer(StoreTest.ownerHome(server), R.id.shezhill);
        settings.findViewById(R.id.accounting_remind_ll).performClick();
        Activity remind = SignInTest.follow(settings, SHOTS);
        ((ToggleButton) remind.findViewById(R.id.reminders_tb)).setChecked(true);
        // Clearing the flag means a checked toggle after the next sign-in can only come from what
        // that sign-in restores.
        AppState.accountingRemindEnabled = false;  // as at a new start of the app
        Activity again = StoreTest.drawer(StoreTest.signIn(), R.id.shezhill);
        again.findViewById(R.id.accounting_remind_ll).performClick();
        assertTrue(((ToggleButton) SignInTest.follow(again, null).findViewById(R.id.reminders_tb)).isChecked());
    }

    @Test
    public void aboutFeaturesFeedbackTermsHelpAndExplanationsOpen() throws Exception {
        MainActivity home = StoreTest.ownerHome(server);
        Activity about = StoreTest.drawer(home, R.id.aboutll);
        assertTrue(((TextView) about.findViewById(R.id.kingnewversion)).getText().toString().startsWith("店管家 "));
        about.findViewById(R.id.introducedfunction).performClick();
        assertEquals(IntroducedFunction.class, SignInTest.follow(about, SHOTS).getClass());
        Activity feedback = StoreTest.drawer(home, R.id.feedback);
        // The feedback entry loads the app's feedback address into its WebView.
        assertEquals(feedback.getString(R.string.url_userfeedback),
                shadowOf((WebView) feedback.findViewById(R.id.user_feedback_view)).getLastLoadedUrl());
        Activity manual = StoreTest.drawer(home, R.id.shuoming);
        ((CommonDialog) ((FragmentActivity) manual).getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG))
                .getView().findViewById(R.id.common_dialog_ok).performClick();  // not on WiFi: play anyway
        assertEquals(manual.getString(R.string.url_storestudy),
                shadowOf((WebView) manual.findViewById(R.id.myfirstvebview)).getLastLoadedUrl());

        UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());
        TextView tip = login.findViewById(R.id.register_tip_tv);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        Activity terms = SignInTest.follow(login, SHOTS);
        assertEquals(WebViewActivity.class, terms.getClass());
        Activity stocktake = HomeSupport.openFromMenu(1035);
        stocktake.findViewById(R.id.tv_explain).performClick();
        assertEquals(ExplainTextActivity.class, SignInTest.follow(stocktake, SHOTS).getClass());
        // Nothing in the app opens the video page; it is started as the manifest allows.
        SHOTS.take(StartSupport.launch(ShipingWebActivity.class, new Intent()));
    }

    @Test
    public void aPageOfAnotherSiteReachedFromTheTermsCannotShareButTheAppsOwnPageCan() throws Exception {
        HomeSupport.signedInHome(server);
        UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());
        TextView tip = login.findViewById(R.id.register_tip_tv);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        Activity terms = SignInTest.follow(login, null);
        WebView web = terms.findViewById(R.id.myfirstvebview);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();  // each load tells the page's client
        WebViewActivity.JavaScriptBridge bridge = (WebViewActivity.JavaScriptBridge) shadowOf(web).getJavascriptInterface("androidJs");
        // The page's client sees a link to the app's own activity page; idling lets what the
        // client posted run before the bridge is called.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, terms.getString(R.string.url_activity));  // a link in the page
        shadowOf(Looper.getMainLooper()).idle();
        bridge.shareAction();  // as that page's script would
        // While the app's own page is shown, shareAction starts ShareActivity.
        assertEquals(ShareActivity.class.getName(), StartSupport.awaitStarted(200).getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/");
        shadowOf(Looper.getMainLooper()).idle();
        bridge.shareAction();
        // After moving to a page of another host, the same call starts nothing within 200 ms.
        assertNull(StartSupport.awaitStarted(200));
    }

    @Test
    public void sharingFromTheShareScreenEndsWithTheStandInsError() throws Exception {
        MainActivity home = StoreTest.ownerHome(server);
        Activity share = StoreTest.drawer(home, R.id.sharedemo);
        // The share screen is opened with its title in the intent extras.
        assertEquals("店管家-农资店的记账专家", share.getIntent().getStringExtra("title"));
        share.findViewById(R.id.share_weixin).performClick();
        // The StubServer cannot complete the share, so the screen closes.
        assertTrue(share.isFinishing());
    }

    @Test
    public void aPairedPrinterPrintingAndThePaperSizeAreKeptForTheNextStart() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();  // Robolectric's
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("小票机");
        // Robolectric's adapter reports the printer as paired, so the setup screen lists it.
        shadowOf(bluetooth).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));
        MainActivity home = StoreTest.ownerHome(server);
        Activity setup = StoreTest.drawer(home, R.id.printll);
        View row = StoreTest.awaitRow(setup.findViewById(R.id.device_list), 0);
        // Tapping the listed device chooses it, and its name appears on the screen.
        HomeSupport.tap(row.findViewById(R.id.list_item));
        assertEquals("小票机", ((TextView) setup.findViewById(R.id.printer_name_tv)).getText().toString());
        ((ToggleButton) setup.findViewById(R.id.print_tb)).setChecked(true);
        ((RadioButton) setup.findViewById(R.id.paper_58)).setChecked(true);
        SHOTS.take(setup);

        // Resetting the three fields stands in for a new start, so the values checked below must
        // come from what was saved.
        AppState.printEnabled = false;  // as at a new start of the app
        AppState.printSize = 1;
        AppState.deviceId = null;
        SignInTest.follow(StartSupport.launch(SplashActivity.class, new Intent()), null);
        assertTrue(AppState.printEnabled);
        // printSize goes from 1 before to 0 after, so the 58 mm choice is stored as 0.
        assertEquals(0, AppState.printSize);
        assertEquals("00:11:22:33:44:55", AppState.deviceId);
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogAfterTheNextStart() throws Exception {
        StoreTest.ownerHome(server);
        // The dialog is cancelled, so its download address is never used.
        Activity dialog = updateDialog("http://127.0.0.1:1/app.apk");
        assertEquals("新增打印设置", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void anUpdateTheServerSendsIsInstalledFromTheAppsOwnFolderAndAFailedOneIsNot() throws Exception {
        StoreTest.ownerHome(server);
        updateDialog(server.baseUrl() + "/image/app.apk").findViewById(R.id.update_btn).performClick();  // 404
        assertNull(SignInTest.awaitToast("下载失败"));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

        updateDialog(server.baseUrl() + "/app.apk").findViewById(R.id.update_btn).performClick();  // 200
        Intent install = null;
        // Polls up to 100 × 50 ms for the installer intent that follows the download.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            install = shadowOf(StartSupport.app()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(StartSupport.app().getExternalFilesDir(null), "Torravel.apk");
        // The install intent must point, through the FileProvider, at the downloaded file in the
        // app's external files folder.
        assertEquals(FileProvider.getUriForFile(StartSupport.app(), "com.example.kingnew.fileprovider", apk), install.getData());
    }

    /** Publishes a newer version with this download address and opens the update dialog as the next start does. */
    private Activity updateDialog(String url) throws Exception {
        server.publishAppVersion("3.5.0", "新增打印设置", url, false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup();
        assertEquals(MainActivity.class, SignInTest.follow(splash.get(), null).getClass());
        splash.destroy();  // the splash screen starts the version check as it closes
        Intent check;
        // Skips other services the start launched until the version check's intent turns up.
        do {
            check = shadowOf(StartSupport.app()).getNextStartedService();
        } while (!check.getComponent().getClassName().equals(UpdateVersionService.class.getName()));
        // Robolectric only records started services, so the check is created and run by hand.
        Robolectric.buildService(UpdateVersionService.class, check).create().startCommand(0, 1);
        // The update dialog is the next screen recorded as started from the splash screen.
        Activity dialog = SignInTest.follow(splash.get(), SHOTS);
        assertEquals(UpdateVersionDialog.class, dialog.getClass());
        return dialog;
    }

    @Test
    public void thePushIdGoesToTheServerAndAnOpenedNoticeShowsTheMessages() throws Exception {
        // The push SDK hands out this id, which the sign-in should send to the server.
        JPushInterface.registerForTest("push-7");
        StoreTest.ownerHome(server);
        Intent login;
        do {  // each sign-in starts LoginService
            login = shadowOf(StartSupport.app()).getNextStartedService();
        } while (!login.getComponent().getClassName().equals(LoginService.class.getName()));
        // Running LoginService by hand is what sends the push id.
        Robolectric.buildService(LoginService.class, login).create().startCommand(0, 1);
        // Waits up to 100 × 50 ms for the StubServer to record the id for this user.
        for (int i = 0; i < 100 && server.pushId(AppState.userId) == null; i++) {
            StartSupport.awaitStarted(50);
        }
        assertEquals("push-7", server.pushId(AppState.userId));

        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"classNameId\": \"3\", \"classPk\": \"7\"}");
        // An opened-notification broadcast, with its extras as JSON, is delivered straight to the
        // receiver.
        new JpushDianReceiver().onReceive(StartSupport.app(), opened);
        assertEquals(NewMessageActivity.class.getName(), StartSupport.awaitStarted(1000).getComponent().getClassName());
    }

    @Test
    public void signingOutInTheSettingsOpensTheSignInScreen() throws Exception {
        MainActivity home = StoreTest.ownerHome(server);
        Activity settings = StoreTest.drawer(home, R.id.shezhill);
        settings.findViewById(R.id.loginout_btn).performClick();
        // The settings result is handed to home by hand, and home then opens the sign-in screen.
        shadowOf(home).receiveResult(settings.getIntent(), Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertEquals(UserLoginActivity.class, SignInTest.follow(home, SHOTS).getClass());
        // Signing out clears the stored password.
        assertEquals("", AppState.password);
    }

    @Test
    public void smsSignInMakesAnAccountForANewPhoneAndSignsInAKnownOne() throws Exception {
        StoreTest.ownerHome(server);
        String owner = AppState.userId;
        Activity step2 = smsSignIn("13700001111");
        step2.findViewById(R.id.skip_tv).performClick();
        MainActivity home = (MainActivity) SignInTest.follow(step2, null);
        // A new phone gets a new account, so the user id differs from the owner's.
        assertNotEquals(owner, AppState.userId);
        Activity info = StoreTest.drawer(home, R.id.usermesll);
        assertEquals("13700001111", ((TextView) info.findViewById(R.id.conactinfo_tv)).getText().toString());
        info.findViewById(R.id.dianpunamell).performClick();
        // The new account's store name starts empty.
        assertEquals("", ((EditText) SignInTest.follow(info, SHOTS).findViewById(R.id.dianpuname)).getText().toString());

        // A known phone goes straight to home and signs back in as the owner.
        assertEquals(MainActivity.class, smsSignIn(SignInTest.PHONE).getClass());
        assertEquals(owner, AppState.userId);
    }

    @Test
    public void aGestureLockShowsOnTheNextStartOpensWithTheGestureOnlyIsChangedAndWhenForgottenTurnedOff() throws Exception {
        MainActivity home = StoreTest.ownerHome(server);
        Activity settings = StoreTest.drawer(home, R.id.shezhill);
        settings.findViewById(R.id.lock_password_ll).performClick();
        Activity lock = SignInTest.follow(settings, SHOTS);
        // Drawing the same gesture twice turns the lock on.
        draw(lock, 1, 2, 3, 6);
        draw(lock, 1, 2, 3, 6);
        assertEquals("屏幕锁已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());

        // A new start through the splash screen leads to the lock screen.
        Activity locked = SignInTest.follow(StartSupport.launch(SplashActivity.class, new Intent()), null);
        assertEquals(SetLockAcitivity.class, locked.getClass());
        SHOTS.take(locked);
        draw(locked, 1, 4, 7, 8);
        // A wrong gesture only shows the error text and leaves the lock screen open.
        assertEquals("手势密码错误", ((TextView) locked.findViewById(R.id.locktext)).getText().toString());
        assertFalse(locked.isFinishing());
        draw(locked, 1, 2, 3, 6);
        // The right gesture lets the app go on to home.
        home = (MainActivity) SignInTest.follow(locked, null);
        settings = StoreTest.drawer(home, R.id.shezhill);
        settings.findViewById(R.id.lock_password_ll).performClick();
        lock = SignInTest.follow(settings, null);  // changing it: the old gesture, then the new one twice
        draw(lock, 1, 2, 3, 6);
        draw(lock, 1, 4, 7, 8);
        draw(lock, 1, 4, 7, 8);
        assertEquals("屏幕锁已修改", ShadowToast.getTextOfLatestToast());

        // The forgotten-gesture link leads to the sign-in screen, and signing in there shows a
        // dialog on home.
        locked = SignInTest.follow(StartSupport.launch(SplashActivity.class, new Intent()), null);
        locked.findViewById(R.id.tv_forgotPassword).performClick();
        Activity login = SignInTest.follow(locked, null);
        ((EditText) login.findViewById(R.id.password_et)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        home = (MainActivity) SignInTest.follow(login, null);
        // Idling attaches the dialog home posts before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        home.getSupportFragmentManager().findFragmentByTag(CommonDialog.TAG).getView()
                .findViewById(R.id.common_dialog_cancel).performClick();  // 关闭屏幕锁
        assertEquals("已关闭屏幕锁", ShadowToast.getTextOfLatestToast());
        // With the lock off, a new start goes straight to home.
        assertEquals(MainActivity.class, SignInTest.follow(StartSupport.launch(SplashActivity.class, new Intent()), null).getClass());
    }

    /** Draws the gesture through these dots (1 to 9, row by row) on the lock screen's pattern view. */
    private static void draw(Activity lock, int... dots) throws Exception {
        // Idling first lets pending layout finish before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = lock.getWindow().getDecorView();  // a frame of the screen places the dots
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        View view = lock.findViewById(R.id.lockview);
        // points is private to LockPatternView, so it is read by reflection; it is a 3 × 3 grid
        // indexed [row][column].
        Field field = LockPatternView.class.getDeclaredField("points");
        field.setAccessible(true);
        LockPatternView.PatternPoint[][] points = (LockPatternView.PatternPoint[][]) field.get(view);
        LockPatternView.PatternPoint p = null;
        for (int i = 0; i < dots.length; i++) {
            // Dot d maps to row (d - 1) / 3, column (d - 1) % 3; for example, dot 6 gives row 1,
            // column 2.
            p = points[(dots[i] - 1) / 3][(dots[i] - 1) % 3];
            // The first dot starts the gesture with ACTION_DOWN, and each later dot extends it
            // with ACTION_MOVE.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p.x, p.y, 0));
        }
        // Lifting at the last dot ends the gesture, and the view then judges it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in by the SMS code the stand-in logged; returns the screen opened (home, or the new account's password step). */
    private Activity smsSignIn(String phone) throws Exception {
        UserLoginActivity login = StartSupport.launch(UserLoginActivity.class, new Intent());
        ((RadioButton) login.findViewById(R.id.title_right_radio)).setChecked(true);
        ((EditText) login.findViewById(R.id.user_name_right_et)).setText(phone);
        // Keeps the code already recorded for this phone, so the wait below takes only a newly
        // sent one.
        String before = server.lastCode(phone);
        login.findViewById(R.id.get_verify_tv).performClick();
        // Objects.equals handles a null before-code when no code was ever sent; the loop waits up
        // to 100 × 50 ms.
        for (int i = 0; i < 100 && java.util.Objects.equals(before, server.lastCode(phone)); i++) {
            StartSupport.awaitStarted(50);
        }
        ((EditText) login.findViewById(R.id.verify_code_et)).setText(server.lastCode(phone));
        login.findViewById(R.id.login_btn).performClick();
        // The screen that follows depends on the phone: home for a known account, or the new
        // account's next step.
        return SignInTest.follow(login, SHOTS);
    }
}
