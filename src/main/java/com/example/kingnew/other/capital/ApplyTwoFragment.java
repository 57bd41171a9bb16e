/*
 * Runs a funds-account application form, which is editable in modes 2 and 3 and read-only in mode
 * 0. It collects company, legal-representative, contact and bank details plus ten photos.
 * AppState.applyMode picks the mode in setupViews, and AppState.fundsAccountType picks corporate
 * ("2") or personal ("1"); applyAccountTypeUi mirrors that choice into accountType and the visible
 * rows. Each photo slot keeps an id string ("0" meaning none), an uploaded flag, bytes and a
 * bitmap. Clicks route through openImageEditor to picker or viewer activities, onActivityResult
 * stores a picked image taken from BitmapUtils' static cache, and uploadMissingImages fetches its
 * id in a background task. validateAndSubmit checks fields and ids in a fixed order; the dialog's
 * OK then reaches submitApplication, whose success switches the screen to read-only, while boolean
 * flags keep programmatic setText calls from starting searches or regrouping numbers.
 */
package com.example.kingnew.other.capital;

import com.example.kingnew.util.MoneyFormatter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.example.kingnew.R;
import com.example.kingnew.basis.goodsitem.GoodsImageActivity;
import com.example.kingnew.exception.ApiException;
import com.example.kingnew.javabean.ApplyDetailsBean;
import com.example.kingnew.javabean.ApplyHomeBean;
import com.example.kingnew.javabean.BankCardBean;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.CommerceVagueBean;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myadapter.ResultAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.IdCardValidator;
import com.example.kingnew.myview.RoundedBitmapTransformation;
import com.example.kingnew.myview.TipPopupWindow;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.ApiManager;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.FormatUtil;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.picture.PhotoSelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApplyTwoFragment extends Fragment implements View.OnClickListener, BillTypeAdapter.BillTypeListener, ResultAdapter.ResultClickListener, CommonDialog.OnDialogButtonListener {
    @Bind(R.id.company_name_et)
    ClearableEditText companyNameEt;
    @Bind(R.id.company_onlyid_et)
    TextView companyOnlyidEt;
    @Bind(R.id.company_actual_address_et)
    ClearableEditText companyActualAddressEt;
    @Bind(R.id.business_license_iv)
    ImageView businessLicenseIv;
    @Bind(R.id.legal_representative_name_et)
    TextView legalRepresentativeNameEt;
    @Bind(R.id.Idcard_number_et)
    ClearableEditText IdcardNumberEt;
    @Bind(R.id.card_front_img)
    ImageView cardFrontImg;
    @Bind(R.id.card_back_img)
    ImageView cardBackImg;
    @Bind(R.id.contact_name_et)
    ClearableEditText contactNameEt;
    @Bind(R.id.contact_phone_et)
    ClearableEditText contactPhoneEt;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.belongs_bank_et)
    TextView belongsBankEt;
    @Bind(R.id.bankcard_number_et)
    ClearableEditText bankcardNumberEt;
    @Bind(R.id.bank_name_et)
    ClearableEditText bankNameEt;
    @Bind(R.id.account_opening_permit_iv)
    ImageView accountOpeningPermitIv;
    @Bind(R.id.shoujihao_et)
    ClearableEditText shoujihaoEt;
    @Bind(R.id.yanzhengma_btn)
    Button yanzhengmaBtn;
    @Bind(R.id.yanzhengma_et)
    EditText yanzhengmaEt;
    @Bind(R.id.image1_iv)
    ImageView image1Iv;
    @Bind(R.id.image2_iv)
    ImageView image2Iv;
    @Bind(R.id.image3_iv)
    ImageView image3Iv;
    @Bind(R.id.image4_iv)
    ImageView image4Iv;
    @Bind(R.id.image5_iv)
    ImageView image5Iv;
    @Bind(R.id.image6_iv)
    ImageView image6Iv;
    @Bind(R.id.apply_btn)
    Button applyBtn;
    @Bind(R.id.select_pop_ll)
    LinearLayout selectPopLl;
    @Bind(R.id.chooseType_list)
    RecyclerView chooseTypeList;
    @Bind(R.id.yanzhengma_ll)
    LinearLayout yanzhengmaLl;
    @Bind(R.id.ic_seal_review)
    ImageView icSealReview;
    @Bind(R.id.billType_list_ll)
    LinearLayout billTypeListLl;
    @Bind(R.id.ScrollView_ll)
    ScrollView ScrollViewLl;
    @Bind(R.id.account_opening_permit_tv)
    TextView accountOpeningPermitTv;
    @Bind(R.id.account_opening_permit_ll)
    ConstraintLayout accountOpeningPermitLl;
    @Bind(R.id.other_v)
    View otherV;
    @Bind(R.id.belongs_bank_name_tv)
    TextView belongsBankNameTv;
    @Bind(R.id.bankcard_number_tv)
    TextView bankcardNumberTv;
    @Bind(R.id.business_license_tv)
    TextView businessLicenseTv;
    @Bind(R.id.card_back_tv)
    TextView cardBackTv;
    @Bind(R.id.image_tv)
    TextView imageTv;
    @Bind(R.id.shoujihao_ll)
    LinearLayout shoujihaoLl;
    @Bind(R.id.shoujihao_view)
    View shoujihaoView;
    @Bind(R.id.yanzhengma_view)
    View yanzhengmaView;
    @Bind(R.id.billType_tv)
    TextView billTypeTv;
    @Bind(R.id.billType_tv_ll)
    LinearLayout billTypeTvLl;
    @Bind(R.id.content)
    View contentRootView;

    /**
     * Set in onCreateView by casting getActivity(), so this fragment only works inside
     * PublicApplyActivity. It serves as the Context for adapters, Glide, toasts and intents.
     */
    private PublicApplyActivity activity;
    private boolean detailLoaded = false;

    /**
     * Written by imageClickListener before any picker or viewer starts. onActivityResult compares
     * it with each slot's view id, so a result is applied to the most recently clicked slot.
     */
    private int clickedViewId;//当前点击的图片按钮

    /**
     * Set by uploadImage when an upload throws, then shown and cleared in onPostExecute. If
     * several uploads fail in one pass, only the last message remains.
     */
    private String pendingMessage;//记录异步错误信息
    /**
     * 资金帐户上传图片后返回的图片id，未上传时为"0"
     */
    private String cardFrontImgId = "0";
    /**
     * The string "0" is the only marker of an empty slot. validateAndSubmit reports "0" as
     * missing, uploadMissingImages uploads only slots still at "0", a delete result resets a slot
     * to "0", and loadApplyDetails copies in the server's ids.
     */
    private String cardBackImgId = "0";
    private String businessLicenseImgId = "0";
    private String bankPermitImgId = "0";
    /**
     * The store slots map to the views out of name order: image1Iv→storeInside3, image2Iv→storeNo,
     * image3Iv→storeName, image4Iv→storeInside1, image5Iv→storeInside2, image6Iv→storePermit.
     * Every switch and if-chain below uses this same mapping.
     */
    private String storeInside3ImgId = "0";
    private String storeNoImgId = "0";
    private String storeNameImgId = "0";
    private String storeInside1ImgId = "0";
    private String storeInside2ImgId = "0";
    private String storePermitImgId = "0";

    /**
     * 标记是否上传过图片(通过手机相册选择)
     */
    private boolean cardFrontUploaded = false;
    /**
     * A flag turns true when onActivityResult stores a picked image, and false when the viewer
     * reports a delete. uploadMissingImages uploads a slot only while its flag is true, and
     * openImageEditor opens the picker only when the flag is false and the id is "0".
     */
    private boolean cardBackUploaded = false;
    private boolean businessLicenseUploaded = false;
    private boolean bankPermitUploaded = false;
    private boolean storeInside3Uploaded = false;
    private boolean storeNoUploaded = false;
    private boolean storeNameUploaded = false;
    private boolean storeInside1Uploaded = false;
    private boolean storeInside2Uploaded = false;
    private boolean storePermitUploaded = false;
    /**
     * 上传的图片字节流以及bitmap
     */
    private byte[] cardFrontBytes, cardBackBytes, businessLicenseBytes, bankPermitBytes;
    /**
     * Filled from BitmapUtils' static cachedBytes and cachedBitmap in onActivityResult. The bytes
     * are what uploadImage sends, and openImageEditor may hand the pair back through the same
     * static cache. A delete result resets the id and the flag but leaves these references in
     * place.
     */
    private Bitmap cardFrontBitmap, cardBackBitmap, businessLicenseBitmap, bankPermitBitmap;
    private byte[] storePermitBytes, storeNoBytes, storeInside1Bytes, storeInside2Bytes, storeInside3Bytes,
            storeNameBytes;
    private Bitmap storePermitBitmap, storeNoBitmap, storeInside1Bitmap, storeInside2Bitmap, storeInside3Bitmap,
            storeNameBitmap;

    /**
     * Built on the first showSubmitDialog call and reused for every later one.
     */
    private CommonDialogFullScreen fullScreenDialog;

    /**
     * Replaced by each company search response in queryCompanyInfo.
     */
    private CommerceVagueBean companyInfo = new CommerceVagueBean();//公司名称模糊查询得到的信息
    private BankCardBean bankCardInfo = new BankCardBean();//银行卡号查询得到的信息

    /**
     * While true, companyNameWatcher skips the company search, so the programmatic setText calls
     * in loadApplyDetails and onItemClick start no query. showSubmittedState sets it and leaves it
     * set.
     */
    private boolean fillingForm = false;// 是否正在填写表单
    private List<BillTypeBean> billTypes = new ArrayList<>();//账单类型
    /**
     * Overwritten from AppState.fundsAccountType by applyAccountTypeUi, set again in onSelected,
     * and sent by submitApplication. Its success path runs Integer.parseInt on it, so the value
     * must be "1" or "2".
     */
    private String accountType = "2";//账户类型 2：对公帐户 1：个人账户
    /**
     * Replaced by the host's applyDetails in loadApplyDetails; imageClickListener reads its image
     * URLs so server images can be opened.
     */
    private ApplyDetailsBean applyDetails = new ApplyDetailsBean();
    private BillTypeAdapter billTypeAdapter;
    private ResultAdapter chooseTypeAdapter;
    /**
     * Null until a search result is tapped; onSelected uses it to refill the account name when the
     * account type changes.
     */
    private CommerceVagueBean.ResultBean selectedCompany;//被选中的模糊查询出来的商家
    /**
     * Each focus flag only marks that its field has gained focus once; the tip popup opens on
     * later focus gains, not on the first.
     */
    private boolean idcardFocusSeen = false;
    private boolean bankcardFocusSeen = false;
    /**
     * Each skip flag makes its watcher ignore exactly one afterTextChanged, then resets itself.
     * They are raised before programmatic setText calls, so loaded, masked or already formatted
     * numbers are neither regrouped nor open the tip popup.
     */
    private boolean skipBankcardWatcher = false;
    private boolean skipIdcardWatcher = false;
    private String idcardDraft = "";
    private String bankcardDraft = "";

    private final int initialMode = 1;
    private InputMethodManager inputMethodManager;
    /**
     * Created in setupViews. showTipWithMode opens it with true for the ID field and false for the
     * bank field, and dismissKeyboard acts only while isTipShowing reports it open.
     */
    private TipPopupWindow inputMethodHelper;

    /**
     * Tracked by keyboardLayoutListener; only a change from shown to hidden triggers
     * dismissKeyboard.
     */
    private boolean keyboardShown = false;//键盘有没有显示

    /**
     * Binding must happen before setupViews, which configures the bound views, and activity must
     * be set first because setupViews builds the popup and adapters with it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_two, container, false);
        ButterKnife.bind(this, view);
        activity = (PublicApplyActivity) getActivity();

        setupViews();
        return view;

    }

    /**
     * Sets input filters and the account-type list for every mode, then branches on
     * AppState.applyMode to either the read-only or the editable setup.
     */
    private void setupViews() {

        inputMethodHelper = new TipPopupWindow(activity);
        IdcardNumberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The ID field accepts digits and capital X; the bank, phone and yanzhengmaEt fields
        // accept digits only.
        IdcardNumberEt.setKeyListener(DigitsKeyListener.getInstance("0123456789X"));
        bankcardNumberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        bankcardNumberEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        shoujihaoEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        shoujihaoEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        yanzhengmaEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        yanzhengmaEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        BillTypeBean bean = null;
        BillTypeBean bean1 = null;

        billTypeAdapter = new BillTypeAdapter(activity);
        // The item matching AppState.fundsAccountType starts selected: 2 selects the first
        // (corporate) item, and any other value selects the second (personal) one.
        if (AppState.fundsAccountType == 2) {
            bean = new BillTypeBean("对公账户", true);
            bean1 = new BillTypeBean("个人账户", false);
        } else {
            bean = new BillTypeBean("对公账户", false);
            bean1 = new BillTypeBean("个人账户", true);
        }

        // It runs before the list is filled and sets accountType from AppState.fundsAccountType,
        // replacing the field's initial "2", then shows the rows for that type.
        applyAccountTypeUi();

        billTypes.add(bean);
        billTypes.add(bean1);
        billTypeAdapter.setData(billTypes);
        // Two columns place the two account types side by side. Item order matters because
        // onSelected treats position 0 as corporate.
        GridLayoutManager manager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(manager);
        billTypeAdapter.setListener(this);
        billTypeList.setAdapter(billTypeAdapter);

        // Mode 0 shows the submitted data read-only and returns, while modes 2 and 3 get the same
        // editable setup. Any other value leaves the inputs without watchers, image clicks or
        // button listeners.
        if (AppState.applyMode == 0) {
            // ui展示成已填写资料||详情
            showSubmittedState();
            return;
        } else if (AppState.applyMode == 2) {
            setupEditMode();
        } else if (AppState.applyMode == 3) {
            setupEditMode();


        }

    }

    /**
     * ui展示成已填写资料||详情
     * 不可以编辑
     */
    private void showSubmittedState() {
        // Image clicks stay bound so pictures can still be opened; openImageEditor sends mode 0
        // down its view-only route.
        bindImageClicks();
        // fillingForm and both skip flags are raised, so text set after this point does not start
        // a search or a regroup. One example is the reformatted bank number set in
        // submitApplication.
        fillingForm = true;
        skipBankcardWatcher = true;
        skipIdcardWatcher = true;
        applyBtn.setVisibility(View.GONE);
        yanzhengmaLl.setVisibility(View.GONE);
        icSealReview.setVisibility(View.VISIBLE);
        billTypeListLl.setVisibility(View.GONE);//账单类型列表
        billTypeTvLl.setVisibility(View.VISIBLE);//账单类型text
        // The label follows AppState.fundsAccountType: 1 shows personal, and every other value
        // shows corporate.
        if (AppState.fundsAccountType == 1) {
            billTypeTv.setText("个人账户");
        } else {
            billTypeTv.setText("对公账户");
        }
        // Each editable field is both disabled and made non-focusable, so neither taps nor focus
        // changes reach the focus listeners.
        companyNameEt.setEnabled(false);
        companyNameEt.setFocusable(false);
        companyActualAddressEt.setEnabled(false);
        companyActualAddressEt.setFocusable(false);

        IdcardNumberEt.setEnabled(false);
        IdcardNumberEt.setFocusable(false);
        contactNameEt.setEnabled(false);
        contactNameEt.setFocusable(false);
        contactPhoneEt.setEnabled(false);
        contactPhoneEt.setFocusable(false);
        belongsBankEt.setEnabled(false);
        belongsBankEt.setFocusable(false);
        bankcardNumberEt.setEnabled(false);
        bankcardNumberEt.setFocusable(false);
        bankNameEt.setEnabled(false);
        bankNameEt.setFocusable(false);
        shoujihaoEt.setEnabled(false);
        shoujihaoEt.setFocusable(false);
        businessLicenseTv.setText("营业执照");
        cardBackTv.setText("法定代表人身份证");
        accountOpeningPermitTv.setText("开户许可证");
        imageTv.setText("门店照片");

    }

    /**
     * Wires every listener the form needs for editing. chooseTypeAdapter gets a one-column layout
     * here but is attached to chooseTypeList only when a search returns results.
     */
    private void setupEditMode() {
        GridLayoutManager manager = new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false);
        chooseTypeList.setLayoutManager(manager);
        chooseTypeAdapter = new ResultAdapter(activity);
        chooseTypeAdapter.setOnItemClickListener(this);

        bindImageClicks();
        yanzhengmaBtn.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        otherV.setOnClickListener(this);
        // The text watchers and focus listeners are attached only here, not in the read-only
        // setup.
        companyNameEt.addTextChangedListener(companyNameWatcher);
        IdcardNumberEt.addTextChangedListener(idcardWatcher);
        bankcardNumberEt.addTextChangedListener(bankcardWatcher);
        IdcardNumberEt.setOnFocusChangeListener(idcardFocusListener);
        bankcardNumberEt.setOnFocusChangeListener(bankcardFocusListener);
        // The ScrollView touch listener closes the tip popup and the host's keyboard on a drag.
        ScrollViewLl.setOnTouchListener(scrollTouchListener);

        businessLicenseTv.setText("上传营业执照");
        cardBackTv.setText("上传法定代表人身份证");
        accountOpeningPermitTv.setText("上传开户许可证");
        imageTv.setText("上传照片");

        // Removed again in onDestroyView; until then it fires on every layout pass.
        contentRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * All ten image views share imageClickListener, which tells them apart by view id.
     */
    private void bindImageClicks() {
        cardFrontImg.setOnClickListener(imageClickListener);
        cardBackImg.setOnClickListener(imageClickListener);
        businessLicenseIv.setOnClickListener(imageClickListener);
        accountOpeningPermitIv.setOnClickListener(imageClickListener);
        image1Iv.setOnClickListener(imageClickListener);
        image2Iv.setOnClickListener(imageClickListener);
        image3Iv.setOnClickListener(imageClickListener);
        image4Iv.setOnClickListener(imageClickListener);
        image5Iv.setOnClickListener(imageClickListener);
        image6Iv.setOnClickListener(imageClickListener);
    }

    /**
     * Copies the host activity's applyDetails into every field, image and image id; it is public
     * so the host can call it once the details are available.
     */
    public void loadApplyDetails() {
        applyDetails = activity.applyDetails;

        // Raised before the setText calls below. fillingForm stops companyNameEt from searching,
        // and each skip flag absorbs the one afterTextChanged caused by setting the ID or bank
        // number, so those values are not regrouped. fillingForm is lowered again at the end.
        fillingForm = true;
        skipBankcardWatcher = true;
        skipIdcardWatcher = true;
        /*设置账户类型界面是否显示开户证明*/
        applyAccountTypeUi();

        // Each slot's id is copied from the server, so an existing image counts as present.
        // Validation passes without a re-upload, and openImageEditor opens the editor instead of
        // the picker.
        loadImage(cardFrontImg, applyDetails.getIdCardFrontImgURL());//法人身份证正面
        cardFrontImgId = applyDetails.getIdCardFrontImgId();

        loadImage(cardBackImg, applyDetails.getIdCardBackImgURL());//法人身份证背面
        cardBackImgId = applyDetails.getIdCardBackImgId();

        // In mode 0 the ID is masked with MoneyFormatter.maskIdCard; in the edit modes the raw
        // number is shown, because submitApplication sends whatever the field holds.
        IdcardNumberEt.setText(AppState.applyMode == 0 ? MoneyFormatter.maskIdCard(applyDetails.getIdCardNo()) : applyDetails.getIdCardNo());

        //账户银行卡号
        bankcardNumberEt.setText(MoneyFormatter.formatBankNo(applyDetails.getBankAccountNo()));

        belongsBankEt.setText(applyDetails.getBankAccountName());//账户名称
        bankNameEt.setText(applyDetails.getBankName());//开户银行

        companyNameEt.setText(applyDetails.getCorpName());
        companyOnlyidEt.setText(applyDetails.getCorpNo());
        companyActualAddressEt.setText(applyDetails.getCorpAddress());//企业地址
        legalRepresentativeNameEt.setText(applyDetails.getRepresentativeName());
        loadImage(businessLicenseIv, applyDetails.getBusinessLicenseImgURL());
        businessLicenseImgId = applyDetails.getBusinessLicenseImgId();
        contactNameEt.setText(applyDetails.getContactName());
        contactPhoneEt.setText(applyDetails.getContactPhoneNo());

        //银行账户手机号码
        shoujihaoEt.setText(applyDetails.getBankAccountPhoneNo());

        loadImage(accountOpeningPermitIv, applyDetails.getBankPermitImgURL());
        bankPermitImgId = applyDetails.getBankPermitImgId();
        loadImage(image1Iv, applyDetails.getStoreInsideImgURL3());
        storeInside3ImgId = applyDetails.getStoreInsideImgId3();
        loadImage(image2Iv, applyDetails.getStoreNoImgURL());
        storeNoImgId = applyDetails.getStoreNoImgId();
        loadImage(image3Iv, applyDetails.getStoreNameImgURL());
        storeNameImgId = applyDetails.getStoreNameImgId();
        loadImage(image4Iv, applyDetails.getStoreInsideImgURL1());
        storeInside1ImgId = applyDetails.getStoreInsideImgId1();
        loadImage(image5Iv, applyDetails.getStoreInsideImgURL2());
        storeInside2ImgId = applyDetails.getStoreInsideImgId2();
        loadImage(image6Iv, applyDetails.getStorePermitImgURL());
        storePermitImgId = applyDetails.getStorePermitImgId();
        fillingForm = false;
    }

    /**
     * The two checks are independent. In mode 0 an empty URL hides the view, and INVISIBLE keeps
     * its space; a non-empty URL loads in any mode through BitmapUtils.getImageUrl with a
     * placeholder, center crop and RoundedBitmapTransformation. An empty URL in edit mode leaves
     * the layout's image unchanged.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl) && AppState.applyMode == 0) {
            imageView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(activity).load(BitmapUtils.getImageUrl(imageUrl)).placeholder(R.drawable.no_goodimage)
                    .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity, 6)})
                    .into(imageView);
        }
    }

    public boolean isDetailLoaded() {
        return detailLoaded;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout listener is removed before ButterKnife.unbind, because unbind sets
        // contentRootView to null.
        contentRootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        ButterKnife.unbind(this);
    }

    private void showSubmitDialog() {

        // Only OK is offered, since the cancel button is hidden. The dialog is registered with
        // code 1, and commonDialogBtnOkListener submits when which is 1.
        if (fullScreenDialog == null) {
            fullScreenDialog = new CommonDialogFullScreen();
            fullScreenDialog.setMessage((CharSequence) "1.资金T+1天自动结算到银行卡\n2.移动支付收款手续费率0.38%\n3.随时查看资金流水报表，每日对账单");
            fullScreenDialog.setOkText("我知道了");
            fullScreenDialog.setOnDialogButtonListener(this, 1);
            fullScreenDialog.hideCancelButton();
        }
        DialogUtils.showFragmentDialog(activity.getSupportFragmentManager(), fullScreenDialog, CommonDialog.TAG);


    }

    @Override
    public void commonDialogBtnOkListener(int which, int requestCode) {
        switch (which) {
            case 1:
                submitApplication();
                break;
        }

    }

    @Override
    public void commonDialogBtnCancelListener(int which, int requestCode) {

    }

    /**
     * Handles the three views registered in setupEditMode: yanzhengmaBtn defers to the host
     * activity, applyBtn starts validation, and otherV closes the search popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yanzhengma_btn:
                ((PublicApplyActivity) getActivity()).showUpdateDialogIfNeeded();
                break;
            case R.id.apply_btn:
                validateAndSubmit();
                break;
            case R.id.other_v:
                setPopupVisible(false);
                break;
        }
    }

    /**
     * Records the clicked id, then passes the slot's current id, flag, bytes and bitmap, plus the
     * server URL, to openImageEditor. urlPath stays empty when applyDetails is null.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Must be stored before the activity starts, because onActivityResult has no other way
            // to learn which slot was clicked.
            clickedViewId = v.getId();
            String urlPath = "";
            switch (clickedViewId) {
                case R.id.card_front_img://法定代表人身份证正面图片链接
                    if (applyDetails != null) {
                        urlPath = applyDetails.getIdCardFrontImgURL();//图片链接
                    }
                    openImageEditor(cardFrontImgId, cardFrontUploaded, cardFrontBytes, cardFrontBitmap, urlPath);
                    break;
                case R.id.card_back_img://法定代表人身份证背面图片链接
                    if (applyDetails != null) {
                        urlPath = applyDetails.getIdCardBackImgURL();
                    }
                    openImageEditor(cardBackImgId, cardBackUploaded, cardBackBytes, cardBackBitmap, urlPath);
                    break;
                case R.id.image1_iv:
                    if (applyDetails != null) {
                        urlPath = applyDetails.getStoreInsideImgURL3();
                    }
                    openImageEditor(storeInside3ImgId, storeInside3Uploaded, storeInside3Bytes, storeInside3Bitmap, urlPath);
                    break;
                case R.id.image2_iv:
                    if (applyDetails != null) {
                        urlPath = applyDetails.getStoreNoImgURL();
                    }
                    openImageEditor(storeNoImgId, storeNoUploaded, storeNoBytes, storeNoBitmap, urlPath);
                    break;
                case R.id.image3_iv:
                    if (applyDetails != null) {
                        urlPath = applyDetails.getStoreNameImgURL();
                    }
                    openImageEditor(storeNameImgId, storeNameUploaded, storeNameBytes, storeNameBitmap, urlPath);
                    break;
                case R.id.image4_iv:
                    if (applyDetails != null) {
                        urlPath = applyDetails.getStoreInsideImgURL1();
                    }
                    openImageEditor(storeInside1ImgId, storeInside1Uploaded, storeInside1Bytes, storeInside1Bitmap, urlPath);
                    break;
                case R.id.image5_iv:
                    if (applyDetails != null) {
                        urlPath = applyDetails.getStoreInsideImgURL2();
                    }
                    openImageEditor(storeInside2ImgId, storeInside2Uploaded, storeInside2Bytes, storeInside2Bitmap, urlPath);
                    break;
                case R.id.image6_iv:
                    if (applyDetails != null) {
                        urlPath = applyDetails.getStorePermitImgURL();
                    }
                    openImageEditor(storePermitImgId, storePermitUploaded, storePermitBytes, storePermitBitmap, urlPath);
                    break;
                case R.id.business_license_iv:
                    if (applyDetails != null) {
                        urlPath = applyDetails.getBusinessLicenseImgURL();
                    }
                    openImageEditor(businessLicenseImgId, businessLicenseUploaded, businessLicenseBytes, businessLicenseBitmap, urlPath);
                    break;
                case R.id.account_opening_permit_iv:
                    if (applyDetails != null) {
                        urlPath = applyDetails.getBankPermitImgURL();
                    }
                    openImageEditor(bankPermitImgId, bankPermitUploaded, bankPermitBytes, bankPermitBitmap, urlPath);
                    break;
            }

        }

    };


    /**
     * Builds the request map from the form and the slot ids, sends it, and on success switches the
     * screen to its submitted state.
     */
    private void submitApplication() {

        // The button stays disabled while the request is in flight. Every outcome below re-enables
        // it: success, ApiException, other exceptions and onError.
        applyBtn.setEnabled(false);
        activity.showLoading2();
        Map<String, Object> requestData = new HashMap<>();

        requestData.put("storeName", "");
        requestData.put("storeAddress", "");
        requestData.put("applyId", 0);
        requestData.put("groupId", AppState.groupId);
        requestData.put("applyType", 2);
        // The watchers insert display spaces into the ID and bank numbers, and those spaces are
        // stripped before sending. For example, "1234 5678 9012 3456" is sent as
        // "1234567890123456".
        requestData.put("idCardNo", IdcardNumberEt.getText().toString().replaceAll(" ", ""));
        requestData.put("idCardFrontImgId", cardFrontImgId);
        requestData.put("idCardBackImgId", cardBackImgId);
        requestData.put("bankName", bankNameEt.getText().toString());
        requestData.put("bankAccountNo", bankcardNumberEt.getText().toString().replaceAll(" ", ""));
        requestData.put("bankAccountName", belongsBankEt.getText().toString());
        // The phone number and yanzhengmaEt are sent only for personal accounts ("1"); corporate
        // requests send empty strings in both keys.
        if (accountType.equals("1")) {//如果是个人银行卡 手机号和验证码有值
            requestData.put("bankAccountPhoneNo", shoujihaoEt.getText().toString());
            requestData.put("verifyCode", yanzhengmaEt.getText().toString());
        } else {//否则置空
            requestData.put("bankAccountPhoneNo", "");
            requestData.put("verifyCode", "");
        }

        // Store ids are sent as stored, including "0" for the optional storePermitImgId.
        requestData.put("storeNoImgId", storeNoImgId);
        requestData.put("storeNameImgId", storeNameImgId);
        requestData.put("storeInsideImgId1", storeInside1ImgId);
        requestData.put("storeInsideImgId2", storeInside2ImgId);
        requestData.put("storeInsideImgId3", storeInside3ImgId);
        requestData.put("storePermitImgId", storePermitImgId);
        requestData.put("className", "me.torravel.portal.model.Account");
        requestData.put("corpName", companyNameEt.getText().toString());
        requestData.put("corpNo", companyOnlyidEt.getText().toString());
        requestData.put("corpAddress", companyActualAddressEt.getText().toString());
        requestData.put("businessLicenseImgId", businessLicenseImgId);
        requestData.put("representativeName", legalRepresentativeNameEt.getText().toString());
        requestData.put("contactName", contactNameEt.getText().toString());
        requestData.put("contactPhoneNo", contactPhoneEt.getText().toString());
        requestData.put("accountType", accountType);//账户类型 2   对公  1个人
        requestData.put("bankPermitImgId", bankPermitImgId);
        // Sent as update-funds-account-apply on fundsaccountapply; the result arrives in onSuccess
        // or onError.
        ApiManager.enqueueRequest("fundsaccountapply", "update-funds-account-apply",
                requestData, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String msg) {
                        try {
                            // checkResponse throws ApiException for an error response, which the
                            // first catch shows as a toast. Parsing only runs after it passes.
                            ApiException.checkResponse(msg, activity);
                            ApplyHomeBean BaseData = GsonUtils.fromJson3(msg, ApplyHomeBean.class);

                            applyBtn.setVisibility(View.GONE);
                            yanzhengmaLl.setVisibility(View.GONE);
                            icSealReview.setVisibility(View.VISIBLE);
                            // AppState records the submission: the returned applyId, applyState 2,
                            // the account type as a number, and applyMode 0. The
                            // showSubmittedState call below and later openImageEditor calls read
                            // applyMode 0 as read-only.
                            AppState.applyId = BaseData.getApplyId();//设置变量的值
                            AppState.applyState = 2;
                            AppState.fundsAccountType = Integer.parseInt(accountType);//2   对公  1个人
                            AppState.applyMode = 0;

                            if (AppState.fundsAccountType == 1) {
                                billTypeTv.setText("个人账户");
                            } else {
                                billTypeTv.setText("对公账户");
                            }

                            shoujihaoEt.setFocusable(false);
                            applyBtn.setEnabled(true);
                            ((PublicApplyActivity) getActivity()).showAccountMode(2);
                            // Also raises skipBankcardWatcher, so the setText on bankcardNumberEt
                            // below is not regrouped by bankcardWatcher;
                            // MoneyFormatter.formatBankNo does that formatting instead.
                            showSubmittedState();

                            //未上传门店许可图片时隐藏
                            if(storePermitImgId.equals("0") || !storePermitUploaded) {//0 或未上传过
                                // The store permit image is optional; its view is hidden when the
                                // slot has no id or no image was picked for it.
                                image6Iv.setVisibility(View.INVISIBLE);
                            }

                            //处理银行卡号框内容
                            bankcardNumberEt.setText(MoneyFormatter.formatBankNo(bankcardNumberEt.getText().toString().replaceAll(" ", "")));

                            //回到顶部
                            ScrollViewLl.scrollTo(0,0);

                            activity.hideLoading2();

                        } catch (ApiException e) {
                            // ApiException messages are shown as they are; other exceptions go
                            // through ToastUtil.getErrorMessage with a fallback text.
                            activity.hideLoading2();

                            applyBtn.setEnabled(true);
                            ToastUtil.showToast(activity, e.getMessage());

                        } catch (Exception e) {
                            activity.hideLoading2();
                            e.printStackTrace();

                            applyBtn.setEnabled(true);
                            ToastUtil.showToast(activity, ToastUtil.getErrorMessage(e.getMessage(), activity, "获取数据失败"));

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A network failure only restores the button and shows a message; no
                        // AppState field changes.
                        activity.hideLoading2();
                        applyBtn.setEnabled(true);
                        ToastUtil.showToast(activity, ToastUtil.getErrorMessage(msg, activity, "获取数据失败"));
                    }


                }, false);
    }

    /**
     * 异步上传图片
     */
    private void uploadImagesInBackground() {
        // Runs uploadMissingImages in doInBackground, then in onPostExecute shows and clears
        // pendingMessage if any upload failed.
        new DelayedLoadingTask(activity) {
            @Override
            protected Object doInBackground(Object[] params) {
                uploadMissingImages();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                if (!TextUtils.isEmpty(pendingMessage)) {
                    ToastUtil.showToast(activity, pendingMessage);
                    pendingMessage = null;
                }
            }
        }.execute();
    }

    /**
     * 上传未上传的图片
     */
    private void uploadMissingImages() {

        // A slot is uploaded only when its id is still "0", a bitmap is present and its flag says
        // an image was picked. A slot that already has an id is skipped, and a failed upload
        // leaves "0", so the next pass retries it. For example, if the ID-front upload fails and
        // the user then picks the back image, the pass after that pick uploads both.
        if (cardFrontImgId.equals("0") && cardFrontBitmap != null && cardFrontUploaded) {
            cardFrontImgId = uploadImage(cardFrontBytes);
        }

        if (cardBackImgId.equals("0") && cardBackBitmap != null && cardBackUploaded) {
            cardBackImgId = uploadImage(cardBackBytes);
        }

        if (businessLicenseImgId.equals("0") && businessLicenseBitmap != null && businessLicenseUploaded) {
            businessLicenseImgId = uploadImage(businessLicenseBytes);
        }

        if (bankPermitImgId.equals("0")  && bankPermitBitmap != null && bankPermitUploaded) {
            bankPermitImgId = uploadImage(bankPermitBytes);
        }

        if (storeInside3ImgId.equals("0")  && storeInside3Bitmap != null && storeInside3Uploaded) {
            storeInside3ImgId = uploadImage(storeInside3Bytes);
        }

        if (storeNoImgId.equals("0") && storeNoBitmap != null && storeNoUploaded) {
            storeNoImgId = uploadImage(storeNoBytes);
        }

        if (storeNameImgId.equals("0") && storeNameBitmap != null && storeNameUploaded) {
            storeNameImgId = uploadImage(storeNameBytes);
        }

        if (storeInside1ImgId.equals("0")  && storeInside1Bitmap != null && storeInside1Uploaded) {
            storeInside1ImgId = uploadImage(storeInside1Bytes);
        }

        if (storeInside2ImgId.equals("0")  && storeInside2Bitmap != null && storeInside2Uploaded) {
            storeInside2ImgId = uploadImage(storeInside2Bytes);
        }

        if (storePermitImgId.equals("0")  && storePermitBitmap != null && storePermitUploaded) {
            storePermitImgId = uploadImage(storePermitBytes);
        }
    }


    /**
     * 上传图片，返回图片id，失败时为"0"
     */
    private String uploadImage(byte[] imageBytes) {
        // Encodes the bytes with MoneyFormatter.encodeBytes and calls goodsitem upload-image with
        // empty fileName and mimeType. The call returns its result directly, which is why it runs
        // only from the background task.
        String re = "0";

        JSONObject data = new JSONObject();
        try {
            data.put("imageBytes", MoneyFormatter.encodeBytes(imageBytes).toString());
            data.put("fileName", "");
            data.put("mimeType", "");

            // The response's string form is used as the image id.
            re = AppState.apiClient.call("goodsitem", "upload-image", data).toString();

        } catch (Exception e) {
            Log.i("cj","uploadimage: e = "+e.getMessage());
            // On failure the result stays "0", so the slot still counts as missing for validation
            // and stays eligible for the next upload pass.
            pendingMessage = ToastUtil.getErrorMessage(e.getMessage(), activity, "上传图片失败");
        }
        Log.i("cj","imageid: "+re);

        return re;
    }

    /**
     * 打开图片处理界面
     * imageId             java.lang.String
     * isUploaded         java.lang.Boolean
     * bytes                   byte[]
     * bitmap                  android.graphics.Bitmap
     * imageUrl         java.lang.String
     */
    private void openImageEditor(String imageId, boolean isUploaded, byte[] bytes, Bitmap bitmap, String imageUrl) {
        // isUploaded is a local copy. Forcing it true when a server id exists only changes which
        // route is taken below, not the slot's flag.
        if (!imageId.equals("0")) {
            isUploaded = true;
        }
        // Mode 0 opens GoodsImageActivity without editing, as request 3. It loads by URL when the
        // slot has no local bitmap, and otherwise through BitmapUtils' static cache.
        if (AppState.applyMode == 0) {//已提交，仅查看图片
            Intent intent = new Intent(activity, GoodsImageActivity.class);
            intent.putExtra("edit", false);
            if (bitmap == null) {
                intent.putExtra("isByUrl", true);
                intent.putExtra("imageUrl", imageUrl);
            } else {
                BitmapUtils.cachedBytes = bytes;
                BitmapUtils.cachedBitmap = bitmap;
            }

            startActivityForResult(intent, 3);
        } else if (!isUploaded) {// 未上传过图片 选择图片
            // A slot with no id and no picked image goes to PhotoSelect as request 2, in high
            // definition and keeping the original scale. The chosen image comes back through
            // BitmapUtils' cache in onActivityResult.
            Intent intent = new Intent(activity, PhotoSelect.class);
            intent.putExtra("isHighDifinition", true);
            intent.putExtra("keepOriginScale", true);

            startActivityForResult(intent, 2);

        } else {//图片处理
            // A filled slot opens GoodsImageActivity in edit mode as request 3, and its result may
            // report a delete.
            Intent intent = new Intent(activity, GoodsImageActivity.class);
            intent.putExtra("edit", true);
            // Only mode 2 with a non-empty URL loads the server image. In every other case, mode 3
            // included, the slot's local bytes and bitmap are handed over through the static
            // cache.
            if (AppState.applyMode == 2 && !TextUtils.isEmpty(imageUrl)) {

                intent.putExtra("isByUrl", true);
                intent.putExtra("imageUrl", imageUrl);
            } else {
                BitmapUtils.cachedBytes = bytes;
                BitmapUtils.cachedBitmap = bitmap;
            }


            startActivityForResult(intent, 3);

        }
    }

    /**
     * Searches for companies once the name reaches six characters and no programmatic fill is
     * running. Every further change past that length sends another query.
     */
    private TextWatcher companyNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //输入文本之前的状态
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入文本中的状态
        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入文本之后的状态
            if (!fillingForm && companyNameEt.getText().length() >= 6) {
                queryCompanyInfo();
            }
        }
    };


    /**
     * 输入公司名称字符时 查询
     */
    private void queryCompanyInfo() {
        // Sends the current name to ApiManager.searchCommerceVague. A non-empty result list fills
        // chooseTypeAdapter, sets the typed keyword, attaches the adapter and opens the popup. An
        // empty or missing result closes the popup and shows a toast.
        String companyId = companyNameEt.getText().toString();
        if (!TextUtils.isEmpty(companyId)) {
                    ApiManager.searchCommerceVague(companyNameEt.getText().toString(), new CommonOkhttpReqListener() {

                        @Override
                        public void onSuccess(String msg) {


                            companyInfo = GsonUtils.fromJson3(msg, CommerceVagueBean.class);
                            // The null checks cover both a parse that yields null and a response
                            // without a result list.
                            if (companyInfo != null && companyInfo.getResult() != null) {
                                if (!CollectionUtils.isEmptyCollection(companyInfo.getResult())) {
                                    chooseTypeAdapter.setKeyword(companyNameEt.getText().toString());
                                    chooseTypeAdapter.setData(companyInfo.getResult());
                                    chooseTypeList.setAdapter(chooseTypeAdapter);

                                    setPopupVisible(true);

                                } else {
                                    setPopupVisible(false);
                                    ToastUtil.showToast(activity, "请填写营业执照上的单位名称");
                                }
                            } else {
                                setPopupVisible(false);
                                ToastUtil.showToast(activity, "请填写营业执照上的单位名称");
                            }

                        }

                        @Override
                        public void onError(String msg) {
                            Log.i("cj", "onRequestDetail onError: mes = " + msg);
                            // An error only shows the toast; the popup keeps whatever visibility
                            // it had.
                            ToastUtil.showToast(activity, "请填写营业执照上的单位名称");

                        }

                    });
        }
    }

    /**
     * Groups the ID number into runs of 6, 8 and 4 characters separated by spaces, keeping the
     * cursor near where the user typed. beforeTextChanged counts the old spaces, onTextChanged
     * decides whether to regroup, and afterTextChanged rebuilds the text from buffer s and sets it
     * back.
     */
    private TextWatcher idcardWatcher = new TextWatcher() {
        int lengthBefore = 0;
        int lengthAfter = 0;
        // True from an accepted change until the end of afterTextChanged. While it is true, the
        // nested change caused by the watcher's own setText is not regrouped again.
        boolean reformatPending = false;
        boolean isDeletion = false;
        int cursorPosition = 0;
        // Holds the text after the latest change; afterTextChanged edits this buffer, not the
        // Editable it receives.
        private StringBuffer s = new StringBuffer();
        // Number of spaces in the text before the current change.
        int lenCla = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs for every change, including the watcher's own setText: it empties the buffer
            // and recounts the old text's spaces into lenCla.
            lengthBefore = s.length();
            if (this.s.length() > 0)
                this.s.delete(0, this.s.length());
            lenCla = 0;
            for (int i = 0; i < s.length(); i++) {
                char[] myChar = new char[s.length()];
                s.toString().getChars(0, s.length(), myChar, 0);
                if (myChar[i] == ' ') {
                    lenCla++;
                }
            }
        }

        private char[] myChar;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lengthAfter = s.length();
            // Regrouping is scheduled only when the length changed and the new text is longer than
            // 3 characters. A count of 0 means characters were removed with nothing inserted,
            // which the cursor logic treats as a deletion.
            this.s.append(s.toString());
            if (lengthAfter != lengthBefore && lengthAfter > 3 && !reformatPending) {
                reformatPending = true;
                if (count == 0) {
                    isDeletion = true;
                } else isDeletion = false;
            } else {
                reformatPending = false;
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // A raised skip flag swallows this one call, before the tip or any regrouping. The
            // flag resets so the next edit is handled normally.
            if (skipIdcardWatcher) {
                skipIdcardWatcher = false;

                return;
            }

            // The tip popup gets the digits without spaces on every handled change, even when no
            // regrouping follows.
            inputMethodHelper.showTipWithMode(IdcardNumberEt, IdcardNumberEt.getText().toString().replaceAll(" ", ""), true);

            if (!reformatPending) {
                return;
            }

            // lenCla2 counts the spaces after regrouping, plus one when the cursor sits just after
            // a space slot. The loop below first deletes every space from the buffer, stepping i
            // back after each deletion so the next character is not skipped.
            int lenCla2 = 0;
            cursorPosition = IdcardNumberEt.getSelectionEnd();
            //去掉空格
            for (int i = 0; i < s.length(); i++) {
                char[] myChar = new char[s.length()];
                s.getChars(0, s.length(), myChar, 0);
                if (myChar[i] == ' ') {
                    s.deleteCharAt(i);
                    --i;
                }
            }
            // Spaces go in at indexes 6 and 15, but only while a character follows, since j must
            // stay below the length. "123456789012345678" becomes "123456 78901234 5678", while
            // "123456" stays unchanged.
            for (int j = 0; j < s.length(); j++) {
                if (j == 6 || j == 15) {
                    s.insert(j, ' ');
                    lenCla2++;
                }
            }
            //判断是否删掉空格
            if (IdcardNumberEt.getSelectionEnd() != arg0.toString().length()) {
                // When the cursor is not at the end and sits at 7 or 16, just after an inserted
                // space, a typed character counts one extra space so the cursor moves past it.
                // Deletions do not add the extra count.
                if (IdcardNumberEt.getSelectionEnd() == 7 || IdcardNumberEt.getSelectionEnd() == 16) {
                    if (!isDeletion) {
                        lenCla2++;
                    }
                }
            }
            //调节光标间距位置
            if (lenCla2 > lenCla) {
                // More spaces than before means one was inserted ahead of the cursor, so the
                // cursor moves right by one.
                cursorPosition += 1;
            }
            // Inside the text and away from the space slots, a change from 1→2, 2→3 or 3→4 spaces
            // (the extra count included) subtracts that one step again.
            if (cursorPosition < s.length()) {
                if (IdcardNumberEt.getSelectionEnd() != 7 && IdcardNumberEt.getSelectionEnd() != 16) {
                    if (lenCla == 1 && lenCla2 == 2) {
                        cursorPosition = cursorPosition - 1;
                    }
                    if (lenCla == 2 && lenCla2 == 3) {
                        cursorPosition = cursorPosition - 1;
                    }
                    if (lenCla == 3 && lenCla2 == 4) {
                        cursorPosition = cursorPosition - 1;
                    }
                }
            }
            myChar = new char[s.length()];
            s.getChars(0, s.length(), myChar, 0);
            String current = s.toString();
            // The cursor is clamped to the range from 0 to the new length, because the adjustments
            // above can overshoot, for example at the end of the text.
            if (cursorPosition > current.length()) {
                cursorPosition = current.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            // setText calls this watcher again. Because reformatPending is still true, the nested
            // onTextChanged clears it instead of scheduling another regroup, and the nested
            // afterTextChanged returns right after updating the tip. The nested beforeTextChanged
            // and onTextChanged also refill the buffer with the formatted text.
            IdcardNumberEt.setText(current);
            Editable editable = IdcardNumberEt.getText();
            // The selection is set on the Editable fetched after setText, since setText replaces
            // the text object.
            Selection.setSelection(editable, cursorPosition);
            reformatPending = false;
        }
    };

    /**
     * Uses the same algorithm as idcardWatcher but groups the bank number in fours, with spaces at
     * 4, 9, 14 and 19. The cursor checks use the positions just after those spaces: 5, 10, 15 and
     * 20.
     */
    private TextWatcher bankcardWatcher = new TextWatcher() {
        int lengthBefore = 0;
        int lengthAfter = 0;
        boolean reformatPending = false;
        boolean isDeletion = false;
        int cursorPosition = 0;
        private StringBuffer s = new StringBuffer();
        int lenCla = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lengthBefore = s.length();
            if (this.s.length() > 0)
                this.s.delete(0, this.s.length());
            lenCla = 0;
            for (int i = 0; i < s.length(); i++) {
                char[] myChar = new char[s.length()];
                s.toString().getChars(0, s.length(), myChar, 0);
                if (myChar[i] == ' ') {
                    lenCla++;
                }
            }
        }

        private char[] myChar;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lengthAfter = s.length();
            this.s.append(s.toString());
            if (lengthAfter != lengthBefore && lengthAfter > 3 && !reformatPending) {
                reformatPending = true;
                if (count == 0) {
                    isDeletion = true;
                } else isDeletion = false;
            } else {
                reformatPending = false;
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Raised by loadApplyDetails, showSubmittedState and the success path of
            // submitApplication, so a programmatically set bank number passes through once
            // untouched.
            if (skipBankcardWatcher) {
                skipBankcardWatcher = false;

                return;
            }

            // false selects the bank-card tip mode, matching bankcardFocusListener.
            inputMethodHelper.showTipWithMode(bankcardNumberEt, bankcardNumberEt.getText().toString().replaceAll(" ", ""), false);

            if (!reformatPending) {
                return;
            }

            int lenCla2 = 0;
            cursorPosition = bankcardNumberEt.getSelectionEnd();
            //去掉空格
            for (int i = 0; i < s.length(); i++) {
                char[] myChar = new char[s.length()];
                s.getChars(0, s.length(), myChar, 0);
                if (myChar[i] == ' ') {
                    s.deleteCharAt(i);
                    --i;
                }
            }
            // "1234567890123456789" becomes "1234 5678 9012 3456 789". No space is added after the
            // fourth space, whatever the length.
            for (int j = 0; j < s.length(); j++) {
                if (j == 4 || j == 9 || j == 14 || j == 19) {
                    s.insert(j, ' ');
                    lenCla2++;
                }
            }
            //判断是否删掉空格
            if (bankcardNumberEt.getSelectionEnd() != arg0.toString().length()) {
                if (bankcardNumberEt.getSelectionEnd() == 5 || bankcardNumberEt.getSelectionEnd() == 10 || bankcardNumberEt.getSelectionEnd() == 15 || bankcardNumberEt.getSelectionEnd() == 20) {
                    if (!isDeletion) {
                        lenCla2++;
                    }
                }
            }
            //调节光标间距位置
            if (lenCla2 > lenCla) {
                cursorPosition += 1;
            }
            if (cursorPosition < s.length()) {
                if (bankcardNumberEt.getSelectionEnd() != 5 && bankcardNumberEt.getSelectionEnd() != 10 && bankcardNumberEt.getSelectionEnd() != 15 && bankcardNumberEt.getSelectionEnd() != 20) {
                    if (lenCla == 1 && lenCla2 == 2) {
                        cursorPosition = cursorPosition - 1;
                    }
                    if (lenCla == 2 && lenCla2 == 3) {
                        cursorPosition = cursorPosition - 1;
                    }
                    if (lenCla == 3 && lenCla2 == 4) {
                        cursorPosition = cursorPosition - 1;
                    }
                }
            }
            myChar = new char[s.length()];
            s.getChars(0, s.length(), myChar, 0);
            String current = s.toString();
            if (cursorPosition > current.length()) {
                cursorPosition = current.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            // As in idcardWatcher, the nested call from setText finds reformatPending still true
            // and does not regroup again.
            bankcardNumberEt.setText(current);
            Editable editable = bankcardNumberEt.getText();
            Selection.setSelection(editable, cursorPosition);
            reformatPending = false;
        }
    };

    /**
     * Handles results from PhotoSelect (request 2) and GoodsImageActivity (request 3), using
     * clickedViewId to pick the slot. A null Intent, such as a cancelled pick, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 2: {
                // The picked image arrives through BitmapUtils' static cache, not through the
                // Intent. Both parts must be present, or nothing changes.
                byte[] bytes = BitmapUtils.cachedBytes;
                Bitmap bitmap = BitmapUtils.cachedBitmap;
                if (bytes == null || bitmap == null) {
                    return;
                }

                // At most one of these ids matches clickedViewId. That slot keeps the bytes and
                // bitmap, shows the bytes through Glide with center crop and rounded corners, and
                // sets its flag; its id stays "0" until the upload below succeeds.
                if (clickedViewId == cardFrontImg.getId()) {
                    cardFrontBitmap = bitmap;
                    cardFrontBytes = bytes;
                    Glide.with(activity).load(cardFrontBytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity)})
                            .into(cardFrontImg);
                    cardFrontUploaded = true;

                }
                if (clickedViewId == cardBackImg.getId()) {
                    cardBackBitmap = bitmap;
                    cardBackBytes = bytes;
                    Glide.with(activity).load(cardBackBytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity)})
                            .into(cardBackImg);
                    cardBackUploaded = true;

                }
                if (clickedViewId == businessLicenseIv.getId()) {
                    businessLicenseBitmap = bitmap;
                    businessLicenseBytes = bytes;
                    Glide.with(activity).load(businessLicenseBytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity)})
                            .into(businessLicenseIv);
                    businessLicenseUploaded = true;
                }
                if (clickedViewId == accountOpeningPermitIv.getId()) {
                    bankPermitBitmap = bitmap;
                    bankPermitBytes = bytes;
                    Glide.with(activity).load(bankPermitBytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity)})
                            .into(accountOpeningPermitIv);
                    bankPermitUploaded = true;
                }
                if (clickedViewId == image1Iv.getId()) {
                    storeInside3Bitmap = bitmap;
                    storeInside3Bytes = bytes;
                    Glide.with(activity).load(storeInside3Bytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity)})
                            .into(image1Iv);
                    storeInside3Uploaded = true;

                }
                if (clickedViewId == image2Iv.getId()) {
                    storeNoBitmap = bitmap;
                    storeNoBytes = bytes;
                    Glide.with(activity).load(storeNoBytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity)})
                            .into(image2Iv);
                    storeNoUploaded = true;
                }
                if (clickedViewId == image3Iv.getId()) {
                    storeNameBitmap = bitmap;
                    storeNameBytes = bytes;
                    Glide.with(activity).load(storeNameBytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity)})
                            .into(image3Iv);
                    storeNameUploaded = true;
                }
                if (clickedViewId == image4Iv.getId()) {
                    storeInside1Bitmap = bitmap;
                    storeInside1Bytes = bytes;
                    Glide.with(activity).load(storeInside1Bytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity)})
                            .into(image4Iv);
                    storeInside1Uploaded = true;
                }
                if (clickedViewId == image5Iv.getId()) {
                    storeInside2Bitmap = bitmap;
                    storeInside2Bytes = bytes;
                    Glide.with(activity).load(storeInside2Bytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity)})
                            .into(image5Iv);
                    storeInside2Uploaded = true;
                }
                if (clickedViewId == image6Iv.getId()) {
                    storePermitBitmap = bitmap;
                    storePermitBytes = bytes;
                    Glide.with(activity).load(storePermitBytes)
                            .transform(new BitmapTransformation[]{new CenterCrop(activity), new RoundedBitmapTransformation(activity)})
                            .into(image6Iv);
                    storePermitUploaded = true;
                }


                // Starts a background pass that uploads this slot and any others still waiting for
                // an id.
                uploadImagesInBackground();//上传图片
                break;
            }
            case 3: {

                // GoodsImageActivity reports a delete through the deletePicture extra; without
                // that extra nothing changes.
                Bundle bundle = data.getExtras();
                boolean delete = bundle.getBoolean("deletePicture");
                // A delete restores the slot's placeholder drawable, clears its flag and resets
                // its id to "0". The next click on the slot then opens the picker, and validation
                // treats it as missing.
                if (clickedViewId == cardFrontImg.getId() && delete) {
                    cardFrontImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_1));
                    cardFrontUploaded = false;
                    cardFrontImgId = "0";
                }
                if (clickedViewId == cardBackImg.getId() && delete) {
                    cardBackImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_2));
                    cardBackUploaded = false;
                    cardBackImgId = "0";
                }
                if (clickedViewId == businessLicenseIv.getId() && delete) {
                    businessLicenseIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_3));
                    businessLicenseUploaded = false;
                    businessLicenseImgId = "0";
                }
                if (clickedViewId == accountOpeningPermitIv.getId() && delete) {
                    accountOpeningPermitIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_4));
                    bankPermitUploaded = false;
                    bankPermitImgId = "0";
                }
                if (clickedViewId == image1Iv.getId() && delete) {
                    image1Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_8));
                    storeInside3Uploaded = false;
                    storeInside3ImgId = "0";
                }
                if (clickedViewId == image2Iv.getId() && delete) {
                    image2Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_5));
                    storeNoUploaded = false;
                    storeNoImgId = "0";
                }
                if (clickedViewId == image3Iv.getId() && delete) {
                    image3Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_6));
                    storeNameUploaded = false;
                    storeNameImgId = "0";
                }
                if (clickedViewId == image4Iv.getId() && delete) {
                    image4Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_7));
                    storeInside1Uploaded = false;
                    storeInside1ImgId = "0";
                }
                if (clickedViewId == image5Iv.getId() && delete) {
                    image5Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_9));
                    storeInside2Uploaded = false;
                    storeInside2ImgId = "0";
                }
                if (clickedViewId == image6Iv.getId() && delete) {
                    image6Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_10));
                    storePermitUploaded = false;
                    storePermitImgId = "0";
                }
                break;
            }
        }
    }

    /**
     * 根据银行卡号查询开户银行
     */
    private void queryBankCardInfo() {
        // Looks up the entered card number with ApiManager.queryBankCard and writes the returned
        // bank into bankNameEt. A missing bank or an error shows a toast and leaves the field
        // unchanged. Called from dismissKeyboard when the bank-card tip closes.
        String bankcardNumberId = bankcardNumberEt.getText().toString();
        if (!TextUtils.isEmpty(bankcardNumberId)) {
            ApiManager.queryBankCard(bankcardNumberEt.getText().toString(), new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String msg) {

                    bankCardInfo = GsonUtils.fromJson3(msg, BankCardBean.class);
                    // Each level of the response is null-checked, because any of them may be
                    // absent.
                    if (bankCardInfo != null && bankCardInfo.getResult() != null && bankCardInfo.getResult().getResult() != null && !CollectionUtils.isEmptyArray(new String[]{bankCardInfo.getResult().getResult().getBank()})) {
                        bankNameEt.setText(bankCardInfo.getResult().getResult().getBank());

                    } else {
                        ToastUtil.showToast(activity, "银行卡号不正确");
                    }
                }

                @Override
                public void onError(String msg) {
                    Log.i("cj", "onRequestDetail onError: mes = " + msg);
                    ToastUtil.showToast(activity, "银行卡号不正确");

                }

            });
        }

    }

    /**
     * 核对各项信息是否填写完整
     */
    private void validateAndSubmit() {

        // Checks run in a fixed order, and the first failure shows its toast and stops. The
        // confirmation dialog opens only when every check passes.
        if (companyNameEt.getText().toString().equals("")) {
            ToastUtil.showToast(activity, "请输入单位名称");

        } else if (businessLicenseImgId.equals("0")) {
            ToastUtil.showToast(activity, "请上传营业执照");

        } else if (legalRepresentativeNameEt.getText().toString().equals("")) {
            ToastUtil.showToast(activity, "请输入法定代表人姓名");
        } else if (IdcardNumberEt.getText().toString().equals("")) {
            ToastUtil.showToast(activity, "请输入身份证号码");

        } else {
            if (!IdCardValidator.isValidIdCard(IdcardNumberEt.getText().toString())) {//验证身份证是否合法
                ToastUtil.showToast(activity, "输入的身份证号码有误");
            }

            // Image checks test ids, not flags, so an image counts only once its upload has
            // returned an id or it came from the server.
            if (cardFrontImgId.equals("0")) {
                ToastUtil.showToast(activity, "请上传身份证正面");

            } else if (cardBackImgId.equals("0")) {
                ToastUtil.showToast(activity, "请上传身份证背面");
            } else if (contactNameEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入联系人姓名");
            } else if (contactPhoneEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入联系人手机号");
            } else if (accountType.equals("")) {
                ToastUtil.showToast(activity, "请选择账户类型");
            } else if (belongsBankEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入开户名称");
            }else if (bankcardNumberEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入银行卡号");
            } else if (bankNameEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入开户银行");
            }else if (accountType.equals("2") && bankPermitImgId.equals("0")) {//说明是公司帐户
                // Corporate accounts ("2") need the bank permit image; personal accounts ("1")
                // need a phone number and yanzhengmaEt instead.
                ToastUtil.showToast(activity, "请上传开户许可证");
            }  else if (accountType.equals("1") && shoujihaoEt.getText().toString().equals("")) {//说明是个人帐户
                ToastUtil.showToast(activity, "请输入手机号码");

            } else if (accountType.equals("1") && yanzhengmaEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入验证码");

            } else if (storeInside3ImgId.equals("0")) {
                // Five store slots are required here; storePermitImgId (image6Iv) is not checked.
                ToastUtil.showToast(activity, "请上传银行卡正面图");
            } else if (storeNoImgId.equals("0")) {
                ToastUtil.showToast(activity, "请上传门牌图片");
            } else if (storeNameImgId.equals("0")) {
                ToastUtil.showToast(activity, "请上传门店图片");
            } else if (storeInside1ImgId.equals("0")) {
                ToastUtil.showToast(activity, "请上传店铺内景图");
            } else if (storeInside2ImgId.equals("0")) {
                ToastUtil.showToast(activity, "请上传店铺内景图");
            } else {
                showSubmitDialog();
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the closed popup takes no space.
     */
    private void setPopupVisible(boolean show) {
        if (show) {
            selectPopLl.setVisibility(View.VISIBLE);
        } else {
            selectPopLl.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(companyNameEt.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(CommerceVagueBean.ResultBean result) {

        // Fills the form from a chosen search result. fillingForm is raised meanwhile, so setting
        // companyNameEt does not start another search.
        selectedCompany = result;
        fillingForm = true;
        setPopupVisible(false);
        companyNameEt.setText(result.getName());//企业名称
        // The credit code and both person names come from the result; the contact phone comes from
        // AppState.phoneNumber.
        companyOnlyidEt.setText(result.getCreditCode());//统一社会信用代码
        contactNameEt.setText(result.getOperName());//联系人姓名
        contactPhoneEt.setText(AppState.phoneNumber);//联系人手机号码

        legalRepresentativeNameEt.setText(result.getOperName());//法定代表人姓名

        // The account name follows the current type: the company name for corporate, the operator
        // name for personal.
        if (accountType.equals("2")) {//公司帐户
            belongsBankEt.setText(result.getName());//开户名称
        } else {//个人账户
            belongsBankEt.setText(result.getOperName());
        }

        fillingForm = false;
    }

    @Override
    public void onSelected(int position, BillTypeBean bean) {
        // Position 0 is the corporate item and any other position the personal one, matching the
        // list order built in setupViews. Both accountType and AppState.fundsAccountType change,
        // the account name is refilled when selectedCompany is set, and the rows are updated.
        if (position == 0) {//对公帐户
            accountType = "2";
            AppState.fundsAccountType = 2;//对公账户

            if (selectedCompany != null)
                belongsBankEt.setText(selectedCompany.getName());//开户名称

        } else {
            accountType = "1";
            AppState.fundsAccountType = 1;//个人账户
            if (selectedCompany != null)
                belongsBankEt.setText(selectedCompany.getOperName());//开户名称

        }

        applyAccountTypeUi();

    }

    /**
     * "2"  ---- 公司帐户
     */
    private void applyAccountTypeUi() {

        // Reads AppState.fundsAccountType rather than accountType, and writes accountType from it.
        // A value of 2 shows the bank permit rows and hides the phone and yanzhengma rows; any
        // other value hides the permit rows and shows the phone row.
        if (AppState.fundsAccountType == 2) {//对公帐户
            accountType = "2";
            accountOpeningPermitTv.setVisibility(View.VISIBLE);//开户许可证
            accountOpeningPermitLl.setVisibility(View.VISIBLE);
            belongsBankNameTv.setText("开户名称");
            belongsBankEt.setHint("输入开户名称");

            bankcardNumberTv.setText("银行账号");
            bankcardNumberEt.setHint("输入银行账号");//银行卡号

            yanzhengmaLl.setVisibility(View.GONE);//验证码

            shoujihaoLl.setVisibility(View.GONE);//手机号
            yanzhengmaView.setVisibility(View.GONE);
            shoujihaoView.setVisibility(View.GONE);

        } else {
            accountType = "1";
            accountOpeningPermitTv.setVisibility(View.GONE);
            accountOpeningPermitLl.setVisibility(View.GONE);
            belongsBankNameTv.setText("持卡人");
            belongsBankEt.setHint("输入持卡人姓名");

            bankcardNumberTv.setText("银行卡号");
            bankcardNumberEt.setHint("输入银行卡号");//银行卡号

            shoujihaoLl.setVisibility(View.VISIBLE);
            // In mode 0 the yanzhengma row stays hidden even for personal accounts.
            if (AppState.applyMode == 0) {//已提交时隐藏验证码
                yanzhengmaView.setVisibility(View.GONE);
                yanzhengmaLl.setVisibility(View.GONE);//验证码
            } else {
                yanzhengmaView.setVisibility(View.VISIBLE);
                yanzhengmaLl.setVisibility(View.VISIBLE);//验证码
            }

            shoujihaoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first focus gain only sets idcardFocusSeen, and later gains open the tip for the ID.
     * Losing focus closes the tip and, if it was open, checks the ID with IdCardValidator.
     */
    private View.OnFocusChangeListener idcardFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (!idcardFocusSeen) {//第一次获得焦点
                    idcardFocusSeen = true;

                } else {//其他
                    inputMethodHelper.showTipWithMode(IdcardNumberEt, IdcardNumberEt.getText().toString().replaceAll(" ", ""), true);
                }
            } else {//失去焦点时校验身份证号码
                dismissKeyboard(true);

            }
        }
    };
    /**
     * Same pattern for the bank number; losing focus while the tip is open triggers the bank
     * lookup.
     */
    private View.OnFocusChangeListener bankcardFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (!bankcardFocusSeen) {
                    bankcardFocusSeen = true;
                } else {
                    inputMethodHelper.showTipWithMode(bankcardNumberEt, bankcardNumberEt.getText().toString().replaceAll(" ", ""), false);
                }

            } else {
                dismissKeyboard(false);

            }
        }
    };

    /**
     * 滑动时收起软键盘
     */
    private View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        // Only ACTION_DOWN updates lastY, so distance is measured from the touch-down point, and
        // every move beyond 20 pixels repeats the dismissal.
        int lastY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetY = (int) event.getRawY();
                    int dy = Math.abs(offsetY - lastY);
                    if (dy > 20) {
                        // isTextMode decides whether the closing tip is treated as the ID one,
                        // which gets validated, or the bank one, which gets looked up.
                        dismissKeyboard(inputMethodHelper.isTextMode());
                        //收起软键盘
                        ((PublicApplyActivity) getActivity()).hideKeyboard();
                    }
                    break;
            }
            // Returning false lets the ScrollView handle the event and keep scrolling.
            return false;
        }
    };

    private void dismissKeyboard(boolean validateId) {
        // Acts only while the tip popup is open: it hides the popup, then validates the ID when
        // validateId is true or looks up the bank when it is false. When the tip is already closed
        // nothing happens, so repeated calls from scrolling or layout passes do no extra work.
        if (inputMethodHelper.isTipShowing()) {
            inputMethodHelper.hideTip();
            // IdcardNumberEt is null-checked because ButterKnife.unbind sets it to null.
            if (IdcardNumberEt != null && validateId && !IdCardValidator.isValidIdCard(IdcardNumberEt.getText().toString())) {
                ToastUtil.showToast(activity, "输入的身份证号码有误");
            }
            if (!validateId) {
                queryBankCardInfo();
            }
        }
    }

    /**
     * 软键盘显示隐藏监听
     */
    ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Infers the soft keyboard's state from the window's visible frame on each layout pass,
        // and reports only the change from shown to hidden to dismissKeyboard.
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            //获取root在窗体的可视区域 top变量可能随着键盘的打开发生变化
            contentRootView.getWindowVisibleDisplayFrame(rect);
            //根视图高度减去可视区域高度
            int rootInvisibleHeight = contentRootView.getRootView().getHeight() - (rect.bottom - rect.top);
            // rect.top is subtracted from the hidden height, and the result is compared with 150
            // pixels. With a 1920-pixel root, top 72 and bottom 1100, the hidden height is
            // 1920-1028=892 and 892-72=820>150, so the keyboard counts as shown. After it closes,
            // bottom 1920 gives 72-72=0<150, so it counts as hidden. A result of exactly 150
            // changes nothing.
            int top = rect.top;
            if (keyboardShown) {
                if (rootInvisibleHeight - top < 150) {
                    keyboardShown = false;
                    dismissKeyboard(inputMethodHelper.isTextMode());

                }
            } else {
                if (rootInvisibleHeight - top > 150) {
                    keyboardShown = true;

                }
            }


        }
    };


}
