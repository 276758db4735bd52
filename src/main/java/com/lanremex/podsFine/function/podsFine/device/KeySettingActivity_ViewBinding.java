/*
 * Binds KeySettingActivity's annotated view fields and its four press rows to views found under a
 * root view, and clears them again in unbind. The one-argument constructor uses the window's decor
 * view as that root, so the layout must already be set. Each row gets a debouncing listener that
 * forwards to the activity's single onClick, which tells the rows apart by view id. The row views
 * are kept only so unbind can detach their listeners. unbind works once; a second call throws
 * because target has already been cleared.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class KeySettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as cleared.
     */
    private KeySettingActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these rows.
     */
    private View rlSingleClick;
    private View rlDoubleClick;
    private View rlTripleClick;
    private View rlLongClick;

    public KeySettingActivity_ViewBinding(KeySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KeySettingActivity_ViewBinding(KeySettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.tvSingleValue = Utils.findRequiredViewAsType(source, R.id.tv_single_click_value, "field 'tvSingleValue'", TextView.class);
        target.tvDoubleValue = Utils.findRequiredViewAsType(source, R.id.tv_double_click_value, "field 'tvDoubleValue'", TextView.class);
        target.tvTripleValue = Utils.findRequiredViewAsType(source, R.id.tv_triple_click_value, "field 'tvTripleValue'", TextView.class);
        target.tvLongValue = Utils.findRequiredViewAsType(source, R.id.tv_long_click_value, "field 'tvLongValue'", TextView.class);
        target.rgPods = Utils.findRequiredViewAsType(source, R.id.rg_pods, "field 'rgPods'", RadioGroup.class);
        target.rbPodsLeft = Utils.findRequiredViewAsType(source, R.id.rb_pods_left, "field 'rbPodsLeft'", RadioButton.class);
        target.rbPodsRight = Utils.findRequiredViewAsType(source, R.id.rb_pods_right, "field 'rbPodsRight'", RadioButton.class);
        target.ivEp = Utils.findRequiredViewAsType(source, R.id.ivEp, "field 'ivEp'", ImageView.class);
        target.cb_sync_pods = Utils.findRequiredViewAsType(source, R.id.cb_sync_pods, "field 'cb_sync_pods'", CheckBox.class);
        target.rlSyncPods = Utils.findRequiredViewAsType(source, R.id.rl_sync_pods, "field 'rlSyncPods'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_single, "method 'onClick'");
        this.rlSingleClick = view;
        // ButterKnife's debouncing listener suppresses rapid repeated clicks shared across such
        // listeners, so a quick double tap is delivered once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four rows route to the same onClick, which switches on p0's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_double, "method 'onClick'");
        this.rlDoubleClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_triple, "method 'onClick'");
        this.rlTripleClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_long, "method 'onClick'");
        this.rlLongClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        KeySettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind fail with the
        // exception above.
        this.target = null;

        target.titleBar = null;
        target.tvSingleValue = null;
        target.tvDoubleValue = null;
        target.tvTripleValue = null;
        target.tvLongValue = null;
        target.rgPods = null;
        target.rbPodsLeft = null;
        target.rbPodsRight = null;
        target.ivEp = null;
        target.cb_sync_pods = null;
        target.rlSyncPods = null;

        // Detaching listeners drops the rows' references to the activity before the views are
        // released.
        rlSingleClick.setOnClickListener(null);
        rlSingleClick = null;
        rlDoubleClick.setOnClickListener(null);
        rlDoubleClick = null;
        rlTripleClick.setOnClickListener(null);
        rlTripleClick = null;
        rlLongClick.setOnClickListener(null);
        rlLongClick = null;
    }
}
