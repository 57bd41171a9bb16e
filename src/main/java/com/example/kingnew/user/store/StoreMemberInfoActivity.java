/*
 * Shows one store member's details, received as a serialized StoreMemberBean in the launching
 * Intent, and lets the user go back, delete the member, open the permission detail screen or edit
 * the member. onCreate binds the views, wires a presenter to this activity as its view, reads the
 * bean and renders it. Deleting goes through a confirmation dialog whose OK callback asks the
 * presenter to delete by user id. Editing launches StoreMemberEditActivity for a result and
 * re-renders with the bean it returns. memberBean is the shared state that rendering and both
 * actions read.
 */
package com.example.kingnew.user.store;

import android.content.Context;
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
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.user.assistant.PermissionDetailActivity;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.DateTimeUtil;
import com.example.kingnew.view.OrderListView;

import java.util.Date;

public class StoreMemberInfoActivity extends BaseActivity implements View.OnClickListener, OrderListView, CommonDialog.OnDialogButtonListener {
    /**
     * DELETE_DIALOG_CODE tags the confirm dialog so that commonDialogBtnOkListener can tell which
     * dialog answered. EDIT_REQUEST_CODE tags the edit screen's result in onActivityResult.
     */
    public static final int DELETE_DIALOG_CODE = 0;
    public static final int EDIT_REQUEST_CODE = 1;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.btn_delete)
    TextView btnDelete;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.type_tv)
    TextView typeTv;
    @Bind(R.id.other_tv)
    TextView otherTv;
    @Bind(R.id.note_tv)
    TextView noteTv;
    @Bind(R.id.text_time)
    TextView textTime;
    @Bind(R.id.btn_permission_detail)
    Button btnPermissionDetail;
    @Bind(R.id.btn_edit)
    Button btnEdit;
    @Bind(R.id.other_ll)
    LinearLayout otherLl;

    /**
     * Starts as the Intent extra and is replaced when the edit screen returns a new bean, so later
     * delete and edit actions use the latest copy.
     */
    private StoreMemberBean memberBean;
    private Context hostContext;
    private PresenterAssistantInfo presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_member_info);
        // Must run after setContentView and before initListeners, which calls setOnClickListener
        // on the bound fields.
        ButterKnife.bind(this);
        presenter = PresenterFactory.providePresenterAssistantInfo();
        hostContext = this;
        // Hands the presenter this OrderListView to report back through, via showToast,
        // showContent and showEmpty.
        presenter.setView(this);
        // The key "storeMemberBean" is the same one used for the edit round trip in onClick and
        // onActivityResult. A missing extra leaves memberBean null, and showMemberInfo then
        // renders nothing.
        memberBean = (StoreMemberBean) getIntent().getSerializableExtra("storeMemberBean");
        initListeners();
        showMemberInfo(memberBean);
    }


    private void initListeners() {
        idBtnback.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnPermissionDetail.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    /**
     * A null bean is skipped entirely, leaving the layout's default texts in place.
     */
    private void showMemberInfo(StoreMemberBean storeMemberBean) {
        if (storeMemberBean != null) {
            String name = storeMemberBean.getName();
            // An empty name or the placeholder 未填写 falls back to the screen name, which the phone
            // row also shows. For example, name 未填写 with screen name "abc" shows "abc" on both
            // rows.
            if (TextUtils.isEmpty(name) || name.equals("未填写")) {
                name = storeMemberBean.getScreenName();
            }
            nameTv.setText(name);
            phoneTv.setText(storeMemberBean.getScreenName());
            // Only type "Owner" is labelled 店主 and hides delete; every other type is labelled 店员.
            // INVISIBLE keeps the button's space, so the layout does not shift.
            if (storeMemberBean.getType().equals("Owner")) {
                typeTv.setText("店主");
                btnDelete.setVisibility(View.INVISIBLE);
            } else {
                typeTv.setText("店员");
                btnDelete.setVisibility(View.VISIBLE);
            }
            String viewOwn = "";
            // A viewOwn of "0" selects the own-orders-only text and shows otherLl. Any other value
            // hides otherLl with GONE, which also removes its space.
            if (storeMemberBean.getViewOwn().equals("0")) {
                viewOwn = "只可查看本人开的单据";
                otherLl.setVisibility(View.VISIBLE);
            } else {
                viewOwn = "可以查看其他人开的单据";
                otherLl.setVisibility(View.GONE);
            }
            otherTv.setText(viewOwn);
            noteTv.setText(storeMemberBean.getNote());
            // getJoinDate must hold epoch milliseconds as decimal text. Otherwise Long.parseLong
            // throws NumberFormatException before textTime is set.
            String formatTimeStr = DateTimeUtil.dateTimeMinuteFormat.format(new Date(Long.parseLong(storeMemberBean.getJoinDate())));
            textTime.setText(formatTimeStr);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public Context getHostContext() {
        return hostContext;
    }

    /**
     * Closes this screen whenever the presenter reports an empty state.
     */
    @Override
    public void showEmpty() {
        finish();
    }

    @Override
    public void showLoading2() {
        super.showLoading2();
    }

    /**
     * Maps showContent onto the base class's hideLoading2, ending the indicator started in
     * commonDialogBtnOkListener.
     */
    @Override
    public void showContent() {
        super.hideLoading2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.id_btnback:
                finish();
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.btn_permission_detail:
                openPermissionDetail();
                break;
            // Passes the current bean under the shared key; the result returns to onActivityResult
            // under EDIT_REQUEST_CODE.
            case R.id.btn_edit:
                Intent intentEdit = new Intent(this, StoreMemberEditActivity.class);
                intentEdit.putExtra("storeMemberBean", memberBean);
                startActivityForResult(intentEdit, EDIT_REQUEST_CODE);
                break;
        }
    }

    /**
     * 确认删除店员
     */
    private void showDeleteDialog() {
        CommonDialog dialog = CommonDialog.newInstance();
        dialog.setTitle("提示");
        dialog.setMessage("删除后该店员将无法登录您的店铺，是否删除？");
        // With cancelling disabled, the dialog stays up until a button is pressed, so a delete
        // starts only from OK.
        dialog.setAllowCancel(false);
        dialog.setOnDialogButtonListener(this, DELETE_DIALOG_CODE);
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
    }

    private void showUnbindDialog() {
        CommonDialog dialog = CommonDialog.newInstance();
        dialog.setTitle("提示");
        dialog.setMessage("**农资店已与您的账号解除绑定关系。");
        dialog.setOkText("知道了");
        dialog.hideCancelButton();
        dialog.setAllowCancel(false);
        DialogUtils.showFragmentDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
    }

    private void openPermissionDetail() {
        startActivity(new Intent(this, PermissionDetailActivity.class));
    }

    @Override
    public void commonDialogBtnOkListener(int requestCode, int which) {
        // Only DELETE_DIALOG_CODE is handled. The indicator is shown before the delete request so
        // that a later showContent can hide it.
        switch (requestCode) {
            case DELETE_DIALOG_CODE:
                super.showLoading2();
                presenter.deleteAssistant(memberBean.getUserId());
                break;
        }
    }

    @Override
    public void commonDialogBtnCancelListener(int requestCode, int which) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as RESULT_CANCELED from backing out of the edit screen, leaves
        // the shown data unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDIT_REQUEST_CODE:
                    // Checking the extra and the null bean means only a returned member replaces
                    // memberBean and triggers a re-render.
                    if (data.hasExtra("storeMemberBean")) {
                        StoreMemberBean returnedBean = (StoreMemberBean) data.getSerializableExtra("storeMemberBean");
                        if (returnedBean != null) {
                            memberBean = returnedBean;
                            showMemberInfo(memberBean);
                        }
                    }
                    break;
            }
        }
    }
}
