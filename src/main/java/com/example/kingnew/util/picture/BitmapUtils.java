/*
 * Helpers for getting images into a loadable form. getImageUrl builds a full URL from a server
 * path, and getPath finds the file path of a picked image. The decode methods read a file or Uri
 * twice: once for its size, then again at a scale chosen by sampleSize. cachedBitmap and
 * cachedBytes are shared static fields that any screen can read or replace.
 */
package com.example.kingnew.util.picture;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.example.kingnew.network.request.NetConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images of goods, customers and stores. The photo picker and the image screens hand the last
 * picked or shown image on through cachedBitmap and cachedBytes.
 */
public class BitmapUtils {

    public static Bitmap cachedBitmap;
    public static byte[] cachedBytes;

    /** A server image path made absolute on the server the app talks to (NetConfig); full URLs are kept. */
    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            // Empty or null gives "", and a full URL comes back unchanged.
            return url == null ? "" : url;
        }
        // A slash is added only when the path lacks one: "img/a.png" and "/img/a.png" both end up
        // as the server URL followed by "/img/a.png".
        return NetConfig.getServerUrl() + (url.startsWith("/") ? "" : "/") + url;
    }

    /** The file path of a picked image's file or content Uri, or null. */
    public static String getPath(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // With no cursor, the Uri's own path is returned instead; with an empty cursor, the result
        // is null.
        if (cursor == null) return uri.getPath();
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally, so the cursor is released even if reading fails.
            cursor.close();
        }
    }

    /** Decodes a file at a power-of-two scale that still covers width by height. */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmapFromUri(Uri uri, int width, int height, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // The bounds pass used up the first stream, so a second one is opened to decode the
            // pixels.
            options.inSampleSize = sampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // A Uri that can't be read gives null, just like a failed decode.
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int size = 1;
        // Doubles the scale while halving once more would still cover the target. Example: a
        // 4000x3000 image for 1000x700 gives 2 (2000x1500), then 4 (1000x750), then stops, because
        // 4000/8 = 500 < 1000, so the result is 4. A width or height of 0 or less gives 1.
        while (width > 0 && height > 0 && options.outWidth / (size * 2) >= width && options.outHeight / (size * 2) >= height) {
            size *= 2;
        }
        return size;
    }

    public static void recycleBitmaps(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            // Null and already recycled entries are skipped, so the same bitmap can be passed
            // twice.
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        }
    }
}
