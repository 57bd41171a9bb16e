/*
 * Shows a full-screen view of one goods item passed in the launching Intent under "goods", with
 * its name, unit or packing line and a barcode rendered from its code. onCreate binds the views,
 * wires the close listeners and then fills them through showGoodsInfo. showGoodsInfo picks the
 * barcode text with getBarcodeText and draws it as a CODE_128 image with createBarcodeBitmap.
 * Touching the image area or clicking the barcode row both go to onBackPressed, which finishes
 * without a transition animation.
 */
package com.example.kingnew.other.barcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.PinchImageView;
import com.example.kingnew.util.MoneyFormatter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import me.torravel.dian.GoodsItemBean;

public class BarcodeImageActivity extends Activity {

    @Bind(R.id.barcode_ll)
    LinearLayout barcodeLl;
    @Bind(R.id.goods_image_large)
    PinchImageView goodsImageLarge;
    @Bind(R.id.goods_barcode_tv)
    TextView goodsBarcodeTv;
    @Bind(R.id.goods_name_tv)
    TextView goodsNameTv;
    @Bind(R.id.goods_unit_tv)
    TextView goodsUnitTv;
    @Bind(R.id.goods_image_layout)
    RelativeLayout goodsImageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcodeimage);
        ButterKnife.bind(this);
        bindListeners();
        showGoodsInfo();

    }

    /**
     * Both listeners are field initialisers, so they already exist when onCreate calls this after
     * ButterKnife.bind.
     */
    private void bindListeners() {
        goodsImageLayout.setOnTouchListener(backOnTouchListener);
        barcodeLl.setOnClickListener(backOnClickListener);
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Returning false does not keep the screen open: the first touch event, usually the down
     * event, already calls onBackPressed and finishes the activity.
     */
    private View.OnTouchListener backOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            onBackPressed();
            return false;
        }
    };

    /**
     * Any exception in this block, such as a missing or wrong-typed "goods" extra, is caught at
     * the end, so the views after the failing step keep their layout defaults.
     */
    @SuppressLint("SetTextI18n")
    private void showGoodsInfo() {
        final Intent intent = getIntent();
        try {

            final GoodsItemBean goodsItem = (GoodsItemBean) intent.getSerializableExtra("goods");
            //名称
            goodsNameTv.setText("名称: " + goodsItem.getName());

            // With no packing quantity the line shows the primary unit under the model label, or a
            // not-filled placeholder when that is also empty; otherwise it shows the formatted
            // quantity, then the accessory unit, a slash and the primary unit.
            if (goodsItem.getPackingQuantity().equals("")) {
                if (goodsItem.getPrimaryUnit().equals("")) {
                    goodsUnitTv.setText("型号: 未填写");
                } else {
                    goodsUnitTv.setText("型号: " +goodsItem.getPrimaryUnit());
                }
            } else {
                goodsUnitTv.setText("规格: " + MoneyFormatter.formatQuantity(goodsItem.getPackingQuantity())
                        +" "+ goodsItem.getAccessoryUnit() + "/"+goodsItem.getPrimaryUnit());

            }
            String barcode = BarcodeImageActivity.getBarcodeText(goodsItem);
            // A code of 1 to 28 characters gets size 18, for example a 13-character code; an empty
            // code or one of 29 or more characters gets 17.
            if (barcode.length() > 0 && barcode.length() <= 28)
                goodsBarcodeTv.setTextSize(18);
            else
                goodsBarcodeTv.setTextSize(17);
            goodsBarcodeTv.setText(barcode);
            // No image is drawn for an empty code, so the image view keeps whatever the layout
            // gave it.
            if(!barcode.equals("")){
                Bitmap barcodeBitmap = null;
                try {
                    barcodeBitmap = BarcodeImageActivity.this.createBarcodeBitmap(barcode);
                    goodsImageLarge.setImageBitmap(barcodeBitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls through in order: the input code when MoneyFormatter.isEmpty says it is not empty,
     * else the bar code under the same test, else the item id as it is.
     */
    public static String getBarcodeText(GoodsItemBean goodsItemBean) {
        return !MoneyFormatter.isEmpty(goodsItemBean.getInputCode()) ? goodsItemBean.getInputCode()
                : !MoneyFormatter.isEmpty(goodsItemBean.getBarCode()) ? goodsItemBean.getBarCode()
                : goodsItemBean.getItemId();
    }
    /**
     * 生成条形码图片
     */
    public Bitmap createBarcodeBitmap(String content) throws WriterException {
        // 578 by 200 is the size requested from the writer; the loops below use the width and
        // height of the matrix it returns.
        int BWidth = 578, BHeight = 200;

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(content, BarcodeFormat.CODE_128, BWidth, BHeight);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // The array starts as all zeros, which ARGB_8888 reads as fully transparent, so only the
        // bars are painted and the gaps stay see-through.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row: in a 578-wide matrix, the module at x 3, y 2
                    // goes to index 2 * 578 + 3 = 1159.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Passing 0 for both animations closes the screen with no exit or enter transition.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
