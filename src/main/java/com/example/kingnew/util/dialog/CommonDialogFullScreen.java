/*
 * Variant of CommonDialog whose helpers add full-screen and translucent-status flags to the host
 * activity's window. The layout flags need API 14 or higher, and the translucent status flag needs
 * API 19 or higher. The flags go on the activity window, not the dialog's.
 */
package com.example.kingnew.util.dialog;

import android.os.Build;
import android.view.WindowManager;

/**
 * <p>Description  : 全面屏DialogFragment, 方便处理Activity的生命周期导致的dialog dismiss 错误
 * <p>                                     与CommonDialog区别是全屏Dialog显示
 */
public class CommonDialogFullScreen extends CommonDialog {

    /**
     * Changes the host activity's window, so getActivity() must be attached when this is called.
     */
    protected void setupFullScreen() {
        applyFullScreenFlags();
    }

    protected void applyFullScreenFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
