/*
 * About screen that shows the app name and version and, when Constants.APP_IS_DIAN is true, rows
 * for the feature introduction and a phone hotline. onCreate binds the views, chooses the name and
 * the visible rows from that flag, and then attaches click listeners. Tapping the number asks for
 * the CALL_PHONE permission and, once it is granted, shows a confirm dialog. Only the dialog's OK
 * button places the call through callPhone.
 */
package com.example.kingnew.user.about;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.R;
import com.example.kingnew.model.Constants;
import com.example.kingnew.util.DialogUtils;
import com.example.kingnew.util.ToastUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;

import java.util.List;

public class TorraVelAbout extends BaseActivity {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.kingnewversion)
    TextView kingnewversion;
    @Bind(R.id.introducedfunction)
    TextView introducedfunction;
    @Bind(R.id.jiantou)
    ImageView jiantou;
    @Bind(R.id.introducedfunction_ll)
    LinearLayout introducedfunctionLl;
    @Bind(R.id.introducedfunction_view)
    View introducedfunctionView;
    @Bind(R.id.call)
    TextView call;
    @Bind(R.id.linelayout)
    LinearLayout linelayout;
    @Bind(R.id.call_ll)
    LinearLayout callLl;
    @Bind(R.id.call_View)
    View callView;
    /**
     * Created on the first granted tap and reused afterwards, so its button listener is attached
     * only once.
     */
    private CommonDialog commonDialog;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kingnewabout);
        ButterKnife.bind(this);
        // The true branch shows the introduction and call rows along with their companion views.
        // The false branch hides all four with GONE, so they take no space in the layout.
        if(Constants.APP_IS_DIAN){
            kingnewversion.setText("店管家 " + getAppVersion());
            introducedfunctionLl.setVisibility(View.VISIBLE);
            introducedfunctionView.setVisibility(View.VISIBLE);
            callLl.setVisibility(View.VISIBLE);
            callView.setVisibility(View.VISIBLE);
        } else {
            kingnewversion.setText("农大师 " + getAppVersion());
            introducedfunctionLl.setVisibility(View.GONE);
            introducedfunctionView.setVisibility(View.GONE);
            callLl.setVisibility(View.GONE);
            callView.setVisibility(View.GONE);
        }

        // The label and the arrow icon open the same introduction screen, so a tap on either part
        // of the row works.
        introducedfunction.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TorraVelAbout.this, IntroducedFunction.class);
                startActivity(intent);
            }
        });
        jiantou.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TorraVelAbout.this, IntroducedFunction.class);
                startActivity(intent);
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The permission result arrives through PermissionCallback. The dialog is shown
                // only on grant, and a denial only shows a toast.
                requestPermissionsWithCallback(new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if(commonDialog == null) {
                            commonDialog = new CommonDialog();
                            commonDialog.setMessage("拨打400-555-0100");
                            commonDialog.setOnDialogButtonListener(new CommonDialog.OnDialogButtonListener() {
                                @Override
                                public void commonDialogBtnOkListener(int type, int msgCountChange) {
                                    callPhone();
                                }

                                @Override
                                public void commonDialogBtnCancelListener(int type, int category) {
                                }
                            });
                        }
                        // The cast to FragmentActivity gives access to the support fragment
                        // manager, and it succeeds only if context is a FragmentActivity.
                        DialogUtils.showFragmentDialog(((FragmentActivity)context).getSupportFragmentManager(), commonDialog, CommonDialog.TAG);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ToastUtil.showToast(context,"权限被拒绝");
                    }
                });

            }
        });
    }

    private void callPhone() {
        // The number comes from the current text of the call view, not from the dialog message;
        // for example, the text 123 gives the URI tel:123.
        Uri uri = Uri.parse("tel:" + call.getText().toString());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        // The permission is checked again because ACTION_CALL needs CALL_PHONE at the moment of
        // the call. If the permission is not held, OK does nothing.
        int permissionCheck = ActivityCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE);
        if(permissionCheck== PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * 按返回键时直接关闭当前页面
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 返回按钮的点击事件
     */
    public void btnback(View view) {
        finish();
    }

    /**
     * 获取版本号
     */
    private String getAppVersion() {
        // Returns the versionName from the package manager. If this package cannot be found, the
        // exception is printed and a fixed "version unknown" text is returned instead.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "版本号未知";
    }
}
