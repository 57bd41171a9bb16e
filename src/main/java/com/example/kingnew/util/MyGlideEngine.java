/*
 * An image-loading engine for the picker library's LoadEngine interface that uses Glide to draw
 * picked-image thumbnails and the camera tile, centre-cropped with a placeholder and an error
 * image. The two drawable ids are fixed at construction. They are the only state written to and
 * read from a Parcel, so the engine can travel in an Intent or Bundle.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.kingnew.R;

import io.valuesfeng.picker.engine.LoadEngine;

public class MyGlideEngine implements LoadEngine {

    private int errorImageRes;

    private int cameraImageRes;

    public MyGlideEngine() {
        this(0,0);
    }

    public MyGlideEngine(int cameraImageRes) {
        this(cameraImageRes,0);
    }

    /**
     * The argument order is camera first, error second; 0 selects the default drawable, e.g. new
     * MyGlideEngine() uses ic_camera and image_not_exist.
     */
    public MyGlideEngine(int cameraImageRes, int errorImageRes) {
        if (errorImageRes==0) {
            this.errorImageRes = R.drawable.image_not_exist;
        } else {
            this.errorImageRes = errorImageRes;
        }

        if (cameraImageRes==0) {
            this.cameraImageRes = R.drawable.ic_camera;
        } else {
            this.cameraImageRes = cameraImageRes;
        }
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        checkGlideInitialized(imageView.getContext());
        // The error drawable doubles as the placeholder while loading; DiskCacheStrategy.SOURCE
        // caches the original downloaded data rather than the resized result.
        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .error(errorImageRes)
                .placeholder(errorImageRes)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }


    /**
     * Nothing is paused or resumed while the grid scrolls.
     */
    @Override
    public void scrolling(GridView gridView) {

    }

    @Override
    public void displayCameraItem(ImageView imageView) {
        checkGlideInitialized(imageView.getContext());
        Glide.with(imageView.getContext())
                .load(cameraImageRes)
                .centerCrop()
                .error(cameraImageRes)
                .placeholder(cameraImageRes)
                .crossFade()
                .into(imageView);
    }

    /**
     * 确定 glide 是否初始化好了
     *
     * @param context context
     */
    private void checkGlideInitialized(Context context) {
        if (Glide.get(context) == null) {
            throw new ExceptionInInitializerError("initialize error,image load engine can not be null");
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order: errorImageRes, then
        // cameraImageRes.
        dest.writeInt(this.errorImageRes);
        dest.writeInt(this.cameraImageRes);
    }

    /**
     * Reads the ids as stored; the public constructors already replaced any 0, so no default
     * substitution is needed here.
     */
    protected MyGlideEngine(Parcel in) {
        this.errorImageRes = in.readInt();
        this.cameraImageRes = in.readInt();
    }

    public static final Parcelable.Creator<MyGlideEngine> CREATOR = new Creator<MyGlideEngine>() {
        @Override
        public MyGlideEngine[] newArray(int size) {
            return new MyGlideEngine[size];
        }

        @Override
        public MyGlideEngine createFromParcel(Parcel in) {
            return new MyGlideEngine(in);
        }
    };


}
