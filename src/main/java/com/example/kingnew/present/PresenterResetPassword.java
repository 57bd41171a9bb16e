/*
 * Presenter bound to ReportDetailView that resets a password from a code, new password and phone.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.ReportDetailView;

public interface PresenterResetPassword extends Presenter<ReportDetailView>{

    void onResetPassword(String code,String password,String phone);
}
