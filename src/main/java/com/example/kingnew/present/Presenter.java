package com.example.kingnew.present;

import com.example.kingnew.network.MessageHost;

/**
 * Each presenter is bound to one view type; T must be a MessageHost so the presenter can report
 * results back through it. setView takes the host as a MessageHost, and each presenter casts it
 * to its view type T.
 */
public interface Presenter<T extends MessageHost> {
    void setView(MessageHost t);
    void onCreate();
    void resume();
    void pause();

    void onDestroy();


}
