package com.lanremex.podsFine.view;

import android.content.Context;
import android.util.AttributeSet;

import com.weigan.loopview.LoopView;

/**
 * The wheel picker of the short lists (AM/PM, screen time); all its members are LoopView's.
 */
public class NewLoopView extends LoopView {

    public NewLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
