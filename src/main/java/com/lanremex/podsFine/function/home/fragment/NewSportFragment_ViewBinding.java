/*
 * Binds NewSportFragment's views: each view is looked up by id in the inflated layout, stored in
 * the fragment's field, and for ten views given a debouncing listener that forwards to
 * target.onClick(View). The constructor fills target and the ten View fields; unbind() reads them
 * back, nulls the fragment's fields, removes each listener and then calls the base unbind(). The
 * constructor must run first, and unbind() can succeed only once per instance.
 */
package com.lanremex.podsFine.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment_ViewBinding;

/**
 * Binds NewSportFragment's views and sends the clicks of its ten clickable views to onClick(View);
 * unbind() clears them and throws if called a second time.
 */
public class NewSportFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The bound fragment. It is set to null by unbind(), and that null is what makes a second
   * unbind() throw.
   */
  private NewSportFragment target;

  /**
   * Views kept so unbind() can detach their listeners. Six of them (setting, history and the four
   * start buttons) also fill fragment fields; the four sport rows are click-only and have no field
   * on the fragment.
   */
  private View sportSettingImgView;
  private View sportTotalHistoryImgView;
  private View sportWalkingRlView;
  private View sportRunningRlView;
  private View sportCyclingRlView;
  private View sportIndoorRunRlView;
  private View sportCycleStartTvView;
  private View sportIndoorRunStartTvView;
  private View sportRunningStartTvView;
  private View sportWalkingStartTvView;

  public NewSportFragment_ViewBinding(final NewSportFragment target, View source) {
    // The base class binds its own views first, using the same target and source.
    super(target, source);

    this.target = target;

    // Reused holder for each view that gets both a field and a listener, so the lookup happens
    // once and the cast is done separately.
    View view;
    // findRequiredView throws if the id is absent from source; the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.sport_setting_img, "field 'settingImg' and method 'onClick'");
    target.settingImg = Utils.castView(view, R.id.sport_setting_img, "field 'settingImg'", ImageView.class);
    sportSettingImgView = view;
    // DebouncingOnClickListener drops a tap that arrives before its re-enable post has run on the
    // main thread, so a double tap calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same onClick(View), so the fragment has to distinguish the
        // views from the View it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_total_history_img, "field 'totalHistoryImg' and method 'onClick'");
    target.totalHistoryImg = Utils.castView(view, R.id.sport_total_history_img, "field 'totalHistoryImg'", ImageView.class);
    sportTotalHistoryImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only text views: they are bound and cast, but get no listener and no entry in the
    // view fields.
    target.walkingDataTv = Utils.findRequiredViewAsType(source, R.id.sport_walking_data_tv, "field 'walkingDataTv'", TextView.class);
    target.runDataTv = Utils.findRequiredViewAsType(source, R.id.sport_run_data_tv, "field 'runDataTv'", TextView.class);
    target.cycleDataTv = Utils.findRequiredViewAsType(source, R.id.sport_cycle_data_tv, "field 'cycleDataTv'", TextView.class);
    target.indoorRunDataTv = Utils.findRequiredViewAsType(source, R.id.sport_indoor_run_data_tv, "field 'indoorRunDataTv'", TextView.class);
    // rootLayout is bound as a plain View, so no type check is made for it.
    target.rootLayout = Utils.findRequiredView(source, R.id.sport_fragment_ll, "field 'rootLayout'");
    view = Utils.findRequiredView(source, R.id.sport_walking_start_tv, "field 'sport_walking_start_tv' and method 'onClick'");
    target.sport_walking_start_tv = Utils.castView(view, R.id.sport_walking_start_tv, "field 'sport_walking_start_tv'", TextView.class);
    sportWalkingStartTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_running_start_tv, "field 'sport_running_start_tv' and method 'onClick'");
    target.sport_running_start_tv = Utils.castView(view, R.id.sport_running_start_tv, "field 'sport_running_start_tv'", TextView.class);
    sportRunningStartTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_indoor_run_start_tv, "field 'sport_indoor_run_start_tv' and method 'onClick'");
    target.sport_indoor_run_start_tv = Utils.castView(view, R.id.sport_indoor_run_start_tv, "field 'sport_indoor_run_start_tv'", TextView.class);
    sportIndoorRunStartTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_cycle_start_tv, "field 'sport_cycle_start_tv' and method 'onClick'");
    target.sport_cycle_start_tv = Utils.castView(view, R.id.sport_cycle_start_tv, "field 'sport_cycle_start_tv'", TextView.class);
    sportCycleStartTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.runDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.run_distance_unit_tv, "field 'runDistanceUnitTv'", TextView.class);
    target.walkDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.walk_distance_unit_tv, "field 'walkDistanceUnitTv'", TextView.class);
    target.indoorDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.indoor_distance_unit_tv, "field 'indoorDistanceUnitTv'", TextView.class);
    target.cycleDistanceUnitTv = Utils.findRequiredViewAsType(source, R.id.cycle_distance_unit_tv, "field 'cycleDistanceUnitTv'", TextView.class);
    // Click-only row: there is no fragment field, so this View reference exists only for unbind().
    view = Utils.findRequiredView(source, R.id.sport_walking_rl, "method 'onClick'");
    sportWalkingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_running_rl, "method 'onClick'");
    sportRunningRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_cycling_rl, "method 'onClick'");
    sportCyclingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_indoor_run_rl, "method 'onClick'");
    sportIndoorRunRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment is still reachable for the
    // nulling below.
    NewSportFragment target = this.target;
    // A second call stops here. Going on would hit the nulled view fields and fail with a
    // NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's hold on views of the layout being released.
    target.settingImg = null;
    target.totalHistoryImg = null;
    target.walkingDataTv = null;
    target.runDataTv = null;
    target.cycleDataTv = null;
    target.indoorRunDataTv = null;
    target.rootLayout = null;
    target.sport_walking_start_tv = null;
    target.sport_running_start_tv = null;
    target.sport_indoor_run_start_tv = null;
    target.sport_cycle_start_tv = null;
    target.runDistanceUnitTv = null;
    target.walkDistanceUnitTv = null;
    target.indoorDistanceUnitTv = null;
    target.cycleDistanceUnitTv = null;

    // The listeners capture target, so each is detached before its field is nulled. Otherwise the
    // views would still reach the fragment.
    sportSettingImgView.setOnClickListener(null);
    sportSettingImgView = null;
    sportTotalHistoryImgView.setOnClickListener(null);
    sportTotalHistoryImgView = null;
    sportWalkingRlView.setOnClickListener(null);
    sportWalkingRlView = null;
    sportRunningRlView.setOnClickListener(null);
    sportRunningRlView = null;
    sportCyclingRlView.setOnClickListener(null);
    sportCyclingRlView = null;
    sportIndoorRunRlView.setOnClickListener(null);
    sportIndoorRunRlView = null;
    sportCycleStartTvView.setOnClickListener(null);
    sportCycleStartTvView = null;
    sportIndoorRunStartTvView.setOnClickListener(null);
    sportIndoorRunStartTvView = null;
    sportRunningStartTvView.setOnClickListener(null);
    sportRunningStartTvView = null;
    sportWalkingStartTvView.setOnClickListener(null);
    sportWalkingStartTvView = null;

    // The base class releases its bindings last, after this class's own.
    super.unbind();
  }
}
