/*
 * Lets the user compose and send an SMS to a list of customers, with the sign entered separately
 * from the message body. The Intent extra smsType selects the mode. Type 1 is a free message,
 * optionally with preset recipients. Type 2 is a reminder whose text comes from string resources
 * and whose recipient picker is limited to reminder targets. Any other type also locks the body
 * editor. The fields customerList, smsType and the three text inputs drive the send-button state,
 * the recipient label and the message count, and text watchers recompute these after edits.
 * Recipients travel to and from CustomerSelectActivity through the static CustomerCache.customers,
 * which onDestroy clears.
 */
package com.example.kingnew.other.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.basis.customer.CustomerCache;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppInitUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.exception.ApiException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 选择收件人
     */
    public static final int REQUEST_SELECT_CUSTOMER = 1;
    /**
     * 选择信息模板
     */
    public static final int REQUEST_SELECT_TEMPLATE = 2;
    /**
     * 充值
     */
    public static final int REQUEST_CHARGE = 3;

    /**
     * ButterKnife fills these view fields in onCreate, so none of them may be used before
     * ButterKnife.bind runs.
     */
    @Bind(R.id.sign_et)
    ClearableEditText signEt;
    @Bind(R.id.receiver_list_tv)
    TextView receiverListTv;
    @Bind(R.id.receiver_list_ll)
    LinearLayout receiverListLl;
    @Bind(R.id.msg_edit)
    EditText msgEdit;         //短信内容
    @Bind(R.id.msg_edit_rl)
    RelativeLayout msgEditRl;  //短信内容布局
    @Bind(R.id.select_msg_template)
    TextView selectMsgTemplate;
    @Bind(R.id.msg_left)
    TextView msgLeft;
    @Bind(R.id.msg_history)
    TextView msgHistory;
    @Bind(R.id.send_msg_btn)
    Button sendMsgBtn;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.msg_protocol)
    TextView msgProtocol;
    @Bind(R.id.charge_now)
    TextView chargeNow;
    @Bind(R.id.charge_history)
    TextView chargeHistory;
    @Bind(R.id.hint_tv)
    TextView hintTv;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_preview)
    TextView tvPreview;
    @Bind(R.id.hint_tv_2)
    TextView hintTv2;

    /** 收件人列表 */
    private List<CustomerSimpleBean> customerList;

    // 传参
    private int smsType;
    /**
     * Set only for smsType 2; for other non-1 types it stays null and the disabled body editor is
     * left blank.
     */
    private String reminderContent;
    // 选择收件人时是否只选择提醒对象
    private boolean onlyReminders = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_send);
        ButterKnife.bind(this);
        // Listeners and watchers are attached before the initial texts are set, so the setText
        // calls that follow already fire the watchers.
        initInjector();
        showUpdateDialogIfNeeded();
    }

    @SuppressLint("SetTextI18n")
    private void showUpdateDialogIfNeeded() {
        clearTempState();

        Intent intent = getIntent();
        // A missing extra falls back to type 1, the free message.
        smsType = intent.getIntExtra("smsType", 1);
        // The extra may be absent, leaving customerList null; every later check goes through
        // isEmptyCollection, which the code treats as empty here.
        customerList = (List<CustomerSimpleBean>) intent.getSerializableExtra("customerList");

        if (smsType==1) {
            // With preset recipients the receiver field is disabled and its drawables removed;
            // updateReceiverList below then rewrites this text with every recipient's name.
            if (!CollectionUtils.isEmptyCollection(customerList)) {
                receiverListTv.setEnabled(false);
                receiverListTv.setCompoundDrawables(null,null,null,null);
                // 单个收件人
                SpannableString ss = MoneyFormatter.highlight(customerList.get(0).getCustomerName(),
                        true, R.color.black,android.R.color.transparent,0);
                receiverListTv.setText("");
                receiverListTv.append(ss);
            }
        } else {
            if (smsType==2) {
                // An empty reminder setting is shown with a fixed placeholder appended to the
                // reminder string resource.
                String reminderInfo = TextUtils.isEmpty(AppState.remindTb) ? "未设置" : AppState.remindTb;
                reminderContent = getString(R.string.msg_reminder) + reminderInfo;
                // Passed to the customer picker so it offers only reminder targets.
                onlyReminders = true;

                hintTv2.setVisibility(View.VISIBLE);
                tvTotal.setVisibility(View.GONE);
            } else {
                hintTv2.setVisibility(View.GONE);
                tvTotal.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(reminderContent)) {
                msgEdit.setText(reminderContent);
            }
            // For every type except 1, the body cannot be edited and the template picker is
            // hidden.
            msgEdit.setEnabled(false);
            selectMsgTemplate.setVisibility(View.GONE);
        }
        updateReceiverList();

        String fixedSign = AppState.smsSign;
        signEt.setText(fixedSign);
        // Places the cursor after the restored sign.
        signEt.setSelection(fixedSign.length());

        // Shows 0 until the asynchronous quantity request below returns.
        msgLeft.setText(getString(R.string.sms_quantity_left).replace("x","0"));
        refreshSmsQuantity();
        // Explicit calls are needed because watchers only fire on later text changes, and the
        // initial state may not involve any.
        updateSendButtonState();
        updateTotalCount();
    }

    /**
     * Registers this activity as the click handler for every tappable view, and adds watchers that
     * keep the hint, button state and message count in sync.
     */
    private void initInjector() {
        idBtnback.setOnClickListener(this);
        msgHistory.setOnClickListener(this);
        receiverListTv.setOnClickListener(this);
        selectMsgTemplate.setOnClickListener(this);
        receiverListLl.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        msgEditRl.setOnClickListener(this);

        msgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint is visible only while the body is empty; INVISIBLE keeps its layout
                // space.
                if(TextUtils.isEmpty(msgEdit.getText().toString())){
                    hintTv.setVisibility(View.VISIBLE);
                }else{
                    hintTv.setVisibility(View.INVISIBLE);
                }
                updateSendButtonState();
                updateTotalCount();
            }
        });
        // Recipient and sign edits only refresh the button state; only body edits also recount
        // messages.
        receiverListTv.addTextChangedListener(sendStateWatcher);
        signEt.addTextChangedListener(sendStateWatcher);

        msgProtocol.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        chargeHistory.setOnClickListener(this);
        chargeNow.setOnClickListener(this);
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void onClick(final View v) {
        // 延后处理点击，先隐藏输入法
        v.post(new Runnable() {
            @Override
            public void run() {
                // 隐藏输入法
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden for every click; the msg_edit_rl case below reopens it on
                // purpose.
                inputMethodManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
                switch (v.getId()) {
                    case R.id.id_btnback:
                        onBackPressed();
                        break;

                    case R.id.send_msg_btn:
                        MobclickAgent.onEvent(context, "090303");
                        // The checks below stop the send at the first failure, in this order:
                        // sign, recipients, bracket characters, the forbidden word, then sensitive
                        // words.
                        String sign = signEt.getText().toString();
                        // validateSign reports its own error; the send stops without further message.
                        if (!SmsSignHelper.validateSign(context, sign)) {
                            break;
                        }

                        if (CollectionUtils.isEmptyCollection(customerList)) {
                            ToastUtil.showToast(context, "收件人列表不能为空");
                            break;
                        }

                        // 签名 + 换行 + 短信内容
                        String content = sign + "\n" + msgEdit.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            // The full-width brackets are rejected because the count and preview
                            // wrap the sign in exactly these characters.
                            if (content.contains("【") || content.contains("】")) {
                                ToastUtil.showToast(context, "发送失败，短信内容不能含有【 】符号");
                                break;
                            }
                            if (content.contains("欠款")) {
                                ToastUtil.showToast(context, "发送失败，短信内容不能含有“欠款”两个字");
                                break;
                            }
                        }

                        // 敏感词检查
                        if (!CollectionUtils.isEmptyCollection(AppInitUtil.sensitiveWords)) {
                            if (AppInitUtil.containsSensitiveWord(content)) {
                                String sw = AppInitUtil.joinSensitiveWords(AppInitUtil.extractSensitiveWords(content));
                                ToastUtil.showToast(context, "发送失败，因含有敏感词“" + sw + "”");
                                break;
                            }
                        }

                        // 保存签名
                        AppState.smsSign = sign;
                        SignPersistence.saveSignToDb(context);

                        // cids and phones are built in the same order as customerList, so index i
                        // in both lists refers to the same customer.
                        List<String> cids = new ArrayList<>();
                        for (CustomerSimpleBean c : customerList) {
                            cids.add(c.getCustomerId());
                        }

                        List<String> phones = new ArrayList<>();
                        for (CustomerSimpleBean c : customerList) {
                            phones.add(c.getAccount());
                        }

                        showLoading2();
                        // The button stays disabled until onRequestFinished, which prevents a
                        // second send while one is in progress.
                        sendMsgBtn.setEnabled(false);

                        SmsSignHelper.SmsSendCallback callback = new SmsSignHelper.SmsSendCallback() {
                            @Override
                            public void onRequestFinished() {
                                hideLoading2();
                                sendMsgBtn.setEnabled(true);
                            }

                            @Override
                            public void onSendSuccess(String success) {
                                // After a successful reminder, the current year and month are
                                // stored in the company preferences under keys prefixed with the
                                // user token, unless skipReminderRecord is set.
                                if (smsType==2 && !AppState.skipReminderRecord) {
                                    // 发送成功则记录当前年月，以供下次判断
                                    long currentTime = Calendar.getInstance().getTimeInMillis();
                                    SharedPreferences.Editor editor =
                                            getSharedPreferences(Constants.SP_NAME_COMPANY,MODE_PRIVATE).edit();
                                    editor.putString(AppState.userToken + "year", DateTimeUtil.yearFormat.format(currentTime));
                                    editor.putString(AppState.userToken + "month", DateTimeUtil.monthFormat.format(currentTime));
                                    editor.apply();
                                }
                                ToastUtil.showToast(context, success);
                                // Replaces the x placeholder in the resource string with
                                // AppState.smsQuantity.
                                msgLeft.setText(getString(R.string.sms_quantity_left).replace("x", ""+AppState.smsQuantity));

                                // 提醒短信发送后关闭页面，其余重置各控件值
                                if (smsType==2) {
                                    // A reminder send closes the screen; a free message clears the
                                    // body and recipients and reloads the remaining quantity.
                                    finish();
                                } else {
                                    msgEdit.setText("");
                                    receiverListTv.setText("");
                                    customerList = new ArrayList<>();
                                    refreshSmsQuantity();
                                }
                            }

                            @Override
                            public void onQuantityShortage(String tip) {
                                ToastUtil.showToast(context, tip);
                            }

                            @Override
                            public void onFailure(String error) {
                                ToastUtil.showToast(context, error);
                            }
                        };

                        // The reminder path sends fixed resource texts plus the store contact info
                        // instead of the body, and it also passes phone numbers; the other path
                        // passes the sign and body separately.
                        if (smsType==2) {
                            SmsSignHelper.sendSmsWithApp(1, 5,
                                    context, cids, phones, signEt.getText().toString(),
                                    "对账单：" +getString(R.string.sms_reminders_content1),
                                    getString(R.string.sms_reminders_content2),
                                    getString(R.string.sms_reminders_content3_1),
                                    getString(R.string.sms_reminders_content3_2) +AppState.currentStore.getContactInfo(),
                                    callback);
                        } else {
                            SmsSignHelper.sendSms(1, smsType, true,
                                    context, cids,sign, msgEdit.getText().toString(),callback);
                        }
                        break;

                    case R.id.receiver_list_tv:
                    case R.id.receiver_list_ll:
                        // The current recipients are handed to the picker through the static
                        // CustomerCache.customers, and onActivityResult reads the result back from
                        // the same field.
                        Intent intent1 = new Intent(context, CustomerSelectActivity.class);
                        intent1.putExtra("isFromSendSMS", true);
                        intent1.putExtra("isOnlyReminders", onlyReminders);
                        CustomerCache.customers = customerList;
                        startActivityForResult(intent1, REQUEST_SELECT_CUSTOMER);
                        break;

                    case R.id.msg_history:
                        MobclickAgent.onEvent(context, "090301");
                        Intent intent2 = new Intent(context, MessageHistoryActivity.class);
                        startActivity(intent2);
                        break;

                    case R.id.select_msg_template:
                        MobclickAgent.onEvent(context, "090302");
                        Intent intent3 = new Intent(context, MessageTemplateActivity.class);
                        startActivityForResult(intent3, REQUEST_SELECT_TEMPLATE);
                        break;

                    // Tapping anywhere in the body area focuses the editor and forces the keyboard
                    // open after the hide at the top of the runnable.
                    case R.id.msg_edit_rl:
                        msgEdit.requestFocus();
                        inputMethodManager.showSoftInput(msgEdit, InputMethodManager.SHOW_FORCED);
                        break;

                    case R.id.tv_preview:
                        showPreviewDialog();
                        break;

                    case R.id.msg_protocol:
                        String url = getString(R.string.url_sms_protocol);
                        String title = getString(R.string.title_sms_protocol);
                        Intent intent4 = new Intent(context, WebViewActivity.class);
                        intent4.putExtra("url", url);
                        intent4.putExtra("title", title);
                        startActivity(intent4);
                        break;

                    case R.id.charge_history:
                        MobclickAgent.onEvent(context, "090304");
                        Intent intent5 = new Intent(context, MessageChargeHistoryActivity.class);
                        startActivity(intent5);
                        break;

                    // A successful return from charging reloads the remaining quantity in
                    // onActivityResult.
                    case R.id.charge_now:
                        MobclickAgent.onEvent(context, "090305");
                        Intent intent6 = new Intent(context, MessageChargeActivity.class);
                        startActivityForResult(intent6, REQUEST_CHARGE);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, so the previous recipients and body are kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_CUSTOMER:
                    // The picker writes its selection into the shared cache, and it is read back
                    // here.
                    customerList = CustomerCache.customers;

                    if (CollectionUtils.isEmptyCollection(customerList)) {
                        customerList = new ArrayList<>();
                    } else {
                        int filterCount = 0;
                        boolean needFilter = false;
                        // The iterator's remove allows deletion during the loop. Entries whose
                        // screen name is not a mobile number are dropped. Example: 5 selected, 2
                        // invalid, leaves 3 recipients and a toast with x replaced by 2.
                        Iterator<CustomerSimpleBean> iterator = customerList.iterator();
                        while (iterator.hasNext()) {
                            CustomerSimpleBean customer = iterator.next();
                            if (!MoneyFormatter.isMobileNumber(customer.getScreenName())) {
                                needFilter = true;
                                filterCount++;
                                iterator.remove();
                            }
                        }
                        // 提示被过滤掉的个数
                        if (needFilter) {
                            ToastUtil.showToast(context, getString(R.string.sms_phone_num_filte).replace("x", filterCount+""));
                        }
                    }
                    // Refreshing the label changes its text, which fires sendStateWatcher to
                    // update the button.
                    updateReceiverList();
                    break;

                case REQUEST_SELECT_TEMPLATE:
                    String msgTemplate = data.getStringExtra("msgTemplate");
                    if (!TextUtils.isEmpty(msgTemplate)) {
                        // The sign placeholder is removed because the sign comes from its own
                        // field, and the store-name placeholder is filled from AppState.storeName.
                        msgTemplate = msgTemplate.replace("【短信签名】", "").replace("店铺名", AppState.storeName);
                        msgEdit.setText(msgTemplate);
                        msgEdit.setSelection(msgTemplate.length());
                    }
                    break;

                case REQUEST_CHARGE:
                    refreshSmsQuantity();
                    break;

                default:
                    break;
            }
        }
    }

    // 收件人和签名变化时更新发送按钮状态
    private TextWatcher sendStateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shared by the receiver label and the sign field; only the button state depends on
            // them here.
            updateSendButtonState();
        }
    };

    /**
     * 更新发送按钮是否可用状态
     */
    private void updateSendButtonState() {
        // Sending is allowed only when there is at least one recipient and both the body and the
        // sign are non-empty.
        if (CollectionUtils.isEmptyCollection(customerList)
                || TextUtils.isEmpty(msgEdit.getText()) || TextUtils.isEmpty(signEt.getText())) {
            sendMsgBtn.setEnabled(false);
        } else {
            sendMsgBtn.setEnabled(true);
        }
    }

    private void updateReceiverList() {
        if (!CollectionUtils.isEmptyCollection(customerList)) {
            // Builds the recipient label from the names. Example: A, B, C becomes "A、B、C（共3人）",
            // while a single name gets no count suffix.
            StringBuilder sb = new StringBuilder("");
            for (CustomerSimpleBean customer : customerList) {
                sb.append(customer.getCustomerName()).append("、");
            }
            // 去除最后一个 “、”
            int len = sb.length();
            // Safe because the list is non-empty, so the builder ends with at least one separator.
            sb.replace(len - 1, len, "");
            if (customerList.size() > 1) {
                sb.append("（").append("共").append(customerList.size()).append("人").append("）");
            }
            SpannableString ss = MoneyFormatter.highlight(sb.toString(), true, R.color.black,android.R.color.transparent,0);
            receiverListTv.setText("");
            receiverListTv.append(ss);
        } else if (smsType==2) {
            receiverListTv.setText("无欠款客户");
            receiverListTv.setEnabled(false);
            receiverListTv.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * 更新短信数量
     */
    private void refreshSmsQuantity() {
        // The request is asynchronous; the remaining count updates whenever the response arrives.
        SmsSignHelper.loadSmsQuantity(context, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String string) {
                // Loading is hidden on both paths, which also ends any loading indicator shown by
                // the caller.
                hideLoading2();
                try {
                    ApiException.checkResponse(string, context);

                    JSONObject json = new JSONObject(string);
                    AppState.smsQuantity = json.getLong("quantity");
                    // A negative quantity from the server is clamped to 0 before display.
                    if (AppState.smsQuantity < 0) {
                        AppState.smsQuantity = 0;
                    }

                    msgLeft.setText(getString(R.string.sms_quantity_left).replace("x", AppState.smsQuantity+""));
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors are routed to this listener's own onError, so they show the
                    // same toast as network errors.
                    this.onError("更新剩余短信条数失败");
                }
            }

            @Override
            public void onError(String error) {
                hideLoading2();
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(error, context));
            }
        });
    }

    /**
     * 计算短信条数
     */
    private void updateTotalCount() {
        int totalSms;
        String sign = signEt.getText().toString();
        // An empty sign is counted as its placeholder text, so the count matches what the preview
        // shows.
        sign = TextUtils.isEmpty(sign) ? "短信签名" : sign;
        String content = msgEdit.getText().toString();

        // 签名和内容一起，为总字数
        String totalWord = SmsSignHelper.appendUnsubscribeNotice("【" + sign + "】" +content);
        // 每 70 字一条
        totalSms = totalWord.length()/70;
        // 有余数则总条数加 1，无内容为 0
        totalSms = (totalWord.length() % 70)==0 ? totalSms : totalSms + 1;
        // An empty body forces 0 even though the sign and notice alone have some length.
        totalSms = TextUtils.isEmpty(content) ? 0 : totalSms;
        tvTotal.setText("计 "+totalSms+" 条短信");
    }

    /**
     * 发送预览
     */
    private void showPreviewDialog() {
        // The custom layout is set after show(), and the views are looked up in the dialog after
        // that.
        final Dialog previewDialog = new AlertDialog.Builder(context, R.style.CustomDialog)
                .create();
        previewDialog.setCanceledOnTouchOutside(true);
        previewDialog.show();
        previewDialog.setContentView(R.layout.dialog_sms_preview);
        Button btnCancel = (Button) previewDialog.findViewById(R.id.btn_close);
        TextView tvSmsPreview = (TextView) previewDialog.findViewById(R.id.tv_content);

        String sign = signEt.getText().toString();
        sign = TextUtils.isEmpty(sign) ? "短信签名" : sign;
        String content = msgEdit.getText().toString();
        content = "【" + sign + "】" + content;
        // 提醒短信以外按发送内容显示
        if (smsType!=2) {
            content = SmsSignHelper.appendUnsubscribeNotice(content);
        }

        tvSmsPreview.setText(content);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the back handling, using the body editor's window token.
        super.onBackPressed();
        //退出页面时隐藏输入法
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Clearing the static cache keeps the recipient list from being held after this screen is
        // gone.
        CustomerCache.customers = null;
        super.onDestroy();
    }

    private void clearTempState() {
        // Called first during setup, before any extras are read.
        AppInitUtil.reset();
    }
}
