/*
 * Binds the DeviceSetActivity layout to the activity's fields and sends clicks on eight rows to
 * its single onClick. The constructor casts five rows to RelativeLayout fields that also receive
 * clicks, and binds the title bar and checkbox as fields only. rl_language and rl_time get click
 * listeners with no field. unbind reverses all of this once; a second call throws.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class DeviceSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings cleared.
   */
  private DeviceSetActivity target;

  /**
   * One holder per clicked view, eight in all, kept so that unbind can detach each listener,
   * including the two rows with no activity field.
   */
  private View view249d;

  private View view2527;

  private View view14b7;

  private View view19b9;

  private View view267b;

  private View view24a1;

  private View view24d9;

  private View view24a0;

  public DeviceSetActivity_ViewBinding(DeviceSetActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSetActivity_ViewBinding(final DeviceSetActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    // Each row is found once and used three ways: cast for the field, stored for unbind, and given
    // a debouncing listener that drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.rl_dnd, "field 'rlDnd' and method 'onClick'");
    target.rlDnd = Utils.castView(view, R.id.rl_dnd, "field 'rlDnd'", RelativeLayout.class);
    view249d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_brightness, "field 'rlBrightness' and method 'onClick'");
    target.rlBrightness = Utils.castView(view, R.id.rl_brightness, "field 'rlBrightness'", RelativeLayout.class);
    view2527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shutdown, "field 'rlShutdown' and method 'onClick'");
    target.rlShutdown = Utils.castView(view, R.id.rl_shutdown, "field 'rlShutdown'", RelativeLayout.class);
    view14b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reboot, "field 'rlReboot' and method 'onClick'");
    target.rlReboot = Utils.castView(view, R.id.rl_reboot, "field 'rlReboot'", RelativeLayout.class);
    view19b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_volume, "field 'rlVolume' and method 'onClick'");
    target.rlVolume = Utils.castView(view, R.id.rl_volume, "field 'rlVolume'", RelativeLayout.class);
    view267b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the field is bound here; the activity attaches its checked-change listener itself in
    // init.
    target.cbTouchWake = Utils.findRequiredViewAsType(source, R.id.cb_touch_wake, "field 'cbTouchWake'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_screen_time, "field 'rl_screen_time' and method 'onClick'");
    target.rl_screen_time = Utils.castView(view, R.id.rl_screen_time, "field 'rl_screen_time'", RelativeLayout.class);
    view24a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These rows are bound only for clicks, so their ids must stay in the activity's @OnClick list
    // and switch.
    view = Utils.findRequiredView(source, R.id.rl_language, "method 'onClick'");
    view24d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onClick'");
    view24a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSetActivity target = this.target;
    // A repeated call stops here before touching holders that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rlDnd = null;
    target.rlBrightness = null;
    target.rlShutdown = null;
    target.rlReboot = null;
    target.rlVolume = null;
    target.cbTouchWake = null;
    target.rl_screen_time = null;

    // Clearing all eight listeners drops the closures that capture target, so the views stop
    // holding the activity.
    view249d.setOnClickListener(null);
    view249d = null;
    view2527.setOnClickListener(null);
    view2527 = null;
    view14b7.setOnClickListener(null);
    view14b7 = null;
    view19b9.setOnClickListener(null);
    view19b9 = null;
    view267b.setOnClickListener(null);
    view267b = null;
    view24a1.setOnClickListener(null);
    view24a1 = null;
    view24d9.setOnClickListener(null);
    view24d9 = null;
    view24a0.setOnClickListener(null);
    view24a0 = null;
  }
}
