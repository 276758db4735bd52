/*
 * Connects SportHistoryTotalActivity's annotated fields to views in its layout and routes clicks
 * on the four summary rows to the activity's onClick. The constructor looks up every view by id,
 * failing fast through ButterKnife's required lookups if a view is missing or of the wrong type.
 * It also keeps the four clickable row views so their listeners can be removed later. unbind
 * reverses this: it nulls every field on the activity, removes the row listeners and drops its own
 * references, and it may be called only once.
 */
package com.lanremex.podsFine.function.sport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class SportHistoryTotalActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private SportHistoryTotalActivity target;

  /**
   * Raw row views are kept only so that unbind can remove their click listeners after the
   * activity's fields have been nulled.
   */
  private View totalWalkLlView;

  private View totalRunLlView;

  private View totalIndoorRunLlView;

  private View totalCycleLlView;

  public SportHistoryTotalActivity_ViewBinding(SportHistoryTotalActivity target) {
    // For an activity the lookup root is the window's decor view, so the layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SportHistoryTotalActivity_ViewBinding(final SportHistoryTotalActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the requested class,
    // and the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.totalDurationTv = Utils.findRequiredViewAsType(source, R.id.sport_total_duration_tv, "field 'totalDurationTv'", TextView.class);
    target.totalBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
    target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
    target.totalCompleteTv = Utils.findRequiredViewAsType(source, R.id.sport_total_complete_tv, "field 'totalCompleteTv'", TextView.class);
    target.walkCompleteNumTv = Utils.findRequiredViewAsType(source, R.id.walk_complete_num_tv, "field 'walkCompleteNumTv'", TextView.class);
    target.walkTotalBurnedTv = Utils.findRequiredViewAsType(source, R.id.walk_total_burned_tv, "field 'walkTotalBurnedTv'", TextView.class);
    target.walkTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.walk_total_distance_tv, "field 'walkTotalDistanceTv'", TextView.class);
    target.runCompleteNumTv = Utils.findRequiredViewAsType(source, R.id.run_complete_num_tv, "field 'runCompleteNumTv'", TextView.class);
    target.runTotalBurnedTv = Utils.findRequiredViewAsType(source, R.id.run_total_burned_tv, "field 'runTotalBurnedTv'", TextView.class);
    target.runTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.run_total_distance_tv, "field 'runTotalDistanceTv'", TextView.class);
    target.indoorRunCompleteNumTv = Utils.findRequiredViewAsType(source, R.id.indoor_run_complete_num_tv, "field 'indoorRunCompleteNumTv'", TextView.class);
    target.indoorRunTotalBurnedTv = Utils.findRequiredViewAsType(source, R.id.indoor_run_total_burned_tv, "field 'indoorRunTotalBurnedTv'", TextView.class);
    target.indoorRunTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.indoor_run_total_distance_tv, "field 'indoorRunTotalDistanceTv'", TextView.class);
    target.cycleCompleteNumTv = Utils.findRequiredViewAsType(source, R.id.cycle_complete_num_tv, "field 'cycleCompleteNumTv'", TextView.class);
    target.cycleTotalBurnedTv = Utils.findRequiredViewAsType(source, R.id.cycle_total_burned_tv, "field 'cycleTotalBurnedTv'", TextView.class);
    target.cycleTotalDistanceTv = Utils.findRequiredViewAsType(source, R.id.cycle_total_distance_tv, "field 'cycleTotalDistanceTv'", TextView.class);
    // Clickable rows are first found as plain views and then cast, because the same view also
    // receives the click listener; the error text names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.total_walk_ll, "field 'totalWalkLl' and method 'onClick'");
    target.totalWalkLl = Utils.castView(view, R.id.total_walk_ll, "field 'totalWalkLl'", LinearLayout.class);
    totalWalkLlView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap opens the history screen
    // only once. The clicked view is passed on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_run_ll, "field 'totalRunLl' and method 'onClick'");
    target.totalRunLl = Utils.castView(view, R.id.total_run_ll, "field 'totalRunLl'", LinearLayout.class);
    totalRunLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_indoor_run_ll, "field 'totalIndoorRunLl' and method 'onClick'");
    target.totalIndoorRunLl = Utils.castView(view, R.id.total_indoor_run_ll, "field 'totalIndoorRunLl'", LinearLayout.class);
    totalIndoorRunLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_cycle_ll, "field 'totalCycleLl' and method 'onClick'");
    target.totalCycleLl = Utils.castView(view, R.id.total_cycle_ll, "field 'totalCycleLl'", LinearLayout.class);
    totalCycleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unit labels are bound after the rows; each lookup is independent, so their order in the
    // constructor has no effect.
    target.totalUnitTv = Utils.findRequiredViewAsType(source, R.id.total_distance_unit_tv, "field 'totalUnitTv'", TextView.class);
    target.walkUnitTv = Utils.findRequiredViewAsType(source, R.id.walk_distance_unit_tv, "field 'walkUnitTv'", TextView.class);
    target.runUnitTv = Utils.findRequiredViewAsType(source, R.id.run_distance_unit_tv, "field 'runUnitTv'", TextView.class);
    target.indoorUnitTv = Utils.findRequiredViewAsType(source, R.id.indoor_distance_unit_tv, "field 'indoorUnitTv'", TextView.class);
    target.cycleUnitTv = Utils.findRequiredViewAsType(source, R.id.cycle_distance_unit_tv, "field 'cycleUnitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SportHistoryTotalActivity target = this.target;
    // A second call throws because the first one cleared the target. The local copy lets the
    // fields be nulled after this.target has been reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so any code that reads
    // them after unbind will get a NullPointerException.
    target.titleBar = null;
    target.totalDurationTv = null;
    target.totalBurnedTv = null;
    target.totalDistanceTv = null;
    target.totalCompleteTv = null;
    target.walkCompleteNumTv = null;
    target.walkTotalBurnedTv = null;
    target.walkTotalDistanceTv = null;
    target.runCompleteNumTv = null;
    target.runTotalBurnedTv = null;
    target.runTotalDistanceTv = null;
    target.indoorRunCompleteNumTv = null;
    target.indoorRunTotalBurnedTv = null;
    target.indoorRunTotalDistanceTv = null;
    target.cycleCompleteNumTv = null;
    target.cycleTotalBurnedTv = null;
    target.cycleTotalDistanceTv = null;
    target.totalWalkLl = null;
    target.totalRunLl = null;
    target.totalIndoorRunLl = null;
    target.totalCycleLl = null;
    target.totalUnitTv = null;
    target.walkUnitTv = null;
    target.runUnitTv = null;
    target.indoorUnitTv = null;
    target.cycleUnitTv = null;

    // Listeners are removed before the references are dropped so that the rows no longer call back
    // into the released activity.
    totalWalkLlView.setOnClickListener(null);
    totalWalkLlView = null;
    totalRunLlView.setOnClickListener(null);
    totalRunLlView = null;
    totalIndoorRunLlView.setOnClickListener(null);
    totalIndoorRunLlView = null;
    totalCycleLlView.setOnClickListener(null);
    totalCycleLlView = null;
  }
}
