/*
 * Compound view that inflates a layout holding a label TextView and a Spinner into this
 * RelativeLayout and gives callers both children. The children are looked up once in the
 * three-argument constructor, which the other constructors also reach, so the getters and
 * setDefalutText work as soon as the view exists.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.kingnew.R;

public class SpinnerWithDefault extends RelativeLayout {

    public SpinnerWithDefault(Context context) {
        this(context,null);
    }

    public SpinnerWithDefault(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SpinnerWithDefault(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.spinner_with_default_text,this);
        defaultText = (TextView) findViewById(R.id.tv_of_spinner);
        spinner = (Spinner) findViewById(R.id.spinner_with_text);
    }

    private TextView defaultText;
    private Spinner spinner;

    public void setDefalutText(CharSequence defaultText){
        this.defaultText.setText(defaultText);
    }

    public Spinner getSpinner(){
        return spinner;
    }

    public TextView getTextView(){
        return defaultText;
    }

}
