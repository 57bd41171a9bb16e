/*
 * Presenter bound to SettingView with separate password-setting calls for after login and at
 * creation, each taking two strings.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.SettingView;

public interface PresenterSetPsd extends Presenter<SettingView> {
    void onSetPsdAfterLogin(String surePsd,String oldPsd);

    void onSetPsdWhenCreate(String surePsd,String oldPsd);

}
