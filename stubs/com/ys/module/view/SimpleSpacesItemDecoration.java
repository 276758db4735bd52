package com.ys.module.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the maker's spacing decoration (com.ys.module, not served). Arguments: the gap
 * between items in a vertical list, the gap between items in a horizontal row, and whether the
 * top, bottom, left and right edges get the gap too.
 */
public class SimpleSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpace, horizontalSpace;
    private final boolean top, bottom, left, right;

    public SimpleSpacesItemDecoration(int verticalSpace, int horizontalSpace, boolean top, boolean bottom, boolean left, boolean right) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        boolean first = pos == 0, last = pos == state.getItemCount() - 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(first ? (left ? horizontalSpace : 0) : horizontalSpace, top ? verticalSpace : 0,
                    last && right ? horizontalSpace : 0, bottom ? verticalSpace : 0);
        } else {
            outRect.set(left ? horizontalSpace : 0, first ? (top ? verticalSpace : 0) : verticalSpace,
                    right ? horizontalSpace : 0, last && bottom ? verticalSpace : 0);
        }
    }
}
