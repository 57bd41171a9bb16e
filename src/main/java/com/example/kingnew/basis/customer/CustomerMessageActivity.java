/*
 * Customer detail screen. onCreate fills name, balance and status at once from the intent extras,
 * then asks CustomerMessagePresenter for the full record. That record arrives as JSON in
 * showMessage and overwrites name, phone, address and status. The status button asks the presenter
 * to flip the stored state, and showUpdateDialogIfNeeded applies the flip on screen once the
 * change is accepted. Both an accepted edit and a status change set RESULT_OK for the screen that
 * opened this one.
 */
package com.example.kingnew.basis.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.CustomerMessageBean;
import com.example.kingnew.present.PresenterCustomerMessage;
import com.example.kingnew.presenter.CustomerMessagePresenter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.view.SimpleActionView;

/**
 * 客户详情: the customer picked in the customer list, with the balance text the list worked out
 * ("accountText"), its phone and address as CustomerMessagePresenter loads them, a status switch and
 * the way to the edit screen (CustomerAddActivity in edit mode, which also deletes).
 */
public class CustomerMessageActivity extends BaseActivity implements View.OnClickListener, SimpleActionView {

    private static final int REQUEST_EDIT = 1;
    private PresenterCustomerMessage presenter;
    private String customerId;
    /**
     * The status shown right now. showStatus is its only writer, and the status button always
     * requests the opposite.
     */
    private boolean enabled;
    private Button statusBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_message);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        findViewById(R.id.edit_btn).setOnClickListener(this);
        statusBtn = (Button) findViewById(R.id.status_btn);
        statusBtn.setOnClickListener(this);
        ((TextView) findViewById(R.id.customer_name_tv)).setText(getIntent().getStringExtra("customerName"));
        ((TextView) findViewById(R.id.customer_account_tv)).setText(getIntent().getStringExtra("accountText"));
        customerId = getIntent().getStringExtra("customerId");
        // A missing isEnabled extra defaults to 1, so the customer shows as enabled until the
        // server's status arrives.
        showStatus(getIntent().getIntExtra("isEnabled", 1) == 1);
        presenter = new CustomerMessagePresenter(context);
        presenter.setView(this);
        presenter.onGetCustomerMes(customerId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        } else if (v.getId() == R.id.edit_btn) {
            // Started for a result, so an edit or delete made there comes back through
            // onActivityResult.
            startActivityForResult(new Intent(context, CustomerAddActivity.class).putExtra("customerId", customerId), REQUEST_EDIT);
        } else if (v.getId() == R.id.status_btn) {
            presenter.onModifyStatus(customerId, !enabled);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the edit screen counts: this screen passes RESULT_OK on to its
        // own caller and reloads the record. Any other result leaves both untouched.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            presenter.onGetCustomerMes(customerId);
        }
    }

    @Override
    public void showMessage(String message) {
        // With a province, the address is province, city, county, town and street1 joined with no
        // separator, and street1 is dropped when null. Without a province, the address is blank.
        // Status 1 shows as enabled, any other value as disabled.
        CustomerMessageBean bean = GsonUtils.fromJson3(message, CustomerMessageBean.class);
        ((TextView) findViewById(R.id.customer_name_tv)).setText(bean.getCustomerName());
        ((TextView) findViewById(R.id.customer_phone_tv)).setText(bean.getScreenName());
        ((TextView) findViewById(R.id.customer_address_tv)).setText(bean.getProvince() == null ? ""
                : bean.getProvince() + bean.getCity() + bean.getCounty() + bean.getTown() + (bean.getStreet1() == null ? "" : bean.getStreet1()));
        showStatus(bean.getStatus() == 1);
    }

    /** The status change was accepted. */
    @Override
    public void showUpdateDialogIfNeeded() {
        // enabled still holds the old state here, so !enabled is the state that was just
        // requested. After showStatus it holds the new state, which then picks the toast text.
        showStatus(!enabled);
        setResult(RESULT_OK);
        showToast(enabled ? "已启用" : "已停用");
    }

    /**
     * The button label names the action a tap would take, which is the opposite of the current
     * state: an enabled customer shows the label for disabling.
     */
    private void showStatus(boolean enabled) {
        this.enabled = enabled;
        statusBtn.setText(enabled ? "停用" : "启用");
    }
}
