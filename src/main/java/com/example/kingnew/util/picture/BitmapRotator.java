/*
 * Reads the EXIF orientation tag of the image file and rotates the decoded bitmap by 90, 180 or
 * 270 degrees to match.
 */
package com.example.kingnew.util.picture;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/** Turns a camera photo upright by the orientation its file records. */
public class BitmapRotator {

    public static Bitmap rotateBitmap(Bitmap bitmap, String path) {
        int degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    // Normal, missing and mirrored orientations all return the bitmap as it is,
                    // unrotated.
                    return bitmap;
            }
        } catch (IOException e) {
            // A file that can't be read also leaves the bitmap unchanged.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new, filtered bitmap; the input is not recycled here, so the caller still owns
        // it.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
