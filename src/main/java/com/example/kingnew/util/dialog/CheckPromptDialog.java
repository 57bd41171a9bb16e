/*
 * Dialog-styled activity that receives a year and month from its launching intent and lets the
 * user tick a box before leaving through cancel or OK. Both buttons save the choice the same way.
 * A ticked box stores the year and month in the company preferences under the current user token.
 * An unticked box only clears a global prompt flag. Only OK returns RESULT_OK to the caller, so
 * the caller can tell the two exits apart by result code.
 */
package com.example.kingnew.util.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.R;
import com.example.kingnew.model.Constants;
import com.example.kingnew.util.AppState;

@SuppressWarnings("ALL")
public class CheckPromptDialog extends Activity implements View.OnClickListener{

    /**
     * Mirrors the check box state, and it starts false. If the user never touches the box,
     * saveSelection takes the unticked path.
     */
    private boolean checked = false;

    @Bind(R.id.check_dialog_cancel)ImageView checkDialogCancel;
    @Bind(R.id.check_dialog_box)CheckBox    checkDialogBox;
    @Bind(R.id.check_dialog_ok) Button      checkDialogOk;

    //传入
    private String year = "",month="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);//对话框弹窗外点击消失
        // The layout must be set before ButterKnife.bind, and binding must finish before
        // initListeners, because the listeners are attached to the bound fields.
        setContentView(R.layout.check_prompt_dialog);
        //button knife
        ButterKnife.bind(this);

        //init listeners
        initListeners();

        //loadData
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListeners() {
        checkDialogCancel.setOnClickListener(this);
        checkDialogOk.setOnClickListener(this);

        // Only the flag is updated here. Nothing is saved until one of the buttons is pressed.
        checkDialogBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
            }
        });
    }

    private void loadIntentData() {
        Intent i = getIntent();
        year = i.getStringExtra("yy");
        month = i.getStringExtra("m");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel still saves the selection but sets no result, so the caller receives the
            // default RESULT_CANCELED.
            case R.id.check_dialog_cancel:
                saveSelection();
                finish();
                // A zero animation pair makes the dialog vanish without the window exit
                // transition.
                overridePendingTransition(0,0);
                break;
            case R.id.check_dialog_ok:
                saveSelection();
                // The result intent carries no extras. The caller learns only that OK was pressed,
                // and the selection itself travels through preferences or AppState.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0,0);
                break;
            default:
                break;
        }
    }

    /**
     * With the box ticked the values go to preferences under AppState.userToken plus
     * "year"/"month"; apply() writes asynchronously. Unticked, only AppState.checkPromptFlag is
     * set to false and preferences are untouched.
     */
    private void saveSelection() {
        if (checked){
            SharedPreferences settings = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(AppState.userToken+"year",year);
            editor.putString(AppState.userToken+"month",month);
            editor.apply();
        }else{
            AppState.checkPromptFlag = checked;
        }
    }
}
