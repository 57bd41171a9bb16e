/*
 * Edits one store member passed in as the storeMemberBean extra. fillMemberInfo copies the member
 * into the form. The save button writes the name, note and view permission back into the same bean
 * and passes it to presenter.upDateMemberEditedInfo. When showEmpty is called, the edited bean
 * goes back to the caller with RESULT_OK and the screen closes.
 */
package com.example.kingnew.user.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.user.assistant.PermissionDetailActivity;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.view.StatusView;

import java.util.Date;

public class StoreMemberEditActivity extends BaseActivity implements View.OnClickListener, StatusView {


    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.btn_delete)
    TextView btnDelete;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.type_tv)
    TextView typeTv;
    @Bind(R.id.btn_permission_detail)
    Button btnPermissionDetail;
    @Bind(R.id.note_et)
    EditText noteEt;
    @Bind(R.id.text_time)
    TextView textTime;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.checkbox_permission)
    CheckBox checkboxPermission;


    private Context context6;
    private StoreMemberBean memberBean;

    PresenterStoreMemberEdit presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_member_edit);
        ButterKnife.bind(this);
        presenter=PresenterFactory.storeMemberEditPresenter();
        presenter.setView(this);
        context6 = this;

        initListeners();

        // The starting intent must carry a StoreMemberBean under storeMemberBean, because the save
        // handler writes into this bean.
        memberBean = (StoreMemberBean) getIntent().getSerializableExtra("storeMemberBean");
        fillMemberInfo(memberBean);
    }

    private void initListeners() {

        idBtnback.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnPermissionDetail.setOnClickListener(this);

    }

    private void fillMemberInfo(StoreMemberBean storeMemberBean) {
        if (storeMemberBean != null) {
            String name = storeMemberBean.getName();
            // An empty name or the literal 未填写 falls back to the screen name, which is also what
            // phoneTv shows.
            if (TextUtils.isEmpty(name) || name.equals("未填写")) {
                name = storeMemberBean.getScreenName();
            }

            if (!TextUtils.isEmpty(name)) {
                int textCount = name.length();
                // Names of 20 or more characters are cut to their first 19, with the cursor at the
                // end of the shown text. A 25-character name shows 19 characters with the cursor
                // at 19, while a 12-character name shows whole with the cursor at 12.
                nameEt.setText(name.length() >= 20 ? name.substring(0, 19) : name);
                nameEt.setSelection(textCount >= 20 ? 19 : textCount);
            }
            phoneTv.setText(storeMemberBean.getScreenName());
            // getType, getViewOwn and getJoinDate must be non-null. An Owner gets a disabled
            // permission box; for other members, viewOwn "0" checks it and any other value clears
            // it.
            if (storeMemberBean.getType().equals("Owner")) {
                typeTv.setText("店主");
                checkboxPermission.setEnabled(false);
            } else {
                typeTv.setText("店员");
                if (storeMemberBean.getViewOwn().equals("0")) {
                    checkboxPermission.setChecked(true);
                } else {
                    checkboxPermission.setChecked(false);
                }

            }
            noteEt.setText(storeMemberBean.getNote());
            // joinDate is parsed as epoch milliseconds, so a non-numeric value throws
            // NumberFormatException here.
            textTime.setText(DateTimeUtil.dateTimeMinuteFormat.format(new Date(Long.parseLong(storeMemberBean.getJoinDate()))));
        }
    }
    @Override
    public void showToast(String toast) {
        ToastUtil.showToast(context6,toast);
    }

    @Override
    public Context getHostContext() {
        return context6;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.btn_permission_detail:
                Intent intent = new Intent(StoreMemberEditActivity.this, PermissionDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_save:
                memberBean.setName(nameEt.getText().toString());
                // Reverses the mapping in fillMemberInfo: checked stores "0", unchecked stores
                // "1".
                if (checkboxPermission.isChecked()){
                    memberBean.setViewOwn("0");
                }else{
                    memberBean.setViewOwn("1");
                }
                memberBean.setNote(noteEt.getText().toString());
                presenter.upDateMemberEditedInfo(memberBean);
                break;
        }
    }

    @Override
    public void showEmpty() {
        Intent intent = new Intent();
        // Returns the edited bean under the same extra key it arrived with.
        intent.putExtra("storeMemberBean", memberBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading2() {
        super.showLoading2();
    }

    @Override
    public void showContent() {
        // Ends the loading state by hiding the indicator started through showLoading2.
        super.hideLoading2();
    }
}
