/*
 * Presenter bound to ReportView that requests a verification code for a phone and adds an invite
 * from a map.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.ReportView;

import java.util.Map;

public interface PresenterInviteInsider extends Presenter<ReportView>{
    void onRequestVerificationCode(String phone);
    void addInviteInsider(Map<String,Object> map);

}
