package com.weigan.loopview;

/** Stand-in for the LoopView library's scroll listener (not served). */
public interface OnItemScrollListener {
    /** The scroll state (LoopView.SCROLL_STATE_*) changed; currentPassItem is the item at the centre now. */
    void onItemScrollStateChanged(LoopView loopView, int currentPassItem, int oldScrollState, int scrollState, int totalScrollY);

    /** The wheel moved; currentPassItem is the item passing the centre. */
    void onItemScrolling(LoopView loopView, int currentPassItem, int scrollState, int totalScrollY);
}
