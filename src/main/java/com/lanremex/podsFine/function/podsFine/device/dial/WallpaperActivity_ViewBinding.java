/*
 * Binds the views of a WallpaperActivity layout to the activity's fields and sends clicks on three
 * text views to the activity's single onClick handler. The constructor looks up each view by id
 * under the given root and throws if a required view is missing or has the wrong type. It keeps
 * the clickable views so unbind can detach their listeners later. unbind may run once per
 * instance, and a second call throws.
 */
package com.lanremex.podsFine.function.podsFine.device.dial;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.ys.module.view.MarqueeTextView;

public class WallpaperActivity_ViewBinding implements Unbinder {
    private WallpaperActivity target;

    /**
     * These three clickable views are held here as well as on the target, because unbind clears
     * the target's fields first and still needs the views to detach their listeners.
     */
    private View view7f090afd;
    private View view7f0901c8;
    private View view7f090afc;

    /**
     * The window's decor view is the lookup root, so the activity's content view must already be
     * set or every required lookup fails.
     */
    public WallpaperActivity_ViewBinding(WallpaperActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WallpaperActivity_ViewBinding(final WallpaperActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        View view;
        // findRequiredView throws if the id is absent under source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.wallpaper_tv, "field 'wallpaperTv' and method 'onClick'");
        target.wallpaperTv = Utils.castView(view, R.id.wallpaper_tv, "field 'wallpaperTv'", MarqueeTextView.class);
        view7f090afd = view;
        // A DebouncingOnClickListener ignores a click that follows another before the main thread
        // re-enables it. All three views call the same onClick, which has to tell them apart by
        // the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.custom_tv, "field 'customTv' and method 'onClick'");
        target.customTv = Utils.castView(view, R.id.custom_tv, "field 'customTv'", MarqueeTextView.class);
        view7f0901c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wallpaper_manager_tv, "field 'managerTv' and method 'onClick'");
        target.managerTv = Utils.castView(view, R.id.wallpaper_manager_tv, "field 'managerTv'", MarqueeTextView.class);
        view7f090afc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        WallpaperActivity target = this.target;
        // target is set to null just below, so a repeated unbind finds null here and throws
        // instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.wallpaperTv = null;
        target.customTv = null;
        target.managerTv = null;
        target.viewPager = null;

        // Clearing the listeners drops the anonymous classes' hold on target, so the views no
        // longer keep the activity reachable.
        view7f090afd.setOnClickListener(null);
        view7f090afd = null;
        view7f0901c8.setOnClickListener(null);
        view7f0901c8 = null;
        view7f090afc.setOnClickListener(null);
        view7f090afc = null;
    }
}
