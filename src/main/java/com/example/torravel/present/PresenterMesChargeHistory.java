package com.example.torravel.present;

import com.example.torravel.view.MesChargeHistoryView;

public interface PresenterMesChargeHistory extends Presenter<MesChargeHistoryView>{
    /**
     * Paged fetch: start is the first record, offSet the page size.
     */
    void onGetChargeHistory(int start, int offSet);
}
