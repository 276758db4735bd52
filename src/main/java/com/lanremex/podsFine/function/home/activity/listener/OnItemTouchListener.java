package com.lanremex.podsFine.function.home.activity.listener;

/**
 * Drag and swipe results of MyItemTouchHelper, by adapter position.
 */
public interface OnItemTouchListener {
    boolean onMove(int srcPosition, int targetPosition);

    void onSwiped(int position);
}
