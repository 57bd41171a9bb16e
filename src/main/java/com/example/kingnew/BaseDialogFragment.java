/*
 * Base dialog fragment that records, when attached, the tag it was shown under. It acts as its own
 * click listener with an empty handler for subclasses to override.
 */
package com.example.kingnew;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * The base of the app's dialogs: they listen to their own views' clicks, and dialogTag is the tag
 * the dialog was shown under, by which it dismisses itself.
 */
public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    protected String dialogTag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read at attach time, so dialogTag is available to subclasses from then on.
        dialogTag = getTag();
    }

    @Override
    public void onClick(View v) {
    }
}
