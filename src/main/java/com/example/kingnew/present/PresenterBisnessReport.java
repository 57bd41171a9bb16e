/*
 * Presenter bound to UserSalesInfoView with one report request that takes its parameters as a
 * name-to-value map.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.UserSalesInfoView;

import java.util.Map;

public interface PresenterBisnessReport extends Presenter<UserSalesInfoView> {

    void  requestBisinessReport(Map<String,Object> params);

}
