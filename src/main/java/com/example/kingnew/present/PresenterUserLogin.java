/*
 * Presenter bound to DateRangeView that requests login with a boolean flag and requests the
 * company ID.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.DateRangeView;

public interface PresenterUserLogin extends Presenter<DateRangeView> {

   void onRequestLogin(boolean moment);

    void onRequestCompanyID();


}
