/*
 * Butter Knife binding for PodsDndActivity: it finds the title bar, the switch and the two time
 * labels. It routes clicks on the switch and on both time rows to the activity's onClick. The
 * three clickable views are kept in fields so that unbind can detach their listeners and drop
 * every reference. Unbind can be done only once.
 */
package com.lanremex.podsFine.function.podsFine.device.dnd;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class PodsDndActivity_ViewBinding implements Unbinder {
    private PodsDndActivity target;

    /**
     * Held only so unbind can clear these listeners.
     */
    private View view7f09028b;
    private View view7f09027f;
    private View view7f090287;

    public PodsDndActivity_ViewBinding(PodsDndActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PodsDndActivity_ViewBinding(final PodsDndActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        // The switch is both a bound field and a click source, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.dnd_raise_switch_cb, "field 'switchCb' and method 'onClick'");
        target.switchCb = Utils.castView(view, R.id.dnd_raise_switch_cb, "field 'switchCb'", CheckBox.class);
        view7f090287 = view;
        // DebouncingOnClickListener drops rapid repeat clicks before passing the view to onClick,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.dnd_start_setting_time_tv, "field 'startTimeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.dnd_end_setting_time_tv, "field 'endTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dnd_start_time_rl, "method 'onClick'");
        view7f09028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dnd_end_setting_rl, "method 'onClick'");
        view7f09027f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PodsDndActivity target = this.target;
        // Throws on a second call because target is cleared here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.switchCb = null;
        target.startTimeTv = null;
        target.endTimeTv = null;

        // Removing the listeners stops further clicks reaching a target whose fields are now null.
        view7f090287.setOnClickListener(null);
        view7f090287 = null;
        view7f09028b.setOnClickListener(null);
        view7f09028b = null;
        view7f09027f.setOnClickListener(null);
        view7f09027f = null;
    }
}
