/*
 * Binds the sport history screen's views into SportHistoryActivity's fields by id and forwards
 * clicks on the toggle, calendar and back images to its onClick. The constructor must run before
 * the activity touches those fields. unbind then nulls the fields and drops the listeners, and it
 * may run only once.
 */
package com.lanremex.podsFine.function.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.ys.module.view.MarqueeTextView;

public class SportHistoryActivity_ViewBinding implements Unbinder {
  private SportHistoryActivity target;

  private View view2131297237;

  private View view2131297241;

  private View view2131297236;

  public SportHistoryActivity_ViewBinding(SportHistoryActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SportHistoryActivity_ViewBinding(final SportHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if a view is missing or has the wrong type, naming the field in
    // the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.health_history_title_tv, "field 'titleTv'", MarqueeTextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.health_title_rl, "field 'titleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.health_history_toggle_img, "field 'historyToggleImg' and method 'onClick'");
    target.historyToggleImg = Utils.castView(view, R.id.health_history_toggle_img, "field 'historyToggleImg'", ImageView.class);
    // Kept only so unbind can remove this view's click listener.
    view2131297241 = view;
    // DebouncingOnClickListener ignores clicks that come too close together across bound views, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_history_calendar_img, "field 'calendarImg' and method 'onClick'");
    target.calendarImg = Utils.castView(view, R.id.health_history_calendar_img, "field 'calendarImg'", ImageView.class);
    view2131297237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_history_back_img, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.health_history_back_img, "field 'imgBack'", ImageView.class);
    view2131297236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SportHistoryActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleRl = null;
    target.historyToggleImg = null;
    target.calendarImg = null;
    target.imgBack = null;

    // Listeners are removed so these views no longer hold a reference back to the activity.
    view2131297241.setOnClickListener(null);
    view2131297241 = null;
    view2131297237.setOnClickListener(null);
    view2131297237 = null;
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
  }
}
