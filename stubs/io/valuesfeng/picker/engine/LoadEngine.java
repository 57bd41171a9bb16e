package io.valuesfeng.picker.engine;

import android.os.Parcelable;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Stand-in for the picture picker library (not served by Maven Central): how the picker's grid
 * loads pictures; it travels with the picking request, so it is Parcelable.
 */
public interface LoadEngine extends Parcelable {
    void displayImage(String url, ImageView imageView);

    void displayCameraItem(ImageView imageView);

    void scrolling(GridView gridView);
}
