/*
 * Implements an on-screen keypad that builds an amount expression from digits, at most one decimal
 * point per number, and plus or minus signs, then evaluates it. Each key press goes through
 * onClick to a handler that edits the display buffer and the state/remaining-digit pair. The
 * handler pushes a snapshot onto the history stack so that deleting can restore the earlier state,
 * and it returns the new text, which onClick passes to the output callback. evaluate splits the
 * buffer into BigDecimal terms. setValue rebuilds the display, state and history from a number by
 * replaying its characters.
 */
package com.example.kingnew.myview;

import com.example.kingnew.util.MoneyFormatter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.kingnew.AccountIconResources;
import com.example.kingnew.R;
import com.example.kingnew.util.FormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 自定义的金额输入键盘
 */
@SuppressLint("SetTextI18n")
public final class CustomCaculator extends LinearLayout implements View.OnClickListener {

    // 整数部分输入
    private static final int STATE_INPUT = 0;
    // 小数部分输入
    private static final int STATE_RESULT = 1;
    // 运算键
    private static final int STATE_OPERATOR = 2;
    // 小数点
    private static final int STATE_DECIMAL = 3;
    // 数值串的最大长度
    private static final int MAX_DIGITS = 8;
    // 小数点输入时，小数部分允许的最大长度
    private static final int DECIMAL_DIGITS = 2;
    // 状态
    private static final String KEY_STATE = "STATE";
    // 剩余可输入位数
    private static final String KEY_LAST = "LAST";
    /*
     * 输出回调接口
     */
    private OutputCallback outputCallback;
    /*
     * 完成计算回调接口
     */
    private OkCallback okCallback;
    /*
     * 撤销栈
     */
    private Stack<Map<String, Object>> history;
    /*
     * 状态标记
     */
    private int state;
    /*
     * 剩余输入数字位数，小数点输入时表示剩余允许输入的小数部分长度
     */
    private int remainingDigits;
    /*
     * 当前显示的数字串
     */
    private StringBuffer display;
    /*
     * 确定按钮的标签文字
     */
    private String okText;
    /*
     * 当前的计算结果
     */
    private BigDecimal value;
    /*
     *  输入运算符后按确定时，不发送计算完成请求
     */
    private boolean sendOnOk;

    private Button btnZero, btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine;
    private Button btnClean, btnPlus, btnSubtract, btnPoint, btnOk;
    private ImageView btnDelete;

    public CustomCaculator(Context context) {
        this(context, null);
    }

    public CustomCaculator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the keypad layout into this view and points every key at onClick; the lookups must
     * finish before reset, which writes to the OK button.
     */
    public CustomCaculator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_custom_caculator, this, true);
        btnZero = (Button) findViewById(R.id.btn_0);
        btnOne = (Button) findViewById(R.id.btn_1);
        btnTwo = (Button) findViewById(R.id.btn_2);
        btnThree = (Button) findViewById(R.id.btn_3);
        btnFour = (Button) findViewById(R.id.btn_4);
        btnFive = (Button) findViewById(R.id.btn_5);
        btnSix = (Button) findViewById(R.id.btn_6);
        btnSeven = (Button) findViewById(R.id.btn_7);
        btnEight = (Button) findViewById(R.id.btn_8);
        btnNine = (Button) findViewById(R.id.btn_9);
        btnClean = (Button) findViewById(R.id.btn_clean);
        btnPlus = (Button) findViewById(R.id.btn_plus);
        btnSubtract = (Button) findViewById(R.id.btn_subtract);
        btnPoint = (Button) findViewById(R.id.btn_point);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnDelete = (ImageView) findViewById(R.id.btn_delete);

        btnZero.setOnClickListener(this);
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);
        btnFour.setOnClickListener(this);
        btnFive.setOnClickListener(this);
        btnSix.setOnClickListener(this);
        btnSeven.setOnClickListener(this);
        btnEight.setOnClickListener(this);
        btnNine.setOnClickListener(this);
        btnClean.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        btnPoint.setOnClickListener(this);
        btnSubtract.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnDelete.setOnClickListener(this);


        // value must be non-null before reset() below, which reads it to decide whether OK starts
        // enabled; at zero, OK starts disabled.
        value = new BigDecimal("0");
        TypedArray ta = context.obtainStyledAttributes(attrs, AccountIconResources.Styleable.CustomCaculator, defStyleAttr, 0);
        // Index 0 of the styleable array supplies the OK label; a missing or empty attribute falls
        // back to the built-in label.
        okText = ta.getString(0);
        if (TextUtils.isEmpty(okText)) {
            okText = "完成";
        }
        ta.recycle();
        reset();
    }

    @Override
    public void onClick(View v) {
        String output;
        // Every branch yields the text now shown. An empty result is reported to the output
        // callback as "0.00", and the OK key is disabled whenever the text is empty, so a cleared
        // or fully deleted entry cannot be confirmed.
        switch (v.getId()) {
            // 0-9
            case R.id.btn_0:
                output = appendDigit("0");
                break;
            case R.id.btn_1:
                output = appendDigit("1");
                break;
            case R.id.btn_2:
                output = appendDigit("2");
                break;
            case R.id.btn_3:
                output = appendDigit("3");
                break;
            case R.id.btn_4:
                output = appendDigit("4");
                break;
            case R.id.btn_5:
                output = appendDigit("5");
                break;
            case R.id.btn_6:
                output = appendDigit("6");
                break;
            case R.id.btn_7:
                output = appendDigit("7");
                break;
            case R.id.btn_8:
                output = appendDigit("8");
                break;
            case R.id.btn_9:
                output = appendDigit("9");
                break;
            // 小数点
            case R.id.btn_point:
                output = appendPoint();
                break;
            // 加
            case R.id.btn_plus:
                output = appendOperator("+");
                break;
            // 减
            case R.id.btn_subtract:
                output = appendOperator("-");
                break;
            // 清零
            case R.id.btn_clean:
                output = "";
                // Clear zeroes value before reset so that reset disables OK, and the empty output
                // then shows as 0.00.
                value = new BigDecimal("0");
                reset();
                break;
            // 删除
            case R.id.btn_delete:
                output = deleteLast();
                break;
            // 确定
            case R.id.btn_ok:
                output = evaluate();
                break;
            default:
                // Any other clicked view leaves the entry unchanged and re-reports the current
                // text.
                output = display.toString();
                break;
        }

        if (outputCallback != null) {
            outputCallback.onOutput(TextUtils.isEmpty(output) ? "0.00" : output);
        }
        btnOk.setEnabled(!TextUtils.isEmpty(output));
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Returns to integer entry with the full eight-digit budget, an empty buffer, the normal
        // OK label and sendOnOk restored; the history stack is created on first use and cleared
        // after that.
        state = STATE_INPUT;
        remainingDigits = MAX_DIGITS;
        display = new StringBuffer("");
        sendOnOk = true;
        btnOk.setText(okText);
        if (history == null) {
            history = new Stack<>();
        } else {
            history.clear();
        }
        // OK stays enabled after reset when value holds a nonzero result, so a number shown by
        // setValue or evaluate can be confirmed.
        if (value.doubleValue() == 0) {
            btnOk.setEnabled(false);
        } else {
            btnOk.setEnabled(true);
        }
    }
    /**
     * 注册输出回调
     *
     * @param outputCb 数值输出的回调接口对象
     */
    public void setOutputCallBack(OutputCallback outputCb) {
        this.outputCallback = outputCb;
    }
    /**
     * 注册完成回调
     *
     * @param okCb 表示完成的回调接口对象
     */
    public void setOKCallBack(OkCallback okCb) {
        this.okCallback = okCb;
    }
    /**
     * 处理输入0-9，并更新状态
     *
     * @param digit 当前输入的数字的字符形式
     */
    private String appendDigit(String digit) {
        // Once the budget is used up, the digit is dropped and no history entry is pushed; for
        // example, a ninth integer digit after 12345678 leaves the text unchanged. A digit after
        // the point moves STATE_DECIMAL to STATE_RESULT; otherwise, including right after an
        // operator, it counts as integer input.
        if (remainingDigits > 0) {
            display.append(digit);
            --remainingDigits;
            if (state == STATE_DECIMAL || state == STATE_RESULT) {
                state = STATE_RESULT;
            } else {
                state = STATE_INPUT;
            }

        /* 为撤销而入栈 */
            Map<String, Object> map = new ArrayMap<>();
            // The snapshot records the state after this character, so deleting the next character
            // can restore it from the top of the stack.
            map.put(KEY_STATE, state);
            map.put(KEY_LAST, remainingDigits);
            history.push(map);
        }
        return display.toString();
    }

    /**
     * 在数字串中添加一个小数点
     */
    private String appendPoint() {
        // A second point in the same number is ignored because both fraction states skip this
        // block. A point after an operator or on an empty buffer first gets a leading 0 with its
        // own history entry, so "12+" becomes "12+0." and delete removes the point and the 0 one
        // at a time.
        if (state != STATE_DECIMAL && state != STATE_RESULT) {
            if (state == STATE_OPERATOR || display.length() == 0) {
                // 在一个运算符后面输入一个小数点时，自动添加0
                // 在一个空白字符串前输入一个小数点时，自动补上0
                display.append("0");
                //入栈
                Map<String, Object> map = new ArrayMap<>();
                map.put(KEY_STATE, STATE_INPUT);
                map.put(KEY_LAST, remainingDigits);
                history.push(map);
            }
            display.append(".");
            // From here on, remainingDigits counts fraction digits and allows two more; for
            // example, "3." accepts "3.75" and drops a third fraction digit.
            remainingDigits = DECIMAL_DIGITS;
            state = STATE_DECIMAL;
            //入栈
            Map<String, Object> map = new ArrayMap<>();
            map.put(KEY_STATE, STATE_DECIMAL);
            map.put(KEY_LAST, remainingDigits);
            history.push(map);
        }
        return display.toString();
    }
    /**
     * 撤销操作,更新状态
     *
     * @return 撤销最后一个字符后的数字串
     */
    private String deleteLast() {
        // Each appended character has one history entry, so popping the top entry discards the
        // removed character's snapshot, and the new top holds the state in force before it. For
        // "3.7", deleting 7 restores STATE_DECIMAL with two fraction digits free.
        if (display.length() > 0) {
            display.deleteCharAt(display.length() - 1);
            if (history.size() >= 1) {
                history.pop();
                //出栈
                if (history.size() >= 1) {
                    Map<String, Object> map = history.peek();
                    state =  map.containsKey(KEY_STATE) ? (int) map.get(KEY_STATE) : state;
                    remainingDigits = map.containsKey(KEY_LAST) ? (int) map.get(KEY_LAST) : remainingDigits;
                } else {
                    // When no snapshot remains, the buffer is empty and reset restores the
                    // starting state.
                    reset();
                }
            }
        }
        return display.toString();
    }

    /**
     * 处理加减运算符，并更新状态
     *
     * @param operator 运算符“+”或者“-”字符串形式
     * @return 返回输入数字串
     */
    private String appendOperator(String operator) {
        if (state != STATE_OPERATOR) {
            // An unfinished fraction is padded to two digits before the operator, with one history
            // entry per added zero; for example, "1.5" then plus gives "1.50+", and "1." gives
            // "1.00+".
            if (state == STATE_DECIMAL || state == STATE_RESULT) {
                // 小数点输入未完成前允许直接输入运算符
                // 为对齐小数位而补0
                while (remainingDigits > 0) {
                    display.append("0");
                    //入栈
                    Map<String, Object> map = new ArrayMap<>();
                    map.put(KEY_STATE, STATE_RESULT);
                    map.put(KEY_LAST, --remainingDigits);
                    history.push(map);
                }
            }

            // An operator on an empty buffer is preceded by 0, giving "0+" or "0-", and the 0 uses
            // one digit of the budget.
            if (display.length() == 0) {
                // 在空白字符串前输入一个运算符时，自动补上0
                display.append("0");
                //入栈
                Map<String, Object> map = new ArrayMap<>();
                map.put(KEY_STATE, STATE_INPUT);
                map.put(KEY_LAST, --remainingDigits);
                history.push(map);
            }
            display.append(operator);
            // After the operator, the next number gets a fresh eight-digit budget. OK shows "="
            // and only computes, without sending the result, until the setValue call in evaluate
            // runs reset.
            state = STATE_OPERATOR;
            remainingDigits = MAX_DIGITS;
            sendOnOk = false;
            btnOk.setText("="); // 输入运算符后，将确定按钮标签修改为等号

            //入栈
            Map<String, Object> map = new ArrayMap<>();
            map.put(KEY_STATE, STATE_OPERATOR);
            map.put(KEY_LAST, remainingDigits);
            history.push(map);
        } else {
            // 用户连续输入两个运算符时，替代最后一个
            display.replace(display.length() - 1, display.length(), operator);
        }
        return display.toString();
    }

    /**
     * 完成计算
     */
    private String evaluate() {
        // Splits the buffer at every plus or minus after the first character, so a leading sign
        // stays with the first number, then adds and subtracts the terms from left to right. For
        // example, "12.50+3-1.25" gives tokens 12.50, +, 3, -, 1.25 and a value of 14.25. With an
        // empty buffer, value keeps its earlier content.
        List<String> tokens = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        char[] chars = display.toString().toCharArray();
        if (chars.length>0) {
            for(int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if ('+' == c || '-' == c) {
                    if (i != 0) {
                        tokens.add(buffer.toString());
                        tokens.add(c + "");
                        buffer = new StringBuffer();
                    } else {
                        buffer.append(c);
                    }
                } else {
                    buffer.append(c);
                }
            }
            if (!TextUtils.isEmpty(buffer.toString())) {
                tokens.add(buffer.toString());
            }

            if (tokens.size() >= 1) {
                value = new BigDecimal(tokens.get(0));
                // The loop only uses complete operator/operand pairs, so a trailing operator, as
                // in "12+", is ignored and yields 12.
                for (int i = 1; (i + 1) < tokens.size(); i += 2) {
                    String operator = tokens.get(i);
                    BigDecimal newValue = new BigDecimal(tokens.get(i + 1));
                    if ("+".equals(operator)) {
                        value = value.add(newValue);
                    } else if ("-".equals(operator)) {
                        value = value.subtract(newValue);
                    }
                }
            }
        }

        // The result is sent only when no operator has been typed since the last reset. The first
        // OK after "12+3" just shows 15 and restores the OK label, and a second OK sends it.
        if (sendOnOk && okCallback != null) {
            // sendOnOk为false（已输入运算符）时不回调完成结果
            okCallback.onResult(MoneyFormatter.formatQuantity(value.toString()));
        }
        String result;
        // A zero result clears the keypad and returns an empty string, which onClick shows as 0.00
        // with OK disabled; any other result is redisplayed by setValue as editable input.
        if (value.doubleValue() == 0) {
            reset();
            result = "";
        } else {
            // 完成计算后重置各个状态
            setValue(value.doubleValue(), false, true);
            result = MoneyFormatter.formatQuantity(value.toString());
        }
        return result;
    }

    /**
     * 直接设置并显示当前显示的数字
     *
     * @param v      当前的设置值
     * @param notify 是否回调
     * @param plain  是否以普通金额格式显示数字
     */
    public void setValue(double v, boolean notify, boolean plain) {
        // value is built from the double, then reset clears the state and history before the
        // display is replaced by the formatted text: plain selects formatQuantity, otherwise
        // formatAmount.
        value = new BigDecimal(v);
        reset();
        if (plain) {
            display = new StringBuffer(MoneyFormatter.formatQuantity(value.toString()));
        } else {
            display = new StringBuffer(MoneyFormatter.formatAmount(value.toString()));
        }

        // Replays the formatted text one character at a time under the same rules as the key
        // handlers, pushing one snapshot each, so delete and further typing work on it. For
        // example, "12.50" ends in STATE_RESULT with no fraction digits left, so more digits are
        // dropped but an operator is accepted.
        for (char c : display.toString().toCharArray()) {
            if (c == '.') {
                state = STATE_DECIMAL;
                remainingDigits = DECIMAL_DIGITS;
            } else if (c == '+' || c == '-') {
                state = STATE_OPERATOR;
                remainingDigits = MAX_DIGITS;
            } else {
                if (state == STATE_DECIMAL || state == STATE_RESULT) {
                    state = STATE_RESULT;
                } else {
                    state = STATE_INPUT;
                }
                --remainingDigits;
            }

            //入栈
            Map<String, Object> map = new ArrayMap<>();
            map.put(KEY_STATE, state);
            map.put(KEY_LAST, remainingDigits);
            history.push(map);
        }

        // The new text is pushed to the output callback only when notify is set, with empty text
        // reported as 0.00; evaluate passes false and lets onClick report instead.
        if (notify && outputCallback != null) {
            String display = this.display.toString();
            outputCallback.onOutput(TextUtils.isEmpty(display) ? "0.00" : display);
        }
    }
    /**
     * 输入输出回调接口
     */
    public interface OutputCallback {
        /**
         * 每次输入后回调当前显示的字符串
         *
         * @param output 当前显示的字符串
         */
        void onOutput(String output);
    }

    /**
     * 金额计算结果完成回调接口
     */
    public interface OkCallback {
        /**
         * 运算结果的回调
         *
         * @param result 格式化后的计算结果
         */
        void onResult(String result);
    }

}
