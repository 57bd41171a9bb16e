/*
 * Presenter bound to StoreInfoView that creates an account from phone, user name, password and
 * referee, and requests, checks or logs in with verification codes for a phone.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.StoreInfoView;

public interface PresenterCreateNewUser extends Presenter<StoreInfoView> {

    void onRequestCreate(String phone,String userName,String password,String referee);

    void onRequestVerifyCode(int type,String phone);

    void onRequestVoiceVerifyCode(int type,String phone);

    void onCheckVerifyCode(String code,String phone);

    void onSmsCodeLogin(String phone, String smsCode);
}
