package io.valuesfeng.picker.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the picture picker library (not served by Maven Central): the pictures chosen in
 * the picking started by Picker, as content URIs.
 */
public class PicturePickerUtils {

    /**
     * Reads the system picker's reply: several pictures come in ClipData, one in getData(), and
     * otherwise the list is empty.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        return result;
    }
}
