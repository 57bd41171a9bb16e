/*
 * Dialog fragment that lets the user confirm or edit the amount to collect by scan before moving
 * on to ScanReceiptActivity. onAttach copies the arguments into fields, and onCreateView binds the
 * views and seeds the amount field. A text watcher keeps the amount in sync and enables OK only
 * for a positive number. OK forwards the amount together with the payment, account, discount,
 * print, SMS and params values as received, then closes the dialog the same way cancel does.
 */
package com.example.kingnew.util.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.R;
import com.example.kingnew.other.capital.ScanReceiptActivity;
import com.example.kingnew.other.message.SmsSignHelper;
import com.example.kingnew.service.PrintIntentService;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;

import java.io.Serializable;
import java.util.Map;

public class ScanPaymentEditDialog extends BaseDialogFragment {

    @Bind(R.id.check_dialog_cancel)
    ImageView checkDialogCancel;
    @Bind(R.id.title_iv)
    ImageView titleIv;
    @Bind(R.id.payment_et)
    EditText paymentEt;
    @Bind(R.id.edit_iv)
    ImageView editIv;
    @Bind(R.id.btn_ok)
    Button btnOk;

    private int paymentType;
    private int accountType;
    private String amount;

    private double discountAmount;
    private PrintIntentService.PrintCommander commander;
    private SmsSignHelper.SmsSendParams smsPackage;
    private Map<String, Object> paramsMap;
    private InputMethodManager inputMethodManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments must be set before attach, because the bundle is read without a null check.
        Bundle bundle = getArguments();
        amount = bundle.getString("heMaYunAmount");
        paymentType = bundle.getInt("paymentType");
        accountType = bundle.getInt("accountType");
        discountAmount = bundle.getDouble("discountAmount");
        paramsMap = (Map<String, Object>) bundle.getSerializable("paramsMap");

        // A missing or non-numeric amount falls back to "0", which leaves OK disabled once the
        // watcher runs.
        if (TextUtils.isEmpty(amount) || !MoneyFormatter.isNumber(amount))
            amount = "0";
        commander = (PrintIntentService.PrintCommander) bundle.getSerializable("commander");
        smsPackage = (SmsSignHelper.SmsSendParams) bundle.getSerializable("smsPackage");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_scan_qr_pay, container, true);
        ButterKnife.bind(this, view);
        checkDialogCancel.setOnClickListener(cancelClickListener);
        editIv.setOnClickListener(editClickListener);
        btnOk.setOnClickListener(okClickListener);

        paymentEt.addTextChangedListener(amountWatcher);
        // The watcher is added before the text is set, so it runs once on the initial amount,
        // settles OK's enabled state and rewrites the amount through String.valueOf, so "12"
        // becomes "12.0".
        paymentEt.setText(amount);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Center gravity plus a negative y offset lifts the dialog by an eighth of the
            // measured height; with 1600 that is 200 pixels up.
            attributes.y = -AppState.measureHeight / 8;
            window.setAttributes(attributes);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeDialog();
        }
    };

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getContext(), ScanReceiptActivity.class);
            // amount only holds the onAttach value that passed isNumber, the "0" fallback, or a
            // String.valueOf(double) written by the watcher.
            intent.putExtra("heMaYunAmount", Double.parseDouble(amount));
            intent.putExtra("paymentType", paymentType);
            intent.putExtra("accountType", accountType);
            intent.putExtra("discountAmount", discountAmount);
            intent.putExtra("commander", commander);
            intent.putExtra("smsPackage", smsPackage);
            intent.putExtra("paramsMap", (Serializable) paramsMap);
            startActivity(intent);
            closeDialog();
        }
    };

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field is enabled and focused before the soft keyboard is forced open, so typing
            // goes straight into it.
            paymentEt.setEnabled(true);
            paymentEt.requestFocus();
            inputMethodManager.showSoftInput(paymentEt, InputMethodManager.SHOW_FORCED);
        }
    };


    public void closeDialog() {
        try {
            inputMethodManager.hideSoftInputFromWindow(paymentEt.getWindowToken(), 0);
            // The keyboard is hidden using the field's window token, then the hosting activity is
            // added to DaggerApplication.activities before the dialog is dismissed.
            DaggerApplication.activities.add(getActivity());
            dismiss();
        } catch (Exception e) {
            // If hiding the keyboard or dismissing throws, the fragment is removed through
            // DialogUtils by its dialogTag instead.
            DialogUtils.dismissFragmentDialog(getActivity().getSupportFragmentManager(), dialogTag);
        }
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s) && MoneyFormatter.isNumber(s.toString())) {
                // A lone "." or other non-numeric text disables the OK button instead of being
                // parsed.
                double amount = Double.parseDouble(s.toString());
                if (amount > 0) {
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setEnabled(false);
                }
                // The value is stored even when it is not positive; OK is disabled in that case,
                // so such an amount never reaches the receipt screen.
                ScanPaymentEditDialog.this.amount = String.valueOf(amount);
            } else {
                btnOk.setEnabled(false);
            }
        }
    };
}
