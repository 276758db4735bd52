/*
 * Binds MainActivity's view pager and tab group with ButterKnife and routes clicks on the device
 * and "my" tab buttons to the activity's shared onClick, which receives the clicked view. Both
 * button references are kept in fields so unbind can detach their listeners as well as clear the
 * activity's fields; a second unbind throws.
 */
package com.lanremex.podsFine.function.home.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Kept only so unbind can remove the click listener set on each view.
     */
    private View view7f0905d9;
    private View view7f0905da;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.containerVp = Utils.findRequiredViewAsType(source, R.id.main_container_vp, "field 'containerVp'", ViewPager.class);
        target.tabRg = Utils.findRequiredViewAsType(source, R.id.main_tab_rg, "field 'tabRg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.main_tab_device_rbtn, "method 'onClick'");
        view7f0905d9 = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables, so onClick
        // runs once per quick burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_tab_my_rbtn, "method 'onClick'");
        view7f0905da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.containerVp = null;
        target.tabRg = null;

        // Removing the listeners stops the views from keeping the activity reachable after unbind.
        view7f0905d9.setOnClickListener(null);
        view7f0905d9 = null;
        view7f0905da.setOnClickListener(null);
        view7f0905da = null;
    }
}
