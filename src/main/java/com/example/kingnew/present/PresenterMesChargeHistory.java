/*
 * Presenter bound to MesChargeHistoryView that fetches charge history from a start index and
 * offset.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.MesChargeHistoryView;

public interface PresenterMesChargeHistory extends Presenter<MesChargeHistoryView>{
    void onGetChargeHistory(int start, int offSet);
}
