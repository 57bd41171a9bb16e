/*
 * Builds, in code, a horizontal row of a progress bar and a text sized from
 * R.dimen.load_more_padding, and setState switches what the row shows. BaseRecyclerAdapter lists
 * it as a footer view. It starts in Normal, so it begins invisible but still laid out.
 */
package com.example.kingnew.util.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.kingnew.R;

/**
 * The footer row of a paged list: it shows a spinner while the next page loads and a line when
 * the last page has come, and an empty row in between.
 */
public class LoadMoreState extends LinearLayout {

    /**
     * Normal: more pages may follow; Loading: a page is being fetched; TheEnd: no more pages.
     */
    public enum LoadState {
        Normal, TheEnd, Loading
    }

    /**
     * Always matches the last setState call; getState reads it back.
     */
    private LoadState state = LoadState.Normal;
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadMoreState(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.load_more_padding);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        // The spinner is a square with sides twice the padding.
        addView(progressBar, new LayoutParams(padding * 2, padding * 2));
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.load_more_text));
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        // Starts in Normal, so the row takes up space but shows nothing.
        setState(LoadState.Normal);
    }

    public LoadState getState() {
        return state;
    }

    public void setState(LoadState state) {
        this.state = state;
        switch (state) {
            case Loading:
                // Loading and TheEnd each set the spinner's visibility and the text afresh, so the
                // state before leaves nothing behind.
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setText(R.string.load_more_loading);
                break;
            case TheEnd:
                setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the spinner takes no space and the end text sits
                // centred on its own.
                progressBar.setVisibility(View.GONE);
                textView.setText(R.string.load_more_the_end);
                break;
            default:
                // Kept in place but not shown, so the list can still be scrolled to its end.
                setVisibility(View.INVISIBLE);
                break;
        }
    }
}
