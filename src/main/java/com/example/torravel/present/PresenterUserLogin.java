package com.example.torravel.present;

import com.example.torravel.view.DateRangeView;

public interface PresenterUserLogin extends Presenter<DateRangeView> {

   /**
    * The moment flag changes how login is requested.
    */
   void onRequestLogin(boolean moment);

    void onRequestCompanyID();


}
