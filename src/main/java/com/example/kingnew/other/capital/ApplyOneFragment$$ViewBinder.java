/*
 * Connects each view field of ApplyOneFragment to the view with the matching id under source, and
 * releases those fields again. In bind, findRequiredView looks up each id and raises an error
 * naming the quoted field if the layout lacks it. castView then converts the found view to the
 * field's declared type, again reporting the field and id if that fails. unbind sets the same
 * fields back to null. ButterKnife.bind and ButterKnife.unbind in the fragment drive the two
 * methods, so a field added to one must be added to the other.
 */
package com.example.kingnew.other.capital;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.myview.ClearableEditText;

/**
 * The type parameter lets one binder serve ApplyOneFragment and its subclasses, since it only
 * assigns fields that ApplyOneFragment declares.
 */
public class ApplyOneFragment$$ViewBinder<T extends ApplyOneFragment> implements ButterKnife.ViewBinder<T> {
  public ApplyOneFragment$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The id and description are passed again to castView, so a view of the wrong type is reported
    // with the field it was meant for.
    target.cardFrontImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.card_front_img, "field 'cardFrontImg'"), R.id.card_front_img, "field 'cardFrontImg'");
    target.cardBackImg = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.card_back_img, "field 'cardBackImg'"), R.id.card_back_img, "field 'cardBackImg'");
    // The ClearableEditText fields are cast to the app's own view class, so the layout must use
    // that class at these ids; a plain EditText there would fail the cast.
    target.IdcardNumberEt = (ClearableEditText)finder.castView((View)finder.findRequiredView(source, R.id.Idcard_number_et, "field 'IdcardNumberEt'"), R.id.Idcard_number_et, "field 'IdcardNumberEt'");
    target.bankcardNumberEt = (ClearableEditText)finder.castView((View)finder.findRequiredView(source, R.id.bankcard_number_et, "field 'bankcardNumberEt'"), R.id.bankcard_number_et, "field 'bankcardNumberEt'");
    target.cardholderNameEt = (ClearableEditText)finder.castView((View)finder.findRequiredView(source, R.id.cardholder_name_et, "field 'cardholderNameEt'"), R.id.cardholder_name_et, "field 'cardholderNameEt'");
    target.bankNameEt = (ClearableEditText)finder.castView((View)finder.findRequiredView(source, R.id.bank_name_et, "field 'bankNameEt'"), R.id.bank_name_et, "field 'bankNameEt'");
    target.shoujihaoEt = (ClearableEditText)finder.castView((View)finder.findRequiredView(source, R.id.shoujihao_et, "field 'shoujihaoEt'"), R.id.shoujihao_et, "field 'shoujihaoEt'");
    target.yanzhengmaBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.yanzhengma_btn, "field 'yanzhengmaBtn'"), R.id.yanzhengma_btn, "field 'yanzhengmaBtn'");
    // yanzhengmaEt is the one text field bound as a plain EditText, matching its declared type in
    // the fragment.
    target.yanzhengmaEt = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.yanzhengma_et, "field 'yanzhengmaEt'"), R.id.yanzhengma_et, "field 'yanzhengmaEt'");
    target.image1Iv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image1_iv, "field 'image1Iv'"), R.id.image1_iv, "field 'image1Iv'");
    target.image2Iv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image2_iv, "field 'image2Iv'"), R.id.image2_iv, "field 'image2Iv'");
    target.image3Iv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image3_iv, "field 'image3Iv'"), R.id.image3_iv, "field 'image3Iv'");
    target.image4Iv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image4_iv, "field 'image4Iv'"), R.id.image4_iv, "field 'image4Iv'");
    target.image5Iv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image5_iv, "field 'image5Iv'"), R.id.image5_iv, "field 'image5Iv'");
    target.image6Iv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image6_iv, "field 'image6Iv'"), R.id.image6_iv, "field 'image6Iv'");
    target.applyBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.apply_btn, "field 'applyBtn'"), R.id.apply_btn, "field 'applyBtn'");
    target.yanzhengmaLl = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.yanzhengma_ll, "field 'yanzhengmaLl'"), R.id.yanzhengma_ll, "field 'yanzhengmaLl'");
    target.icSealReview = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.ic_seal_review, "field 'icSealReview'"), R.id.ic_seal_review, "field 'icSealReview'");
    target.ScrollViewLl = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.ScrollView_ll, "field 'ScrollViewLl'"), R.id.ScrollView_ll, "field 'ScrollViewLl'");
    target.storeNameEt = (ClearableEditText)finder.castView((View)finder.findRequiredView(source, R.id.store_name_et, "field 'storeNameEt'"), R.id.store_name_et, "field 'storeNameEt'");
    target.storeAddressEt = (ClearableEditText)finder.castView((View)finder.findRequiredView(source, R.id.store_address_et, "field 'storeAddressEt'"), R.id.store_address_et, "field 'storeAddressEt'");
    target.cardFrontTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.card_front_tv, "field 'cardFrontTv'"), R.id.card_front_tv, "field 'cardFrontTv'");
    target.imageTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.image_tv, "field 'imageTv'"), R.id.image_tv, "field 'imageTv'");
    // No cast is needed because contentRootView is declared as View; the fragment reads the
    // window's visible frame from it to detect the soft keyboard.
    target.contentRootView = (View)finder.findRequiredView(source, R.id.content, "field 'contentRootView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field that bind assigned drops the fragment's references to its views after
    // they are destroyed; a field added above must also be cleared here.
    target.cardFrontImg = null;
    target.cardBackImg = null;
    target.IdcardNumberEt = null;
    target.bankcardNumberEt = null;
    target.cardholderNameEt = null;
    target.bankNameEt = null;
    target.shoujihaoEt = null;
    target.yanzhengmaBtn = null;
    target.yanzhengmaEt = null;
    target.image1Iv = null;
    target.image2Iv = null;
    target.image3Iv = null;
    target.image4Iv = null;
    target.image5Iv = null;
    target.image6Iv = null;
    target.applyBtn = null;
    target.yanzhengmaLl = null;
    target.icSealReview = null;
    target.ScrollViewLl = null;
    target.storeNameEt = null;
    target.storeAddressEt = null;
    target.cardFrontTv = null;
    target.imageTv = null;
    target.contentRootView = null;
  }
}
