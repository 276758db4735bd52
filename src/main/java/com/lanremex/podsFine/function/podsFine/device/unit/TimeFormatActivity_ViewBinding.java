/*
 * Connects the fields and click handler of TimeFormatActivity to its views. It looks up the title
 * bar and both check-mark images as required views and routes clicks on the 12-hour and 24-hour
 * rows to onClick through debouncing listeners. It keeps the two rows so unbind can detach their
 * listeners. unbind works once and throws if called again.
 */
package com.lanremex.podsFine.function.podsFine.device.unit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class TimeFormatActivity_ViewBinding implements Unbinder {
  private TimeFormatActivity target;

  private View rlTime12;
  private View rlTime24;

  public TimeFormatActivity_ViewBinding(TimeFormatActivity target) {
    // Searching from the decor view requires the activity's layout to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public TimeFormatActivity_ViewBinding(final TimeFormatActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this lookup fail, with the quoted field name
    // in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.ivTime12 = Utils.findRequiredViewAsType(source, R.id.iv_time_12, "field 'ivTime12'", ImageView.class);
    target.ivTime24 = Utils.findRequiredViewAsType(source, R.id.iv_time_24, "field 'ivTime24'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_time_12, "method 'onClick'");
    rlTime12 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap sends at most one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_24, "method 'onClick'");
    rlTime24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TimeFormatActivity target = this.target;
    // A null target marks bindings as already cleared, so a second unbind throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivTime12 = null;
    target.ivTime24 = null;

    // Detaching the listeners stops the rows from keeping the activity reachable after unbind.
    rlTime12.setOnClickListener(null);
    rlTime12 = null;
    rlTime24.setOnClickListener(null);
    rlTime24 = null;
  }
}
