/*
 * Lets network code get a Context and show toasts through its host.
 */
package com.example.kingnew.network;

import android.content.Context;

public interface MessageHost {

    public Context getHostContext();

    public void showToast(String message);

}
