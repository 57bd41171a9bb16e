/*
 * Fills a read-only detail screen for one sent SMS taken from the intent's "smsHistoryBean" extra:
 * receiver names, the message with its signature, the send time, and a character and message
 * count. A long receiver list is cut to roughly two lines once the text view has been measured.
 * Tapping the receiver row toggles between the cut and the full list, and the triangle icon shows
 * which one is current. Without the extra, the views keep their layout defaults.
 */
package com.example.kingnew.other.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.SMSHistoryBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.timearea.DateTimeUtil;

import java.util.Date;
import java.util.List;

/**
 * 短信详情
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.receiver_list_tv)
    TextView receiverListTv;
    @Bind(R.id.iv_triangle)
    ImageView ivTriangle;
    @Bind(R.id.receiver_list_ll)
    LinearLayout receiverListLl;
    @Bind(R.id.sms_content_tv)
    TextView smsContentTv;
    @Bind(R.id.date_tv)
    TextView dateTv;
    @Bind(R.id.tv_quantity_detail)
    TextView tvQuantityDetail;

    private SMSHistoryBean smsHistory;
    /** 收信人部分名字的字符串 */
    private String shortReceiverText;
    /** 收信人全部的名字字符串 */
    private String fullReceiverText;
    /** "（共9人）"这种字符串，显示在收信人名字的末尾 */
    private String countSuffix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        initListeners();
        showUpdateDialogIfNeeded();
    }

    @SuppressLint("SetTextI18n")
    private void showUpdateDialogIfNeeded() {
        smsHistory = (SMSHistoryBean) getIntent().getSerializableExtra("smsHistoryBean");
        if (smsHistory != null) {
            StringBuffer receiverBuffer = new StringBuffer("");

            List<String> receivers = smsHistory.getNames();
            if (CollectionUtils.isEmptyCollection(receivers)) {
                receiverListTv.setVisibility(View.INVISIBLE);
            } else {
                receiverListTv.setVisibility(View.VISIBLE);
                int personNum = receivers.size();
                for (String receiverName : receivers) {
                    // 将名字加入buffer
                    receiverBuffer.append(receiverName);
                    receiverBuffer.append("、");
                }
                // 最终的名字列表
                String fullReceiverStr = receiverBuffer.substring(0, receiverBuffer.length() - 1);
                if (personNum > 1) {
                    countSuffix = "（共" + personNum + "人）";
                } else {
                    countSuffix = "";
                }
                fullReceiverText = fullReceiverStr + countSuffix;
                //设置全部收信人
                receiverListTv.setText(fullReceiverText);
                //待设置完成后之后改变
                receiverListTv.post(new Runnable() {
                    // Estimates two lines of characters as twice the view width divided by 16sp in
                    // pixels. For example, 1000 px at 3 px per sp gives 2000 / 48 = 41 characters.
                    // Text that fits within that hides the triangle.
                    @Override
                    public void run() {
                        //单行字数乘以2，即两行可显示的字数
                        final int maxLengh = receiverListTv.getMeasuredWidth() * 2 / (int) TypedValue.applyDimension
                                (TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
                        // 两行内可显示完
                        if (fullReceiverText.length() <= maxLengh) {
                            ivTriangle.setVisibility(View.GONE);
                        } else {
                            // The cut text is built to be exactly maxLengh characters long. With
                            // 41 and the suffix （共9人） of 5 characters, 33 name characters plus
                            // "..." plus the suffix give 41.
                            shortReceiverText = fullReceiverText.substring(0, maxLengh - countSuffix.length() - 3) + "..." + countSuffix;
                            //设置部分收信人
                            receiverListTv.setText(shortReceiverText);
                            //初始三角形向下
                            ivTriangle.setVisibility(View.VISIBLE);
                            ivTriangle.setImageResource(R.drawable.ic_triangle_down);
                            //三角形监听
                            receiverListLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The current text's length tells the two states apart. Only
                                    // the cut text has exactly maxLengh characters, because the
                                    // full text is longer, so a match means expand and anything
                                    // else means collapse.
                                    if (receiverListTv.getText().toString().length() == maxLengh) {
                                        ivTriangle.setImageResource(R.drawable.ic_triangle_up);
                                        receiverListTv.setText(fullReceiverText);
                                    } else {
                                        ivTriangle.setImageResource(R.drawable.ic_triangle_down);
                                        receiverListTv.setText(shortReceiverText);
                                    }
                                }
                            });
                        }
                    }
                });

            }
            //短信内容
            String signatureText = smsHistory.getContent();
            String signature = smsHistory.getNote();
            // A missing content or signature becomes an empty string, and the content view is
            // hidden only when both are empty.
            if (TextUtils.isEmpty(signatureText)) {
                signatureText = "";
            }
            if (TextUtils.isEmpty(signature)) {
                signature = "";
            }
            if (TextUtils.isEmpty(signatureText) && TextUtils.isEmpty(signature)) {
                smsContentTv.setVisibility(View.INVISIBLE);
            } else {
                smsContentTv.setVisibility(View.VISIBLE);
            }
            smsContentTv.setText("【" + signature + "】" + signatureText);
            //日期
            long createDate = smsHistory.getCreateDate();
            // A create date of 0 is treated as absent and hides the date view.
            if (createDate != 0) {
                dateTv.setVisibility(View.VISIBLE);
                dateTv.setText(DateTimeUtil.dateTimeMinuteFormat.format(new Date(createDate)));
            } else {
                dateTv.setVisibility(View.INVISIBLE);
            }

            //显示字符数和短信条数
            int smsContentLength = smsContentTv.length();
            // Counts the displayed text, brackets and signature included, in 70-character messages
            // rounded up; for example, 75 characters gives 2. The total multiplies that by the
            // number of receivers.
            int totalQuantity = smsContentLength / 70;
            if (smsContentLength % 70 != 0) {
                totalQuantity += 1;
            }
            // receivers may be null when the empty-list branch ran; then no messages are counted.
            tvQuantityDetail.setText("共计" + smsContentLength + "个字符，计" + (totalQuantity * (receivers == null ? 0 : receivers.size())) + "条短信");
        }
    }

    private void initListeners() {
        idBtnback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
        }
    }
}
