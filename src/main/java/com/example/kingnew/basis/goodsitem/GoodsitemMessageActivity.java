/*
 * Shows one goods item taken from the "goodsitemmessage" intent extra. Up to three images are
 * loaded off the UI thread, then the text, images, barcode and QR fields are filled in
 * onPostExecute. Delete and disable each run a server call in a DelayedLoadingTask and report
 * through the shared errorMessage field, which each request clears first and each result handler
 * resets. When a delete fails because the item already has orders and the item is enabled, a
 * second dialog offers to disable it. Edit opens GoodsitemAddActivity, and this screen closes on
 * return unless the edit was cancelled. Tapping an image passes its bitmap and bytes to
 * GoodsImageActivity through static fields on BitmapUtils.
 */
package com.example.kingnew.basis.goodsitem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.FormatUtil.TextViewUtil;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.picture.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import me.torravel.dian.GoodsItemBean;

import org.json.JSONObject;

@SuppressLint("SetTextI18n")
public class GoodsitemMessageActivity extends BaseActivity implements
		CommonDialog.OnDialogButtonListener {

	/**
	 * Codes registered with each CommonDialog and handed back as position in
	 * commonDialogBtnOkListener, so they tell which dialog's OK was pressed.
	 */
	private final int deleteCode = 1;
	private final int disableCode = 2;
	/**
	 * Request code for the edit screen, matched in onActivityResult. It shares the value 1 with
	 * deleteCode, but the two travel separate paths and never meet.
	 */
	private static final int REQUEST_ADD = 1;

	private TextView goodsNameTv;
	private TextView categoryTv;
	private TextView packingTv;
	private TextView priceTv;
	private TextView manufacturerTv;
	private TextView descriptionTv;
	private TextView statusTv;

	private ImageView oneImageView;
	private ImageView twoImageView;
	private ImageView threeImageView;
	

	private Button deleteBtn;
	private Button editBtn;
	private Button backBtn;
	@Bind(R.id.barcode_iv)TextView barcodeIv;


    @Bind(R.id.qrcode_et)
    TextView qrcodeEt;

    @Bind(R.id.qrcode_ll)
    LinearLayout qrcodeLl;

    @Bind(R.id.qrcode_ll_divider)
    View qrcodeLlDivider;

	@Bind(R.id.register_code_tv)
	TextView registerCodeTv;

	private LinearLayout imageLayout;
	private LinearLayout imageCollector;
	/**
	 * Shared by background work and UI callbacks. loadImage sets it when an image fails, and
	 * requestDelete or requestDisable set it when a request fails. The delete and disable result
	 * handlers read it and then clear it.
	 */
	private String errorMessage;

	/**
	 * Per-slot caches filled by loadImage according to the view id. They are drawn in
	 * onPostExecute, handed to GoodsImageActivity on tap, and the bitmaps are recycled in
	 * onDestroy. Each byte array holds its bitmap re-encoded as JPEG at quality 100.
	 */
	private Bitmap oneBitmap;
	private Bitmap twoBitmap;
	private Bitmap threeBitmap;
	private byte[] oneBytes;
	private byte[] twoBytes;
	private byte[] threeBytes;
	/**
	 * Set true only when loadImage stored a bitmap for that slot. They decide the image order in
	 * layoutImages and whether the image row is shown at all.
	 */
	private boolean hasOne = false, hasTwo = false, hasThree = false;
	private CommonDialog deleteDialog;
	private CommonDialog disableDialog;
	private GoodsItemBean goodsItem;
	/**
	 * Copied from the bean once loading finishes. Both server requests and the edit intent send
	 * this value.
	 */
	private String itemId;

    private TextView typeLabel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsitemmessage);
		// Must run before bindListeners, which attaches a listener to qrcodeLl, and only this
		// binding sets that field.
		ButterKnife.bind(this);
		initViews();
		// Runs after initViews, because the listeners attach to views that findViewById sets
		// there.
		bindListeners();
		// 在oncreate 里面进行商品信息的获取
		showUpdateDialogIfNeeded();


	}

	/**
	 * Without the extra, nothing is loaded and the views keep their layout defaults. The try
	 * covers only starting the task; the task's own work runs later, outside it.
	 */
	private void showUpdateDialogIfNeeded() {
		try {
			Intent intent = getIntent();
			goodsItem = (GoodsItemBean) intent
					.getSerializableExtra("goodsitemmessage");
			if (goodsItem != null) {
				new DelayedLoadingTask(context) {
					@Override
					protected Object doInBackground(Object[] params) {
						// Only the bitmap fields and flags are written here. The views themselves
						// are touched only in onPostExecute.
						loadImage(goodsItem.getOneImageId(),
								goodsItem.getOneImageUrl(), oneImageView);
						loadImage(goodsItem.getTwoImageId(),
								goodsItem.getTwoImageUrl(), twoImageView);
						loadImage(goodsItem.getThreeImageId(),
								goodsItem.getThreeImageUrl(), threeImageView);
						return null;
					}

					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
						if (goodsItem != null) {
							itemId = goodsItem.getItemId();

							// 商品名称
							TextViewUtil.setText(goodsNameTv, goodsItem.getName());

							// 商品分类
							categoryTv.setText(goodsItem.getCategoryDescription());


							// 注册证号
							registerCodeTv.setText(goodsItem.getRegisterCode());

							// Example: packing quantity "10", accessory unit "瓶" and primary unit
							// "箱" show the formatted 10 followed by " 瓶/箱", and the price ends in
							// " 元/箱". With no packing quantity and no primary unit, the packing
							// line shows "未填写" and the price ends in " 元".
							if (TextUtils.isEmpty(goodsItem.getPackingQuantity())) {
								// 包装规格为空, 则显示主要单位和价格
								String primaryUnit = goodsItem.getPrimaryUnit();
								packingTv.setText(TextUtils.isEmpty(primaryUnit) ? "未填写" : primaryUnit);
								priceTv.setText(MoneyFormatter.formatAmount(goodsItem.getSalesGuidancePrice()) + " 元");
								typeLabel.setText("型号");

							} else {
								// 包装规格不为空, 显示包装规格和价格, 且价格单位为(元/主要单位)
								packingTv.setText(MoneyFormatter.formatQuantity(goodsItem.getPackingQuantity()) + " "+ goodsItem.getAccessoryUnit() + "/" + goodsItem.getPrimaryUnit());
								priceTv.setText(MoneyFormatter.formatAmount(goodsItem.getSalesGuidancePrice()) + " 元/" + goodsItem.getPrimaryUnit());
								typeLabel.setText("包装规格");

							}

							// 厂商
							if (!TextUtils.isEmpty(goodsItem.getManufacturer())) {
								TextViewUtil.setText(manufacturerTv, goodsItem.getManufacturer());
							} else {
								manufacturerTv.setText("");
							}

							// 描述
							if (!TextUtils.isEmpty(goodsItem.getDescription())) {
								TextViewUtil.setText(descriptionTv, goodsItem.getDescription());
							} else {
								descriptionTv.setText("");
							}

							// status
							if ("1".equals(goodsItem.getStatus())) {
								statusTv.setText("已启用");
							} else {
								statusTv.setText("已停用");
							}

							// Each slot that loaded becomes visible and is drawn with rounded
							// corners. A slot without a bitmap keeps whatever visibility it
							// already had.
							if (oneBitmap != null) {
								oneImageView.setVisibility(View.VISIBLE);
								oneImageView
										.setImageBitmap(MoneyFormatter.roundCorner(oneBitmap,
												context,0, 4));
							}
							if (twoBitmap != null) {
								twoImageView.setVisibility(View.VISIBLE);
								twoImageView
										.setImageBitmap(MoneyFormatter.roundCorner(twoBitmap,
												context,0, 4));
							}
							if (threeBitmap != null) {
								threeImageView.setVisibility(View.VISIBLE);
								threeImageView
										.setImageBitmap(MoneyFormatter.roundCorner(threeBitmap,
												context,0, 4));
							}
							// Needs the flags set by loadImage, so it runs after the background
							// loads. The whole image row is hidden when no slot loaded.
							layoutImages();
							if (hasOne || hasTwo || hasThree) {
								imageLayout.setVisibility(View.VISIBLE);
							} else {
								imageLayout.setVisibility(View.GONE);
							}

							// Order of precedence: input code, then bar code, then a hint built
							// from the item id. An item with both codes therefore shows the input
							// code.
							barcodeIv.setText("");
							if (!TextUtils.isEmpty(goodsItem.getInputCode())) {
								barcodeIv.setText(goodsItem.getInputCode());
								barcodeIv.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
							}else if(!TextUtils.isEmpty(goodsItem.getBarCode())) {
								barcodeIv.setText(goodsItem.getBarCode());
								barcodeIv.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
							}else {
								barcodeIv.setText("");
								barcodeIv.setHint("默认条码 " + goodsItem.getItemId());
							}

                            // The QR row and its divider appear only when a QR code exists; the
                            // text set here is what qrcodeListener opens.
                            if (!TextUtils.isEmpty(goodsItem.getQrCode())) {//二维码
                                qrcodeLlDivider.setVisibility(View.VISIBLE);
                                qrcodeLl.setVisibility(View.VISIBLE);
                                qrcodeEt.setText(goodsItem.getQrCode());
                            } else {
                                qrcodeLlDivider.setVisibility(View.GONE);
                                qrcodeLl.setVisibility(View.GONE);
                            }
						}
					}

				}.execute();
			}
		} catch (Exception e) {
			ToastUtil.showToast(context, "加载商品信息错误");
		}
	}

	/**
	 * An imageId of "0" stores nothing, so that slot's flag stays false. If the stream decodes to
	 * null, the scaled no_goodimage drawable is used instead, and the slot still counts as loaded.
	 */
	private void loadImage(String imageId, String imgUrl,
						   ImageView imageView) {
		// 如果解析的imageID为0则直接GG
		if ("0".equals(imageId)) {
			return;
		}

		// 解析需要加载的图片的imageUrl
		String imageUrl = BitmapUtils.getImageUrl(imgUrl);
		try {
			/**
			 * 直接将图片数据转成bitmap,作为缓存的对象
			 */
			Bitmap m = BitmapFactory.decodeStream(new URL(imageUrl)
					.openStream());
			if (m == null) {
				// 若图片为空则直接赋予一个默认图片
				m = BitmapFactory
						.decodeResource(context.getResources(),
								R.drawable.no_goodimage);
				m = MoneyFormatter.scaleBitmap(m);
			}
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			m.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] bytes = stream.toByteArray();
			// The view id chooses which slot receives the bitmap, bytes and flag. Any other id
			// stores nothing.
			switch (imageView.getId()) {
			case R.id.oneImage:
				oneBitmap = m;
				oneBytes = bytes;
				hasOne = true;
				break;
			case R.id.twoImage:
				hasTwo = true;
				twoBytes = bytes;
				twoBitmap = m;
				break;
			case R.id.threeImage:
				hasThree = true;
				threeBitmap = m;
				threeBytes = bytes;
				break;
			}

		} catch (IOException e) {
			// The slot stays unloaded, and the message stays until a delete or disable request
			// clears it.
			errorMessage = "图片加载失败";
		}

	}

	private void initViews() {

		goodsNameTv = (TextView) findViewById(R.id.goodsname);
		categoryTv = (TextView) findViewById(R.id.categoryDescription);
		packingTv = (TextView) findViewById(R.id.packingQuantity);
		priceTv = (TextView) findViewById(R.id.salesGuidancePrice);
		manufacturerTv = (TextView) findViewById(R.id.manufacturer);
		descriptionTv = (TextView) findViewById(R.id.description);
		statusTv = (TextView) findViewById(R.id.good_status_tv);
		deleteBtn = (Button) findViewById(R.id.id_delgoodsitem);
		editBtn = (Button) findViewById(R.id.editgoodsitem);

		imageLayout = (LinearLayout) findViewById(R.id.imageviewll);

		imageCollector = (LinearLayout) findViewById(R.id.imageview_collector);
		oneImageView = (ImageView) findViewById(R.id.oneImage);
		twoImageView = (ImageView) findViewById(R.id.twoImage);
		threeImageView = (ImageView) findViewById(R.id.threeImage);

		backBtn = (Button) findViewById(R.id.goodsitemmessagebtnback);

		typeLabel = (TextView) findViewById(R.id.type_of_style);
	}

	private void bindListeners() {
		deleteBtn.setOnClickListener(deleteListener);
		editBtn.setOnClickListener(editListener);
		backBtn.setOnClickListener(backListener);
		oneImageView.setOnClickListener(imageListener);
		twoImageView.setOnClickListener(imageListener);
		threeImageView.setOnClickListener(imageListener);

        qrcodeLl.setOnClickListener(qrcodeListener);
	}

	/**
	 * The eight conditions cover every flag combination exactly once, so after clearing, each view
	 * is added once. Loaded slots come first in their own order, then the unloaded ones. For
	 * example, two and three loaded gives two, three, one; three alone gives three, one, two.
	 */
	private void layoutImages() {
		imageCollector.removeAllViews();
		if (!hasOne && !hasTwo && !hasThree) {
			imageCollector.addView(oneImageView);
			imageCollector.addView(twoImageView);
			imageCollector.addView(threeImageView);
		}
		if (!hasOne && !hasTwo && hasThree) {
			imageCollector.addView(threeImageView);
			imageCollector.addView(oneImageView);
			imageCollector.addView(twoImageView);
		}
		if (!hasOne && hasTwo && !hasThree) {
			imageCollector.addView(twoImageView);
			imageCollector.addView(oneImageView);
			imageCollector.addView(threeImageView);
		}
		if (!hasOne && hasTwo && hasThree) {
			imageCollector.addView(twoImageView);
			imageCollector.addView(threeImageView);
			imageCollector.addView(oneImageView);
		}

		if (hasOne && !hasTwo && !hasThree) {
			imageCollector.addView(oneImageView);
			imageCollector.addView(twoImageView);
			imageCollector.addView(threeImageView);
		}
		if (hasOne && !hasTwo && hasThree) {
			imageCollector.addView(oneImageView);
			imageCollector.addView(threeImageView);
			imageCollector.addView(twoImageView);
		}
		if (hasOne && hasTwo && !hasThree) {
			imageCollector.addView(oneImageView);
			imageCollector.addView(twoImageView);
			imageCollector.addView(threeImageView);
		}
		if (hasOne && hasTwo && hasThree) {
			imageCollector.addView(oneImageView);
			imageCollector.addView(twoImageView);
			imageCollector.addView(threeImageView);
		}
	}

	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 删除商品按钮的响应事件
	 */
	private View.OnClickListener deleteListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showDeleteDialog();
		}
	};

	/**
	 * 编辑商品按钮的响应事件
	 */
	private View.OnClickListener editListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Logs an analytics event, then opens the edit screen with the same bean and the item
			// id. The result is handled in onActivityResult.
			MobclickAgent.onEvent(GoodsitemMessageActivity.this.context, "081101");
			Intent intent = new Intent(context, GoodsitemAddActivity.class);
			Bundle bundel = new Bundle();
			// 直接放进来所有的参数就OK了
			bundel.putSerializable("goodsitemmessage", goodsItem);
			intent.putExtras(bundel);
			intent.putExtra("itemId", itemId);
			startActivityForResult(intent, REQUEST_ADD);

		}
	};

	/**
	 * 图片响应事件
	 */
	private View.OnClickListener imageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// These stay null and 0 unless v is one of the three image views, which are the only
			// views given this listener.
			byte[] cachedBytes = null;
			int imageNum = 0;
			Bitmap cachedBitmap = null;
			String goodsitemmessage = getIntent().getStringExtra("goodsitemmessage");
			Intent intent = new Intent(context, GoodsImageActivity.class);
			intent.putExtra("goodsItemMessage", goodsitemmessage);
			switch (v.getId()) {
			case R.id.oneImage:
				imageNum = 1;
				cachedBitmap = oneBitmap;
				cachedBytes = oneBytes;
				break;
			case R.id.twoImage:
				imageNum = 2;
				cachedBitmap = twoBitmap;
				cachedBytes = twoBytes;
				break;
			case R.id.threeImage:
				imageNum = 3;
				cachedBitmap = threeBitmap;
				cachedBytes = threeBytes;
				break;
			}
			intent.putExtra("imageNum", imageNum);
			intent.putExtra("edit", false);
			// The image screen gets the bitmap and bytes through these static fields rather than
			// the intent, so they must be set before startActivity.
			BitmapUtils.cachedBitmap = cachedBitmap;
			BitmapUtils.cachedBytes = cachedBytes;
			startActivity(intent);
			// Passing zero for both animations makes the switch to the image screen instant.
			overridePendingTransition(0, 0);
		}
	};

	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
    private View.OnClickListener qrcodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Treats the QR text as a URL and opens it in WebViewActivity; empty text does
            // nothing.
            if (!TextUtils.isEmpty(qrcodeEt.getText().toString())) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", qrcodeEt.getText().toString());
                intent.putExtra("title", "二维码链接");
                startActivity(intent);
            }
        }
    };

	/**
	 * 删除商品后台操作
	 */
	private void deleteGoodsItem() {
		new DelayedLoadingTask(context) {
			@Override
			protected Object doInBackground(Object[] params) {
				// Returns null; the outcome reaches onPostExecute only through errorMessage.
				return deleteInBackground(params);
			}

			protected String deleteInBackground(Object... params) {
				requestDelete();
				return null;

			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// An empty errorMessage means the delete succeeded. If the error says the item
				// already has orders and the item is enabled ("1"), the disable dialog is offered
				// instead of a toast. Clearing the message afterwards lets the next attempt start
				// without stale text.
				if (!TextUtils.isEmpty(errorMessage)) {
					if (errorMessage.contains("已开单的商品无法删除")) {
						if ("1".equals(goodsItem.getStatus())) {
							showDisableDialog();
						} else {
							ToastUtil.showToast(context, "已开单的商品无法删除");
						}
					} else {
						ToastUtil.showToast(context, errorMessage);
					}
					errorMessage = null;
				} else {
					ToastUtil.showToast(context, "删除商品成功");
					Intent intent = new Intent();
					intent.putExtra("deleteSuccess", true);
					// The caller receives RESULT_OK with deleteSuccess set to true.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}.execute();
	}

	/**
	 * 执行后台删除操作
	 */

	private void requestDelete() {
		// 清掉之前图片加载留下的错误信息
		errorMessage = null;
		JSONObject jsonObject = new JSONObject();
		try {
			// Any exception, including a server error thrown by apiClient.call, becomes the
			// user-facing errorMessage.
			jsonObject.put("groupId", AppState.groupId);
			jsonObject.put("itemId", itemId);
			AppState.apiClient.call("goodsitem", "delete-item-with-app",
					jsonObject);
		} catch (Exception e) {
			errorMessage = ToastUtil.getErrorMessage(e.getMessage(), context);
		}

	}

	/**
	 * 显示删除dialog对话框
	 */
	private void showDeleteDialog() {
		// Each dialog is created once and reused. The code passed to setOnDialogButtonListener
		// comes back as position when OK is pressed.
		if (null == deleteDialog) {
			deleteDialog = new CommonDialog();
			deleteDialog.setMessage((CharSequence) "确定删除该商品吗?");
			deleteDialog.setOnDialogButtonListener(this, deleteCode);
		}
		DialogUtils.showFragmentDialog(getSupportFragmentManager(),
				deleteDialog, CommonDialog.TAG);
	}

	private void showDisableDialog() {
		if (null == disableDialog) {
			disableDialog = new CommonDialog();
			disableDialog.setMessage((CharSequence) "已开单商品无法删除,是否停用此商品?");
			disableDialog.setOkText("停用");
			disableDialog.setOnDialogButtonListener(this, disableCode);
		}
		DialogUtils.showFragmentDialog(getSupportFragmentManager(),
				disableDialog, CommonDialog.TAG);
	}

	private void disableGoodsItem() {
		new DelayedLoadingTask(context) {

			@Override
			protected Object doInBackground(Object[] params) {
				return disableInBackground(params);
			}

			protected String disableInBackground(Object... params) {
				requestDisable();
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);

				// Unlike a delete, a successful disable finishes without setting a result for the
				// caller.
				if (!TextUtils.isEmpty(errorMessage)) {
					ToastUtil.showToast(context, errorMessage);
					errorMessage = null;
				} else {
					ToastUtil.showToast(context, "已停用商品");
					finish();
				}
			}
		}.execute();
	}

	private void requestDisable() {
		// 清掉之前图片加载留下的错误信息
		errorMessage = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("itemId", itemId);
			// Status 0 is the value the display treats as disabled, since only "1" shows as
			// enabled.
			jsonObject.put("status", 0);
			AppState.apiClient.call("goodsitem", "update-status", jsonObject);

		} catch (Exception e) {
			errorMessage = ToastUtil.getErrorMessage(e.getMessage(), context);
			// Replaces the generic request-failed text with a message specific to this action.
			if (ToastUtil.requestFailed.equals(errorMessage)) {
				errorMessage = "操作失败";
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the three cached bitmaps when the screen is destroyed.
		BitmapUtils.recycleBitmaps(oneBitmap, twoBitmap, threeBitmap);
	}

	@Override
	public void commonDialogBtnOkListener(int position, int requestPosition) {
		// position is deleteCode or disableCode, as registered when the dialog was created;
		// requestPosition is not used.
		switch (position) {
		case deleteCode:
			deleteGoodsItem();
			break;
		case disableCode:
			disableGoodsItem();
			break;
		}
	}

	@Override
	public void commonDialogBtnCancelListener(int position, int requestPosition) {
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK for REQUEST_ADD; any other result leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD:

                    boolean isCancel = data.getBooleanExtra("isCancel", false);
                    //编辑页面没有点击取消时页面一起关闭
                    if (!isCancel) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
