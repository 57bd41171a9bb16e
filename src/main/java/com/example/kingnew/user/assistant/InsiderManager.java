package com.example.kingnew.user.assistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.myadapter.InsiderAdapter;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.user.store.StoreMemberInfoActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.view.ReportView;
import com.example.kingnew.view.StoreMemberView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店员管理: lists the members of the current store (owner and assistants), loaded through
 * PresenterInsider; a tapped member opens StoreMemberInfoActivity. A new member is invited with
 * the SMS code sent to the phone (PresenterInviteInsider).
 */
public class InsiderManager extends BaseActivity implements View.OnClickListener, StoreMemberView,
        InsiderAdapter.InsiderClickListener {
    private static final int MEMBER_REQUEST_CODE = 1;
    private RecyclerView insiderRv;
    private TextView noDataTv;
    private InsiderAdapter adapter;
    private PresenterInsider presenter;
    private PresenterInviteInsider invitePresenter;
    private EditText invitePhoneEt;
    private EditText inviteCodeEt;

    /** The invite presenter's view: an added member reloads the list. */
    private final ReportView inviteView = new ReportView() {
        @Override
        public void showEmpty() {
            inviteCodeEt.setText("");
            presenter.onRequestInsiders();
        }

        @Override
        public void showContent() {
            hideLoading2();
        }

        @Override
        public void showLoading2() {
            InsiderManager.this.showLoading2();
        }

        @Override
        public Context getHostContext() {
            return InsiderManager.this;
        }

        @Override
        public void showToast(String message) {
            InsiderManager.this.showToast(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insider_manager);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        insiderRv = (RecyclerView) findViewById(R.id.insider_rv);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        insiderRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InsiderAdapter(this);
        adapter.setListener(this);
        insiderRv.setAdapter(adapter);
        invitePhoneEt = (EditText) findViewById(R.id.invite_phone_et);
        inviteCodeEt = (EditText) findViewById(R.id.invite_code_et);
        findViewById(R.id.invite_code_btn).setOnClickListener(this);
        findViewById(R.id.invite_btn).setOnClickListener(this);
        presenter = activityComponent.getPresenterInsider();
        presenter.setView(this);
        invitePresenter = activityComponent.getPresenterInviteInsider();
        invitePresenter.setView(inviteView);
        presenter.onRequestInsiders();
    }

    @Override
    public void onClick(View v) {
        String phone = invitePhoneEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.invite_code_btn:
                if (phone.isEmpty()) {
                    showToast("请输入手机号");
                } else {
                    invitePresenter.onRequestVerificationCode(phone);
                }
                break;
            case R.id.invite_btn:
                if (phone.isEmpty() || inviteCodeEt.getText().toString().trim().isEmpty()) {
                    showToast("请输入手机号和验证码");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("companyId", AppState.token);
                    params.put("groupId", AppState.groupId);
                    params.put("storeId", AppState.storeId);
                    params.put("screenName", phone);
                    params.put("verifyCode", inviteCodeEt.getText().toString().trim());
                    invitePresenter.addInviteInsider(params);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int postion) {
        Intent intent = new Intent(this, StoreMemberInfoActivity.class);
        intent.putExtra("storeMemberBean", presenter.getStoreMembers().get(postion));
        startActivityForResult(intent, MEMBER_REQUEST_CODE);
    }

    /** A member changed or removed on the member screens: load the list again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MEMBER_REQUEST_CODE) {
            presenter.onRequestInsiders();
        }
    }

    /** Called when a load ends, before its result is shown. */
    @Override
    public void showEmpty() {
        hideLoading2();
    }

    @Override
    public void showStoreMembers(List<StoreMemberBean> storeMemberBeanList) {
        boolean empty = storeMemberBeanList == null || storeMemberBeanList.isEmpty();
        noDataTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.setMembers(empty ? new ArrayList<StoreMemberBean>()
                : new ArrayList<StoreMemberBean>(storeMemberBeanList));
    }
}
