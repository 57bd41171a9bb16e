/*
 * Base screen that sets up injection, a shared loading dialog, status-bar styling and runtime
 * permission requests for every activity that extends it. onCreate injects the application-wide
 * fields, builds a per-screen activity component and records it in the static currentComponent.
 * onResume records it again, and onDestroy clears it only if it still belongs to this screen. The
 * static presenter factories read that field, so they work only while some screen's component is
 * recorded, and they serve the screen that was last created or resumed. A permission request keeps
 * one pending callback, which onRequestPermissionsResult uses once.
 */
package com.example.kingnew;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.example.kingnew.injection.component.ActivityComponent;
import com.example.kingnew.injection.component.ActivityComponentImpl;
import com.example.kingnew.injection.component.ApplicationComponent;
import com.example.kingnew.injection2.ActivityModule;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.network.ApiConfig;
import com.example.kingnew.network.MessageHost;
import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.util.AppHelper;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The screen every other one extends. The application component fills prefs and networkClient;
 * each screen gets its own activity component, whose presenters the factories below hand out to
 * the screen that is being created.
 */
public class BaseActivity extends FragmentActivity implements MessageHost {

    /**
     * Request code passed to ActivityCompat.requestPermissions. Results that carry any other code
     * are ignored, so a subclass's own requests never reach the pending callback.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x7f01;

    /**
     * Filled by applicationComponent.inject(this) in onCreate, so subclasses can read it only
     * after super.onCreate has run; the same holds for networkClient.
     */
    @Inject
    public AppHelper prefs;

    @Inject
    public ApiConfig networkClient;

    protected Context context;

    protected ActivityComponent activityComponent;

    /**
     * Created lazily by showLoading2 and reused for every later show. onDestroy dismisses it if it
     * is showing, so it does not outlive the window.
     */
    protected CustomProgressDialog loadingDialog;

    /**
     * Callback waiting for the current permission request. Only one is held, so a second request
     * made before the first result arrives replaces it.
     */
    private PermissionCallback permissionCallback;

    /**
     * The component of the screen being created or in front, which the presenter factories serve
     * from.
     */
    private static ActivityComponent currentComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initStatusBar();
        // The cast requires the application class to be DaggerApplication. Its onCreate builds the
        // application component, and it runs before any activity is created.
        ApplicationComponent applicationComponent = ((DaggerApplication) getApplication()).getApplicationComponent();
        applicationComponent.inject(this);
        // Each screen gets a fresh activity component tied to itself through ActivityModule, with
        // the application component supplying the shared bindings.
        activityComponent = ActivityComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .applicationComponent(applicationComponent)
                .build();
        // Recorded before the subclass's onCreate continues, so a subclass that calls a presenter
        // factory after super.onCreate gets presenters from its own component.
        currentComponent = activityComponent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to an older screen makes its component current again, so factories called
        // from it stop serving the screen that was on top before.
        currentComponent = activityComponent;
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared only when this screen's component is still the current one. If another screen
        // has since been created or resumed, that screen's component stays in place.
        if (currentComponent == activityComponent) {
            currentComponent = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    /**
     * The dialog is built once and reused. show is skipped while the activity is finishing, so no
     * dialog appears over a screen that is going away.
     */
    public void showLoading2() {
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(context, "请稍候...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading2() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * showLoading and hideLoading only forward to the 2 variants, so both sets of names drive the
     * same single dialog.
     */
    public void showLoading() {
        showLoading2();
    }

    public void hideLoading() {
        hideLoading2();
    }

    /** Called from onCreate; screens that want another status bar override it. */
    protected void initStatusBar() {
        setTranslucentFlags();
    }

    /** Lets the screen draw under a translucent status bar. */
    protected void setTranslucentFlags() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on; older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** A fully transparent status bar over the screen's content. */
    protected void initTransparentStatusBar() {
        // From Lollipop on, the layout extends behind the status bar and the bar colour is set to
        // 0, which is fully transparent. The window must draw system bar backgrounds for
        // setStatusBarColor to take effect. Older versions fall back to the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(0);
        } else {
            setTranslucentFlags();
        }
    }

    /**
     * Asks for the permissions not yet granted; the callback (if any) hears onGranted when all
     * are granted, else onDenied with the ones refused.
     */
    public void requestPermissionsWithCallback(String[] permissions, PermissionCallback callback) {
        // Only permissions not yet granted are requested. For example, asking for camera and
        // storage when camera is already granted sends only storage to the system.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, the callback runs at once within this call, no system dialog
        // appears, and any pending callback is left as it was.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // Stored before the request because the answer arrives later, in
        // onRequestPermissionsResult.
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another request code, or with no pending callback, are passed over.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        // The field is cleared before the callback runs, so each callback is used once. A callback
        // may also start a new request from inside onGranted or onDenied without that request
        // being wiped afterwards.
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults counts as denied, so a short or
            // empty result array never reports success.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }

    /**
     * Every factory goes through here. Calling a factory when no component is recorded, for
     * example after the last screen has been destroyed, throws IllegalStateException instead of
     * returning null.
     */
    private static ActivityComponent component() {
        if (currentComponent == null) {
            throw new IllegalStateException("no screen is being created");
        }
        return currentComponent;
    }

    /** Presenters of the main, store and goods screens. */
    public static final class PresenterFactory {
        /**
         * Each factory returns whatever the current activity component gives for that presenter
         * type, so two methods that share a getter return the same kind of presenter.
         */
        public static PresenterMain createMainPresenter() {
            return component().getPresenterMain();
        }

        public static PresenterUserLogin createLoginPresenter() {
            return component().getPresenterUserLogin();
        }

        public static PresenterCreateNewUser create() {
            return component().getPresenterCreateNewUser();
        }

        public static PresenterMyStore getPresenterMyStore() {
            return component().getPresenterMyStore();
        }

        public static PresenterMyStore myStorePresenter() {
            return component().getPresenterMyStore();
        }

        public static PresenterNewStoreVip newStoreVipPresenter() {
            return component().getPresenterNewStoreVip();
        }

        public static PresenterStoreMemberEdit storeMemberEditPresenter() {
            return component().getPresenterStoreMemberEdit();
        }

        public static PresenterAssistantInfo providePresenterAssistantInfo() {
            return component().getPresenterAssistantInfo();
        }

        public static PresenterGoodsItemSelect createGoodsItemSelect() {
            return component().getPresenterGoodsItemSelect();
        }
    }

    /** Presenters of the login, sign-up and password screens. */
    public static final class PasswordPresenterFactory {
        /**
         * The four login methods and the four sign-up methods below each call the same component
         * getter.
         */
        public static PresenterUserLogin getPresenterUserLogin() {
            return component().getPresenterUserLogin();
        }

        public static PresenterUserLogin providePresenterUserLogin() {
            return component().getPresenterUserLogin();
        }

        public static PresenterUserLogin createLoginPresenter() {
            return component().getPresenterUserLogin();
        }

        public static PresenterUserLogin getUserLoginPresenter() {
            return component().getPresenterUserLogin();
        }

        public static PresenterCreateNewUser getPresenterCreateNewUser() {
            return component().getPresenterCreateNewUser();
        }

        public static PresenterCreateNewUser getCreateNewUserPresenter() {
            return component().getPresenterCreateNewUser();
        }

        public static PresenterCreateNewUser providePresenterCreateNewUser() {
            return component().getPresenterCreateNewUser();
        }

        public static PresenterCreateNewUser createRegisterPresenter() {
            return component().getPresenterCreateNewUser();
        }

        public static PresenterResetPassword getResetPasswordPresenter() {
            return component().getPresenterResetPassword();
        }

        public static PresenterSetUserName getSetUserNamePresenter() {
            return component().getPresenterSetUserName();
        }
    }

    /** Presenters of the sales order screens. */
    public static final class GoodsoutPresenterFactory {
        /**
         * Served from the same current component as the other factories, so the same lifetime rule
         * applies.
         */
        public static PresenterGoodsoutorder create() {
            return component().getPresenterGoodsoutorder();
        }

        public static PresenterGoodsItemSelect providePresenter() {
            return component().getPresenterGoodsItemSelect();
        }
    }
}
