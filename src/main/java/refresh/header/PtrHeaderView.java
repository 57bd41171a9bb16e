/*
 * Builds a horizontal row of an arrow, a spinner and a text line. show() switches between the two
 * icons, so only one is visible beside the current text.
 */
package refresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.kingnew.R;

/**
 * The pull-to-refresh header of a PtrFrameLayout: an arrow or a spinner beside a line of text.
 * RefreshUiHandler sets what it shows as the list is pulled and refreshed.
 */
public class PtrHeaderView extends LinearLayout {

    private final ImageView arrowView;
    private final ProgressBar progressBar;
    private final TextView textView;

    public PtrHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // One dimension drives the layout: it pads all four sides, sizes both icons to a square
        // twice as wide and spaces the text from them; a padding of 10px gives 20x20 icons.
        int padding = getResources().getDimensionPixelSize(R.dimen.load_more_padding);
        setPadding(padding, padding, padding, padding);
        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.ptr_rotate_arrow);
        addView(arrowView, new LayoutParams(padding * 2, padding * 2));
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(padding * 2, padding * 2));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        // Both icons stay in the row and only visibility decides which one shows; GONE keeps the
        // hidden one from taking space.
        addView(textView);
        // Starts in the pull state, with the arrow pointing down and the spinner hidden.
        show(R.string.cube_ptr_pull_down_to_refresh, false, false);
    }

    /**
     * Shows the text, the arrow turned up (release) or down (pull), or the spinner in its place
     * while loading.
     */
    public void show(int textRes, boolean arrowUp, boolean loading) {
        textView.setText(textRes);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        arrowView.setVisibility(loading ? View.GONE : View.VISIBLE);
        arrowView.setRotation(arrowUp ? 180f : 0f);
    }
}
