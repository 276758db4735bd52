/*
 * Connects TimeZoneActivity's annotated fields to views found by id under a given root and routes
 * clicks on the add text and add image to the activity's onClick. The one-argument constructor
 * uses the activity window's decor view as that root, and unbind reverses all of this once.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class TimeZoneActivity_ViewBinding implements Unbinder {
    private TimeZoneActivity target;

    /**
     * Kept only so unbind can detach the listeners set on the add text (view7f090a19) and the add
     * image (view7f090a18).
     */
    private View view7f090a19;
    private View view7f090a18;

    public TimeZoneActivity_ViewBinding(TimeZoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimeZoneActivity_ViewBinding(final TimeZoneActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
        target.nowTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'nowTimeTv'", TextView.class);
        target.nowDateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'nowDateTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zone_recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.time_zone_add_tv, "field 'addTimeZoneTv' and method 'onClick'");
        target.addTimeZoneTv = Utils.castView(view, R.id.time_zone_add_tv, "field 'addTimeZoneTv'", TextView.class);
        view7f090a19 = view;
        // DebouncingOnClickListener passes clicks through doClick, and both views share the
        // activity's single onClick, which tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.time_zone_add_img, "field 'addTimeZoneImg' and method 'onClick'");
        target.addTimeZoneImg = Utils.castView(view, R.id.time_zone_add_img, "field 'addTimeZoneImg'", ImageView.class);
        view7f090a18 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.noTimeIv = Utils.findRequiredViewAsType(source, R.id.no_city_time_zone_img, "field 'noTimeIv'", ImageView.class);
    }

    /**
     * A second call throws IllegalStateException because target is cleared first. After that,
     * every bound field is nulled and both click listeners are removed, so the views no longer
     * reach the activity.
     */
    @Override
    public void unbind() {
        TimeZoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.cityTv = null;
        target.nowTimeTv = null;
        target.nowDateTv = null;
        target.recyclerView = null;
        target.addTimeZoneTv = null;
        target.addTimeZoneImg = null;
        target.noTimeIv = null;

        view7f090a19.setOnClickListener(null);
        view7f090a19 = null;
        view7f090a18.setOnClickListener(null);
        view7f090a18 = null;
    }
}
