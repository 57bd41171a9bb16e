package com.example.kingnew.view;

import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.network.MessageHost;

import java.util.List;

/**
 * View for store members: an empty state, a list of member beans and a second loading state.
 */
public interface StoreMemberView extends MessageHost {

    void showEmpty();

    void showStoreMembers(List<StoreMemberBean> storeMemberBeanList);

    void showLoading2();
}
