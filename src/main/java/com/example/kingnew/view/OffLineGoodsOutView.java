package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

import me.torravel.dian.OffLineGoodsOutOrder;

/**
 * View for an offline goods-out order. It shows the order with or without a message, reports a
 * deleted order by its long id and shows errors.
 */
public interface OffLineGoodsOutView extends MessageHost {

    void showOrderDeleted(long id);

    void showOrder(OffLineGoodsOutOrder offLineGoodsOutOrder);

    void showOrderWithMessage(OffLineGoodsOutOrder offLineGoodsOutOrder,String message);

    void showError(String message);
}
