/*
 * Presenter bound to AssistantOrderReturnView with one request whose parameters arrive as a
 * name-to-value map.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.AssistantOrderReturnView;

import java.util.Map;

public interface PresenterAssistantSalesReturn extends Presenter<AssistantOrderReturnView> {
    void requestSalesReturnData(Map<String,Object> map);
}
