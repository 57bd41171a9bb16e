/*
 * Presenter bound to OrderListView whose only extra operation deletes an assistant by id.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.OrderListView;

public interface PresenterAssistantInfo extends Presenter<OrderListView> {
    void deleteAssistant(String id);
}
