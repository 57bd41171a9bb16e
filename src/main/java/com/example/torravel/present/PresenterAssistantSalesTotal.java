package com.example.torravel.present;

import com.example.torravel.view.AssistantGoodsOutView;

import java.util.Map;

public interface PresenterAssistantSalesTotal extends Presenter<AssistantGoodsOutView> {
    /**
     * The keys in this map decide which sales totals are requested.
     */
    void requestSalesTotalData(Map<String, Object> map);
}
