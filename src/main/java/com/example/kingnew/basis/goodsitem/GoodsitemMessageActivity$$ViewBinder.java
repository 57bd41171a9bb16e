/*
 * Copies views from the activity's layout into the five fields that GoodsitemMessageActivity marks
 * with @Bind, and clears them again in unbind. ButterKnife.bind(this) in the activity's onCreate
 * calls bind, so these fields are set before that activity's listeners use them.
 */
package com.example.kingnew.basis.goodsitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;

public class GoodsitemMessageActivity$$ViewBinder<T extends com.example.kingnew.basis.goodsitem.GoodsitemMessageActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.barcode_iv, "field 'barcodeIv'");
        target.barcodeIv = finder.castView(view, R.id.barcode_iv, "field 'barcodeIv'");
        view = finder.findRequiredView(source, R.id.qrcode_et, "field 'qrcodeEt'");
        target.qrcodeEt = finder.castView(view, R.id.qrcode_et, "field 'qrcodeEt'");
        view = finder.findRequiredView(source, R.id.qrcode_ll_divider, "field 'qrcodeLlDivider'");
        // No cast is needed here, because qrcodeLlDivider is declared as a plain View.
        target.qrcodeLlDivider = view;
        view = finder.findRequiredView(source, R.id.qrcode_ll, "field 'qrcodeLl'");
        target.qrcodeLl = finder.castView(view, R.id.qrcode_ll, "field 'qrcodeLl'");
        view = finder.findRequiredView(source, R.id.register_code_tv, "field 'registerCodeTv'");
        target.registerCodeTv = finder.castView(view, R.id.register_code_tv, "field 'registerCodeTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the activity no longer holds these views.
        target.barcodeIv = null;
        target.qrcodeEt = null;
        target.qrcodeLlDivider = null;
        target.qrcodeLl = null;
        target.registerCodeTv = null;
    }
}
