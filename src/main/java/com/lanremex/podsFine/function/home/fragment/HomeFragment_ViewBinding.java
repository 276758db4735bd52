/*
 * Binds HomeFragment's views: each view is looked up by id in the inflated layout, stored in the
 * fragment's field, and for seven views given a debouncing click listener that forwards to
 * target.click(View). The constructor and unbind() share state: the constructor fills target and
 * the seven View fields, and unbind() reads them back. unbind() nulls the fragment's fields,
 * detaches the listeners, then lets BaseFragment_ViewBinding release its own bindings. The
 * constructor must run before unbind(), and unbind() can run only once per instance.
 */
package com.lanremex.podsFine.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.podsFine.view.HomeProgressView;
import com.lanremex.podsFine.view.StepTargetProgressView;

/**
 * Binds HomeFragment's views and sends the clicks of its seven clickable views to click(View);
 * unbind() clears them and throws if called a second time.
 */
public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The bound fragment. It is set to null by unbind(), and that null is how a repeated unbind() is
   * detected.
   */
  private HomeFragment target;

  /**
   * Views kept only so unbind() can remove the listeners they were given. Four of them (scan, set
   * target, device status, progress) are also stored in fragment fields; the target text, edit
   * card and health care row are not stored on the fragment at all.
   */
  private View homeScanImgView;
  private View homeTargetTvView;
  private View homeEditCardTvView;
  private View homeSetTargetImgView;
  private View homeHealthCareRlView;
  private View homeDeviceStatusImgView;
  private View homeProgressViewView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    // The base class binds its own views first, using the same target and source.
    super(target, source);

    this.target = target;

    // Reused holder for each view that needs both a field and a listener, so the view is looked up
    // once and then cast separately for the field.
    View view;
    // findRequiredViewAsType finds the id under source and casts it to the given class. It throws
    // if the id is absent or the type differs, and the quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.todayStepTv = Utils.findRequiredViewAsType(source, R.id.home_today_step_tv, "field 'todayStepTv'", TextView.class);
    target.todayDistanceTv = Utils.findRequiredViewAsType(source, R.id.home_today_distance_tv, "field 'todayDistanceTv'", TextView.class);
    target.todayDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.home_today_distance_unit_tv, "field 'todayDistanceUnitTv'", TextView.class);
    target.stepProgressTv = Utils.findRequiredViewAsType(source, R.id.home_today_step_progress_tv, "field 'stepProgressTv'", TextView.class);
    target.stepProgress = Utils.findRequiredViewAsType(source, R.id.home_target_progress, "field 'stepProgress'", StepTargetProgressView.class);
    target.todayBurnedTv = Utils.findRequiredViewAsType(source, R.id.home_today_burned_tv, "field 'todayBurnedTv'", TextView.class);
    target.todayBurnedIv = Utils.findRequiredViewAsType(source, R.id.today_burned_iv, "field 'todayBurnedIv'", ImageView.class);
    target.todayTargetNum = Utils.findRequiredViewAsType(source, R.id.today_target_num_tv, "field 'todayTargetNum'", TextView.class);
    target.weatherContainerLl = Utils.findRequiredViewAsType(source, R.id.home_weather_container_ll, "field 'weatherContainerLl'", LinearLayout.class);
    target.weatherIconImg = Utils.findRequiredViewAsType(source, R.id.home_weather_icon_img, "field 'weatherIconImg'", ImageView.class);
    target.weatherCityTempTv = Utils.findRequiredViewAsType(source, R.id.home_weather_city_temp_tv, "field 'weatherCityTempTv'", TextView.class);
    target.bottomTabRecycler = Utils.findRequiredViewAsType(source, R.id.home_bottom_tab_recycler, "field 'bottomTabRecycler'", RecyclerView.class);
    target.bottomTabTwoRecycler = Utils.findRequiredViewAsType(source, R.id.home_bottom_tab_two_recycler, "field 'bottomTabTwoRecycler'", RecyclerView.class);
    // For views that also take a click, findRequiredView fetches the plain View once. castView
    // then casts that same object for the field, and the uncast View is kept for unbind().
    view = Utils.findRequiredView(source, R.id.home_progress_view, "field 'progressView' and method 'click'");
    target.progressView = Utils.castView(view, R.id.home_progress_view, "field 'progressView'", HomeProgressView.class);
    homeProgressViewView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable post runs on the main
    // thread, so a quick second tap does not reach click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to the same click(View), so the fragment has to
        // tell the views apart from the View argument.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_device_status_img, "field 'deviceStatusImg' and method 'click'");
    target.deviceStatusImg = Utils.castView(view, R.id.home_device_status_img, "field 'deviceStatusImg'", ImageView.class);
    homeDeviceStatusImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.home_health_care_banner_img = Utils.findRequiredViewAsType(source, R.id.home_health_care_banner_img, "field 'home_health_care_banner_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_scan_img, "field 'home_scan_img' and method 'click'");
    target.home_scan_img = Utils.castView(view, R.id.home_scan_img, "field 'home_scan_img'", ImageView.class);
    homeScanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_set_target_img, "field 'setTargetImg' and method 'click'");
    target.setTargetImg = Utils.castView(view, R.id.home_set_target_img, "field 'setTargetImg'", ImageView.class);
    homeSetTargetImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_nested_scroll, "field 'scrollView'", NestedScrollView.class);
    // rootLayout is bound as a plain View, so no type cast is checked for it.
    target.rootLayout = Utils.findRequiredView(source, R.id.home_root_layout, "field 'rootLayout'");
    // Click-only view: there is no fragment field, so the View is kept solely so unbind() can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.home_target_tv, "method 'click'");
    homeTargetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_edit_card_tv, "method 'click'");
    homeEditCardTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_health_care_rl, "method 'click'");
    homeHealthCareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before clearing the field, so the nulling below still has the fragment.
    HomeFragment target = this.target;
    // A second call throws here. Without this check, it would reach the already-nulled listener
    // fields and fail with a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to views of the layout being released.
    target.refreshLayout = null;
    target.todayStepTv = null;
    target.todayDistanceTv = null;
    target.todayDistanceUnitTv = null;
    target.stepProgressTv = null;
    target.stepProgress = null;
    target.todayBurnedTv = null;
    target.todayBurnedIv = null;
    target.todayTargetNum = null;
    target.weatherContainerLl = null;
    target.weatherIconImg = null;
    target.weatherCityTempTv = null;
    target.bottomTabRecycler = null;
    target.bottomTabTwoRecycler = null;
    target.progressView = null;
    target.deviceStatusImg = null;
    target.home_health_care_banner_img = null;
    target.home_scan_img = null;
    target.setTargetImg = null;
    target.scrollView = null;
    target.rootLayout = null;

    // Each listener captures target, so each one is detached before its field is cleared.
    // Otherwise the views would keep the fragment reachable.
    homeScanImgView.setOnClickListener(null);
    homeScanImgView = null;
    homeTargetTvView.setOnClickListener(null);
    homeTargetTvView = null;
    homeEditCardTvView.setOnClickListener(null);
    homeEditCardTvView = null;
    homeSetTargetImgView.setOnClickListener(null);
    homeSetTargetImgView = null;
    homeHealthCareRlView.setOnClickListener(null);
    homeHealthCareRlView = null;
    homeDeviceStatusImgView.setOnClickListener(null);
    homeDeviceStatusImgView = null;
    homeProgressViewView.setOnClickListener(null);
    homeProgressViewView = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
