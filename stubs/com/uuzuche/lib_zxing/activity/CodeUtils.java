package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Stand-in for the lib_zxing scanning library (not served by Maven Central): the scan callback,
 * the layout setting of CaptureFragment, and the flashlight switch, which has no device here.
 */
public class CodeUtils {

    static final String LAYOUT_ID = "layout_id";

    /** Result types handed to onAnalyzeSuccess. */
    public static final int TYPE_BARCODE = 1;
    public static final int TYPE_QR_CODE = 2;

    private static boolean lightOn;

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result, int type);

        void onAnalyzeFailed();
    }

    /** Sets the layout that the fragment shows over the camera preview. */
    public static void setFragmentArgs(CaptureFragment fragment, int layoutId) {
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutId);
        fragment.setArguments(args);
    }

    /**
     * Only records the flag, where lib_zxing switches the camera's flashlight.
     */
    public static void isLightEnable(boolean enable) {
        lightOn = enable;
    }
}
