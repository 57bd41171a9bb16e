/*
 * Lists the SMS templates of one category in a vertical RecyclerView. The category is chosen by
 * the "templateType" int extra. Tapping an entry returns its text as "msgTemplate" with RESULT_OK
 * and closes the screen, while back closes it without setting a result, so the caller receives the
 * default cancelled result. onCreate binds the views before initInjector because buildTemplates
 * writes to titleTv and the adapter is attached to msgTemplateRv.
 */
package com.example.kingnew.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.myadapter.SMSTemplateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息模板列表activity
 */
public class MessageTemplateDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.actionbar_title)
    TextView titleTv;
    @Bind(R.id.msg_template_rv)
    RecyclerView msgTemplateRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_template_detail);
        ButterKnife.bind(this);
        initListeners();
        initInjector();
    }
    /**
     * 设置点击监听
     */
    private void initListeners() {
        idBtnback.setOnClickListener(this);
    }

    private void initInjector() {
        // The default of 0, like any value outside 1 to 6, matches no case in buildTemplates, so
        // the list is empty and the title is blank.
        int templateType = getIntent().getIntExtra("templateType", 0);
        List<String> templates = buildTemplates(templateType);
        // The adapter holds the template strings, and clicks come back through the listener set
        // below.
        SMSTemplateAdapter adapter = new SMSTemplateAdapter(templates, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        msgTemplateRv.setLayoutManager(layoutManager);
        msgTemplateRv.setAdapter(adapter);
        msgTemplateRv.setItemAnimator(new DefaultItemAnimator());
        // The listener receives the template text itself, so the result is sent without looking
        // anything up by position.
        adapter.setOnItemClickListener(new SMSTemplateAdapter.OnTemplateClickListener() {
            @Override
            public void onTemplateClick(View view, int position, String template) {
                Intent intent = new Intent();
                intent.putExtra("msgTemplate", template);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Maps a type number to a title and its strings. Types 1 to 3 give five entries each and types
     * 4 to 6 give three. For example, 4 shows the reminders title with three entries. The method
     * also sets the screen title, so titleTv must already be bound.
     */
    private List<String> buildTemplates(int listType){
        List<String> templates = new ArrayList<>();
        // Starting from an empty title means an unknown type clears the title text and does not
        // keep the layout's own text.
        String title = "";
        switch (listType){
            case 1: // 优惠
                title = getString(R.string.sms_promotion);
                templates.add(getString(R.string.sms_promotion_1));
                templates.add(getString(R.string.sms_promotion_2));
                templates.add(getString(R.string.sms_promotion_3));
                templates.add(getString(R.string.sms_promotion_4));
                templates.add(getString(R.string.sms_promotion_5));
                break;
            case 2: // 优惠券
                title = getString(R.string.sms_coupon);
                templates.add(getString(R.string.sms_coupon_1));
                templates.add(getString(R.string.sms_coupon_2));
                templates.add(getString(R.string.sms_coupon_3));
                templates.add(getString(R.string.sms_coupon_4));
                templates.add(getString(R.string.sms_coupon_5));
                break;
            case 3: // 节日祝福
                title = getString(R.string.sms_festival);
                templates.add(getString(R.string.sms_festival_1));
                templates.add(getString(R.string.sms_festival_2));
                templates.add(getString(R.string.sms_festival_3));
                templates.add(getString(R.string.sms_festival_4));
                templates.add(getString(R.string.sms_festival_5));
                break;
            case 4: // 提醒
                title = getString(R.string.sms_reminders);
                templates.add(getString(R.string.sms_reminders_1));
                templates.add(getString(R.string.sms_reminders_2));
                templates.add(getString(R.string.sms_reminders_3));
                break;
            case 5: // 新品
                title = getString(R.string.sms_new_goods);
                templates.add(getString(R.string.sms_new_goods_1));
                templates.add(getString(R.string.sms_new_goods_2));
                templates.add(getString(R.string.sms_new_goods_3));
                break;
            case 6: // 活动
                title = getString(R.string.sms_activities);
                templates.add(getString(R.string.sms_activities_1));
                templates.add(getString(R.string.sms_activities_2));
                templates.add(getString(R.string.sms_activities_3));
                break;
        }
        // The title is set here for every type, including unknown ones.
        titleTv.setText(title);
        return templates;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_btnback:
                finish();
                break;
        }
    }
}
