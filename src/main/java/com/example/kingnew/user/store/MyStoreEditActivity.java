/*
 * Shows a store's name, address and contact information, and opens a separate editor screen for
 * each. The store arrives as the serializable "selectBean" extra. Each editor returns its new
 * value through onActivityResult, which updates both the text on screen and the store object held
 * here. Any accepted edit sets dataChanged, and on back the screen then returns RESULT_OK with
 * "isNeedUpdate".
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.util.ChineseTextUtil;
import com.example.kingnew.util.FormatUtil.TextViewUtil;

/**
 * 编辑店铺信息界面：店铺名、店铺地址、联系方式
 */
public class MyStoreEditActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.dianpuname)
    TextView dianpuName;
    @Bind(R.id.dianpuplace)
    TextView dianpuplace;
    @Bind(R.id.conactinfo_tv)
    TextView conactinfoTv;
    @Bind(R.id.dianpunamell)
    LinearLayout dianpunamell;
    @Bind(R.id.dianpuplacell)
    LinearLayout dianpuplacell;
    @Bind(R.id.conactinfo_ll)
    LinearLayout conactinfoLl;
    /**
     * Request codes matched in onActivityResult, one per editor screen.
     */
    private final int requestEditName = 1;
    private final int requestEditPlace = 2;
    private final int requestEditContact = 3;

    /**
     * The store being edited; the name and contact edits update it, and the place edit replaces
     * it.
     */
    private UserLoginBean.StoresBean store;
    /**
     * Full address text shown in the place row.
     */
    private String address;

    /**
     * Set by any successful edit and read only in onBackPressed.
     */
    private boolean dataChanged = false;

    /*************************************实现接口*****************************************/
    @Override
    public void onClick(View v) {
        Intent nextIntent;
        switch (v.getId()) {
            // 返回上一个活动界面
            case R.id.btn_back:
                onBackPressed();
                break;
            // 进入店铺名编辑界面
            case R.id.dianpunamell:
                // Without a loaded store there is no id to send, so the tap is ignored.
                if (store == null) {
                    break;
                }
                // 将店铺名称字符串传过去
                nextIntent = new Intent(context, MyStoreNameActivity.class);
                nextIntent.putExtra("storeId",store.getStoreId());
                nextIntent.putExtra("storeName",store.getName());
                startActivityForResult(nextIntent,requestEditName);
                break;
            // 进入店铺地址信息编辑界面
            case R.id.dianpuplacell:
                // The place editor receives the whole store object under "selectBean", the same
                // key MyStoreActivity uses for MyStorePlaceActivity.
                nextIntent = new Intent(context, MyStorePlaceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectBean", store);
                nextIntent.putExtras(bundle);
                startActivityForResult(nextIntent,requestEditPlace);
                break;
            case R.id.conactinfo_ll:
                if (store == null) {
                    break;
                }
                nextIntent = new Intent(context, MyStoreConactActivity.class);
                nextIntent.putExtra("storeId",store.getStoreId());
                nextIntent.putExtra("contactInfo",store.getContactInfo());
                startActivityForResult(nextIntent, requestEditContact);
                break;
        }
    }

    /**
     * Only RESULT_OK results are applied, and the extra keys match what each editor puts in its
     * result intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestEditName:
                    dataChanged = true;
                    TextViewUtil.setText(dianpuName, data.getStringExtra("storeName"));
                    store.setName(data.getStringExtra("storeName"));
                    break;
                case requestEditPlace:
                    dataChanged = true;
                    // The place editor returns a whole store object under "mStoreBean", which
                    // replaces the held one. The address text comes separately under
                    // "dianpuplace".
                    store = (UserLoginBean.StoresBean) data.getSerializableExtra("mStoreBean");
                    address = data.getStringExtra("dianpuplace");
                    TextViewUtil.setText(dianpuplace, address);
                    break;
                case requestEditContact:
                    dataChanged = true;
                    // Shows the value MyStoreConactActivity took from the server response.
                    TextViewUtil.setText(conactinfoTv, data.getStringExtra("contactInfo"));
                    store.setContactInfo(data.getStringExtra("contactInfo"));
                    break;
            }
        }
    }

    /*************************************活动生命周期*****************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store);
        ButterKnife.bind(this);
        initListeners();
        /*************************************初始化方法*****************************************/
        initInjector();
    }
    private void initListeners() {
        btnBack.setOnClickListener(this);
        dianpunamell.setOnClickListener(this);
        dianpuplacell.setOnClickListener(this);
        conactinfoLl.setOnClickListener(this);
    }

    /**
     * Empty or missing fields show "未设置" in place of blank text.
     */
    private void initInjector() {
        store = (UserLoginBean.StoresBean) getIntent().getSerializableExtra("selectBean");

        if (store != null) {
            if (!TextUtils.isEmpty(store.getName())) {
                dianpuName.setText(store.getName());
            } else {
                dianpuName.setText("未设置");
            }
            // getFullAddress builds one string from the store, and an empty result counts as
            // unset.
            address = ChineseTextUtil.getFullAddress(store);
            if (TextUtils.isEmpty(address)) {
                dianpuplace.setText("未设置");
            }else {
                TextViewUtil.setText(dianpuplace, address);
            }

            if (TextUtils.isEmpty(store.getContactInfo())) {
                conactinfoTv.setText("未设置");
            } else {
                // Concatenating with "" turns the contact value into a String before display.
                TextViewUtil.setText(conactinfoTv, "" + store.getContactInfo());
            }

        }
    }

    /**
     * The result is set before super.onBackPressed closes the screen; with no edits the caller
     * gets the default result.
     */
    @Override
    public void onBackPressed() {
        if (dataChanged) {
            Intent intent = new Intent();
            intent.putExtra("isNeedUpdate",true);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
