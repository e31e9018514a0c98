/*
 * Makes each layout params object the grid creates span an equal share of the RecyclerView's cross
 * axis. All three params factories are overridden to pass their result through spanLayoutSize.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A GridLayoutManager that stretches its items so that spanCount of them fill the RecyclerView:
 * its height when horizontal, its width when vertical.
 */
public class SpanningGridLayoutManager extends GridLayoutManager {

    public SpanningGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return spanLayoutSize(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, android.util.AttributeSet attrs) {
        return spanLayoutSize(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return spanLayoutSize(super.generateLayoutParams(lp));
    }

    private RecyclerView.LayoutParams spanLayoutSize(RecyclerView.LayoutParams layoutParams) {
        if (getOrientation() == HORIZONTAL) {
            // Splits the height minus vertical padding evenly, and integer division drops the
            // remainder. For example, 600 high with 20 padding on each side and 2 spans gives 280
            // per item.
            layoutParams.height = (getHeight() - getPaddingTop() - getPaddingBottom()) / getSpanCount();
        } else {
            // Does the same with the width for vertical grids; 1080 wide with no padding and 3
            // spans gives 360.
            layoutParams.width = (getWidth() - getPaddingLeft() - getPaddingRight()) / getSpanCount();
        }
        return layoutParams;
    }
}
