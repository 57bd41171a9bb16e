/*
 * Presenter bound to SalesDetailView with two requests, each taking its parameters as a map from
 * names to values.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.SalesDetailView;

import java.util.Map;

public interface PresenterAssistantSalesDetail extends Presenter<SalesDetailView>{
    void requestSalesDetailData(Map<String,Object> params);
    void requestSalesDetailItemData(Map<String,Object> params);
}
