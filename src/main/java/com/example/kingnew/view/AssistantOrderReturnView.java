package com.example.kingnew.view;

import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.network.MessageHost;

import java.util.List;

/**
 * View for order returns: an empty state, one return bean, a list of returns and a loading state.
 */
public interface AssistantOrderReturnView extends MessageHost {

    void showEmpty();

    void showOrderReturn(AssistantOrderReturnBean bean);

    void showOrderReturns(List<AssistantOrderReturnBean> list);

    void showLoading2();
}
