/*
 * Shows one goods or portrait image full-screen and closes on a tap. The launching intent chooses
 * the source: with isByUrl, Glide loads the image from the imageUrl extra. Otherwise the bitmap
 * left in BitmapUtils.cachedBitmap is scaled to the screen width. With edit set, a delete button
 * is shown that returns deletePicture true with RESULT_OK; every other way out sets no result.
 */
package com.example.kingnew.basis.goodsitem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.kingnew.R;
import com.example.kingnew.util.picture.BitmapUtils;

public class GoodsImageActivity extends Activity {

	private ImageView largeImageView;
	private RelativeLayout rootLayout;
	private TextView deleteButton;

	/**
	 * All three flags come from intent extras with default false.
	 */
	private boolean edit = false;
	private boolean isByUrl = false;
	private boolean isPortrait = false;


	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsimage);
        bindViews();
        bindListeners();
        initImage();
        
	}

	private void bindViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.goods_image_layout);
		largeImageView = (ImageView) findViewById(R.id.goods_image_large);
        deleteButton = (TextView) findViewById(R.id.delete_picture);
    }

	private void bindListeners() {
		rootLayout.setOnTouchListener(touchListener);
		largeImageView.setOnClickListener(backClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
	}

    private void initImage() {
		Intent intent = getIntent();
		try {
			edit = intent.getBooleanExtra("edit",false);
			isByUrl = intent.getBooleanExtra("isByUrl",false);
			isPortrait = intent.getBooleanExtra("isPortrait",false);

			if (edit){
				deleteButton.setVisibility(View.VISIBLE);
			}else {
				deleteButton.setVisibility(View.GONE);
			}
			if (isByUrl){
				String url = getIntent().getStringExtra("imageUrl");
				// isPortrait only picks which placeholder shows while the image loads.
				int defaultImage = isPortrait? R.drawable.im_customer_default : R.drawable.no_goodimage;
				Glide.with(this)
						.load(BitmapUtils.getImageUrl(url))
						.placeholder(defaultImage)
						.fitCenter()
						.dontAnimate().into(largeImageView);
			}else {
				// A null cached bitmap leaves the ImageView empty.
				bitmap = BitmapUtils.cachedBitmap;

				if(bitmap != null) {

					showScaledBitmap(bitmap, largeImageView);
				}
			}

		}catch (Exception e){

		  // Failures while reading extras or loading are only logged; the screen stays open with
		  // whatever was already shown.
		  e.printStackTrace();
		}
	}

	/**
	 * Scales both axes by the same factor, so the image spans the display width and keeps its
	 * aspect ratio. Example: a 540x400 bitmap on a 1080-pixel-wide display gets factor 2.0 and
	 * becomes 1080x800, while a 2160-wide bitmap gets 0.5 and is shrunk.
	 */
	private void showScaledBitmap(Bitmap bitmap, ImageView imageView){

		int width = getWindowManager().getDefaultDisplay().getWidth();
		int bitWidth = bitmap.getWidth();
		int bitHeight = bitmap.getHeight();
		int screenWidth = width;

		float scaleWidth = ((float) screenWidth) / bitWidth;
		float scaleHeight = scaleWidth;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitWidth, bitHeight,
				matrix, true);
		imageView.setImageBitmap(newbm);
	}

	/*
	 * 返回键或后退键返回
	 */
	public void onBackPressed() {
		finish();
		// With no exit animation, the viewer disappears at once.
		overridePendingTransition(0, 0);
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			onBackPressed();
		}
	};

	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			intent.putExtra("deletePicture",true);
			GoodsImageActivity.this.setResult(RESULT_OK,intent);
			onBackPressed();
		}
	};

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {

            // Runs on the first touch event reaching the layout outside the image and delete
            // button, normally the down event, so any such touch closes the screen.
            onBackPressed();

            return false;
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
