package com.example.kingnew.view;

import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.network.MessageHost;

import java.util.List;

/**
 * View that shows a list of user sales beans together with start and end time strings, plus empty
 * and loading states.
 */
public interface UserSalesInfoView extends MessageHost {

    void showUserSalesInfo(List<UserSalesInfoBean> bean, String startTime, String endTime);

    void showEmpty();

    void showLoading2();
}
