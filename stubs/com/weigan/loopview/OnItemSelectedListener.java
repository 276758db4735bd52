package com.weigan.loopview;

/** Stand-in for the LoopView library's selection listener (not served). */
public interface OnItemSelectedListener {
    /** The wheel settled on this item after the user moved it. */
    void onItemSelected(int index);
}
