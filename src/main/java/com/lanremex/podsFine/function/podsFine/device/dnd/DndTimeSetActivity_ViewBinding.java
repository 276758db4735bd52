/*
 * Butter Knife binding that fills the annotated view fields of DndTimeSetActivity from the
 * activity's view tree, and clears them again on unbind.
 */
package com.lanremex.podsFine.function.podsFine.device.dnd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.weigan.loopview.LoopView;

public class DndTimeSetActivity_ViewBinding implements Unbinder {
    private DndTimeSetActivity target;

    public DndTimeSetActivity_ViewBinding(DndTimeSetActivity target) {
        // With no explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DndTimeSetActivity_ViewBinding(DndTimeSetActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the layout lacks the id or the view
        // has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.hourLoop = Utils.findRequiredViewAsType(source, R.id.loopview_hour, "field 'hourLoop'", LoopView.class);
        target.minuteLoop = Utils.findRequiredViewAsType(source, R.id.loopview_minute, "field 'minuteLoop'", LoopView.class);
        target.amLoop = Utils.findRequiredViewAsType(source, R.id.loopview_am, "field 'amLoop'", LoopView.class);
    }

    @Override
    public void unbind() {
        DndTimeSetActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.hourLoop = null;
        target.minuteLoop = null;
        target.amLoop = null;
    }
}
