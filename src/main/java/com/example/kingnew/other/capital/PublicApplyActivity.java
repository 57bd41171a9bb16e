/*
 * Runs the funds-account application form as a screen with a personal page and a company page in a
 * pager. initView picks the setup from AppState.applyStatus: status 0 shows a single page for the
 * stored account type and loads existing details, status 2 loads details and also creates the
 * presenter, and status 3 only creates the presenter. The fragments own the form fields, while
 * this activity holds what they share: the parsed applyDetails, the presenter that requests a
 * verification code, and a 30-second timer that drives the code button on whichever page is
 * current. The title radio group and the pager follow each other unless showAccountMode locks one
 * mode.
 */
package com.example.kingnew.other.capital;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.ApplyDetailsBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.view.StoreInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import zn.view.NoScrollViewPager;

/**
 * 开通资金账户申请页面
 */
public class PublicApplyActivity extends BaseActivity implements View.OnClickListener
        , StoreInfoView {
    /**
     * Set by initViewPager; under status 0 only the fragment for AppState.accountType is created,
     * so the other one stays null.
     */
    private ApplyOneFragment oneFragment;// 个人账户申请页面
    private ApplyTwoFragment twoFragment;// 单位账户申请页面
    /**
     * Created only for statuses 2 and 3 by initPresenter; the verification-code request depends on
     * it.
     */
    private PresenterCreateNewUser presenter;
    /**
     * One countdown of 30 000 ms ticking every 1 000 ms, shared by both pages; it is restarted on
     * each code request.
     */
    private PublicApplyActivity.VerifyCodeTimer verifyTimer =
            new PublicApplyActivity.VerifyCodeTimer(1000 * 30, 1000);
    /**
     * Replaced by the parsed response in initInjector before the matching fragment is told to
     * display it.
     */
    public ApplyDetailsBean applyDetails = new ApplyDetailsBean();
    /**
     * Set by showAccountMode; exitPage then returns RESULT_OK to the caller.
     */
    public boolean isTitleFixed = false;// 标题是否已锁定为某种模式
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.title_left_radio)
    RadioButton titleLeftRadio;
    @Bind(R.id.title_right_radio)
    RadioButton titleRightRadio;
    @Bind(R.id.title_rg)
    RadioGroup titleRg;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.viewpager)
    NoScrollViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_apply);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        backBtn.setOnClickListener(this);
        // The form's mode (0 read-only review, 2 refused and editable, 3 new) follows the status.
        AppState.applyPageState = AppState.applyStatus;
        // The pager is built before the details request, so the fragment fields exist when the
        // response calls into them.
        initViewPager();
        if (AppState.applyStatus == 0) {
            initInjector();
        } else if (AppState.applyStatus == 2) {
            initInjector();
            initPresenter();
        } else if (AppState.applyStatus == 3) {
            initPresenter();
        }
    }

    private void initPresenter() {
        // PresenterFactory is BaseActivity's nested factory, inherited by this screen.
        presenter = PresenterFactory.create();
        presenter.setView(this);
    }

    /**
     * 请求获取验证码
     */
    public void showUpdateDialogIfNeeded() {
        // Takes the phone number from the fragment on the current page, so the code is requested
        // for whichever form the user is filling.
        String phone = "";
        if (mViewPager.getCurrentItem() == 0) {
            phone = oneFragment.shoujihaoEt.getText().toString();
        } else {
            phone = twoFragment.shoujihaoEt.getText().toString();
        }
        // An invalid number only gets a toast; no timer starts and no request is sent.
        if (!MoneyFormatter.isMobileNumber(phone)) {
            ToastUtil.showToast(context, "请输入正确的手机号");
        } else {
            try {
                showLoading2();
                // The countdown starts before the request, so the button is disabled at once and
                // cannot be tapped again while the request is pending.
                verifyTimer.start();
                presenter.onRequestVerifyCode(11, phone);
            } catch (Exception e) {
                Log.i("cj", "yanzhengmaonclick: e = " + e.toString());
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context));
                // cancel stops the ticks but does not call onFinish, so onFinish is called by hand
                // to restore the button text, background and clickability.
                verifyTimer.cancel();
                verifyTimer.onFinish();
                hideLoading2();
            }
        }
    }

    /**
     * 固定为某种账户模式
     */
    public void showAccountMode(int accountType) {
        // Stops swiping between pages and swaps the radio group for a fixed title; accountType 1
        // shows the personal title, any other value the company title.
        mViewPager.setNoScroll(true);
        isTitleFixed = true;
        titleRg.setVisibility(View.GONE);
        titleName.setVisibility(View.VISIBLE);
        if (accountType == 1) {
            titleName.setText("个人账户");
        } else {
            titleName.setText("单位账户");
        }
    }

    /**
     * 获取申请详情
     */
    public void initInjector() {
        // The loading dialog is hidden on every outcome: success, ApiException, any other
        // exception and network error.
        showLoading2();
        Map<String, Object> requestDataMap = new HashMap<String, Object>();
        requestDataMap.put("applyId", AppState.applyId);

        ApiClient.enqueueRequest("fundsaccountapply",
                "get-funds-account-apply", requestDataMap, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            ApiException.checkResponse(data, context);
                            applyDetails = GsonUtils.fromJson3(data, ApplyDetailsBean.class);
                            // AppState.accountType picks the page to fill: 1 goes to the personal
                            // fragment, any other value to the company fragment.
                            if (AppState.accountType == 1) {
                                oneFragment.showApplyDetails();
                            } else {
                                twoFragment.loadApplyDetails();
                            }
                            hideLoading2();
                        } catch (ApiException e) {
                            showToast(e.getMessage());
                            hideLoading2();
                        } catch (Exception e) {
                            e.printStackTrace();
                            hideLoading2();
                            showToast(ToastUtil
                                    .getErrorMessage(e.getMessage(), context, "获取数据失败"));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        showToast(ToastUtil.getErrorMessage(error, context, "获取数据失败"));
                    }
                }, false);
    }

    public void exitPage() {
        // A locked mode reports RESULT_OK with an empty intent; otherwise the screen closes with
        // no result set, which the caller sees as RESULT_CANCELED.
        if (isTitleFixed) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                exitPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through exitPage as well, so both ways out report the same result.
        exitPage();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyboard() {
        // peekDecorView gives null before the window's decor exists; without a view there is no
        // window token to hide the keyboard from.
        View v = getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Mirrors the pager into the title radios: page 0 checks the left radio, any other page the
     * right one.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {
            if (arg0 == 0) {
                titleLeftRadio.setChecked(true);
                titleRightRadio.setChecked(false);
            } else {
                titleLeftRadio.setChecked(false);
                titleRightRadio.setChecked(true);
            }
        }
    }

    /**
     * Serves the list of one or two fragments built by initViewPager; a position indexes straight
     * into that list.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;

        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    public void initViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Status 0 shows a single fixed page for the stored account type; any other status offers
        // both pages with a radio group to switch.
        if (AppState.applyStatus == 0) {
            if (AppState.accountType == 1) {
                oneFragment = new ApplyOneFragment();
                fragments.add(oneFragment);
                titleRg.setVisibility(View.GONE);
                titleName.setVisibility(View.VISIBLE);
                titleName.setText("个人账户");
            } else {
                twoFragment = new ApplyTwoFragment();
                fragments.add(twoFragment);
                titleRg.setVisibility(View.GONE);
                titleName.setVisibility(View.VISIBLE);
                titleName.setText("单位账户");
            }
        } else {
            oneFragment = new ApplyOneFragment();
            twoFragment = new ApplyTwoFragment();
            fragments.add(oneFragment);
            fragments.add(twoFragment);
            titleRg.setVisibility(View.VISIBLE);
            titleName.setVisibility(View.GONE);
        }
        // This page listener and titleCheckListener update each other's side, so swiping and
        // tapping a radio both leave title and page on the same index.
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        titleRg.setOnCheckedChangeListener(titleCheckListener);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // accountType 2 opens on the company page; any other value opens on the personal page.
        if (AppState.accountType == 2) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Left radio selects page 0, right radio page 1; other ids are ignored.
     */
    private RadioGroup.OnCheckedChangeListener titleCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.title_left_radio:
                    mViewPager.setCurrentItem(0);
                    break;

                case R.id.title_right_radio:
                    mViewPager.setCurrentItem(1);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void showLoading2() {
        super.showLoading2();
    }

    @Override
    public void hideLoading2() {
        super.hideLoading2();
    }

    @Override
    public void showEmpty2() {

    }

    @Override
    public void showError(String s) {

    }

    /**
     * Warnings and info messages both end any loading dialog before showing their text.
     */
    @Override
    public void showWarning(String s) {
        hideLoading2();
        ToastUtil.showToast(context, s);
    }

    @Override
    public void showInfo(String s) {
        hideLoading2();
        ToastUtil.showToast(context, s);
    }

    @Override
    public void showLoading() {// 请求验证码成功
        hideLoading2();
        ToastUtil.showToast(context, "获取验证码成功");
    }

    /**
     * Does the same as showLoading: ends the dialog and shows the code-received toast.
     */
    @Override
    public void hideLoading() {
        hideLoading2();
        ToastUtil.showToast(context, "获取验证码成功");
    }

    @Override
    public void showPhone(String phone) {

    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void showName(String userName) {

    }

    @Override
    public void showSaveSuccess() {

    }

    /**
     * Counts down the resend delay on the code button of the page that is current at each tick.
     */
    private class VerifyCodeTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the current page's code button with the retry text and red background.
            if (mViewPager.getCurrentItem() == 0) {
                oneFragment.yanzhengmaBtn.setText("重新获取验证码");
                oneFragment.yanzhengmaBtn.setBackgroundResource(R.drawable.common_red_btn_bg);
                oneFragment.yanzhengmaBtn.setClickable(true);
            } else {
                twoFragment.yanzhengmaBtn.setText("重新获取验证码");
                twoFragment.yanzhengmaBtn.setBackgroundResource(R.drawable.common_red_btn_bg);
                twoFragment.yanzhengmaBtn.setClickable(true);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            if (mViewPager.getCurrentItem() == 0) {
                oneFragment.yanzhengmaBtn.setClickable(false);
                // Whole seconds left, truncated: at 29 500 ms remaining the button shows 29.
                oneFragment.yanzhengmaBtn.setText(millisUntilFinished / 1000 + "秒后重试");
                oneFragment.yanzhengmaBtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
            } else {
                twoFragment.yanzhengmaBtn.setClickable(false);
                twoFragment.yanzhengmaBtn.setText(millisUntilFinished / 1000 + "秒后重试");
                twoFragment.yanzhengmaBtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
            }
        }
    }
}
