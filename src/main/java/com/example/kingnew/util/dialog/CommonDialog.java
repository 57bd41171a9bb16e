/*
 * Reusable dialog fragment with a title, message, optional leading line and up to two buttons,
 * configured through setters before it is shown. onViewCreated turns that stored configuration
 * into view state, and later setter calls have no effect on the views. Button presses report to an
 * OnDialogButtonListener with the caller-supplied index and requestPosition, so one listener can
 * serve several dialogs. Any dismissal not caused by a button press is reported as a cancel from
 * onDestroyView. Dismissal goes through a fallback that looks the fragment up by TAG when a direct
 * dismiss throws.
 */
package com.example.kingnew.util.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.BaseDialogFragment;
import com.example.kingnew.R;
import com.example.kingnew.util.DialogUtils;

/**
 * <p>Description  : 通用DialogFragment, 方便处理Activity的生命周期导致的dialog dismiss 错误
 */
@SuppressWarnings("ALL")
public class CommonDialog extends BaseDialogFragment {
    /**
     * The fallback in dismissDialog finds the fragment by this tag, so callers should show the
     * dialog under TAG for that path to work.
     */
    public static final String TAG = CommonDialog.class.getSimpleName();
    private OnDialogButtonListener buttonListener;
    private Button okButton, cancelButton;
    private TextView titleText, contentText, contentFirstText;
    private LinearLayout dialogLayout, btnLayout;
    private View btnLine;
    /**
     * index is set with the listener and requestPosition with the message. Both are passed back
     * unchanged in every callback and default to 0.
     */
    private int index = 0, requestPosition;

    private boolean layoutClickable = false;
    private boolean okVisible = true;
    private boolean cancelVisible = true;
    /**
     * The default false means back and outside touches do not close the dialog unless
     * setAllowCancel(true) is called.
     */
    private boolean cancelable = false;
    private boolean btnLayoutVisible = true;
    /**
     * Set only by the two buttons. It decides whether onDestroyView still has to report a cancel.
     */
    private boolean clicked = false;

    private CharSequence message;
    private String cancelText = "", contentFirst, title;
    private SpannableString spannableContent;
    private String okText = "";

    public static CommonDialog newInstance() {
        return new CommonDialog();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setContentFirst(String contentFirst) {
        this.contentFirst = contentFirst;
    }

    public void setSpannableContent(SpannableString spannableContent){
        this.spannableContent = spannableContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Variant that also records which item the dialog is about, and that value is later returned
     * as the callback's position argument.
     */
    public void setMessage(CharSequence message, int i) {
        this.message = message;
        this.requestPosition = i;
    }

    public void setBtnLayoutVisible(boolean visible) {
        this.btnLayoutVisible = visible;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    /**
     * The index identifies this dialog to a listener shared by several dialogs. The one-argument
     * overload leaves the index at its current value.
     */
    public void setOnDialogButtonListener(OnDialogButtonListener buttonListener, int i) {
        this.buttonListener = buttonListener;
        this.index = i;
    }


    public void setOnDialogButtonListener(OnDialogButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setLayoutClickable(boolean layoutClickable) {
        this.layoutClickable = layoutClickable;
    }

    public void hideCancelButton() {
        this.cancelVisible = false;
    }

    public void hideOkButton() {
        this.okVisible = false;
    }

    public void setAllowCancel(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_dialog, container, true);
        dialogLayout = (LinearLayout) view.findViewById(R.id.common_dialog_layout);
        okButton = (Button) view.findViewById(R.id.common_dialog_ok);
        cancelButton = (Button) view.findViewById(R.id.common_dialog_cancel);
        titleText = (TextView) view.findViewById(R.id.common_dialog_title);
        contentText = (TextView) view.findViewById(R.id.common_dialog_content);
        btnLine = view.findViewById(R.id.common_dialog_btnLine);
        btnLayout = (LinearLayout) view.findViewById(R.id.common_dialog_btnLayout);
        contentFirstText = (TextView) view.findViewById(R.id.common_dialog_content_first);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the flag chosen before showing. Calling setAllowCancel after this point changes
        // nothing.
        setCancelable(cancelable);
        if (btnLayoutVisible) {
            btnLayout.setVisibility(View.VISIBLE);
        } else {
            btnLayout.setVisibility(View.GONE);
        }
        if (layoutClickable) {
            dialogLayout.setOnClickListener(this);
        }
        // The divider between the buttons ends up visible only when both buttons are visible. With
        // one button hidden, both blocks hide it, so the later block never contradicts the earlier
        // one.
        if (cancelVisible) {
            cancelButton.setOnClickListener(this);
            if (!okVisible) {
                btnLine.setVisibility(View.GONE);
            } else {
                btnLine.setVisibility(View.VISIBLE);
            }
        } else {
            btnLine.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
        if (okVisible) {
            if (!cancelVisible) {
                btnLine.setVisibility(View.GONE);
            } else {
                btnLine.setVisibility(View.VISIBLE);
            }
            okButton.setOnClickListener(this);
        } else {
            btnLine.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
        }
        // A plain message takes priority. The spannable content is shown only when no message was
        // set, and when neither is set the layout's own text remains.
        if (!TextUtils.isEmpty(message)) {
            contentText.setText(message);
        }else if (spannableContent != null && !TextUtils.isEmpty(spannableContent.toString())){
            contentText.setText(spannableContent);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // The leading line is shown only when text was supplied. It stays at its layout visibility
        // otherwise.
        if (!TextUtils.isEmpty(contentFirst)) {
            contentFirstText.setVisibility(View.VISIBLE);
            contentFirstText.setText(contentFirst);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissals by tapping the layout, by back or outside touch when allowed, or by the host
        // tearing the dialog down all arrive here with clicked still false. The listener receives
        // a cancel for these. A button press has already reported, so it is not reported a second
        // time.
        if (buttonListener != null && !clicked){
            buttonListener.commonDialogBtnCancelListener(index, requestPosition);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only reachable when setLayoutClickable(true) was called. It does not set clicked, so
            // the cancel callback comes from onDestroyView.
            case R.id.common_dialog_layout:
                dismissDialog();
                break;
            case R.id.common_dialog_cancel:
                clicked = true;
                // When the OK button is labelled "取消" and the cancel button "确定", the two
                // callbacks are swapped, so each button reports according to its label rather than
                // its position. For example, pressing this cancel-position button then calls
                // commonDialogBtnOkListener.
                if (okText.equals("取消") && cancelText.equals("确定")) {
                    if (buttonListener != null) {
                        buttonListener.commonDialogBtnOkListener(index, requestPosition);
                    }
                } else {
                    if (buttonListener != null) {
                        buttonListener.commonDialogBtnCancelListener(index, requestPosition);
                    }
                }
                // clicked is set before dismissing so that onDestroyView does not add a second,
                // cancel callback.
                dismissDialog();
                break;
            case R.id.common_dialog_ok:
                clicked = true;
                if (okText.equals("取消") && cancelText.equals("确定")) {
                    if (buttonListener != null) {
                        buttonListener.commonDialogBtnCancelListener(index, requestPosition);
                    }
                } else {
                    if (buttonListener != null) {
                        buttonListener.commonDialogBtnOkListener(index, requestPosition);
                    }
                }
                dismissDialog();
                break;
            default:
                break;
        }
    }

    public int getIndex() {
        return index;
    }

    public interface OnDialogButtonListener {
        void commonDialogBtnCancelListener(int index, int position);

        void commonDialogBtnOkListener(int index, int position);
    }

    /**
     * When dismiss() throws, the fragment is removed through the activity's support fragment
     * manager by TAG instead.
     */
    public void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            DialogUtils.dismissFragmentDialog(getActivity().getSupportFragmentManager(),TAG);
        }
    }
}
