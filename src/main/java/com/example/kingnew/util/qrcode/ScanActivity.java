/*
 * Places the scan library's CaptureFragment, with the my_camera layout, in fl_my_container and
 * waits for its callback. The first success or failure puts the outcome in a Bundle and finishes
 * the activity through finishWith.
 */
package com.example.kingnew.util.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Scans one bar or QR code and returns it: "result_type" 1 with "result_string" and
 * "result_format" (1 bar code, 2 QR code), or "result_type" 2 when the code can't be read.
 */
public class ScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result, int type) {
                Bundle bundle = new Bundle();
                // The type given by the library is passed on unchanged as result_format.
                bundle.putInt("result_type", 1);
                bundle.putString("result_string", result);
                bundle.putInt("result_format", type);
                finishWith(bundle);
            }

            @Override
            public void onAnalyzeFailed() {
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 2);
                // A failure sends an empty result_string and no result_format.
                bundle.putString("result_string", "");
                finishWith(bundle);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    private void finishWith(Bundle bundle) {
        Intent data = new Intent();
        data.putExtras(bundle);
        // RESULT_OK is set in both cases, so the caller tells success from failure by result_type.
        setResult(RESULT_OK, data);
        finish();
    }
}
