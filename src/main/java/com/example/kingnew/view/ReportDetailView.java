package com.example.kingnew.view;

import com.example.kingnew.network.MessageHost;

/**
 * View with an empty state and a hint text.
 */
public interface ReportDetailView extends MessageHost {

    void showEmpty();

    void showHint(String data);
}
