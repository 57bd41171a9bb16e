/*
 * Drives RefreshUiHandler under Robolectric with a pull-to-refresh frame whose header is a
 * PtrHeaderView. It checks the header's status text as the pull moves from short of the refresh
 * offset to past it, then checks which header children show once refreshing begins.
 */
package refresh.header;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshUiHandlerTest {

    @Test
    public void headerAsksToReleaseOnlyPastTheRefreshLineThenShowsLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrFrameLayout frame = new PtrFrameLayout(activity);
        PtrHeaderView header = new PtrHeaderView(activity);
        frame.setHeaderView(header);
        // The refresh line is set at 100, so the positions 60 and 120 used below fall on either
        // side of it.
        frame.setOffsetToRefresh(100);
        RefreshUiHandler handler = new RefreshUiHandler(activity, frame);
        // The header's children are taken by index: child 2 is read as the status text, child 1 as
        // the view that must show while loading, and child 0 as the view that must hide.
        TextView text = (TextView) header.getChildAt(2);
        PtrIndicator indicator = new PtrIndicator();

        indicator.setCurrentPos(60);
        handler.onUIPositionChange(frame, true, PtrFrameLayout.PTR_STATUS_PREPARE, indicator);
        // The text is saved before the second move, so one run can check both the pull state and
        // the release state.
        String pull = text.getText().toString();
        indicator.setCurrentPos(120);
        handler.onUIPositionChange(frame, true, PtrFrameLayout.PTR_STATUS_PREPARE, indicator);
        assertEquals(activity.getString(com.example.kingnew.R.string.cube_ptr_pull_down_to_refresh), pull);
        assertEquals(activity.getString(com.example.kingnew.R.string.cube_ptr_release_to_refresh),
                text.getText().toString());

        handler.onUIRefreshBegin(frame);
        assertEquals(View.VISIBLE, header.getChildAt(1).getVisibility());
        assertEquals(View.GONE, header.getChildAt(0).getVisibility());
    }
}
