package com.example.torravel.present;

import com.example.torravel.view.ReportDetailView;

public interface PresenterResetPassword extends Presenter<ReportDetailView>{

    /**
     * Code, new password and phone share one type, so argument order matters.
     */
    void onResetPassword(String code,String password,String phone);
}
