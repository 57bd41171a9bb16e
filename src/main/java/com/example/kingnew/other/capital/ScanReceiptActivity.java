/*
 * Camera scan screen for taking a payment. It shows the amount passed in, asks for camera
 * permission, and then hosts a zxing CaptureFragment in fl_my_container. initData reads the intent
 * extras and writes the amount into paramsMap under "amount" or "heMaYunAmount", depending on
 * paymentType. A decode of type 1 or 2 stores the text as "qrCode" and forwards everything to
 * ScanReceiptCompleteActivity before this page finishes. Other results and failures show a
 * reusable retry dialog; flashlightOn tracks the torch, which onPause switches off.
 */
package com.example.kingnew.other.capital;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.other.message.SmsSignHelper;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.permission.PermissionCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 扫码页面
 */
public class ScanReceiptActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.back_btn)
    Button backBtn;//返回

    @Bind(R.id.payment_tv)
    TextView paymentTv;

    @Bind(R.id.fl_my_container)
    FrameLayout flMyContainer;

    @Bind(R.id.flashlight_iv)
    ImageView flashlightIv;

    @Bind(R.id.flashlight_tv)
    TextView flashlightTv;

    /**
     * Read from the intent and forwarded unchanged to the completion page, except paramsMap, which
     * gains the amount and the scanned code.
     */
    private double heMaYunAmount;
    private int paymentType;
    private int accountType;
    private double discountAmount;
    private Map<String, Object> paramsMap;
    private PrintIntentService.PrintCommander commander;
    private SmsSignHelper.SmsSendParams smsPackage;

    private volatile boolean flashlightOn = false;

    private CaptureFragment captureFragment;
    private CommonDialog commonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_receipt);
        ButterKnife.bind(this);
        initListeners();
        initData();
        // initData must run before the permission request, because the fragment started in its
        // callback writes scan results into paramsMap.
        requestCameraPermission();
    }

    @Override
    protected void onPause() {
        // Goes through toggleFlashlight so the torch is switched off and the icon and text are
        // reset when the page leaves the foreground.
        if (flashlightOn) {
            toggleFlashlight();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.flashlight_tv:
            case R.id.flashlight_iv:
                toggleFlashlight();
                break;
        }
    }

    private void requestCameraPermission() {
        requestPermissionsWithCallback(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onGranted() {
                startCaptureFragment();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast(ScanReceiptActivity.this.context, "相机权限被拒绝");
                // The scanner is started even when permission is denied, after the toast.
                startCaptureFragment();
            }
        });
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
        flashlightTv.setOnClickListener(this);
        flashlightIv.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        Intent intent = getIntent();
        commander = (PrintIntentService.PrintCommander) intent.getSerializableExtra("commander");
        smsPackage = (SmsSignHelper.SmsSendParams) intent.getSerializableExtra("smsPackage");
        heMaYunAmount = intent.getDoubleExtra("heMaYunAmount", 0d);
        accountType = intent.getIntExtra("accountType", 0);
        discountAmount = intent.getDoubleExtra("discountAmount", 0d);
        // paymentType defaults to 3, which stores the amount as "amount"; any other type stores it
        // as "heMaYunAmount". The caller must supply paramsMap as an extra.
        paymentType = intent.getIntExtra("paymentType", 3);
        paramsMap = (Map<String, Object>) intent.getSerializableExtra("paramsMap");
        if (paymentType == 3) {
            paramsMap.put("amount", heMaYunAmount);
        } else {
            paramsMap.put("heMaYunAmount", heMaYunAmount);
        }
        paymentTv.setText(MoneyFormatter.formatAmount(heMaYunAmount) + " 元");
    }

    private void startCaptureFragment() {
        captureFragment = new CaptureFragment();

        //设置扫码界面布局
        com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        //set listener
        captureFragment.setAnalyzeCallback(captureListener);
        // replace swaps out any fragment already in the container, so only one scanner is ever
        // attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback captureListener = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result, int type) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            bundle.putInt("result_format", type);
            resultIntent.putExtras(bundle);
            // Only format types 1 and 2 continue to payment; any other type is handled like a
            // failed decode.
            if (type == 1 || type == 2) {
                onScanResult(result);
            } else {
                onAnalyzeFailed();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            showScanFailedDialog();
        }
    };

    private void onScanResult(String qrCodeStr) {
        paramsMap.put("qrCode", qrCodeStr);
        // The scanner is restarted before leaving; finish below removes this page, so going back
        // from the completion page skips the scanner.
        captureFragment.restartScan();

        Intent intent = new Intent(context, ScanReceiptCompleteActivity.class);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("accountType", accountType);
        intent.putExtra("discountAmount", discountAmount);
        intent.putExtra("commander", commander);
        intent.putExtra("smsPackage", smsPackage);
        intent.putExtra("paramsMap", (Serializable) paramsMap);
        startActivity(intent);
        finish();
    }

    private void toggleFlashlight() {
        // Turns the torch on or off through CodeUtils and updates the flag, icon and label
        // together so they stay in sync.
        if (!flashlightOn) {
            com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(true);
            flashlightOn = true;
            flashlightIv.setImageResource(R.drawable.btn_flashlight_on);
            flashlightTv.setText("关闭手电筒");
        } else {
            com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
            flashlightOn = false;
            flashlightIv.setImageResource(R.drawable.btn_flashlight_off);
            flashlightTv.setText("打开手电筒");
        }
    }

    private void showScanFailedDialog() {
        // The dialog is created once and reused on later failures; both buttons call
        // captureFragment.restartScan(), and cancel also closes the page.
        if (commonDialog == null) {
            commonDialog = new CommonDialog();
            commonDialog.setCancelText("取消");    //取消按钮上字显示
            commonDialog.setOkText("重新扫码");
            commonDialog.setMessage("扫码失败");    //主体框中间显示的字

            //弹出框处理回调
            commonDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                @Override
                public void commonDialogBtnOkListener(int requestCode, int position) {
                    captureFragment.restartScan();
                }

                @Override
                public void commonDialogBtnCancelListener(int requestCode, int position) {
                    captureFragment.restartScan();
                    finish();
                }
            });

        }

        // Both a new dialog and a reused one are shown through DialogUtils under CommonDialog.TAG.
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), commonDialog, CommonDialog.TAG);
    }
}
