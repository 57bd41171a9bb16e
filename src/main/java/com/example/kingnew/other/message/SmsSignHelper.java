/*
 * Sends SMS batches through the server API and manages the store's SMS signature through an edit
 * dialog. Each send method first scans its text against AppInitUtil's sensitive-word list, then
 * builds a parameter map from AppState plus the caller's values and enqueues it.
 * createSendResultListener turns the reply into an SmsSendCallback outcome and lowers
 * AppState.smsQuantity. The dialog path runs showSignDialog, optionally updateStoreName, then
 * confirmSign, which validates the signature, stores it in AppState and the database via
 * SignPersistence, and sets the static signChanged flag. The dismiss listener reads that flag to
 * choose onSignSaved or onSignCancelled, and each showSignDialog call resets it.
 */
package com.example.kingnew.other.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppInitUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信发送 + 签名管理辅助类
 *
 * <p>使用方式：
 * <pre>
 *   // 发送短信
 *   SmsSignHelper.sendSms(optType, smsType, escape, context, userIds, note, content, callback);
 *
 *   // 校验签名字符串
 *   SmsSignHelper.validateSign(context, signStr);
 *
 *   // 计算短信条数
 *   SmsSignHelper.countSmsSegments(content);
 * </pre>
 */
public class SmsSignHelper {

    // ==================== 短信发送接口 ====================

    /** 短信发送结果回调 */
    public interface SmsSendCallback {
        /**
         * Send paths call onRequestFinished first, then at most one of the other three methods.
         */
        void onRequestFinished();
        void onSendSuccess(String message);
        void onQuantityShortage(String message);
        void onFailure(String message);
    }

    /**
     * 短信发送统一封装方法
     * <ul>
     *   <li>escapeContent: true 时短信内容追加退订文案</li>
     * </ul>
     */
    public static void sendSms(final int optType,
                               final int smsType,
                               final boolean escapeContent,
                               @NonNull final Context context,
                               @NonNull final List<String> userIds,
                               @NonNull final String note,
                               @NonNull final String content,
                               @NonNull final SmsSendCallback callback) {

        // Note and content are joined with a newline only for the sensitive-word scan; the request
        // sends them as separate fields.
        String fullText = note + "\n" + content;
        // The scan runs only when a word list is loaded; on a hit both callbacks fire
        // synchronously and no request is made.
        if (!CollectionUtils.isEmptyCollection(AppInitUtil.sensitiveWords) && AppInitUtil.containsSensitiveWord(fullText)) {
            String keyWord = AppInitUtil.findSensitiveWord(fullText);
            String word = AppInitUtil.toDisplayWord(keyWord);
            callback.onRequestFinished();
            callback.onFailure("短信发送失败，因含有敏感词“" + word + "”");
        } else {
            Map<String, Object> params = new HashMap<>();
            // Identity fields are read from AppState at call time; companyId takes AppState.token.
            params.put("companyId", AppState.token);
            params.put("groupId", AppState.groupId);
            params.put("userId", AppState.userId);
            params.put("storeId", AppState.storeId);
            params.put("optType", optType);
            params.put("smsType", smsType);
            params.put("userIds", userIds);
            params.put("note", note);
            // The unsubscribe suffix is added after the sensitive-word scan, so the suffix text
            // itself is never scanned.
            String finalContent = escapeContent ? appendUnsubscribeNotice(content) : content;
            params.put("content", finalContent);
            // The final true argument is passed through to ApiClient.enqueueRequest; the reply
            // goes to createSendResultListener.
            ApiClient.enqueueRequest("sms",
                                     "add-sms",
                                     params,
                                     createSendResultListener(context, callback),
                                     true);
        }
    }

    /**
     * POJO 重载：等价于 {@link #sendSms(int, int, boolean, Context, List, String, String, SmsSendCallback)}。
     */
    public static void sendSmsFromParams(@NonNull final SmsSendParams params,
                                         @NonNull final Context context,
                                         @NonNull final SmsSendCallback callback) {
        // SmsSendParams fields are private, but SmsSignHelper can read them because the class is
        // nested inside it.
        sendSms(params.optType,
                params.smsType,
                params.escapeContent,
                context,
                params.userIds,
                params.note,
                params.content,
                callback);
    }

    /**
     * 便捷重载：发送原样文本短信（不追加退订）
     * @see #sendSms(int, int, boolean, Context, List, String, String, SmsSendCallback)
     */
    public static void sendSmsPlain(final int optType,
                                    final int smsType,
                                    @NonNull final Context context,
                                    @NonNull final List<String> userIds,
                                    @NonNull final String note,
                                    @NonNull final String content,
                                    @NonNull final SmsSendCallback callback) {
        // Passes escapeContent as false, so no unsubscribe suffix is appended.
        sendSms(optType, smsType, false, context, userIds, note, content, callback);
    }

    /**
     * 发送带金额列表和四段内容的短信
     */
    public static void sendSmsWithApp(final int optType,
                                      final int smsType,
                                      @NonNull final Context context,
                                      @NonNull final List<String> userIds,
                                      @NonNull final List<String> moneys,
                                      @NonNull final String note,
                                      @NonNull final String content,
                                      @NonNull final String content1,
                                      @NonNull final String content2,
                                      @NonNull final String content3,
                                      @NonNull final SmsSendCallback callback) {
        // All five texts are scanned together, joined by newlines.
        String fullText = note + "\n" + content + "\n" + content1 + "\n" + content2 + "\n" + content3;
        if (!CollectionUtils.isEmptyCollection(AppInitUtil.sensitiveWords) && AppInitUtil.containsSensitiveWord(fullText)) {
            String keyWord = AppInitUtil.findSensitiveWord(fullText);
            String word = AppInitUtil.toDisplayWord(keyWord);
            callback.onRequestFinished();
            callback.onFailure("短信发送失败，因含有敏感词“" + word + "”");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("companyId", AppState.token);
            params.put("groupId", AppState.groupId);
            params.put("userId", AppState.userId);
            params.put("storeId", AppState.storeId);
            params.put("optType", optType);
            params.put("smsType", smsType);
            params.put("userIds", userIds);
            // moneys is sent as given next to userIds; nothing here checks that the two lists have
            // the same length.
            params.put("moneys", moneys);
            params.put("note", note);
            // Parameter names are shifted by one: content is sent as content1, content1 as
            // content2, and so on up to content3 as content4.
            params.put("content1", content);
            params.put("content2", content1);
            params.put("content3", content2);
            params.put("content4", content3);
            // Uses the add-sms-with-app endpoint but the same result listener, so outcomes and
            // quantity updates match sendSms.
            ApiClient.enqueueRequest("sms",
                                     "add-sms-with-app",
                                     params,
                                     createSendResultListener(context, callback),
                                     true);
        }
    }

    /** 构造发送响应监听器：解析 quantity，更新余额，触发回调 */
    public static CommonOkhttpReqListener createSendResultListener(@NonNull final Context context, @NonNull final SmsSendCallback callback) {
        return new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String jsonData) {
                // onRequestFinished runs even when jsonData is empty; in that case no result
                // callback follows.
                callback.onRequestFinished();
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        JSONObject resultObj = new JSONObject(jsonData);
                        // checkResponse may throw ApiException, which only shows a toast; no
                        // result callback is called on that path.
                        ApiException.checkResponse(resultObj.toString(), context);
                        if (resultObj.has(JSON_KEY_QUANTITY)) {
                            int quantity = resultObj.optInt(JSON_KEY_QUANTITY);
                            // The server-reported count is subtracted locally and clamped at zero.
                            // For example, a balance of 5 minus 8 becomes 0, not -3.
                            AppState.smsQuantity -= quantity;
                            if (AppState.smsQuantity < 0) {
                                AppState.smsQuantity = 0;
                            }
                            callback.onSendSuccess(MSG_SEND_SUCCESS);
                        } else if (resultObj.has("errorCode")) {
                            int errorCode = resultObj.getInt("errorCode");
                            if (errorCode == 34) {
                                callback.onQuantityShortage(MSG_QUANTITY_INSUFFICIENT);
                            } else {
                                callback.onFailure(MSG_SEND_FAILED);
                            }
                        } else {
                            callback.onFailure(MSG_SEND_FAILED);
                        }
                    } catch (JSONException e) {
                        // Parse failures reuse onError, which reports MSG_SEND_FAILED through
                        // onFailure.
                        onError(MSG_SEND_FAILED);
                        e.printStackTrace();
                    } catch (ApiException e) {
                        ToastUtil.showToast(context, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String message) {
                // Network-level errors pass the listener's message straight to onFailure.
                callback.onRequestFinished();
                callback.onFailure(message);
            }
        };
    }

    /** 查询剩余短信条数；未传监听器时更新 AppState.smsQuantity */
    public static void loadSmsQuantity(@NonNull final Context context, @Nullable CommonOkhttpReqListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        // A caller-supplied listener replaces the default handler entirely, so
        // AppState.smsQuantity is then updated only if that listener does it.
        ApiClient.sendRequest("sms",
                              "get-sms-quantity-by-store-id",
                              params,
                              listener == null ? new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String jsonData) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // The body is parsed before checkResponse runs, so malformed JSON surfaces as
                    // JSONException before any API error check.
                    ApiException.checkResponse(jsonData, context);
                    AppState.smsQuantity = jsonObject.getLong("quantity");
                    // A negative quantity from the server is stored as 0.
                    if (AppState.smsQuantity < 0) {
                        AppState.smsQuantity = 0;
                    }
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON errors go to onError, which shows the fixed failure text in a toast.
                    onError("更新剩余短信条数失败");
                }
            }

            @Override
            public void onError(String message) {
                // Errors only show a toast; AppState.smsQuantity keeps its old value.
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(message, context));
            }
        } : listener);
    }

    /** 判断短信内容结尾是否以标点结尾，决定 add 还是不 add 空格 */
    public static String appendUnsubscribeNotice(String content) {
        // Only the last character is examined, so content must be non-empty.
        String val = content.substring(content.length() - 1);
        Pattern p = PUNCTUATION_PATTERN;
        Matcher m = p.matcher(val);
        // matches() succeeds when that single character is one of the listed punctuation marks or
        // whitespace. For example, "谢谢。" gets SIGN_SUFFIX appended directly, while "谢谢" gets a
        // space first.
        if (m.matches()) {
            return content + SIGN_SUFFIX;
        } else {
            return content + " " + SIGN_SUFFIX;
        }
    }

    /** 短信发送参数 */
    public static final class SmsSendParams implements Serializable {
        /**
         * This holder is read by sendSmsFromParams. userIds keeps the reference passed to the
         * constructor, so later changes to that list are seen at send time.
         */
        private final int optType;
        private final int smsType;
        private final boolean escapeContent;
        private final List<String> userIds;
        private final String note;
        private final String content;

        public SmsSendParams(int optType, int smsType, boolean escapeContent,
                             List<String> userIds, String note, String content) {
            this.optType = optType;
            this.smsType = smsType;
            this.escapeContent = escapeContent;
            this.userIds = userIds;
            this.note = note;
            this.content = content;
        }
    }

    // ==================== 签名管理接口 ====================

    /** 签名弹窗回调接口 */
    public interface SignDialogCallback {
        /** 签名已确认保存 */
        void onSignSaved();
        /** 关闭弹窗（无修改） */
        void onSignCancelled();
    }

    // ==================== 签名常量 ====================

    public static final int OPT_TYPE_ONE = 1;
    public static final int OPT_TYPE_TWO = 2;
    public static final int SMS_TYPE_ONE = 1;
    public static final int SMS_TYPE_TWO = 2;
    public static final int SMS_TYPE_THREE = 3;
    public static final int SMS_TYPE_FOUR = 4;
    public static final int SMS_TYPE_FIVE = 5;
    public static final int SMS_TYPE_SIX = 6;
    public static final int SIGN_STATUS_ONE = 1;
    public static final int SIGN_STATUS_TWO = 2;
    public static final int SIGN_STATUS_THREE = 3;
    public static final int SIGN_STATUS_FOUR = 4;
    public static final int SIGN_STATUS_FIVE = 5;
    public static final int SIGN_STATUS_SIX = 6;

    /** 一条短信标准长度（70字） */
    public static final int SIGN_CHARS_PER_SEGMENT = 70;
    public static final int MAX_CONTENT_LENGTH = 150;
    public static final int QUANTITY_STEP = 1;
    /** 签名最小长度 */
    public static final int MIN_SIGN_LENGTH = 4;
    /** 签名最大长度 */
    public static final int MAX_SIGN_LENGTH = 8;
    /** 短信服务协议文本 */
    public static final String SMS_SERVICE_PROTOCOL_TEXT = "短信服务协议";
    public static final String DEFAULT_APP_NAME = "sampleshop";
    /** 签名前缀 */
    public static final String SIGN_PREFIX = "【短信签名】";
    /** 签名后缀（退订提示） */
    public static final String SIGN_SUFFIX = "回T退订";
    /** 中文标点模式，用于判断短信结尾是否需要空格 */
    public static final Pattern PUNCTUATION_PATTERN = Pattern.compile("^[.?!。？！、，,]|[\\s]$");
    /** JSON 解析 key */
    public static final String JSON_KEY_QUANTITY = "quantity";
    /** 发送成功提示 */
    public static final String MSG_SEND_SUCCESS = "短信发送成功";
    /** 短信条数不足提示 */
    public static final String MSG_QUANTITY_INSUFFICIENT = "剩余短信条数不足，请充值";
    /** 发送失败提示 */
    public static final String MSG_SEND_FAILED = "短信发送失败";
    /** 更新余额失败提示 */
    public static final String MSG_QUANTITY_UPDATE_FAILED = "更新剩余短信条数失败";

    // ==================== 签名提示文案 ====================

    public static final String MSG_SIGN_TOO_SHORT = "签名不能少于" + MIN_SIGN_LENGTH + "个字";
    /**
     * Built from the length constants when the class initializes, so changing MIN_SIGN_LENGTH or
     * MAX_SIGN_LENGTH updates the message text.
     */
    public static final String MSG_SIGN_TOO_LONG = "签名不能多于" + MAX_SIGN_LENGTH + "个字";
    public static final String MSG_SIGN_EMPTY = "签名不能为空！";
    public static final String MSG_SIGN_INVALID_CHARS = "签名必须是汉字或字母的组合";

    // ==================== 签名工具方法 ====================

    private SmsSignHelper() {}

    /**
     * 校验签名长度是否合法
     *
     * @param sign 签名文本
     * @return true 表示长度合法
     */
    public static boolean isSignLengthValid(String sign) {
        // Both bounds are inclusive and length() counts UTF-16 chars: 4 to 8 pass, and null fails.
        return sign != null && sign.length() >= MIN_SIGN_LENGTH && sign.length() <= MAX_SIGN_LENGTH;
    }

    /**
     * 校验签名内容是否合法（非空 + 长度 + 仅汉字）
     */
    public static boolean validateSign(Context context, String signText) {
        // Checks run in the order empty, too short, too long, non-Chinese, and stop at the first
        // failure with a single toast. For example, a 2-character signature gives
        // MSG_SIGN_TOO_SHORT without reaching the character check.
        boolean result = true;
        if (!TextUtils.isEmpty(signText)) {
            if (signText.length() < MIN_SIGN_LENGTH) {
                ToastUtil.showToast(context, MSG_SIGN_TOO_SHORT);
                result = false;
            } else if (signText.length() > MAX_SIGN_LENGTH) {
                ToastUtil.showToast(context, MSG_SIGN_TOO_LONG);
                result = false;
            } else if (!ChineseTextUtil.isChineseText(signText)) {
                // The character check runs only after the length checks pass, so a 10-letter Latin
                // string is reported as too long, not as invalid.
                ToastUtil.showToast(context, "签名处只可输入汉字");
                result = false;
            }
        } else {
            ToastUtil.showToast(context, MSG_SIGN_EMPTY);
            result = false;
        }
        return result;
    }

    /**
     * 计算短信条数（70 字/条）
     */
    public static int countSmsSegments(String content) {
        // Null and empty content both give 0 segments, since (0 + 69) / 70 is 0.
        int num = 0;
        if (content != null) {
            // Rounds up, so a partial 70-character block counts as a whole message. For example,
            // 69 characters gives 1, 139 gives 2, and 140 gives 2.
            num = (content.length() + SIGN_CHARS_PER_SEGMENT - 1) / SIGN_CHARS_PER_SEGMENT;
        }
        return num;
    }

    // ==================== 签名弹窗 ====================

    /**
     * 显示签名编辑弹窗，店铺名与签名从 AppState 读取
     *
     * @param context    上下文
     * @param listener   弹窗回调
     */
    @SuppressLint({"InflateParams", "NewApi"})
    public static void showSignDialog(final Context context, final SignDialogCallback listener) {
        // 修改签名标记
        signChanged = false;

        // 自定义布局
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialog).create();
        // signChanged was reset just above, so this dialog's dismiss reports only saves made
        // through this dialog.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_sign_layout, null);
        dialog.setView(view);
        // 显示自定义布局
        dialog.show();
        Window return_mark = dialog.getWindow();
        // If getWindow returns null, the dialog is still shown but no buttons, watchers or dismiss
        // listener are wired up, so neither SignDialogCallback method runs.
        if (return_mark != null) {
            // After show(), the window content is replaced by a fresh inflation of the same
            // layout, so the findViewById calls below bind to the window's views, not to the view
            // passed to setView.
            return_mark.setContentView(R.layout.dialog_sign_layout);
            WindowManager.LayoutParams layoutParams = return_mark.getAttributes();
            // -2 is WindowManager.LayoutParams.WRAP_CONTENT; the width comes from the
            // common_dialog_width dimension.
            layoutParams.height = -2;
            int width = (int) context.getResources().getDimension(R.dimen.common_dialog_width);
            layoutParams.width = width;
            return_mark.setAttributes(layoutParams);
            // btnNegative acts as the save button, and btnPositive only closes the dialog.
            final Button btnPositive = (Button) dialog.findViewById(R.id.positiveButton);
            final Button btnNegative = (Button) dialog.findViewById(R.id.negativeButton);
            final ClearableEditText etShopname = (ClearableEditText) dialog.findViewById(R.id.shopname_et);
            final ClearableEditText etSign = (ClearableEditText) dialog.findViewById(R.id.sign_et);
            // Both fields start from AppState, so the dialog opens with the current store name and
            // signature.
            etShopname.setText(AppState.storeName);
            etSign.setText(AppState.smsSign);
            // After every edit the save button is re-evaluated; it is enabled and given the theme
            // color only while both fields are non-empty.
            etShopname.addTextChangedListener(new TextWatcher() {
                // 在改变之前
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                // 发现改变
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                // 改变完成
                @Override
                public void afterTextChanged(Editable s) {
                    if (bothFilled(etShopname.getText().toString(), etSign.getText().toString())) {
                        btnNegative.setEnabled(true);
                        btnNegative.setTextColor(btnNegative.getResources().getColor(R.color.the_theme_color));
                    } else {
                        btnNegative.setEnabled(false);
                        btnNegative.setTextColor(btnNegative.getResources().getColor(R.color.the_theme_color_dis));
                    }
                }
            });
            // Same rule as the store-name watcher, so editing either field refreshes the button.
            etSign.addTextChangedListener(new TextWatcher() {
                // 在改变之前
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                // 发现改变
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                // 改变完成
                @Override
                public void afterTextChanged(Editable s) {
                    if (bothFilled(etShopname.getText().toString(), etSign.getText().toString())) {
                        btnNegative.setEnabled(true);
                        btnNegative.setTextColor(btnNegative.getResources().getColor(R.color.the_theme_color));
                    } else {
                        btnNegative.setEnabled(false);
                        btnNegative.setTextColor(btnNegative.getResources().getColor(R.color.the_theme_color_dis));
                    }
                }
            });
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = etShopname.getText().toString();
                    String sign = etSign.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showToast(context, "店铺名不能为空");
                    } else {
                        // An unchanged name skips the server call and goes to confirmSign after a
                        // Chinese-only check, and confirmSign then adds the empty and length
                        // rules.
                        if (name.equals(AppState.storeName)) {
                            if (ChineseTextUtil.isChineseText(sign)) {
                                confirmSign(context, etSign.getText().toString(), dialog);
                            } else {
                                ToastUtil.showToast(context, "签名处只可输入汉字");
                            }
                        } else {
                            // A changed name is checked with ChineseTextUtil.hasStoreNamed first.
                            // Only when that returns false is the name sent to the server, and the
                            // signature is confirmed in the success handler.
                            boolean contains = ChineseTextUtil.hasStoreNamed(name);
                            if (contains) {
                                ToastUtil.showToast(context, "店铺名已存在");
                            } else {
                                updateStoreName(context, name, etSign.getText().toString(), dialog);
                            }
                        }
                    }
                }
            });
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing without a save leaves signChanged false, so the dismiss listener
                    // reports onSignCancelled.
                    dialog.dismiss();
                }
            });
            // 注册监听，dismiss时判断签名是否经过修改
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // confirmSign sets signChanged before calling dismiss, so a successful save
                    // reaches this point as onSignSaved.
                    if (signChanged) {
                        listener.onSignSaved();
                    } else {
                        listener.onSignCancelled();
                    }
                }
            });
        }
    }

    /** 判断两个字符串是否都非空 */
    public static boolean bothFilled(String a, String b) {
        // TextUtils.isEmpty treats null and "" alike; whitespace-only text counts as filled.
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b);
    }

    /** 更新店铺名称 */
    private static void updateStoreName(final Context context, final String name, final String signText, final AlertDialog dialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        params.put("name", name);
        ApiClient.sendRequest("organization",
                              "update-store-name",
                              params,
                              new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String jsonData) {
                try {
                    ApiException.checkResponse(jsonData, context);
                    // The signature is confirmed only after the server accepts the new name. If
                    // the signature then fails validation, the dialog stays open after the name
                    // request has already succeeded.
                    confirmSign(context, signText, dialog);
                } catch (ApiException e) {
                    ToastUtil.showToast(context, e.getMessage());
                } catch (Exception e) {
                    // Any other exception, including one thrown inside confirmSign, shows a toast
                    // with the store-name fallback text.
                    ToastUtil.showToast(context, ToastUtil.getErrorMessage(e.getMessage(), context, "更新店铺名失败"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(context, ToastUtil.getErrorMessage(message, context, "更新店铺名失败"));
            }
        });
    }

    /** 确认签名并持久化 */
    @SuppressLint("CommitPrefEdits")
    private static void confirmSign(Context context, String signText, AlertDialog dialog) {
        // On failed validation nothing changes: validateSign shows its own toast and the dialog
        // stays open.
        if (validateSign(context, signText)) {
            AppState.smsSign = signText;
            // AppState.smsSign must be set first, because saveSignToDb reads the signature from
            // AppState rather than from a parameter.
            SignPersistence.saveSignToDb(context);
            // The flag must be set before dismiss, since dismiss triggers the listener that reads
            // it.
            signChanged = true;
            dialog.dismiss();
        }
    }

    /** 签名是否被修改的标记 */
    private static boolean signChanged = false;
}
