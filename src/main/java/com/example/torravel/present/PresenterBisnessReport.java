package com.example.torravel.present;

import com.example.torravel.view.UserSalesInfoView;

import java.util.Map;

public interface PresenterBisnessReport extends Presenter<UserSalesInfoView> {

    /**
     * Report filters arrive as an untyped map; values may be any Object.
     */
    void  requestBisinessReport(Map<String,Object> params);

}
