/*
 * Connects each view field of ApplyTwoFragment to its view in an inflated layout, and later clears
 * those same fields. The fragment calls ButterKnife.bind with its root view, which reaches bind
 * here, and calls ButterKnife.unbind from onDestroyView, which reaches unbind. Both methods walk
 * the same field list in the same order, so a field added to the fragment with @Bind needs a line
 * in each.
 */
package com.example.kingnew.other.capital;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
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
 * The type bound lets ApplyTwoFragment or any subclass be the target. Fields are assigned
 * directly, so they must not be private in the fragment.
 */
public class ApplyTwoFragment$$ViewBinder<T extends ApplyTwoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each line looks up a view by id inside source with findRequiredView, which fails with the
     * quoted field description when the id is absent. It then casts the view with castView to the
     * field's declared type, which reports the same description if the class differs. Lookups run
     * top to bottom, so the first failure stops binding and the fields after it stay unassigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // ClearableEditText is a project view; the cast only succeeds when the layout declares
        // that class, or a subclass of it, at this id.
        target.companyNameEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.company_name_et, "field 'companyNameEt'"), R.id.company_name_et, "field 'companyNameEt'");
        // companyOnlyidEt and legalRepresentativeNameEt are bound as TextView, not as editable
        // fields; the fragment only sets their text, from search results and loaded details.
        target.companyOnlyidEt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.company_onlyid_et, "field 'companyOnlyidEt'"), R.id.company_onlyid_et, "field 'companyOnlyidEt'");
        target.companyActualAddressEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.company_actual_address_et, "field 'companyActualAddressEt'"), R.id.company_actual_address_et, "field 'companyActualAddressEt'");
        target.businessLicenseIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.business_license_iv, "field 'businessLicenseIv'"), R.id.business_license_iv, "field 'businessLicenseIv'");
        target.legalRepresentativeNameEt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.legal_representative_name_et, "field 'legalRepresentativeNameEt'"), R.id.legal_representative_name_et, "field 'legalRepresentativeNameEt'");
        target.IdcardNumberEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.Idcard_number_et, "field 'IdcardNumberEt'"), R.id.Idcard_number_et, "field 'IdcardNumberEt'");
        // cardFrontImg, cardBackImg and the other ImageViews all get the fragment's shared image
        // click listener after binding.
        target.cardFrontImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.card_front_img, "field 'cardFrontImg'"), R.id.card_front_img, "field 'cardFrontImg'");
        target.cardBackImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.card_back_img, "field 'cardBackImg'"), R.id.card_back_img, "field 'cardBackImg'");
        target.contactNameEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.contact_name_et, "field 'contactNameEt'"), R.id.contact_name_et, "field 'contactNameEt'");
        target.contactPhoneEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.contact_phone_et, "field 'contactPhoneEt'"), R.id.contact_phone_et, "field 'contactPhoneEt'");
        // Two RecyclerViews are bound: billTypeList here for the account-type choice, and
        // chooseTypeList below for search results. The fragment gives each its layout manager and
        // adapter later.
        target.billTypeList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.billType_list, "field 'billTypeList'"), R.id.billType_list, "field 'billTypeList'");
        target.belongsBankEt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.belongs_bank_et, "field 'belongsBankEt'"), R.id.belongs_bank_et, "field 'belongsBankEt'");
        target.bankcardNumberEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.bankcard_number_et, "field 'bankcardNumberEt'"), R.id.bankcard_number_et, "field 'bankcardNumberEt'");
        target.bankNameEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.bank_name_et, "field 'bankNameEt'"), R.id.bank_name_et, "field 'bankNameEt'");
        target.accountOpeningPermitIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.account_opening_permit_iv, "field 'accountOpeningPermitIv'"), R.id.account_opening_permit_iv, "field 'accountOpeningPermitIv'");
        target.shoujihaoEt = (ClearableEditText) finder.castView((View) finder.findRequiredView(source, R.id.shoujihao_et, "field 'shoujihaoEt'"), R.id.shoujihao_et, "field 'shoujihaoEt'");
        target.yanzhengmaBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.yanzhengma_btn, "field 'yanzhengmaBtn'"), R.id.yanzhengma_btn, "field 'yanzhengmaBtn'");
        // yanzhengmaEt is a plain EditText while the other inputs are ClearableEditText. Changing
        // the class in the layout means changing this cast and the field type in the fragment
        // together.
        target.yanzhengmaEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.yanzhengma_et, "field 'yanzhengmaEt'"), R.id.yanzhengma_et, "field 'yanzhengmaEt'");
        target.image1Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image1_iv, "field 'image1Iv'"), R.id.image1_iv, "field 'image1Iv'");
        target.image2Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image2_iv, "field 'image2Iv'"), R.id.image2_iv, "field 'image2Iv'");
        target.image3Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image3_iv, "field 'image3Iv'"), R.id.image3_iv, "field 'image3Iv'");
        target.image4Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image4_iv, "field 'image4Iv'"), R.id.image4_iv, "field 'image4Iv'");
        target.image5Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image5_iv, "field 'image5Iv'"), R.id.image5_iv, "field 'image5Iv'");
        target.image6Iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image6_iv, "field 'image6Iv'"), R.id.image6_iv, "field 'image6Iv'");
        target.applyBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.apply_btn, "field 'applyBtn'"), R.id.apply_btn, "field 'applyBtn'");
        // selectPopLl is the container the fragment shows and hides around the search-result list.
        target.selectPopLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.select_pop_ll, "field 'selectPopLl'"), R.id.select_pop_ll, "field 'selectPopLl'");
        target.chooseTypeList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.chooseType_list, "field 'chooseTypeList'"), R.id.chooseType_list, "field 'chooseTypeList'");
        target.yanzhengmaLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.yanzhengma_ll, "field 'yanzhengmaLl'"), R.id.yanzhengma_ll, "field 'yanzhengmaLl'");
        target.icSealReview = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_seal_review, "field 'icSealReview'"), R.id.ic_seal_review, "field 'icSealReview'");
        target.billTypeListLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.billType_list_ll, "field 'billTypeListLl'"), R.id.billType_list_ll, "field 'billTypeListLl'");
        // ScrollViewLl is a ScrollView despite its suffix; the fragment attaches its touch
        // listener to it.
        target.ScrollViewLl = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.ScrollView_ll, "field 'ScrollViewLl'"), R.id.ScrollView_ll, "field 'ScrollViewLl'");
        target.accountOpeningPermitTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.account_opening_permit_tv, "field 'accountOpeningPermitTv'"), R.id.account_opening_permit_tv, "field 'accountOpeningPermitTv'");
        // The ConstraintLayout here is the support constraint class named in the imports; the
        // layout must use that same class for the cast to succeed.
        target.accountOpeningPermitLl = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.account_opening_permit_ll, "field 'accountOpeningPermitLl'"), R.id.account_opening_permit_ll, "field 'accountOpeningPermitLl'");
        // Fields declared as plain View skip castView, because findRequiredView already returns a
        // View; shoujihaoView, yanzhengmaView and contentRootView are bound the same way.
        target.otherV = (View) finder.findRequiredView(source, R.id.other_v, "field 'otherV'");
        target.belongsBankNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.belongs_bank_name_tv, "field 'belongsBankNameTv'"), R.id.belongs_bank_name_tv, "field 'belongsBankNameTv'");
        target.bankcardNumberTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bankcard_number_tv, "field 'bankcardNumberTv'"), R.id.bankcard_number_tv, "field 'bankcardNumberTv'");
        target.businessLicenseTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.business_license_tv, "field 'businessLicenseTv'"), R.id.business_license_tv, "field 'businessLicenseTv'");
        target.cardBackTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.card_back_tv, "field 'cardBackTv'"), R.id.card_back_tv, "field 'cardBackTv'");
        target.imageTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.image_tv, "field 'imageTv'"), R.id.image_tv, "field 'imageTv'");
        target.shoujihaoLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.shoujihao_ll, "field 'shoujihaoLl'"), R.id.shoujihao_ll, "field 'shoujihaoLl'");
        target.shoujihaoView = (View) finder.findRequiredView(source, R.id.shoujihao_view, "field 'shoujihaoView'");
        target.yanzhengmaView = (View) finder.findRequiredView(source, R.id.yanzhengma_view, "field 'yanzhengmaView'");
        target.billTypeTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.billType_tv, "field 'billTypeTv'"), R.id.billType_tv, "field 'billTypeTv'");
        target.billTypeTvLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.billType_tv_ll, "field 'billTypeTvLl'"), R.id.billType_tv_ll, "field 'billTypeTvLl'");
        // contentRootView is bound to R.id.content; the fragment reads its window frame and root
        // view to tell whether the soft keyboard is open.
        target.contentRootView = (View) finder.findRequiredView(source, R.id.content, "field 'contentRootView'");
    }

    /**
     * Sets every field assigned in bind back to null, so the fragment holds no view references
     * once its view is gone, and any later access sees null. The fragment removes its layout
     * listener from contentRootView before calling unbind, because that field is cleared at the
     * end of this list.
     */
    @Override
    public void unbind(T target) {
        target.companyNameEt = null;
        target.companyOnlyidEt = null;
        target.companyActualAddressEt = null;
        target.businessLicenseIv = null;
        target.legalRepresentativeNameEt = null;
        target.IdcardNumberEt = null;
        target.cardFrontImg = null;
        target.cardBackImg = null;
        target.contactNameEt = null;
        target.contactPhoneEt = null;
        target.billTypeList = null;
        target.belongsBankEt = null;
        target.bankcardNumberEt = null;
        target.bankNameEt = null;
        target.accountOpeningPermitIv = null;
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
        target.selectPopLl = null;
        target.chooseTypeList = null;
        target.yanzhengmaLl = null;
        target.icSealReview = null;
        target.billTypeListLl = null;
        target.ScrollViewLl = null;
        target.accountOpeningPermitTv = null;
        target.accountOpeningPermitLl = null;
        target.otherV = null;
        target.belongsBankNameTv = null;
        target.bankcardNumberTv = null;
        target.businessLicenseTv = null;
        target.cardBackTv = null;
        target.imageTv = null;
        target.shoujihaoLl = null;
        target.shoujihaoView = null;
        target.yanzhengmaView = null;
        target.billTypeTv = null;
        target.billTypeTvLl = null;
        target.contentRootView = null;
    }
}
