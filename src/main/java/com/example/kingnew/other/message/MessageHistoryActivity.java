/*
 * Loads the history once, in onCreate, by posting the store id from AppState to the SMS service,
 * then fills SMSHistoryAdapter with the parsed list; nothing reloads it later. Each row's click
 * passes its SMSHistoryBean to the detail screen as the "smsHistoryBean" extra. Every outcome,
 * reply or failure, first hides the loading indicator. It then shows the list, the empty-state
 * text or a toast.
 */
package com.example.kingnew.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.SMSHistoryBean;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.myadapter.SMSHistoryAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.adapter.BaseRecyclerAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 短信发送历史: the text messages sent from the current store, opened from MessageSendActivity; a
 * tap on one opens its details (MessageDetailActivity).
 */
public class MessageHistoryActivity extends BaseActivity implements View.OnClickListener {
    private TextView noDataTv;
    private SMSHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_history);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        RecyclerView historyRv = (RecyclerView) findViewById(R.id.msg_history_rv);
        historyRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SMSHistoryAdapter(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SMSHistoryBean>() {
            @Override
            public void onItemClick(int position, SMSHistoryBean item) {
                // The tapped bean is passed whole as an extra, so the detail screen receives the
                // same fields the row showed.
                startActivity(new Intent(context, MessageDetailActivity.class).putExtra("smsHistoryBean", item));
            }
        });
        historyRv.setAdapter(adapter);
        loadHistory();
    }

    private void loadHistory() {
        showLoading2();
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppState.storeId);
        ApiClient.sendRequest(ServiceInterface.PUBLIC_SMS_URL, ServiceInterface.GET_SMS_BY_STORE_ID_SUBURL,
                params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        hideLoading2();
                        try {
                            // checkResponse runs before any parsing. An ApiException from it is
                            // shown as its own message; other failures get a toast with a fixed
                            // fallback text.
                            ApiException.checkResponse(response, context);
                            List<SMSHistoryBean> history = GsonUtils.fromJson2(response,
                                    new TypeToken<List<SMSHistoryBean>>() {
                                    }.getType());
                            // A null parse result counts as an empty history, which makes the
                            // no-data text visible.
                            if (history == null) {
                                history = new ArrayList<>();
                            }
                            noDataTv.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
                            adapter.setData(history);
                            adapter.refresh();
                        } catch (ApiException e) {
                            showToast(e.getMessage());
                        } catch (Exception e) {
                            // Any other failure, such as malformed JSON, goes through
                            // ToastUtil.getErrorMessage with the fixed fallback text.
                            showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "获取短信记录失败"));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        // Transport failures fall back to the same text as parse failures.
                        showToast(ToastUtil.getErrorMessage(error, context, "获取短信记录失败"));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        }
    }
}
