/*
 * Fetches the notifications for the AppState user, group and store once, in onCreate. It keeps the
 * parsed list in messageList and gives it to NewMessageListAdapter, which reports row actions back
 * through the MessageActionListener methods here. Only delete does anything: it asks the server to
 * delete, then drops the message from both the list and the adapter. finish always returns
 * RESULT_OK with the adapter's notification ids, an empty list when there are none. This holds
 * whether the user leaves by the back button or otherwise.
 */
package com.example.kingnew.other.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.NewMsgListBean;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.myadapter.NewMessageListAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息: the user's notifications (payment reminders, VIP and order messages). On leaving, the ids
 * of the unread messages shown here go back to the main screen as "ReadIdList", which marks them
 * read.
 */
public class NewMessageActivity extends BaseActivity implements View.OnClickListener,
        NewMessageListAdapter.MessageActionListener {
    private TextView noDataTv;
    private NewMessageListAdapter adapter;
    /**
     * The list the adapter shows; a delete removes from it and then hands it back to the adapter.
     */
    private List<NewMsgListBean> messageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);
        RecyclerView msgRv = (RecyclerView) findViewById(R.id.msg_rv);
        msgRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewMessageListAdapter(this);
        adapter.setListener(this);
        msgRv.setAdapter(adapter);
        loadMessages();
    }

    /**
     * Built fresh on each call, so onDeleteClick can add its notification id without affecting any
     * other request.
     */
    private Map<String, Object> userParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppState.userId);
        params.put("groupId", AppState.groupId);
        params.put("storeId", AppState.storeId);
        return params;
    }

    private void loadMessages() {
        showLoading2();
        ApiClient.sendRequest(ServiceInterface.NOTIFICATION, ServiceInterface.GET_USER_NOTIFICATION,
                userParams(), new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        hideLoading2();
                        try {
                            ApiException.checkResponse(response, context);
                            List<NewMsgListBean> messages = GsonUtils.fromJson2(response,
                                    new TypeToken<List<NewMsgListBean>>() {
                                    }.getType());
                            showMessages(messages);
                        } catch (ApiException e) {
                            showToast(e.getMessage());
                        } catch (Exception e) {
                            showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "获取消息失败"));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        hideLoading2();
                        showToast(ToastUtil.getErrorMessage(error, context, "获取消息失败"));
                    }
                });
    }

    private void showMessages(List<NewMsgListBean> messages) {
        // A null parse result becomes an empty list, so messageList is never null after a load and
        // the no-data text shows.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        messageList = messages;
        noDataTv.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setData(messages);
        adapter.refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btnback) {
            finish();
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        ArrayList<Long> readIds = new ArrayList<>();
        // adapter stays null until onCreate sets it. If finish runs before that, the result is
        // still set, with no ids.
        if (adapter != null && adapter.getNotificationIds() != null) {
            readIds.addAll(adapter.getNotificationIds());
        }
        // The ids go in as one Serializable ArrayList of Long.
        data.putExtra("ReadIdList", readIds);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void onContactClick(NewMsgListBean bean, int position) {
    }

    @Override
    public void onDetailClick(NewMsgListBean bean, int position) {
    }

    @Override
    public void onDeleteClick(final NewMsgListBean bean, final int position) {
        Map<String, Object> params = userParams();
        // The delete carries the same user, group and store as the load, plus the message's id.
        params.put("notificationId", bean.getNotificationId());
        ApiClient.sendRequest(ServiceInterface.NOTIFICATION, ServiceInterface.DELETE_NOTIFICATION,
                params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiException.checkResponse(response, context);
                            // Local changes happen only after checkResponse accepts the reply, so
                            // a failed delete leaves the list and the ids as they were.
                            adapter.removeNotificationId(bean.getNotificationId());
                            messageList.remove(bean);
                            adapter.setData(messageList);
                            adapter.refresh();
                            // The no-data text is decided from the adapter's count after the
                            // refresh, so deleting the last message makes it show.
                            noDataTv.setVisibility(adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
                        } catch (ApiException e) {
                            showToast(e.getMessage());
                        } catch (Exception e) {
                            showToast(ToastUtil.getErrorMessage(e.getMessage(), context, "删除失败"));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // No loading indicator was shown for the delete, so none is hidden here.
                        showToast(ToastUtil.getErrorMessage(error, context, "删除失败"));
                    }
                });
    }
}
