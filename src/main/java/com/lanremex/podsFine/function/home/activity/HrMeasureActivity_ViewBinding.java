/*
 * Binds HrMeasureActivity's title bar, measure button, result text and heart image with
 * ButterKnife. The constructor finds each view by id in the given root, fails if one is missing or
 * has the wrong type, and writes it into the activity's fields. unbind nulls all four and throws
 * if called a second time.
 */
package com.lanremex.podsFine.function.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class HrMeasureActivity_ViewBinding implements Unbinder {
    private HrMeasureActivity target;

    @UiThread
    public HrMeasureActivity_ViewBinding(HrMeasureActivity target) {
        // The activity's window decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HrMeasureActivity_ViewBinding(HrMeasureActivity target, View source) {
        this.target = target;

        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.toggle_hr = Utils.findRequiredViewAsType(source, R.id.toggle_hr, "field 'toggle_hr'", Button.class);
        target.tvHrMeasure = Utils.findRequiredViewAsType(source, R.id.home_hr_measure_result_tv, "field 'tvHrMeasure'", TextView.class);
        target.hrImg = Utils.findRequiredViewAsType(source, R.id.measure_hr_img, "field 'hrImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HrMeasureActivity target = this.target;
        // target is cleared next, so this check makes unbind usable only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb_title = null;
        target.toggle_hr = null;
        target.tvHrMeasure = null;
        target.hrImg = null;
    }
}
