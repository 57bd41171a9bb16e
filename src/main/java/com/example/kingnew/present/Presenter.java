package com.example.kingnew.present;

import com.example.kingnew.network.MessageHost;

/**
 * Each presenter is bound to one view type; T must be a MessageHost so the presenter can report
 * results back through it.
 */
public interface Presenter<T extends MessageHost> {
    void setView(MessageHost t);
    void onCreate();
    void resume();
    void pause();

    void onDestroy();


}
