package com.example.kingnew.view;

import com.example.kingnew.javabean.AssistantGoodsOutInfoBean;
import com.example.kingnew.network.MessageHost;

/**
 * View that shows goods-out information from one bean and toggles a second loading indicator.
 */
public interface AssistantGoodsOutView extends MessageHost {

    void showGoodsOutInfo(AssistantGoodsOutInfoBean goodsOutInfoBean);

    void showLoading2();

    void hideLoading2();
}
