package com.example.torravel.present;

import com.example.torravel.view.ReportView;

import java.util.Map;

public interface PresenterInviteInsider extends Presenter<ReportView>{
    /**
     * Requests a code for the phone before an insider is invited.
     */
    void onRequestVerificationCode(String phone);
    void addInviteInsider(Map<String,Object> map);

}
