/*
 * Glide transformation that redraws each loaded bitmap with rounded corners, at the same size as
 * the source. The corner radius is fixed in pixels when the object is built, transform hands the
 * work to roundCorners, and getId folds the radius into the id so that copies rounded differently
 * are kept apart.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedBitmapTransformation extends BitmapTransformation {
    private float radius = 0.0f;

    public RoundedBitmapTransformation(Context context) {
        this(context, 4);
    }

    public RoundedBitmapTransformation(Context context, int radiusDp) {
        super(context);
        // Converts dp to pixels with the system display density. For example, 4 dp at density 2.0
        // gives a radius of 8 px.
        this.radius = (radiusDp * Resources.getSystem().getDisplayMetrics().density);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Reuses a free ARGB_8888 bitmap of the same size from Glide's pool, and allocates a new
        // one when the pool returns null.
        Bitmap pooled = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap result = pooled;
        if (pooled == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Filling a round rect with a CLAMP shader of the source paints the image inside the
        // rectangle and leaves the cut corners transparent.
        canvas.drawRoundRect(new RectF(0.0F, 0.0F, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result keeps the source's dimensions.
        return roundCorners(pool, toTransform);
    }

    @Override
    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
