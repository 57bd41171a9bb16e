/*
 * Shows six message template categories and a back button. Tapping a category opens
 * MessageTemplateDetailActivity with a type number from 1 to 6 and waits for its result. When that
 * screen returns a non-empty template under "msgTemplate", this screen passes it to its own caller
 * under the same key and closes, so the chosen text goes back two screens.
 */
package com.example.kingnew.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;

/**
 * 消息模板activity
 */
public class MessageTemplateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only one kind of request is started here, so onActivityResult only has this value to match.
     */
    private static final int templateRequestCode = 1;

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.promotion_type_tv)
    TextView promotionTypeTv;
    @Bind(R.id.coupon_type_tv)
    TextView couponTypeTv;
    @Bind(R.id.festival_type_tv)
    TextView festivalTypeTv;
    @Bind(R.id.reminder_type_tv)
    TextView reminderTypeTv;
    @Bind(R.id.new_goods_type_tv)
    TextView newGoodsTypeTv;
    @Bind(R.id.activities_type_tv)
    TextView activitiesTypeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_template);
        // Binding must follow setContentView because the annotated fields are looked up in the
        // inflated layout, and initListeners needs those fields to be set.
        ButterKnife.bind(this);
        initListeners();
    }
    /**
     * 设置点击监听
     */
    private void initListeners() {

        idBtnback.setOnClickListener(this);
        couponTypeTv.setOnClickListener(this);
        reminderTypeTv.setOnClickListener(this);
        festivalTypeTv.setOnClickListener(this);
        promotionTypeTv.setOnClickListener(this);
        newGoodsTypeTv.setOnClickListener(this);
        activitiesTypeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch, so it is simply dropped for the back button or an
        // unknown id.
        Intent intent = new Intent(context, MessageTemplateDetailActivity.class);
        int templateType;
        // Each category id maps to the number that buildTemplates in the detail screen switches
        // on; for example, tapping coupon_type_tv sends 2, which lists the five coupon templates.
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                return;
            case R.id.promotion_type_tv:
                templateType = 1;
                break;
            case R.id.coupon_type_tv:
                templateType = 2;
                break;
            case R.id.festival_type_tv:
                templateType = 3;
                break;
            case R.id.reminder_type_tv:
                templateType = 4;
                break;
            case R.id.new_goods_type_tv:
                templateType = 5;
                break;
            case R.id.activities_type_tv:
                templateType = 6;
                break;
            default:
                return;
        }
        intent.putExtra("templateType", templateType);
        startActivityForResult(intent, templateRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, such as pressing back on the detail screen, which finishes without
        // setResult, skips this block and leaves this screen open.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case templateRequestCode:
                    String msgTemplate = data.getStringExtra("msgTemplate");
                    // A missing or empty template also keeps this screen open, so the user can
                    // pick another category.
                    if (!TextUtils.isEmpty(msgTemplate)) {
                        Intent intent = new Intent();
                        intent.putExtra("msgTemplate", msgTemplate);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }
}
