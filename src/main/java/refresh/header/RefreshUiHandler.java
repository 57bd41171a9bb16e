/*
 * Turns the pull-to-refresh frame's callbacks into header states: each callback picks a text
 * resource, an arrow flag and a loading flag and passes them to show, which hands them on only
 * when the frame's header is a PtrHeaderView. The callbacks use the frame given to the
 * constructor, not the one passed to them.
 */
package refresh.header;

import android.content.Context;
import android.view.View;

import com.example.kingnew.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Follows a PtrFrameLayout's pull and refresh and shows each step in its PtrHeaderView: pull to
 * refresh, release to refresh once pulled far enough, refreshing, and done.
 */
public class RefreshUiHandler implements PtrUIHandler {

    /**
     * Read afresh on every call, so a header set on the frame after this handler was built is
     * still found.
     */
    private final PtrFrameLayout frame;

    public RefreshUiHandler(Context context, PtrFrameLayout frame) {
        this.frame = frame;
    }

    private void show(int textRes, boolean arrowUp, boolean loading) {
        View header = frame.getHeaderView();
        if (header instanceof PtrHeaderView) {
            ((PtrHeaderView) header).show(textRes, arrowUp, loading);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        show(R.string.cube_ptr_pull_down_to_refresh, false, false);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        show(R.string.cube_ptr_pull_down_to_refresh, false, false);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        show(R.string.cube_ptr_refreshing, false, true);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        show(R.string.cube_ptr_refresh_complete, false, false);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator indicator) {
        // Only a pull still under the finger, in the prepare state, changes the text; during the
        // release, refreshing and reset the text set by the other callbacks stays.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        // With an offset to refresh of 120, a pull at y 130 shows the release text with arrowUp
        // true, and a pull at 90 shows the pull text with arrowUp false.
        boolean pastRefreshLine = indicator.getCurrentPosY() >= frame.getOffsetToRefresh();
        show(pastRefreshLine ? R.string.cube_ptr_release_to_refresh
                : R.string.cube_ptr_pull_down_to_refresh, pastRefreshLine, false);
    }
}
