/*
 * Presenter bound to CollectDetailView that adds one request taking an assistant id, a start and
 * end time, and a start index and offset.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.CollectDetailView;

public interface PresenterAssistantCollecDetail extends Presenter<CollectDetailView> {
    void requestCollecDetailData(String assistantId, long startTime, long endTime, int start, int offset);
}
