/*
 * Presenter bound to AssistantGoodsOutView with one request whose parameters arrive as a
 * name-to-value map.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.AssistantGoodsOutView;

import java.util.Map;

public interface PresenterAssistantSalesTotal extends Presenter<AssistantGoodsOutView> {
    void requestSalesTotalData(Map<String, Object> map);
}
