/*
 * Butter Knife binding for the history header: each view is looked up once in the source, stored
 * in the activity's field, and the four icons get debounced listeners that all call the activity's
 * single onClick. The clickable views are also kept here so unbind can remove their listeners
 * after the activity fields are nulled.
 */
package com.lanremex.podsFine.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.ys.module.view.MarqueeTextView;

/**
 * Binds HealthHistoryActivity's header views (against the decor view when no root is given) and
 * sends the clicks of its four icons to onClick(View); unbind() clears them.
 */
public class HealthHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private HealthHistoryActivity target;

  /**
   * Held apart from the activity's fields so unbind can still reach the views to remove their
   * listeners.
   */
  private View healthHistoryBackImgView;
  private View healthHistoryCalendarImgView;
  private View healthHistoryToggleImgView;
  private View healthHistoryRecordImgView;

  public HealthHistoryActivity_ViewBinding(HealthHistoryActivity target) {
    // Without a given root the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HealthHistoryActivity_ViewBinding(final HealthHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.health_title_rl, "field 'titleRl'", RelativeLayout.class);
    // The view is fetched as a plain View for the listener and cast separately for the typed
    // field; a missing id or wrong type throws.
    view = Utils.findRequiredView(source, R.id.health_history_back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.health_history_back_img, "field 'backImg'", ImageView.class);
    healthHistoryBackImgView = view;
    // Butter Knife's debouncing listener drops a click that comes while an earlier one is still
    // pending, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four icons share this onClick, which must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_history_calendar_img, "field 'historyCalendarImg' and method 'onClick'");
    target.historyCalendarImg = Utils.castView(view, R.id.health_history_calendar_img, "field 'historyCalendarImg'", ImageView.class);
    healthHistoryCalendarImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_history_record_img, "field 'historyRecordImg' and method 'onClick'");
    target.historyRecordImg = Utils.castView(view, R.id.health_history_record_img, "field 'historyRecordImg'", ImageView.class);
    healthHistoryRecordImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_history_toggle_img, "field 'historyToggleImg' and method 'onClick'");
    target.historyToggleImg = Utils.castView(view, R.id.health_history_toggle_img, "field 'historyToggleImg'", ImageView.class);
    healthHistoryToggleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text is bound without a listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.health_history_title_tv, "field 'titleTv'", MarqueeTextView.class);
  }

  @Override
  public void unbind() {
    HealthHistoryActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRl = null;
    target.backImg = null;
    target.historyCalendarImg = null;
    target.historyRecordImg = null;
    target.historyToggleImg = null;
    target.titleTv = null;

    // Removing the listeners drops the last references from the views to the activity through the
    // anonymous listeners.
    healthHistoryBackImgView.setOnClickListener(null);
    healthHistoryBackImgView = null;
    healthHistoryCalendarImgView.setOnClickListener(null);
    healthHistoryCalendarImgView = null;
    healthHistoryToggleImgView.setOnClickListener(null);
    healthHistoryToggleImgView = null;
    healthHistoryRecordImgView.setOnClickListener(null);
    healthHistoryRecordImgView = null;
  }
}
