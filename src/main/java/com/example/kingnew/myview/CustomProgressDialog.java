/*
 * A dialog that shows the custom_progress_dialog layout centred on screen, using
 * CustomProgressDialogStyle unless another theme is passed.
 */
package com.example.kingnew.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.example.kingnew.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context,String strMessage) {
        this(context, R.style.CustomProgressDialogStyle, strMessage);
        
    }

    public CustomProgressDialog(Context context, int theme,
                                String strMessage) {
        super(context, theme);
        setContentView(R.layout.custom_progress_dialog);
        // This line needs the dialog's window, which exists once the Dialog constructor has run.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        
        
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}
