/*
 * Shows the promotion image from AppState.startPageInfo with a skip button that counts down from
 * five seconds. The screen closes when the countdown ends, when skip is pressed, or after the
 * image opens its web page. All three paths end in SkipCountDownTimer.onFinish, which finishes
 * with no transition animation.
 */
package com.example.kingnew.util.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppStartupHelper;
import com.example.kingnew.util.AppState;

public class HuoDongDialog extends BaseActivity implements View.OnClickListener {

    private SkipCountDownTimer skipTimer;
    @Bind(R.id.id_huodong)
    ImageView idHuodong;
    @Bind(R.id.id_go_btn)
    Button idGoBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huodong_dialog);
        ButterKnife.bind(this);
        setupGoButton();
        // Five seconds in total with a tick each second; onTick shows the remaining whole seconds,
        // so 3400 ms left displays 3s.
        skipTimer = new SkipCountDownTimer(5000, 1000);
        skipTimer.start();
        loadPromotion();

        // The start-page request is sent with empty callbacks, so its outcome does not affect this
        // screen.
        AppStartupHelper.loadStartPage(context, new AppStartupHelper.StartPageCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onFailed(String failMsg) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initStatusBar() {
        setTranslucentFlags();
    }

    private void setupGoButton() {
        idGoBtn.setOnClickListener(this);
    }

    public void loadPromotion() {
        // skipMemoryCache(true) makes Glide bypass its in-memory cache for this image.
        Glide.with(context)
                .load(AppState.startPageInfo.getImageUrl())
                .skipMemoryCache(true)
                .fitCenter()
                .into(idHuodong);
        idHuodong.setVisibility(View.VISIBLE);
        idGoBtn.setVisibility(View.VISIBLE);
        // The image is clickable only when a web URL is set; a tap opens WebViewActivity with the
        // share labels and then closes this screen.
        if (!TextUtils.isEmpty(AppState.startPageInfo.getWebUrl())) {
            idHuodong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", AppState.startPageInfo.getWebUrl());
                    intent.putExtra("title", AppState.startPageInfo.getShareTitle());
                    intent.putExtra("back", "返回");
                    intent.putExtra("share", "分享活动");
                    intent.putExtra("action", "分享");
                    context.startActivity(intent);
                    // cancel() stops further ticks, and calling onFinish() directly runs the
                    // closing step at once instead of waiting.
                    skipTimer.cancel();
                    skipTimer.onFinish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_go_btn:
                skipTimer.cancel();
                skipTimer.onFinish();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private class SkipCountDownTimer extends CountDownTimer {


        SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            idGoBtn.setText("1s 跳过");
            finish();
            // Passing zero for both animations suppresses the exit transition, so the screen
            // disappears without animating.
            overridePendingTransition(0, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            idGoBtn.setText(millisUntilFinished / 1000 + "s 跳过");
        }
    }
}
