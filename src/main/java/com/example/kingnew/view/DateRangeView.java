package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * View for a date range: it shows start and end text, sets up injection and handles a cleared
 * date.
 */
public interface DateRangeView extends MessageHost {

    void showStart(String data);

    void showEnd(String data);

    void initInjector();

    void onDateCleared();
}
