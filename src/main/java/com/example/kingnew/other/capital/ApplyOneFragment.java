/*
 * Runs the first page of a funds-account application: text fields and eight photo slots, with each
 * chosen photo uploaded for a server id, then validation and one submit request.
 * AppState.applyPageState picks the mode when the view is created: 0 locks the form for review,
 * while 2 and 3 enable editing. A photo click records selectedViewId and opens a picker or viewer.
 * onActivityResult reads the picked image from BitmapUtils' static cache into that slot's fields
 * and starts a background upload that replaces the slot's "0" id. Watchers space out the ID and
 * bank numbers and show a tip popup, which keyboard and scroll listeners close.
 */
package com.example.kingnew.other.capital;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.IdCardValidator;
import com.example.kingnew.myview.RoundedBitmapTransformation;
import com.example.kingnew.myview.TipPopupWindow;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.request.ApiClient;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.GsonUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.picture.PhotoSelect;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 资金通道申请一
 */
public class ApplyOneFragment extends Fragment implements View.OnClickListener, CommonDialog.OnDialogButtonListener {

    @Bind(R.id.card_front_img)
    ImageView cardFrontImg;
    @Bind(R.id.card_back_img)
    ImageView cardBackImg;
    /**
     * Holds the ID number with spaces that idcardWatcher inserts, giving groups of 6, 8 and the
     * rest, for example 123456 78901234 5678; submitApply strips the spaces before sending.
     */
    @Bind(R.id.Idcard_number_et)
    ClearableEditText IdcardNumberEt;
    /**
     * Holds the bank number, which bankcardWatcher spaces into groups of four, for example 1234
     * 5678 9012 3456; the spaces are removed before submitting.
     */
    @Bind(R.id.bankcard_number_et)
    ClearableEditText bankcardNumberEt;
    @Bind(R.id.cardholder_name_et)
    ClearableEditText cardholderNameEt;
    @Bind(R.id.bank_name_et)
    ClearableEditText bankNameEt;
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
    @Bind(R.id.yanzhengma_ll)
    LinearLayout yanzhengmaLl;
    @Bind(R.id.ic_seal_review)
    ImageView icSealReview;
    @Bind(R.id.ScrollView_ll)
    ScrollView ScrollViewLl;
    @Bind(R.id.store_name_et)
    ClearableEditText storeNameEt;
    @Bind(R.id.store_address_et)
    ClearableEditText storeAddressEt;
    @Bind(R.id.card_front_tv)
    TextView cardFrontTv;
    @Bind(R.id.image_tv)
    TextView imageTv;
    @Bind(R.id.content)
    View contentRootView;

    /**
     * Each photo slot keeps four parallel values: a Bitmap, its bytes, a server id and a selected
     * flag. image1Iv to image6Iv map, in that order, to storeInside3, storeNo, storeName,
     * storeInside1, storeInside2 and storePermit, and the two card images map to cardFront and
     * cardBack.
     */
    private Bitmap cardFrontBitmap;
    private Bitmap cardBackBitmap;
    private Bitmap storeInside3Bitmap;
    private Bitmap storeNoBitmap;
    private Bitmap storeNameBitmap;
    private Bitmap storeInside1Bitmap;
    private Bitmap storeInside2Bitmap;
    private Bitmap storePermitBitmap;

    /**
     * The bytes are what uploadImageBytes sends and what Glide displays. The Bitmap is only tested
     * for null in uploadImages and openImageChooser, and is handed to the image viewer.
     */
    private byte[] cardFrontBytes;
    private byte[] cardBackBytes;
    private byte[] storeInside3Bytes;
    private byte[] storeNoBytes;
    private byte[] storeNameBytes;
    private byte[] storeInside1Bytes;
    private byte[] storeInside2Bytes;
    private byte[] storePermitBytes;

    private boolean reviewMode = false;

    /**
     * A slot id of "0" means no uploaded image. validateInput rejects a required slot still at
     * "0", and uploadImages uploads only slots at "0". A delete in the viewer resets the id to
     * "0", and a failed upload returns "0", so the slot stays empty.
     */
    private String cardFrontImgId = "0";
    private String cardBackImgId = "0";
    private String storeInside3ImgId = "0";
    private String storeNoImgId = "0";
    private String storeNameImgId = "0";
    private String storeInside1ImgId = "0";
    private String storeInside2ImgId = "0";
    private String storePermitImgId = "0";

    /**
     * Set when a photo is picked in onActivityResult and cleared on delete. uploadImages requires
     * it to be true. openImageChooser also treats a non-"0" id as selected, which covers slots
     * loaded by showApplyDetails.
     */
    private boolean cardFrontSelected = false;
    private boolean cardBackSelected = false;
    private boolean storeInside3Selected = false;
    private boolean storeNoSelected = false;
    private boolean storeNameSelected = false;
    private boolean storeInside1Selected = false;
    private boolean storeInside2Selected = false;
    private boolean storePermitSelected = false;
    /**
     * Id of the image view clicked last, recorded before a picker or viewer starts, so that
     * onActivityResult can route the returned image or delete to that slot.
     */
    private int selectedViewId;

    /**
     * Set from getActivity in onCreateView. The cast requires the host to be a
     * PublicApplyActivity, whose loading view, applyDetails and keyboard handling this fragment
     * uses.
     */
    private PublicApplyActivity activity;
    /**
     * Starts as a new bean so the image click listener can call its URL getters before
     * showApplyDetails replaces it with the activity's bean.
     */
    private ApplyDetailsBean applyDetails = new ApplyDetailsBean();
    /**
     * Overwritten by each bank card lookup response in queryBankName.
     */
    private BankCardBean bankCardInfo = new BankCardBean();

    /**
     * Created on first use in showConfirmDialog and reused for later submits.
     */
    private CommonDialogFullScreen confirmDialog;
    private final int dialogFlag = 1;
    /**
     * Popup that echoes the ID or bank number being typed; showTipWithMode is given true for the
     * ID field and false for the bank field. The layout and scroll listeners pass
     * keyboardHelper.isTextMode() into hideKeyboard as its checkIdCard argument.
     */
    private TipPopupWindow keyboardHelper;
    //身份证输入提示是否弹过标志
    private boolean idcardFocusSeen = false;
    //银行卡号输入提示是否弹过标志
    private boolean bankcardFocusSeen = false;
    //是否取消手工触发bankcard监听
    private boolean skipBankcardWatch = false;
    //是否取消手工触发idcard监听
    private boolean skipIdcardWatch = false;
    private String tempText = "";
    private String tempText2 = "";
    /**
     * Error text left by a failed upload and shown, then cleared, in onPostExecute. If several
     * uploads fail in one run, each overwrites the last, so only the final message appears.
     */
    private String pendingMessage;
    /**
     * Keyboard state last seen by keyboardLayoutListener. Comparing against it makes the close
     * action run once per keyboard close rather than on every layout pass.
     */
    private boolean keyboardVisible = false;

    /**
     * ButterKnife.bind must run before initInputs, which configures the bound views. activity must
     * be set first because TipPopupWindow and the listeners use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_apply_one, container, false);
        ButterKnife.bind(this, rootView);
        activity = ((PublicApplyActivity) getActivity());
        initInputs();
        return rootView;
    }

    private void initInputs() {
        keyboardHelper = new TipPopupWindow(activity);
        // The key listeners limit which characters are accepted: the ID field takes digits and X,
        // while the bank, phone and verification fields take digits only.
        IdcardNumberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        IdcardNumberEt.setKeyListener(DigitsKeyListener.getInstance("0123456789X"));
        bankcardNumberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        bankcardNumberEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        shoujihaoEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        shoujihaoEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        yanzhengmaEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        yanzhengmaEt.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        // Only states 0, 2 and 3 are handled. Any other value skips both setups, so no image,
        // button, watcher or keyboard listeners are attached.
        switch (AppState.applyPageState){
            case 0:
                lockForReview();
                break;
            case 2:
                enableEditing();
                break;
            case 3:
                enableEditing();
                break;
        }
    }

    //审核模式的设置
    private void lockForReview() {
        // Image clicks stay active in review, so a photo can still be opened read-only through the
        // state 0 branch of openImageChooser.
        bindImageClicks();
        //取消手工触发的监听
        skipIdcardWatch = true;
        // Each skip flag is consumed by its field's next afterTextChanged. After a successful
        // submit the watchers are still attached, so this keeps the bank number setText that
        // follows in submitApply from reformatting the text or showing the tip.
        skipBankcardWatch = true;

        applyBtn.setVisibility(View.GONE);
        yanzhengmaLl.setVisibility(View.GONE);
        icSealReview.setVisibility(View.VISIBLE);
        // Each field is both disabled and made unfocusable, so it takes no input and cannot gain
        // focus, which also keeps the focus listeners from showing the tip.
        storeNameEt.setEnabled(false);
        storeNameEt.setFocusable(false);
        storeAddressEt.setEnabled(false);
        storeAddressEt.setFocusable(false);
        IdcardNumberEt.setEnabled(false);
        IdcardNumberEt.setFocusable(false);
        bankcardNumberEt.setEnabled(false);
        bankcardNumberEt.setFocusable(false);
        cardholderNameEt.setEnabled(false);
        cardholderNameEt.setFocusable(false);
        bankNameEt.setEnabled(false);
        bankNameEt.setFocusable(false);
        shoujihaoEt.setEnabled(false);
        shoujihaoEt.setFocusable(false);
        cardFrontTv.setText("银行卡持卡人身份证");
        imageTv.setText("门店照片");
    }


    //编辑模式的设置
    private void enableEditing() {
        // The watchers, focus listeners and scroll and layout listeners are attached only here, so
        // a page opened in state 0 never shows the tip.
        bindImageClicks();
        yanzhengmaBtn.setOnClickListener(this);
        applyBtn.setOnClickListener(this);

        //在需要提示的地方出现弹窗
        IdcardNumberEt.addTextChangedListener(idcardWatcher);
        bankcardNumberEt.addTextChangedListener(bankcardWatcher);

        IdcardNumberEt.setOnFocusChangeListener(idcardFocusListener);
        bankcardNumberEt.setOnFocusChangeListener(bankcardFocusListener);
        ScrollViewLl.setOnTouchListener(scrollTouchListener);

        // A store name held in AppState prefills the first field; if showApplyDetails runs later,
        // it overwrites the name with the saved value.
        if (!MoneyFormatter.isEmpty(AppState.storeName)) {
            //将门店名称写入第一个输入框
            storeNameEt.setText(AppState.storeName);
        }

        cardFrontTv.setText("上传银行卡持卡人身份证");
        imageTv.setText("上传照片");
        // This layout listener watches for the keyboard closing; onDestroyView removes it again.
        contentRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }


    /**
     * All eight image views share cardImageClickListener, which tells the slots apart by view id.
     */
    private void bindImageClicks() {
        cardFrontImg.setOnClickListener(cardImageClickListener);
        cardBackImg.setOnClickListener(cardImageClickListener);
        image1Iv.setOnClickListener(cardImageClickListener);
        image2Iv.setOnClickListener(cardImageClickListener);
        image3Iv.setOnClickListener(cardImageClickListener);
        image4Iv.setOnClickListener(cardImageClickListener);
        image5Iv.setOnClickListener(cardImageClickListener);
        image6Iv.setOnClickListener(cardImageClickListener);

    }

    /**
     * Fills the form from the activity's applyDetails. The skip flags must be set before the
     * setText calls on the ID and bank fields, or the watchers reformat the loaded text.
     */
    public void showApplyDetails() {
        // The activity's bean is kept so that later image clicks read this application's saved
        // image URLs.
        applyDetails = activity.applyDetails;
        skipBankcardWatch = true;
        skipIdcardWatch = true;

        storeNameEt.setText(applyDetails.getStoreName());
        storeAddressEt.setText(applyDetails.getStoreAddress());
        // Each URL is shown and its id stored together. A non-"0" id makes the slot count as
        // uploaded, so validateInput accepts it without a new pick.
        loadImage(cardFrontImg, applyDetails.getIdCardFrontImgURL());
        cardFrontImgId = applyDetails.getIdCardFrontImgId();
        loadImage(cardBackImg, applyDetails.getIdCardBackImgURL());
        cardBackImgId = applyDetails.getIdCardBackImgId();
        // In state 0 the ID is shown masked by MoneyFormatter.maskIdCard; in other states it is
        // shown in full.
        IdcardNumberEt.setText(AppState.applyPageState == 0 ? MoneyFormatter.maskIdCard(applyDetails.getIdCardNo()) : applyDetails.getIdCardNo());
        // The account number is shown in full, spaced, in every state.
        bankcardNumberEt.setText(MoneyFormatter.formatBankNo(applyDetails.getBankAccountNo()));
        cardholderNameEt.setText(applyDetails.getBankAccountName());
        bankNameEt.setText(applyDetails.getBankName());
        shoujihaoEt.setText(applyDetails.getBankAccountPhoneNo());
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
    }

    //将图片写入控件
    private void loadImage(ImageView imageView, String url) {
        // In review state an empty URL makes the slot INVISIBLE, which keeps its layout space; in
        // edit states the view is left as it is.
        if (TextUtils.isEmpty(url) && AppState.applyPageState == 0) {
            imageView.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(url)) {
            // Glide shows the no_goodimage placeholder while loading, then center-crops the image
            // and rounds its corners with radius 6.
            Glide.with(activity).load(BitmapUtils.getImageUrl(url))
                    .placeholder(R.drawable.no_goodimage)
                    .transform(new BitmapTransformation[]{new CenterCrop(activity),
                            new RoundedBitmapTransformation(activity, 6)}).into(imageView);
        }

    }

    public boolean isReviewMode() {
        return reviewMode;
    }

    /**
     * The layout listener is removed before unbind because unbind sets contentRootView to null; in
     * the reverse order this line would dereference null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentRootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Only yanzhengmaBtn and applyBtn register this listener, in enableEditing. The
        // verification button hands off to the activity's showUpdateDialogIfNeeded. The apply
        // button starts validation, which can end in the confirm dialog and the submit.
        switch (v.getId()) {
            case R.id.yanzhengma_btn:
                ((PublicApplyActivity) this.getActivity()).showUpdateDialogIfNeeded();
                break;
            case R.id.apply_btn:
                validateInput();
                break;
        }
    }

    private void showConfirmDialog() {

        // The dialog is built once, with its cancel button hidden. The flag 1 given to
        // setOnDialogButtonListener comes back to commonDialogBtnOkListener, which submits.
        if (confirmDialog == null) {

            confirmDialog = new CommonDialogFullScreen();
            confirmDialog.setMessage("1.资金T+1天自动结算到银行卡\n2.移动支付收款手续费率0.38%\n3.随时查看资金流水报表，每日对账单");
            confirmDialog.setOkText("我知道了");
            confirmDialog.setOnDialogButtonListener(this, 1);
            confirmDialog.hideCancelButton();
        }

        DialogUtils.showFragmentDialog(activity.getSupportFragmentManager(), confirmDialog, CommonDialog.TAG);
    }

    @Override
    public void commonDialogBtnOkListener(int flag, int i) {
        // Flag 1 is the confirm dialog from showConfirmDialog; pressing its OK button is what
        // sends the application.
        switch (flag) {
            case 1:
                submitApply();
                break;
        }
    }

    @Override
    public void commonDialogBtnCancelListener(int flag, int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent leaves every slot unchanged.
        if (data == null) return;
        switch (requestCode) {
            case 2:             //选择图片
                //selectedViewId已经在点击事件中赋过值
                byte[] imageBytes = BitmapUtils.cachedBytes;
                // The picker hands its image over through BitmapUtils' static cachedBytes and
                // cachedBitmap rather than through the intent; both must be non-null for the pick
                // to count.
                Bitmap bitmap = BitmapUtils.cachedBitmap;
                // The slot whose view id matches selectedViewId takes the Bitmap and bytes, shows
                // the bytes through Glide with center crop and rounded corners, and is marked
                // selected. Its id stays "0" until the upload started below returns.
                if (imageBytes != null && bitmap != null) {
                    if (selectedViewId == cardFrontImg.getId()) {
                        cardFrontBitmap = bitmap;
                        cardFrontBytes = imageBytes;
                        Glide.with(activity)
                                .load(cardFrontBytes)
                                .transform(new BitmapTransformation[]{new CenterCrop(activity),
                                        new RoundedBitmapTransformation(activity)})
                                .into(cardFrontImg);
                        cardFrontSelected = true;
                    }
                    if (selectedViewId == cardBackImg.getId()) {
                        cardBackBitmap = bitmap;
                        cardBackBytes = imageBytes;
                        Glide.with(activity)
                                .load(cardBackBytes)
                                .transform(new BitmapTransformation[]{new CenterCrop(activity),
                                        new RoundedBitmapTransformation(activity)})
                                .into(cardBackImg);
                        cardBackSelected = true;
                    }
                    if (selectedViewId == image1Iv.getId()) {
                        storeInside3Bitmap = bitmap;
                        storeInside3Bytes = imageBytes;
                        Glide.with(activity)
                                .load(storeInside3Bytes)
                                .transform(new BitmapTransformation[]{new CenterCrop(activity),
                                        new RoundedBitmapTransformation(activity)})
                                .into(image1Iv);
                        storeInside3Selected = true;
                    }
                    if (selectedViewId == image2Iv.getId()) {
                        storeNoBitmap = bitmap;
                        storeNoBytes = imageBytes;
                        Glide.with(activity)
                                .load(storeNoBytes)
                                .transform(new BitmapTransformation[]{new CenterCrop(activity),
                                        new RoundedBitmapTransformation(activity)})
                                .into(image2Iv);
                        storeNoSelected = true;
                    }
                    if (selectedViewId == image3Iv.getId()) {
                        storeNameBitmap = bitmap;
                        storeNameBytes = imageBytes;
                        Glide.with(activity)
                                .load(storeNameBytes)
                                .transform(new BitmapTransformation[]{new CenterCrop(activity),
                                        new RoundedBitmapTransformation(activity)})
                                .into(image3Iv);
                        storeNameSelected = true;
                    }
                    if (selectedViewId == image4Iv.getId()) {
                        storeInside1Bitmap = bitmap;
                        storeInside1Bytes = imageBytes;
                        Glide.with(activity)
                                .load(storeInside1Bytes)
                                .transform(new BitmapTransformation[]{new CenterCrop(activity),
                                        new RoundedBitmapTransformation(activity)})
                                .into(image4Iv);
                        storeInside1Selected = true;
                    }
                    if (selectedViewId == image5Iv.getId()) {
                        storeInside2Bitmap = bitmap;
                        storeInside2Bytes = imageBytes;
                        Glide.with(activity)
                                .load(storeInside2Bytes)
                                .transform(new BitmapTransformation[]{new CenterCrop(activity),
                                        new RoundedBitmapTransformation(activity)})
                                .into(image5Iv);
                        storeInside2Selected = true;
                    }

                    if (selectedViewId == image6Iv.getId()) {
                        storePermitBitmap = bitmap;
                        storePermitBytes = imageBytes;
                        Glide.with(activity)
                                .load(storePermitBytes)
                                .transform(new BitmapTransformation[]{new CenterCrop(activity),
                                        new RoundedBitmapTransformation(activity)})
                                .into(image6Iv);
                        storePermitSelected = true;
                    }

                    //上传照片
                    uploadPendingImages();
                }
                break;
            // The viewer reports deletePicture. On delete, the matching slot gets its default
            // drawable back, its selected flag cleared and its id reset to "0". Its Bitmap and
            // bytes are kept but not uploaded again, because uploadImages requires the selected
            // flag.
            case 3:             //查看图片
                boolean isDelete = data.getExtras().getBoolean("deletePicture");
                if (selectedViewId == cardFrontImg.getId() && isDelete) {
                    cardFrontImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_1));
                    cardFrontSelected = false;
                    cardFrontImgId = "0";
                }
                if (selectedViewId == cardBackImg.getId() && isDelete) {
                    cardBackImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_2));
                    cardBackSelected = false;
                    cardBackImgId = "0";
                }
                if (selectedViewId == image1Iv.getId() && isDelete) {
                    image1Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_8));
                    storeInside3Selected = false;
                    storeInside3ImgId = "0";
                }
                if (selectedViewId == image2Iv.getId() && isDelete) {
                    image2Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_5));
                    storeNoSelected = false;
                    storeNoImgId = "0";
                }
                if (selectedViewId == image3Iv.getId() && isDelete) {
                    image3Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_6));
                    storeNameSelected = false;
                    storeNameImgId = "0";
                }
                if (selectedViewId == image4Iv.getId() && isDelete) {
                    image4Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_7));
                    storeInside1Selected = false;
                    storeInside1ImgId = "0";
                }
                if (selectedViewId == image5Iv.getId() && isDelete) {
                    image5Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_9));
                    storeInside2Selected = false;
                    storeInside2ImgId = "0";
                }
                if (selectedViewId == image6Iv.getId() && isDelete) {
                    image6Iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_idcard_10));
                    storePermitSelected = false;
                    storePermitImgId = "0";
                }
                break;
        }
    }


    //验证输入是否有误
    private void validateInput() {
        // The checks run in a fixed order, and the first one that fails shows a toast and stops
        // validation. The ID format check is the exception: it toasts and carries on. Photo slots
        // are judged by their ids, so a photo whose upload has not yet returned counts as missing.
        // Example: with store name and address filled but no front card upload, the toast asks for
        // the front and nothing else is checked.
        if (MoneyFormatter.isEmpty(storeNameEt.getText().toString())) {
            ToastUtil.showToast(activity, "请输入店铺名称");
        } else if (MoneyFormatter.isEmpty(storeAddressEt.getText().toString())) {
            ToastUtil.showToast(activity, "请输入店铺地址");
        }
        //cardFrontImgId  默认等于0，如果cardFrontImgId  等于0，则提示用户
        else if (cardFrontImgId.equals("0")) {
            ToastUtil.showToast(activity, "请上传身份证正面");
        } else if (cardBackImgId.equals("0")) {
            ToastUtil.showToast(activity, "请上传身份证背面");
        }
        else if (IdcardNumberEt.getText().toString().equals("")) {
            ToastUtil.showToast(activity, "请输入身份证号码");
        } else {
            //身份证号码有误时只提示，继续校验其余项
            if (!IdCardValidator.isValidIdCard(IdcardNumberEt.getText().toString())) {
                ToastUtil.showToast(activity, "输入的身份证号码有误");
            }
            if (bankcardNumberEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入银行卡号");
            }
            else if (cardholderNameEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入持卡人姓名");
            } else if (bankNameEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入开户银行");
            } else if (shoujihaoEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入手机号码");
            } else if (yanzhengmaEt.getText().toString().equals("")) {
                ToastUtil.showToast(activity, "请输入验证码");
            } else if (storeInside3ImgId.equals("0")) {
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
                // All checks have passed; the confirm dialog's OK button, not this method, calls
                // submitApply.
                showConfirmDialog();
            }
        }
    }

    //这是请求网络的请求
    private void submitApply() {
        // The button stays disabled and the loading view shown until a callback finishes. Each
        // result path (success, ApiException, other exception and onError) re-enables the button
        // and hides the loading view.
        applyBtn.setEnabled(false);
        activity.showLoading2();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("storeName", storeNameEt.getText().toString());
        requestData.put("storeAddress", storeAddressEt.getText().toString());
        // applyId 0 and applyType 1 are fixed values, and the company fields further down are sent
        // blank or as 0.
        requestData.put("applyId", 0);
        requestData.put("groupId", AppState.groupId);
        requestData.put("applyType", 1);
        // The spaces that the watchers inserted for display are removed from the ID and bank
        // numbers before sending.
        requestData.put("idCardNo", IdcardNumberEt.getText().toString().replaceAll(" ", ""));
        // Image fields carry the server ids that uploadImages stored, or "0" for a slot with no
        // upload.
        requestData.put("idCardFrontImgId", cardFrontImgId);
        requestData.put("idCardBackImgId", cardBackImgId);
        requestData.put("bankName", bankNameEt.getText().toString());
        requestData.put("bankAccountNo", bankcardNumberEt.getText().toString().replaceAll(" ", ""));
        requestData.put("bankAccountName", cardholderNameEt.getText().toString());
        requestData.put("bankAccountPhoneNo", shoujihaoEt.getText().toString());
        requestData.put("storeNoImgId", storeNoImgId);
        requestData.put("storeNameImgId", storeNameImgId);
        requestData.put("storeInsideImgId1", storeInside1ImgId);
        requestData.put("storeInsideImgId2", storeInside2ImgId);
        requestData.put("storeInsideImgId3", storeInside3ImgId);
        requestData.put("storePermitImgId", storePermitImgId);
        requestData.put("verifyCode", yanzhengmaEt.getText().toString());
        requestData.put("className", "me.torravel.portal.model.Account");
        requestData.put("corpName", "");
        requestData.put("corpNo", "");
        requestData.put("corpAddress", "");
        requestData.put("businessLicenseImgId", 0);
        requestData.put("representativeName", "");
        requestData.put("contactName", "");
        requestData.put("contactPhoneNo", "");
        requestData.put("accountType", 0);
        requestData.put("bankPermitImgId", 0);
        ApiClient.enqueueRequest("fundsaccountapply", "update-funds-account-apply", requestData, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // checkResponse throws ApiException for an error response; the first catch
                    // shows its message as a toast and leaves the form editable.
                    ApiException.checkResponse(response, activity);
                    ApplyHomeBean applyHomeBean = GsonUtils.fromJson3(response, ApplyHomeBean.class);
                    applyBtn.setVisibility(View.GONE);
                    yanzhengmaLl.setVisibility(View.GONE);
                    icSealReview.setVisibility(View.VISIBLE);
                    // The new applyId, status 1 and page state 0 go into AppState, so later
                    // screens and a recreated fragment see the application as under review.
                    AppState.applyId = applyHomeBean.getApplyId();
                    AppState.applyStatus = 1;
                    AppState.applyPageState = 0;
                    //将手机输入框不可获取焦点
                    shoujihaoEt.setFocusable(false);
                    applyBtn.setEnabled(true);
                    ((PublicApplyActivity) getActivity()).showAccountMode(1);
                    // lockForReview runs after the state change and before the bank number is
                    // rewritten, so its skip flag makes the watcher ignore that setText.
                    lockForReview();
                    // An empty permit slot is hidden, matching how loadImage hides empty slots in
                    // review.
                    if (storePermitImgId.equals("0")||storePermitSelected==false) {
                        image6Iv.setVisibility(View.INVISIBLE);
                    }
                    //请求成功后将银行卡号按隐藏格式重新显示
                    bankcardNumberEt.setText(MoneyFormatter.formatBankNo(bankcardNumberEt.getText().toString().replaceAll(" ","")));
                    activity.hideLoading2();
                    ScrollViewLl.scrollTo(0,0);
                } catch (ApiException e) {
                    applyBtn.setEnabled(true);
                    activity.hideLoading2();
                    ToastUtil.showToast(activity, e.getMessage());
                } catch (Exception e) {
                    activity.hideLoading2();
                    e.printStackTrace();
                    applyBtn.setEnabled(true);
                    ToastUtil.showToast(activity, ToastUtil.getErrorMessage(e.getMessage(), activity, "获取数据失败"));
                }
            }

            @Override
            public void onError(String error) {
                // On a transport error the form stays editable, and a toast shows the error text
                // or the fallback message.
                applyBtn.setEnabled(true);
                activity.hideLoading2();
                ToastUtil.showToast(activity, ToastUtil.getErrorMessage(error, activity, "获取数据失败"));
            }
        }, false);
    }

    /**
     * doInBackground runs uploadImages, whose network calls block. onPostExecute then shows and
     * clears any failure message. A task is started after each successful pick.
     */
    private void uploadPendingImages() {
        DelayedLoadingTask task = new DelayedLoadingTask(activity) {
            @Override
            protected Object doInBackground(Object[] params) {
                uploadImages();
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
        };
        task.execute();
    }

    /**
     * Uploads each slot that has a Bitmap, is marked selected and still has id "0", then stores
     * the returned id. Slots already holding an id are skipped, so a later pick retries earlier
     * failures without resending earlier successes. Example: if the front card already holds id 12
     * and a back card was just picked, only the back is sent.
     */
    private void uploadImages() {
        if (cardFrontImgId.equals("0") && cardFrontBitmap != null && cardFrontSelected) {
            cardFrontImgId = uploadImageBytes(cardFrontBytes);
        }
        if (cardBackImgId.equals("0") && cardBackBitmap != null && cardBackSelected) {
            cardBackImgId = uploadImageBytes(cardBackBytes);
        }
        if (storeInside3ImgId.equals("0") && storeInside3Bitmap != null && storeInside3Selected) {
            storeInside3ImgId = uploadImageBytes(storeInside3Bytes);
        }
        if (storeNoImgId.equals("0") && storeNoBitmap != null && storeNoSelected) {
            storeNoImgId = uploadImageBytes(storeNoBytes);
        }
        if (storeNameImgId.equals("0") && storeNameBitmap != null && storeNameSelected) {
            storeNameImgId = uploadImageBytes(storeNameBytes);
        }
        if (storeInside1ImgId.equals("0") && storeInside1Bitmap != null && storeInside1Selected) {
            storeInside1ImgId = uploadImageBytes(storeInside1Bytes);
        }
        if (storeInside2ImgId.equals("0") && storeInside2Bitmap != null && storeInside2Selected) {
            storeInside2ImgId = uploadImageBytes(storeInside2Bytes);
        }
        if (storePermitImgId.equals("0") && storePermitBitmap != null && storePermitSelected) {
            storePermitImgId = uploadImageBytes(storePermitBytes);
        }
    }

    private String uploadImageBytes(byte[] imageBytes) {
        // Starts at "0" so that any failure leaves the slot empty.
        String returnString = "0";
        JSONObject params = new JSONObject();
        try {
            // The bytes are encoded with MoneyFormatter.encodeBytes into the imageBytes field,
            // fileName and mimeType are sent empty, and the call blocks until the server returns
            // the id as text.
            params.put("imageBytes", MoneyFormatter.encodeBytes(imageBytes).toString());
            params.put("fileName", "");
            params.put("mimeType", "");
            returnString = AppState.apiClient.call("goodsitem", "upload-image", params).toString();
        } catch (Exception e) {
            // The failure is logged, and its message is stored in pendingMessage for onPostExecute
            // to show.
            Log.i("cj", "uploadimage: e = " + e.getMessage());
            pendingMessage = ToastUtil.getErrorMessage(e.getMessage(), activity, "上传图片失败");
        }
        return returnString;
    }

    /**
     * Acts only while the tip is showing. When checkIdCard is true, closing the tip also validates
     * the ID number; closing the bank card's tip looks up its bank.
     */
    private void hideKeyboard(boolean checkIdCard) {
        // Both the layout listener and the scroll listener can call this; the isTipShowing check
        // lets only the first call after the tip appears do the hide and the follow-up check.
        if (keyboardHelper.isTipShowing()) {
            keyboardHelper.hideTip();

            // The null check skips the follow-up once ButterKnife.unbind has cleared the fields.
            if(IdcardNumberEt!=null) {
                if (checkIdCard) {
                    if (!IdCardValidator.isValidIdCard(IdcardNumberEt.getText().toString())) {
                        ToastUtil.showToast(activity, "输入的身份证号码有误");
                    }
                } else {
                    // Closing the bank card tip starts the bank lookup, which can fill bankNameEt.
                    queryBankName();
                }
            }
        }
    }

    private void queryBankName() {
        // Nothing is sent for an empty field. Otherwise the field text goes to
        // ApiClient.queryBankCard. A reply with a bank name fills bankNameEt, while a reply
        // missing any level of the result, or a request error, shows the same toast.
        if (!TextUtils.isEmpty(bankcardNumberEt.getText().toString())) {
            ApiClient.queryBankCard(bankcardNumberEt.getText().toString(), new CommonOkhttpReqListener() {
                @Override
                public void onSuccess(String response) {
                    bankCardInfo = GsonUtils.fromJson3(response, BankCardBean.class);
                    if (bankCardInfo == null || bankCardInfo.getResult() == null || bankCardInfo.getResult().getResult() == null ||
                            CollectionUtils.isEmptyArray(new String[]{bankCardInfo.getResult().getResult().getBank()}))
                        ToastUtil.showToast(activity, "银行卡号不正确");
                    else
                        bankNameEt.setText(bankCardInfo.getResult().getResult().getBank());
                }

                @Override
                public void onError(String error) {
                    Log.i("cj", "onRequestDetail onError: mes = " + error);
                    ToastUtil.showToast(activity, "银行卡号不正确");
                }
            });

        }
    }

    //判断键盘是否弹出
    ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Keyboard height is estimated as root height minus the visible frame's bottom, since
            // to - r.top equals screenHeight - r.bottom. Example: a root of 1920 with frame top 72
            // and bottom 1920 gives 0, keyboard closed; a bottom of 1100 gives 820, above the 150
            // pixel threshold, keyboard open.
            Rect r = new Rect();
            contentRootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = contentRootView.getRootView().getHeight();
            int paddingTop = r.top;
            int to = screenHeight - (r.bottom - r.top);
            // Only the open-to-closed transition acts: it closes the tip and runs the ID check or
            // the bank lookup for the field the tip was showing.
            if (keyboardVisible) {
                if (to - paddingTop < 150) {
                    keyboardVisible = false;
                    hideKeyboard(keyboardHelper.isTextMode());
                }
            } else {
                if (to - paddingTop > 150) {
                    keyboardVisible = true;
                }
            }
        }
    };

    /**
     * Once a drag moves more than 20 pixels vertically from its start, this closes the tip and the
     * activity's soft keyboard. lastY is set only on ACTION_DOWN, so later moves in the same drag
     * call again. Returning false lets the ScrollView scroll as usual.
     */
    private View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        private int lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dy = (int) event.getRawY() - lastY;
                    if(Math.abs(dy)>20) {
                        hideKeyboard(keyboardHelper.isTextMode());
                        ((PublicApplyActivity) getActivity()).hideKeyboard();
                    }

                    break;
            }
            return false;
        }
    };

    /**
     * The first focus gain after the listeners are set only sets idcardFocusSeen and shows no tip;
     * later gains show the tip with spaces stripped. Losing focus closes the tip and validates the
     * ID number.
     */
    private View.OnFocusChangeListener idcardFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (idcardFocusSeen)
                    keyboardHelper.showTipWithMode(IdcardNumberEt, IdcardNumberEt.getText().toString().replaceAll(" ", ""), true);
                else
                    idcardFocusSeen = true;
            } else {
                hideKeyboard(true);
            }
        }
    };
    /**
     * Works like the ID listener: no tip on the first focus gain, the tip on later ones, and on
     * focus loss hideKeyboard(false) closes the tip and starts the bank lookup.
     */
    private View.OnFocusChangeListener bankcardFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (bankcardFocusSeen)
                    keyboardHelper.showTipWithMode(bankcardNumberEt, bankcardNumberEt.getText().toString().replaceAll(" ", ""), false);
                else
                    bankcardFocusSeen = true;
            } else {
                hideKeyboard(false);
            }
        }
    };


    /**
     * Reformats the bank number into groups of four as the user types and repositions the cursor.
     * beforeTextChanged records the old length and space count, onTextChanged copies the new text
     * into digits and decides whether to format, and afterTextChanged rebuilds the text and writes
     * it back.
     */
    private TextWatcher bankcardWatcher = new TextWatcher() {

        int previousLength = 0;
        int currentLength = 0;
        boolean formatPending = false;
        boolean deleting = false;
        int cursorPos = 0;
        private char[] chars;
        private StringBuffer digits = new StringBuffer();
        int spaceCount = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // digits must start empty for each edit, because onTextChanged appends the whole new
            // text to it.
            previousLength = s.length();
            if (digits.length() > 0) digits.delete(0, digits.length());
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++)
                if (s.charAt(i) == ' ') spaceCount++;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentLength = s.length();
            digits.append(s.toString());
            // Formatting is needed when the length changed and exceeds 3. The !formatPending test
            // makes the nested pass caused by this watcher's own setText clear the flag instead of
            // formatting again. count == 0 means characters were only removed, which marks a
            // delete.
            if (currentLength != previousLength && currentLength > 3 && !formatPending) {
                formatPending = true;
                if (count == 0) deleting = true;
                else deleting = false;
            } else
                formatPending = false;
        }

        @Override
        public void afterTextChanged(Editable s) {

            //跳过程序写入文本时触发的一次监听
            if(skipBankcardWatch){
                // The skip flag is cleared on first use, so only one programmatic change bypasses
                // the tip and the formatting.
                skipBankcardWatch = false;
                return;
            }

            // Each edit that is not skipped refreshes the tip with the number stripped of spaces,
            // whether or not formatting follows.
            keyboardHelper.showTipWithMode(bankcardNumberEt, bankcardNumberEt.getText().toString().replaceAll(" ", ""), false);
            if (formatPending) {
                cursorPos = bankcardNumberEt.getSelectionEnd();
                int i = 0;
                // Spaces are stripped, then reinserted at indices 4, 9, 14 and 19 of the growing
                // buffer to give groups of four, and tx counts the spaces inserted. Example:
                // typing a fifth digit into 1234 gives 1234 5, with tx 1 against spaceCount 0.
                while (i < digits.length()) {
                    if (digits.charAt(i) == ' ') {
                        digits.deleteCharAt(i);
                    } else
                        i++;
                }
                int tx = 0;
                for (i = 0; i < digits.length(); i++) {
                    if (i == 4 || i == 9 || i == 14 || i == 19) {
                        digits.insert(i, ' ');
                        tx++;
                    }
                }

                // After an insert, a cursor left inside the text just past a group boundary (5,
                // 10, 15 or 20) counts as one more space, so the cursor steps over the new space.
                if (bankcardNumberEt.getSelectionEnd() != s.toString().length() && (bankcardNumberEt.getSelectionEnd() == 5 || bankcardNumberEt.getSelectionEnd() == 10 || bankcardNumberEt.getSelectionEnd() == 15 || bankcardNumberEt.getSelectionEnd() == 20) && !deleting)
                    tx++;

                // More spaces than before means the text grew under the cursor. Continuing the
                // example, cursor 5 becomes 6, the end of 1234 5.
                if (tx > spaceCount)
                    cursorPos++;
                // For a cursor inside the text and not at a boundary, a space count growing from 1
                // to 2, 2 to 3 or 3 to 4 takes back the step added just above.
                if (cursorPos < digits.length() && bankcardNumberEt.getSelectionEnd() != 5 && bankcardNumberEt.getSelectionEnd() != 10 && bankcardNumberEt.getSelectionEnd() != 15 && bankcardNumberEt.getSelectionEnd() != 20) {
                    if (spaceCount == 1 && tx == 2)
                        cursorPos--;
                    if (spaceCount == 2 && tx == 3)
                        cursorPos--;
                    if (spaceCount == 3 && tx == 4)
                        cursorPos--;
                }
                chars = new char[digits.length()];
                digits.getChars(0, digits.length(), chars, 0);
                String str = digits.toString();
                // Clamping keeps the cursor within the new text, since Selection.setSelection
                // rejects an offset past the end.
                if (cursorPos > str.length()) cursorPos = str.length();
                else if (cursorPos < 0) cursorPos = 0;
                // setText re-enters this watcher. In that nested pass onTextChanged sees
                // formatPending still true and clears it, so the new text is not formatted twice;
                // formatPending is then reset here as well.
                bankcardNumberEt.setText(str);
                Selection.setSelection(bankcardNumberEt.getText(), cursorPos);
                formatPending = false;
            }
        }
    };
    /**
     * Works like bankcardWatcher, but inserts spaces at indices 6 and 15, giving groups of 6, 8
     * and the rest. It uses the boundaries 7 and 16 for cursor placement and shows the tip in ID
     * mode (true). Example: typing a seventh character into 123456 gives 123456 7, with the cursor
     * moved from 7 to 8 at the end.
     */
    private TextWatcher idcardWatcher = new TextWatcher() {

        int previousLength = 0;
        int currentLength = 0;
        boolean formatPending = false;
        boolean deleting = false;
        int cursorPos = 0;
        private char[] chars;
        private StringBuffer digits = new StringBuffer();
        int spaceCount = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousLength = s.length();
            if (digits.length() > 0) digits.delete(0, digits.length());
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++)
                if (s.charAt(i) == ' ') spaceCount++;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentLength = s.length();
            digits.append(s.toString());
            if (currentLength != previousLength && currentLength > 3 && !formatPending) {
                formatPending = true;
                if (count == 0) deleting = true;
                else deleting = false;
            } else
                formatPending = false;
        }

        @Override
        public void afterTextChanged(Editable s) {
            //跳过程序写入文本时触发的一次监听
            if(skipIdcardWatch){
                skipIdcardWatch = false;
                return;
            }

            keyboardHelper.showTipWithMode(IdcardNumberEt, IdcardNumberEt.getText().toString().replaceAll(" ", ""), true);
            if (formatPending) {
                cursorPos = IdcardNumberEt.getSelectionEnd();
                int i = 0;
                while (i < digits.length()) {
                    if (digits.charAt(i) == ' ') {
                        digits.deleteCharAt(i);
                    } else
                        i++;
                }
                int tx = 0;
                for (i = 0; i < digits.length(); i++) {
                    if (i == 6 || i == 15) {
                        digits.insert(i, ' ');
                        tx++;
                    }
                }

                if (IdcardNumberEt.getSelectionEnd() != s.toString().length() && (IdcardNumberEt.getSelectionEnd() == 7 || IdcardNumberEt.getSelectionEnd() == 16) && !deleting)
                    tx++;

                if (tx > spaceCount)
                    cursorPos++;
                if (cursorPos < digits.length() && IdcardNumberEt.getSelectionEnd() != 7 && IdcardNumberEt.getSelectionEnd() != 16) {
                    if (spaceCount == 1 && tx == 2)
                        cursorPos--;
                    if (spaceCount == 2 && tx == 3)
                        cursorPos--;
                    if (spaceCount == 3 && tx == 4)
                        cursorPos--;
                }
                chars = new char[digits.length()];
                digits.getChars(0, digits.length(), chars, 0);
                String str = digits.toString();
                if (cursorPos > str.length()) cursorPos = str.length();
                else if (cursorPos < 0) cursorPos = 0;
                IdcardNumberEt.setText(str);
                Selection.setSelection(IdcardNumberEt.getText(), cursorPos);
                formatPending = false;
            }
        }
    };

    /**
     * Chooses what a photo click opens. In state 0 it opens a read-only GoodsImageActivity
     * (request 3); for an unselected slot, the PhotoSelect picker in high definition at original
     * scale (request 2); for a selected slot, an editable viewer (request 3) whose delete result
     * onActivityResult handles. A non-"0" id counts as selected, so a slot loaded from a saved
     * application opens the viewer rather than the picker.
     */
    private void openImageChooser(String imageId, boolean selected, byte[] imageBytes, Bitmap bitmap, String imageUrl) {
        if (!imageId.equals("0")) {
            selected = true;
        }

        if(AppState.applyPageState == 0) {
            Intent intent = new Intent(activity, GoodsImageActivity.class);
            intent.putExtra("edit", false);
            // A slot with no local Bitmap is shown from its URL. Otherwise its bytes and Bitmap go
            // through BitmapUtils' static cache, replacing whatever the cache held.
            if (bitmap == null) {
                intent.putExtra("isByUrl", true);
                intent.putExtra("imageUrl", imageUrl);
            } else {
                BitmapUtils.cachedBytes = imageBytes;
                BitmapUtils.cachedBitmap = bitmap;
            }
            startActivityForResult(intent, 3); //查看照片
        }
        else if(!selected){
            Intent intent = new Intent(activity, PhotoSelect.class);
            intent.putExtra("isHighDifinition", true);//是否开启高清
            intent.putExtra("keepOriginScale", true);
            startActivityForResult(intent, 2); //选照片
        }else{
            Intent intent = new Intent(activity, GoodsImageActivity.class);
            intent.putExtra("edit", true);
            // Only in state 2 with a URL is the saved image shown by URL; otherwise the slot's
            // local bytes and Bitmap are passed through the cache.
            if(AppState.applyPageState == 2 && !TextUtils.isEmpty(imageUrl)){
                intent.putExtra("isByUrl", true);
                intent.putExtra("imageUrl", imageUrl);
            } else {
                BitmapUtils.cachedBytes = imageBytes;
                BitmapUtils.cachedBitmap = bitmap;
            }
            startActivityForResult(intent, 3); //查看照片
        }
    }


    private View.OnClickListener cardImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // selectedViewId is recorded before the chooser starts, because onActivityResult uses
            // it to find the slot.
            selectedViewId = v.getId();

            // url stays empty when applyDetails is null. Each case passes that slot's saved URL,
            // id, flag, bytes and Bitmap to openImageChooser.
            String url = "";
            switch (selectedViewId) {
                case R.id.card_front_img:
                    if(applyDetails!=null) {
                        url = applyDetails.getIdCardFrontImgURL();
                    }
                    openImageChooser(cardFrontImgId, cardFrontSelected, cardFrontBytes, cardFrontBitmap, url);
                    break;
                case R.id.card_back_img:
                    if(applyDetails!=null) {
                        url = applyDetails.getIdCardBackImgURL();
                    }
                    openImageChooser(cardBackImgId, cardBackSelected, cardBackBytes, cardBackBitmap, url);
                    break;
                case R.id.image1_iv:
                    if(applyDetails!=null) {
                        url = applyDetails.getStoreInsideImgURL3();
                    }
                    openImageChooser(storeInside3ImgId, storeInside3Selected, storeInside3Bytes, storeInside3Bitmap, url);
                    break;
                case R.id.image2_iv:
                    if(applyDetails!=null) {
                        url = applyDetails.getStoreNoImgURL();
                    }
                    openImageChooser(storeNoImgId, storeNoSelected, storeNoBytes, storeNoBitmap, url);
                    break;
                case R.id.image3_iv:
                    if(applyDetails!=null) {
                        url = applyDetails.getStoreNameImgURL();
                    }
                    openImageChooser(storeNameImgId, storeNameSelected, storeNameBytes, storeNameBitmap, url);
                    break;
                case R.id.image4_iv:
                    if(applyDetails!=null) {
                        url = applyDetails.getStoreInsideImgURL1();
                    }
                    openImageChooser(storeInside1ImgId, storeInside1Selected, storeInside1Bytes, storeInside1Bitmap, url);
                    break;
                case R.id.image5_iv:
                    if(applyDetails!=null) {
                        url = applyDetails.getStoreInsideImgURL2();
                    }
                    openImageChooser(storeInside2ImgId, storeInside2Selected, storeInside2Bytes, storeInside2Bitmap, url);
                    break;
                case R.id.image6_iv:
                    if(applyDetails!=null) {
                        url = applyDetails.getStorePermitImgURL();
                    }
                    openImageChooser(storePermitImgId, storePermitSelected, storePermitBytes, storePermitBitmap, url);
                    break;
            }
        }
    };

}
