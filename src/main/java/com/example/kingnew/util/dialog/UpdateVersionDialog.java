/*
 * Shows a dialog-styled update prompt built from AppState.updateVersionInfo. Tapping update swaps
 * the prompt panel for a progress panel and downloads the APK on a worker thread into the app's
 * external files directory. The worker thread records progress in two shared int fields, and a
 * runnable posted to the UI thread reads them to redraw the bar. When the download finishes, the
 * package installer is opened and the whole app exits. On failure, a toast is shown and the
 * activity finishes through its showToast override.
 */
package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.util.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * The activity closes itself through the cancel button, through a toast after a failed download,
 * or through the app exit after the installer starts, because outside taps and the back key are
 * both disabled.
 */
public class UpdateVersionDialog extends BaseActivity {

    @Bind(R.id.top_iv)
    ImageView topIv;
    @Bind(R.id.content_text)
    TextView contentText;
    @Bind(R.id.cancel_btn)
    TextView cancelBtn;
    @Bind(R.id.update_btn)
    Button updateBtn;
    @Bind(R.id.update_ll)
    RelativeLayout updateLl;

    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.download_ll)
    LinearLayout downloadLl;
    @Bind(R.id.progress_percent)
    TextView mProgressPercent;
    @Bind(R.id.progress_content)
    TextView mProgressContent;

    @Bind(R.id.id_content)
    TextView idContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);//设置为false后 点击对话框外部屏幕不会使dialog直接消失
        setContentView(R.layout.dialog_update_layout);

        ButterKnife.bind(this);

        // This runs after ButterKnife.bind because it writes to the bound views.
        showUpdateDialogIfNeeded();

    }

    /*显示是否更新的对话框*/
    private void showUpdateDialogIfNeeded() {
        // With no update info, the layout's default text, image and visibility stay as they are.
        if (AppState.updateVersionInfo != null) {
            // Only a non-forced update makes the cancel button visible and switches the top image.
            if (!AppState.updateVersionInfo.isIsForced()) {
                cancelBtn.setVisibility(View.VISIBLE);
                topIv.setImageResource(R.drawable.update_toast_cancle);
            }

            // Null or empty content keeps the layout's default message text.
            if (!TextUtils.isEmpty(AppState.updateVersionInfo.getContent())) {
                contentText.setText(AppState.updateVersionInfo.getContent());
            }


        }

    }

    @Override
    protected void initStatusBar() {
        setTranslucentFlags();
    }

    /**
     * The empty body swallows the back key, so the prompt cannot be dismissed with it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Finishes the activity without an exit animation; both the cancel button and every showToast
     * call end up here.
     */
    private void initInjector() {
        finish();
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.cancel_btn, R.id.update_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                initInjector();
                break;

            case R.id.update_btn:
                downloadApk(AppState.updateVersionInfo.getUrl());
                break;
        }
    }

    /**
     * Both sizes are written by the download thread and read inside the runnable that
     * updateProgress posts to the UI thread.
     */
    private int downloadedSize = 0;
    private int totalSize = 0;

    private void downloadApk(final String url) {

        showDownloadProgress();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
                HttpGet get = new HttpGet(url);

                HttpResponse response;
                try {
                    response = client.execute(get);
                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        throw new IllegalStateException(response.getStatusLine().toString());
                    }
                    HttpEntity entity = response.getEntity();
                    // The long content length is narrowed to int and serves both as the bar
                    // maximum and as the denominator of the percentage.
                    int length = (int) entity.getContentLength();

                    mProgressBar.setMax(length);
                    totalSize = length;

                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {

                        // installApk rebuilds this same path, so the file name must match in both
                        // places.
                        File file = new File(getExternalFilesDir(null), "Torravel.apk");
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        downloadedSize = 0;

                        // Each read appends up to 1024 bytes and posts one progress update, so a
                        // 2,048,000-byte file triggers at least 2,000 updates.
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            downloadedSize += ch;

                            updateProgress();

                        }
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    onDownloadFinished();

                } catch (ClientProtocolException e) {
                    // The worker thread has no Looper, so one is prepared before the toast is
                    // shown; loop() then keeps this thread processing its message queue.
                    Looper.prepare();
                    showToast("下载超时");
                    Looper.loop();
                } catch (IOException e) {
                    Looper.prepare();
                    showToast("下载超时");
                    Looper.loop();
                } catch (Exception e) {
                    Log.i("UpdateVersionDialog", "run: e = " + e.toString());
                    Looper.prepare();
                    showToast("下载失败");
                    Looper.loop();
                }
            }
        }).start();


    }

    /**
     * Hides the prompt panel and resets the bar before the worker thread starts, so progress
     * begins at zero.
     */
    private void showDownloadProgress() {
        updateLl.setVisibility(View.GONE);
        downloadLl.setVisibility(View.VISIBLE);

        mProgressBar.setProgress(0);

    }


    private void onDownloadFinished() {
        installApk();
    }

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri data = null;
        //判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= 24) {
            File file = new File(getExternalFilesDir(null), "Torravel.apk");
            data = FileProvider.getUriForFile(context, "com.example.kingnew.fileprovider", file);
            // 给目标应用一个临时授权
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setFlags on the previous line replaced all flags, so the read grant has to be added
            // afterwards.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");

        } else {
            data = Uri.fromFile(new File(getExternalFilesDir(null), "Torravel.apk"));

            intent.setDataAndType(data, "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // The flag is stored as false before the whole app exits, leaving the installer in the
        // foreground.
        prefs.putBoolean("isFromeUpdate",false);
        DaggerApplication.getInstance().exitApp();

    }


    private void updateProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                mProgressBar.setProgress(downloadedSize);
                // For example, 512,000 of 2,048,000 bytes gives 0.25, shown as "25%", and the size
                // line reads "0.5/2.0MB" (0.488 and 1.953 rounded to one decimal).
                float temp = (float) downloadedSize / totalSize;
                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                numberFormat.setMinimumFractionDigits(0);
                mProgressPercent.setText(numberFormat.format(temp));

                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                mProgressContent.setText(decimalFormat.format((float)downloadedSize/1024/1024) + "/" + decimalFormat.format((float) totalSize / 1024/1024) + "MB");


            }
        });
    }

    @Override
    public void showToast(String error) {
        super.showToast(error);
        initInjector();
    }
}
