/*
 * Builds the footer in code instead of from a layout and hands each state's view to
 * BaseLoadMoreView by position. The getters read children 0 to 3 of the root, so the order of
 * addView in getRootView must match them. The complete and end states are blank Views.
 */
package com.lanremex.podsFine.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;

/**
 * The list footer of the paged lists: a spinner with "Loading…", a tap-to-retry "Load failed",
 * and empty complete/end states. Its children are, in order: loading, complete, end, fail.
 */
public class LoadMoreView extends BaseLoadMoreView {

    public LoadMoreView() {
    }

    @Override
    public View getRootView(ViewGroup parent) {
        Context context = parent.getContext();
        // The footer is 48 dp high, and the spinner is half of that.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        ProgressBar bar = new ProgressBar(context);
        int size = height / 2;
        loading.addView(bar, new LinearLayout.LayoutParams(size, size));
        loading.addView(text(context, context.getString(R.string.load_more_loading)));
        root.addView(loading, match());
        // Empty placeholders hold positions 1 and 2 (complete and end), so those states show
        // nothing.
        root.addView(new View(context), match());
        root.addView(new View(context), match());
        root.addView(text(context, context.getString(R.string.load_more_fail)), match());
        return root;
    }

    private static TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.parseColor("#8A8A8A"));
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        // This padding is in raw pixels, not dp.
        tv.setPadding(16, 0, 16, 0);
        return tv;
    }

    private static FrameLayout.LayoutParams match() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Expects itemView to be the FrameLayout from getRootView; any other root would fail the cast
     * or return the wrong child.
     */
    private static View child(BaseViewHolder holder, int index) {
        return ((ViewGroup) holder.itemView).getChildAt(index);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return child(holder, 0);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return child(holder, 1);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return child(holder, 2);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return child(holder, 3);
    }
}
