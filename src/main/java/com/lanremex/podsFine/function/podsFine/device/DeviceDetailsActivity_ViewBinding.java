/*
 * Binds the views of a DeviceDetailsActivity layout to the activity's fields and routes clicks on
 * four views to its single onClick method. The constructor looks up every view, and unbind clears
 * them again. The constructor finds each view by id, assigns it to a target field or keeps it in a
 * private holder, and attaches a debouncing click listener where needed. unbind nulls the same
 * fields and removes the same four listeners. It can run only once per binding, because target
 * being null marks the bindings as already cleared.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class DeviceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; unbind uses the null value to detect a
   * repeated call.
   */
  private DeviceDetailsActivity target;

  /**
   * Each of these four holders keeps one clicked view, here rlsquelch, so that unbind can remove
   * its listener even where the activity has no field for that view.
   */
  private View view1ba1;

  private View view1412;

  private View view24af;

  private View view2b3c;

  public DeviceDetailsActivity_ViewBinding(DeviceDetailsActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set,
    // or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDetailsActivity_ViewBinding(final DeviceDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // text names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.pods_device_name_tv = Utils.findRequiredViewAsType(source, R.id.pods_device_name_tv, "field 'pods_device_name_tv'", TextView.class);
    target.tvBatteryLeft = Utils.findRequiredViewAsType(source, R.id.tvBatteryLeft, "field 'tvBatteryLeft'", TextView.class);
    target.tvBatteryRight = Utils.findRequiredViewAsType(source, R.id.tvBatteryRight, "field 'tvBatteryRight'", TextView.class);
    target.tvBatteryEp = Utils.findRequiredViewAsType(source, R.id.tvBatteryEp, "field 'tvBatteryEp'", TextView.class);
    target.rbAnc1 = Utils.findRequiredViewAsType(source, R.id.rbAnc1, "field 'rbAnc1'", RadioButton.class);
    target.rbAnc2 = Utils.findRequiredViewAsType(source, R.id.rbAnc2, "field 'rbAnc2'", RadioButton.class);
    target.rbAnc3 = Utils.findRequiredViewAsType(source, R.id.rbAnc3, "field 'rbAnc3'", RadioButton.class);
    target.rb3d1 = Utils.findRequiredViewAsType(source, R.id.rb3d1, "field 'rb3d1'", RadioButton.class);
    target.rb3d2 = Utils.findRequiredViewAsType(source, R.id.rb3d2, "field 'rb3d2'", RadioButton.class);
    target.rb3d3 = Utils.findRequiredViewAsType(source, R.id.rb3d3, "field 'rb3d3'", RadioButton.class);
    target.pbLeft = Utils.findRequiredViewAsType(source, R.id.pbBatteryLeft, "field 'pbLeft'", ProgressBar.class);
    target.pbRight = Utils.findRequiredViewAsType(source, R.id.pbBatteryRight, "field 'pbRight'", ProgressBar.class);
    target.pbHouse = Utils.findRequiredViewAsType(source, R.id.pbBatteryHouse, "field 'pbHouse'", ProgressBar.class);
    target.iv_pods_detail_type = Utils.findRequiredViewAsType(source, R.id.iv_pods_detail_type, "field 'iv_pods_detail_type'", ImageView.class);
    target.llAnc = Utils.findRequiredViewAsType(source, R.id.llAnc, "field 'llAnc'", LinearLayout.class);
    // rlsquelch is both a field and a click target, so it is found once, cast for the field, and
    // the same instance is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.rlsquelch, "field 'rlsquelch' and method 'onClick'");
    target.rlsquelch = Utils.castView(view, R.id.rlsquelch, "field 'rlsquelch'", RelativeLayout.class);
    view1ba1 = view;
    // The debouncing listener drops a rapid second click, so one double tap calls onClick once;
    // all four views share onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPodsLeft = Utils.findRequiredViewAsType(source, R.id.iv_pods_detail_left, "field 'ivPodsLeft'", ImageView.class);
    target.ivPodsRight = Utils.findRequiredViewAsType(source, R.id.iv_pods_detail_right, "field 'ivPodsRight'", ImageView.class);
    // ivNameEdit gets no field, only a click binding, so view1412 is the only reference kept to
    // it.
    view = Utils.findRequiredView(source, R.id.ivNameEdit, "method 'onClick'");
    view1412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlEq, "method 'onClick'");
    view24af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pods_find_device_rl, "method 'onClick'");
    view2b3c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceDetailsActivity target = this.target;
    // A second unbind fails here instead of dereferencing listener holders that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pods_device_name_tv = null;
    target.tvBatteryLeft = null;
    target.tvBatteryRight = null;
    target.tvBatteryEp = null;
    target.rbAnc1 = null;
    target.rbAnc2 = null;
    target.rbAnc3 = null;
    target.rb3d1 = null;
    target.rb3d2 = null;
    target.rb3d3 = null;
    target.pbLeft = null;
    target.pbRight = null;
    target.pbHouse = null;
    target.iv_pods_detail_type = null;
    target.llAnc = null;
    target.rlsquelch = null;
    target.ivPodsLeft = null;
    target.ivPodsRight = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view1ba1.setOnClickListener(null);
    view1ba1 = null;
    view1412.setOnClickListener(null);
    view1412 = null;
    view24af.setOnClickListener(null);
    view24af = null;
    view2b3c.setOnClickListener(null);
    view2b3c = null;
  }
}
