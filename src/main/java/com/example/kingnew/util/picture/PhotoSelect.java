/*
 * A bottom-sheet activity that returns one image taken with the camera or picked from the album,
 * optionally cropped first. onCreate reads the caller's size, crop and aspect options from intent
 * extras. A button click asks for permissions and then starts the camera, the picker, or (via
 * startCrop) the system crop screen. Each of these reports back through onActivityResult, keyed by
 * a request code. The method decodes the image at the target size, scales it, and rotates camera
 * shots. It then stores the bitmap and its compressed JPEG bytes in static BitmapUtils fields
 * before finishing with RESULT_OK. targetWidth, targetHeight and the camera/crop URIs are shared
 * state between the request and its result.
 */
package com.example.kingnew.util.picture;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.util.MyGlideEngine;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;

import io.valuesfeng.picker.Picker;
import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class PhotoSelect extends BaseActivity implements View.OnClickListener {

    /**
     * Byte limits for the compressed JPEG. showUpdateDialogIfNeeded picks the high-definition
     * limit or the default one, and a "maxImageSize" extra can override either.
     */
    public static final long MAX_HD_IMAGE_SIZE = 1000000;
    public static final long DEFAULT_MAX_IMAGE_SIZE = 25000;
    public static final long MIN_IMAGE_SIZE = 10000;

    /**
     * onActivityResult branches on these codes. A crop is always requested as a second step after
     * an album or camera result.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CROP = 3;

    private static final int MAX_HD_WIDTH = 1080;
    private static final int MAX_HD_HEIGHT = 1920;


    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.take_photo)
    Button takePhoto;
    @Bind(R.id.select_photo)
    Button selectPhoto;
    @Bind(R.id.phototitle)
    LinearLayout photoTitle;

    private boolean highDefinition;
    private boolean isCrop;
    private boolean keepOriginScale;
    private boolean isCropWithAspectXY;

    /**
     * These are replaced in showUpdateDialogIfNeeded. targetHeight is rewritten again by the
     * keepOriginScale branches and by startCrop, so its value depends on the path taken.
     */
    private int targetWidth = MAX_HD_WIDTH;
    private int targetHeight = MAX_HD_HEIGHT;
    private int aspectX = 15, aspectY = 11;
    private long maxImageSize = 0;

    /**
     * cameraFile and cameraUri are set by openCamera and read when the camera result arrives.
     * cropUri is set by startCrop and read under REQUEST_CROP.
     */
    private File cameraFile;
    private Uri cameraUri;
    private Uri cropUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        super.setContentView(R.layout.activity_photoselect);
        ButterKnife.bind(this);
        initListeners();
        // Reads the caller's extras, so it must run before any click can start a request.
        showUpdateDialogIfNeeded();
    }

    @Override
    protected void initStatusBar() {
        setTranslucentFlags();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Tapping the title row and tapping the select button both open the album.
            case R.id.phototitle:
            case R.id.select_photo:
                requestAlbumPermission();
                break;
            case R.id.take_photo:
                requestCameraPermission();
                break;
            case R.id.cancel_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as a cancelled camera, are ignored, and the sheet stays open.
        if (resultCode == RESULT_OK) {
            try {
                // A camera that writes to EXTRA_OUTPUT may return null data, so a set cameraUri
                // alone lets the camera branch proceed.
                if (data != null || cameraUri != null) {
                    Intent intent = new Intent();
                    Bitmap photo = null;

                    //请求相册
                    if (requestCode == REQUEST_ALBUM && data != null) {
                        List<Uri> resultList = PicturePickerUtils.obtainResult(data);
                        if (!CollectionUtils.isEmptyCollection(resultList) ) {
                            Uri uri = resultList.get(0);
                            // When cropping, the image comes back later under REQUEST_CROP, so
                            // this returns without finishing.
                            if (isCrop) {
                                startCrop(uri);
                                return;
                            }

                            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(BitmapUtils.getPath(uri, this), targetWidth, targetHeight);
                            int filterMode = 0;
                            // Example: an 800x600 bitmap with targetWidth 540 keeps filterMode 0
                            // and sets targetHeight to 600*540/800 = 405, which preserves the 4:3
                            // shape.
                            if (keepOriginScale) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                if (width < targetWidth) {
                                    filterMode = 1;
                                }
                                targetHeight = height * targetWidth / width;
                            }

                            photo = ThumbnailUtils.extractThumbnail(bitmap, targetWidth, targetHeight, filterMode);
                        }

                    } else if (requestCode == REQUEST_CAMERA && cameraUri != null) {//请求相机
                        if (isCrop) {
                            startCrop(cameraUri);
                            return;
                        }

                        Bitmap bitmap = null;
                        // File URIs below API 24 are decoded from their path. Content URIs, and
                        // all URIs from API 24, are decoded through the Uri.
                        if (Build.VERSION.SDK_INT < 24 && !cameraUri.toString().contains("content")) {//7.0以下的文件Uri
                            bitmap = BitmapUtils.decodeSampledBitmap(cameraUri.getPath(), targetWidth, targetHeight);
                        } else {//7.0及以上或content类型的Uri
                            bitmap = BitmapUtils.decodeSampledBitmapFromUri(cameraUri, targetWidth, targetHeight, this);
                        }
                        // A failed decode returns early, without a result, and leaves the sheet
                        // open.
                        if (bitmap == null) return;
                        int filterMode = 0;
                        if (keepOriginScale) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            if (width < targetWidth) {
                                filterMode = 1;
                            }
                            targetHeight = height * targetWidth / width;
                        }
                        photo = ThumbnailUtils.extractThumbnail(bitmap, targetWidth, targetHeight, filterMode);
                        // The rotation is given a file path: the URI's own path for old file URIs,
                        // otherwise the camera file's path.
                        if (Build.VERSION.SDK_INT < 24 && !cameraUri.toString().contains("content")) {//7.0以下的文件Uri
                            photo = BitmapRotator.rotateBitmap(photo, cameraUri.getPath());
                        } else if (cameraFile != null) {//7.0及以上或content类型的Uri，按拍照文件路径旋转图片
                            photo = BitmapRotator.rotateBitmap(photo, cameraFile.getPath());
                        }

                    } else if (requestCode == REQUEST_CROP) {
                        // Above API 24, the crop output is decoded through the Uri at the target
                        // size. At API 24 and below, the file is decoded from its path with no
                        // sampling.
                        if (Build.VERSION.SDK_INT > 24) {
                            photo = BitmapUtils.decodeSampledBitmapFromUri(cropUri, targetWidth, targetHeight, context);
                        } else {
                            photo = BitmapFactory.decodeFile(BitmapUtils.getPath(cropUri, this));
                        }
                    }

                    if (photo != null) {
                        // The result intent carries no extras, so callers read the image from
                        // these static BitmapUtils fields.
                        BitmapUtils.cachedBitmap = photo;
                        BitmapUtils.cachedBytes = compressBitmap(photo, maxImageSize);
                        setResult(RESULT_OK, intent);
                        finish();
                    }


                }

            } catch (Exception e) {
                // Any exception ends the activity without setResult, so the caller receives
                // RESULT_CANCELED.
                Toast.makeText(this, "获取图片失败", Toast.LENGTH_LONG).show();
                finish();

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /*读取调用方传入的图片参数*/
    private void showUpdateDialogIfNeeded() {
        Intent intent = getIntent();
        highDefinition = intent.getBooleanExtra("isHighDifinition", false);
        isCrop = intent.getBooleanExtra("isCrop", false);
        keepOriginScale = intent.getBooleanExtra("keepOriginScale", false);
        isCropWithAspectXY = intent.getBooleanExtra("isCropWithAspectXY", true);
        aspectX = intent.getIntExtra("aspectX", 15);
        aspectY = intent.getIntExtra("aspectY", 11);
        // Values below 1 are raised to 1, so the division by aspectX in startCrop never divides by
        // zero.
        aspectX = aspectX < 1 ? 1 : aspectX;
        aspectY = aspectY < 1 ? 1 : aspectY;

        // High definition means a 1080x1920 target and a 1000000-byte limit. Otherwise the target
        // is 540x540 with a 25000-byte limit.
        if (highDefinition) {
            targetWidth = MAX_HD_WIDTH;
            targetHeight = MAX_HD_HEIGHT;
            maxImageSize = MAX_HD_IMAGE_SIZE;
        } else {
            targetHeight = 540;
            targetWidth = 540;
            maxImageSize = DEFAULT_MAX_IMAGE_SIZE;
        }

        // The extra replaces the limit only when the caller supplied it. compressBitmap divides by
        // this value, so it must be positive.
        maxImageSize = intent.getLongExtra("maxImageSize", maxImageSize);

    }

    private void initListeners() {
        takePhoto.setOnClickListener(this);
        selectPhoto.setOnClickListener(this);
        photoTitle.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void openCamera() {
        // A fixed file is deleted and recreated so the camera writes into an empty file. If this
        // fails, a toast is shown but the capture is still launched.
        cameraFile = new File(Environment.getExternalStorageDirectory(), "torravel_outputImage.jpg");
        try {
            if (cameraFile.exists()) cameraFile.delete();
            cameraFile.createNewFile();
        } catch (Exception e) {
            Toast.makeText(this, "摄像头初始化失败", Toast.LENGTH_SHORT).show();

        }

        if (Build.VERSION.SDK_INT >= 24) {
            // API 24 and above use the same FileProvider authority as the update dialog's
            // installer.
            cameraUri = FileProvider.getUriForFile(this, "com.example.kingnew.fileprovider", cameraFile);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }

        Intent intent = new Intent();
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        // Opens the picker limited to one image, with its own camera button disabled. The result
        // returns under REQUEST_ALBUM.
        Picker.from(this)
                .count(1)
                .enableCamera(false)
                .setEngine(new MyGlideEngine())
                .forResult(REQUEST_ALBUM);
    }


    private void requestCameraPermission() {
        // The camera path needs both camera and storage-write permission. A denial only shows a
        // toast, and the sheet stays open.
        requestPermissionsWithCallback(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {

                openCamera();

            }

            @Override
            public void onDenied(List<String> rejectPermissionList) {
                ToastUtil.showToast(context, "权限被拒绝");
            }
        });
    }

    private void requestAlbumPermission() {
        requestPermissionsWithCallback(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                openAlbum();
            }

            @Override
            public void onDenied(List<String> rejectPermissionList) {
                ToastUtil.showToast(context, "权限被拒绝");

            }
        });
    }


    /**
     * Starting quality is 100 minus the integer ratio of raw bitmap bytes to the limit, and
     * anything below 50 drops to 25. Example: 1166400 bytes against 25000 gives 100-46 = 54. The
     * loop then re-encodes at 54, 44, 35, 27 and 20, with the step shrinking from 10. It stops as
     * soon as the output fits, or once quality falls below 20, even if the output is still over
     * the limit.
     */
    private byte[] compressBitmap(Bitmap bitmap, long size) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int bitmapSize = bitmap.getByteCount();
        int quality = (int) (100 - bitmapSize / size);
        if (quality < 50) {
            quality = 25;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        int differQuality = 10;

        while (bos.toByteArray().length > size) {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            quality -= differQuality;
            differQuality--;
            if (quality < 20) {
                break;
            }
        }

        return bos.toByteArray();
    }


    private Uri createCropUri() {
        // The crop output always uses a file URI, even on API 24 and above.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "torravel_outputImage_crop.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();

        } catch (Exception e) {
            Toast.makeText(context, "裁剪图片失败", Toast.LENGTH_SHORT).show();
        }
        return Uri.fromFile(outputImage);
    }


    private void startCrop(Uri uri) {
        cropUri = createCropUri();
        // The output height is set to match the crop ratio. For example, width 540 with 15:11
        // gives 540*11/15 = 396, and width 1080 gives 792.
        targetHeight = targetWidth * aspectY / aspectX;
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", true);  //设置是否保持原始比例
        intent.putExtra("FaceDetection", false);  //设置是否识别人脸

        // The ratio is sent only when isCropWithAspectXY is set, which is the default. Otherwise
        // the user crops freely.
        if (isCropWithAspectXY) {
            intent.putExtra("aspectX", aspectX);//裁剪宽高比的宽
            intent.putExtra("aspectY", aspectY);//裁剪宽高比的高
        }

        intent.putExtra("output", cropUri);  //设置裁剪完成保存的路径
        intent.putExtra("return-data", false);  //是否直接返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);
    }


}
