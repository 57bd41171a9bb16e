package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the lib_zxing scanning library (not served by Maven Central). There is no camera
 * here: the fragment shows the layout set by CodeUtils.setFragmentArgs, and each frame handed to
 * analyze() is decoded with zxing core. The decoded text goes to the registered callback, after
 * which scanning pauses until restartScan().
 */
public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback callback;
    private boolean scanning = true;
    private int previewWidth;
    private int previewHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        this.callback = callback;
    }

    /** The size of the camera preview. */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** Resumes scanning after a result. */
    public void restartScan() {
        scanning = true;
    }

    /** Decodes one camera frame; returns whether it was analysed (false while scanning is paused). */
    public boolean analyze(Bitmap frame) {
        if (!scanning || callback == null) {
            return false;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        // Scanning pauses before decoding, so a failed decode also pauses it until restartScan().
        scanning = false;
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            int type = result.getBarcodeFormat() == BarcodeFormat.QR_CODE
                    ? CodeUtils.TYPE_QR_CODE : CodeUtils.TYPE_BARCODE;
            callback.onAnalyzeSuccess(frame, result.getText(), type);
        } catch (ReaderException e) {
            callback.onAnalyzeFailed();
        }
        return true;
    }
}
