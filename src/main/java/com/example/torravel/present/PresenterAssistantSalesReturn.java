package com.example.torravel.present;

import com.example.torravel.view.AssistantOrderReturnView;

import java.util.Map;

public interface PresenterAssistantSalesReturn extends Presenter<AssistantOrderReturnView> {
    /**
     * The map carries the query keys unchanged to the implementation.
     */
    void requestSalesReturnData(Map<String,Object> map);
}
