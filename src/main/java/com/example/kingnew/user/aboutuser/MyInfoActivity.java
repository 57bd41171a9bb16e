/*
 * Shows the signed-in user's profile and store details from AppState and opens an editor activity
 * for each field. When an editor returns, only the matching row is refreshed from AppState. Store
 * owners can edit name, store name, store address and contact info, while clerks see those rows
 * read-only and the contact row is hidden. Both roles can change the phone number and the
 * portrait. A picked portrait is shrunk, encoded and uploaded on a background task, and it
 * replaces the shown avatar only when no error came back.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Context;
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
import com.example.kingnew.myview.CircleImageView;
import com.example.kingnew.user.store.MyStoreConactActivity;
import com.example.kingnew.user.store.MyStoreNameActivity;
import com.example.kingnew.user.store.MyStorePlaceActivity;
import com.example.kingnew.util.MoneyFormatter;
import com.example.kingnew.util.FormatUtil.TextViewUtil;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.DelayedLoadingTask;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.picture.PhotoSelect;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

//nongzi account
public class MyInfoActivity extends BaseActivity implements View.OnClickListener{
	@Bind(R.id.id_btnback)
    Button btnback;
	@Bind(R.id.touxiangll)
    LinearLayout touxiangll;
    @Bind(R.id.mytouxiangimg)
    ImageView mytouxiangimg;
    @Bind(R.id.touxiangtext)
    TextView touxiangtext;
    @Bind(R.id.mytouxiang)
    CircleImageView mytouxiang;
	@Bind(R.id.dianpunamell)
    LinearLayout dianpunamell;
	@Bind(R.id.namell)
    LinearLayout namell;
	@Bind(R.id.telphonell)
    LinearLayout telphonell;
	@Bind(R.id.dianpuplacell)
    LinearLayout dianpuplacell;
	@Bind(R.id.conactinfo_ll)
    LinearLayout conactinfoLl;
    @Bind(R.id.mynongzitelphone)
    TextView mynongzitelphone;
    @Bind(R.id.mynongziname)
    TextView mynongziname;
    @Bind(R.id.dianpuname)
    TextView dianpuname;
    @Bind(R.id.dianpuplace)
    TextView dianpuplace;
	@Bind(R.id.conactinfo_tv)
    TextView conactinfoTv;
    @Bind(R.id.usermember)
    TextView usermember;
    /**
     * Holds the activity itself, for Intents and toasts built inside the anonymous background
     * task.
     */
    private Context context3;
	@Bind(R.id.dianpunameimg)
	ImageView dianpunameimg;
	@Bind(R.id.dianpuplaceimg)
    ImageView dianpuplaceimg;
    @Bind(R.id.nameimg)
    ImageView nameimg;
    /**
     * Request codes that tell onActivityResult which editor returned and which row to refresh.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_NAME = 2;
    private static final int REQUEST_STORE_NAME = 3;
    private static final int REQUEST_STORE_PLACE = 4;
    private static final int REQUEST_CONTACT = 5;
    private static final int REQUEST_PHONE = 6;

    /**
     * Set by the background upload when it fails. onPostExecute uses it to choose between an error
     * and a success message, then clears it.
     */
    private String uploadError;
    private byte[] portraitBytes;
    private String portraitBase64;
    private Bitmap portraitBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynongzitouxiang);
        ButterKnife.bind(this);
		context3=this;
		// Listeners here cover only the rows open to every role. initInjector adds the owner-only
		// ones.
		initListeners();
		initInjector();
	}
	private void initListeners(){
		touxiangll.setOnClickListener(this);
		telphonell.setOnClickListener(this);
		btnback.setOnClickListener(this);
	}
	private void initInjector() {
		mynongzitelphone.setText(AppState.languageTag);
		if(AppState.defaultAvatar != null) {
			mytouxiang.setImageBitmap(AppState.defaultAvatar);
		}
		mynongziname.setText(AppState.firstName);
        if(TextUtils.isEmpty(AppState.storeName)){
			TextViewUtil.setText(dianpuname,"未设置");
        }else {
			TextViewUtil.setText(dianpuname,AppState.storeName);
        }
		if(TextUtils.isEmpty(AppState.storeAddress)){
			TextViewUtil.setText(dianpuplace,"未设置");
		}else {
			TextViewUtil.setText(dianpuplace,AppState.storeAddress);
		}
		if(TextUtils.isEmpty(AppState.contactInfo)){
			TextViewUtil.setText(conactinfoTv,"未设置");
		}else {
			TextViewUtil.setText(conactinfoTv,AppState.contactInfo);
		}
		// Only owners get click listeners on the name and store rows. For clerks those rows stay
		// inert, their arrow icons are hidden and the contact row is removed.
		if(AppState.isStoreOwner){
			usermember.setText("店主");
			namell.setOnClickListener(this);
			dianpunamell.setOnClickListener(this);
			dianpuplacell.setOnClickListener(this);
			conactinfoLl.setOnClickListener(this);
		}else{
			usermember.setText("店员");
			nameimg.setVisibility(View.INVISIBLE);
			dianpunameimg.setVisibility(View.INVISIBLE);
			dianpuplaceimg.setVisibility(View.INVISIBLE);
			conactinfoLl.setVisibility(View.GONE);
        }
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()){
			case R.id.id_btnback:
				finish();
				break;
			case R.id.dianpunamell:
				startActivityForResult(new Intent(context3,MyStoreNameActivity.class), REQUEST_STORE_NAME);
				break;
			case R.id.dianpuplacell:
				startActivityForResult(new Intent(context3,MyStorePlaceActivity.class).putExtra("isEdit", true).putExtra("selectBean", AppState.currentStore), REQUEST_STORE_PLACE);
				break;
			case R.id.conactinfo_ll:
				startActivityForResult(new Intent(context3,MyStoreConactActivity.class), REQUEST_CONTACT);
				break;
			case R.id.telphonell:
				startActivityForResult(new Intent(context3,ModifyPhoneNumerActivity.class), REQUEST_PHONE);
				break;
			case R.id.touxiangll:
				startActivityForResult(new Intent(context3,PhotoSelect.class), REQUEST_PHOTO);
				break;
			case R.id.namell:
				startActivityForResult(new Intent(context3,SetUserNameActivity.class), REQUEST_NAME);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Refreshes on any returned Intent whatever the result code. The editors are expected to
		// have updated AppState already, so each row just re-reads its value.
		if (intent != null) {
			switch (requestCode) {
				case REQUEST_PHOTO:
					// PhotoSelect hands the chosen image over through the static
					// BitmapUtils.cachedBytes, not through the Intent.
					portraitBytes = BitmapUtils.cachedBytes;
					uploadPortrait();
					break;
				case REQUEST_NAME:
					mynongziname.setText(AppState.firstName);
					break;
				case REQUEST_STORE_NAME:
					TextViewUtil.setText(dianpuname,AppState.storeName);
					break;
				case REQUEST_STORE_PLACE:
					TextViewUtil.setText(dianpuplace,AppState.storeAddress);
					break;
				case REQUEST_CONTACT:
					TextViewUtil.setText(conactinfoTv,AppState.contactInfo);
					break;
				case REQUEST_PHONE:
					mynongzitelphone.setText(AppState.languageTag);
					break;
			}
		}
	}
	private void uploadPortrait() {
		portraitBitmap = BitmapFactory.decodeByteArray(portraitBytes, 0, portraitBytes.length);
		// Starting quality drops one point per 10,000 input bytes, with a floor of 25. For
		// example, 500,000 bytes gives 100 - 50 = 50, and 900,000 bytes gives 10, which is raised
		// to 25.
		int quality = 100 - portraitBytes.length / 10000;
		quality = quality < 25 ? 25 : quality;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// The first pass is PNG, which ignores the quality value. A result of 10,000 bytes or less
		// is sent as PNG.
		portraitBitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
		// Recompress as JPEG with falling quality until the image is small enough
		while (byteArrayOutputStream.toByteArray().length > 10000) {
			byteArrayOutputStream.reset();
			portraitBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
			// Starting at 50, the JPEG passes run at 50, 40, 30 and 20, then quality reaches 10
			// and the loop stops. Starting at 25, only one pass runs. The last output is used even
			// if it is still over 10,000 bytes.
			quality -= 10;
			if (quality < 20) {
				break;
			}
		}

		portraitBase64 = MoneyFormatter.encodeBytes(byteArrayOutputStream.toByteArray()).toString();
		new DelayedLoadingTask(this) {
			@Override
			protected Object doInBackground(Object[] params) {
				return sendPortraitUpdate(params);
			}

			protected String sendPortraitUpdate(Object... objects) {
				JSONObject j = new JSONObject();
				try {
					j.put("userId", AppState.userId);
					j.put("bytes", portraitBase64);
					AppState.apiClient.call("user", "update-portrait", j);
				} catch (Exception e) {
					// A "DEFAULT_MES" result from getErrorMessage is replaced with a
					// portrait-update failure message. Otherwise the mapped message is used.
					uploadError = ToastUtil.getErrorMessage(e.getMessage(), context3);
					if (!TextUtils.isEmpty(uploadError)) {
						if (uploadError.equals("DEFAULT_MES")) {
							uploadError = "更新头像失败";
						}
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if (!TextUtils.isEmpty(uploadError)) {
					ToastUtil.showToast(context3, uploadError);
					uploadError = null;
				} else {
					// Caching the bitmap in AppState.defaultAvatar lets initInjector show it the
					// next time this screen opens.
					AppState.defaultAvatar = portraitBitmap;
					if (portraitBitmap != null)
						mytouxiang.setImageBitmap(portraitBitmap);
					ToastUtil.showToast(context3, "更新头像成功");
				}
			}
		}.execute();
	}
	@Override
	protected void onDestroy() {
        super.onDestroy();
    }

}
