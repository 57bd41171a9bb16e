package com.example.torravel.present;

import com.example.torravel.view.OrderListView;

public interface PresenterAssistantInfo extends Presenter<OrderListView> {
    /**
     * The assistant is identified only by this id string.
     */
    void deleteAssistant(String id);
}
