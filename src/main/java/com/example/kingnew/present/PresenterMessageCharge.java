/*
 * Presenter bound to AccountView that places SMS orders by count and price, handles pay callbacks,
 * returns the charge items as a list, reports Weixin install and support as booleans, and pays
 * activity orders by a time string.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.AccountView;
import com.example.kingnew.javabean.MessageChargeBean;

import java.util.ArrayList;

public interface PresenterMessageCharge extends Presenter<AccountView>{

    void onAddSmsOrder(int num,double price);

    void onCallBackWxPay();

    ArrayList<MessageChargeBean> getChargeItemData();

    boolean isWeixinInstalled();

    boolean isWeixinSupport();

    void onActivityOrderPay(String createTime);

    void onActivityPayCallBack(String time);

}
