/*
 * Presenter bound to GoodsView that fetches VIP status and info, places a renewal order by
 * position and total price, handles the pay callback and reports Weixin checks.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.GoodsView;

public interface PresenterMyStoreVip extends Presenter<GoodsView>{

    void onGetVipStatus();

    void onGetVipInfo();

    void onAddRenewalOrder(int position,double totalPrice);

    void onCallBackWxPay();

    boolean isWeixinSupport();

    boolean isWeixinInstalled();
}
