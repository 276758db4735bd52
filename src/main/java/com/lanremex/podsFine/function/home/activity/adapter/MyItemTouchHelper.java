/*
 * Connects RecyclerView's ItemTouchHelper to an OnItemTouchListener. It allows dragging in four
 * directions and no swiping, and it turns each drag step into the two holders' adapter positions
 * for the listener to apply.
 */
package com.lanremex.podsFine.function.home.activity.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.function.home.activity.listener.OnItemTouchListener;

/**
 * Long-press drag in all four directions (lists and grids); swiping is off. Moves and swipes are
 * handed to the listener by adapter position.
 */
public class MyItemTouchHelper extends ItemTouchHelper.Callback {
    private final OnItemTouchListener listener;

    public MyItemTouchHelper(OnItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags of 0 turn swiping off, so no swipe gesture leads to onSwiped.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // The listener must move the data itself and notify the adapter. Returning true tells
        // ItemTouchHelper that the move happened, and it then calls onMoved.
        return listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder.getAdapterPosition());
    }
}
