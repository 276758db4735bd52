/*
 * Connects the device screen's layout to DeviceFragment using the Butter Knife library. The
 * constructor looks up each view by id in the inflated source and stores most of them in the
 * fragment's fields. It also attaches a debounced click listener to twelve of them, and each
 * listener forwards the click to the fragment's single onClick. Views that need only a click
 * handler are held in this class's own fields, not the fragment's. unbind reverses all of this and
 * may run only once, after the constructor; the parent binding is set up first and torn down last.
 */
package com.lanremex.podsFine.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseStatusBarFragment_ViewBinding;

public class DeviceFragment_ViewBinding extends BaseStatusBarFragment_ViewBinding {
  /**
   * Kept so unbind can reach the fragment. It is set to null there, which is how a second unbind
   * call is detected.
   */
  private DeviceFragment target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can detach it. The
   * anonymous listeners capture target, so leaving them attached would keep the fragment reachable
   * from the views.
   */
  private View bindRlView;
  private View addLlView;
  private View deviceProfileLlView;
  private View smartReminderRlView;
  private View deviceScanImgView;
  private View hourSystemLlView;
  private View wearingLlView;
  private View notificationRlView;
  private View healthSettingRlView;
  private View keepAliveRlView;
  private View deviceInfoAddRlView;
  private View deviceConnectLlView;

  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    // The parent binding runs first, so the base fragment's views are set before this class fills
    // in its own.
    super(target, source);

    this.target = target;

    // Scratch variable reused for each clickable view: the view is looked up once, then cast into
    // a field and given its listener.
    View view;
    // Each findRequired call throws IllegalStateException, quoting the description string, if the
    // layout lacks the id. The AsType variant also fails when the view is not of the given class.
    // A layout edit that drops or retypes a view therefore fails here at bind time, not later with
    // a null.
    target.rootLayout = Utils.findRequiredView(source, R.id.device_fragment_ll, "field 'rootLayout'");
    target.bindTextLl = Utils.findRequiredViewAsType(source, R.id.fragment_device_bind_text_ll, "field 'bindTextLl'", LinearLayout.class);
    target.deviceInfoLl = Utils.findRequiredViewAsType(source, R.id.fragment_device_info_ll, "field 'deviceInfoLl'", LinearLayout.class);
    target.deviceInfoImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_info_img, "field 'deviceInfoImg'", ImageView.class);
    // The description names both the field and the click method, so an error message points at
    // both uses of this id.
    view = Utils.findRequiredView(source, R.id.fragment_device_bind_rl, "field 'bindRl' and method 'onClick'");
    target.bindRl = Utils.castView(view, R.id.fragment_device_bind_rl, "field 'bindRl'", RelativeLayout.class);
    bindRlView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onClick once. Every handler forwards the clicked
    // view, so onClick has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_name_tv, "field 'deviceNameTv'", TextView.class);
    target.deviceMacTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_mac_tv, "field 'deviceMacTv'", TextView.class);
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_battery_img, "field 'batteryImg'", ImageView.class);
    target.deviceStatesImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_states_img, "field 'deviceStatesImg'", ImageView.class);
    target.deviceStatesTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_states_tv, "field 'deviceStatesTv'", TextView.class);
    target.deviceUnbindTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_unbind_tv, "field 'deviceUnbindTv'", TextView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_profile_img, "field 'profileImg'", ImageView.class);
    target.profileTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_profile_tv, "field 'profileTv'", TextView.class);
    target.hourSystemImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_hour_system_img, "field 'hourSystemImg'", ImageView.class);
    target.hourSystemTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_hour_system_tv, "field 'hourSystemTv'", TextView.class);
    target.wearingImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_wearing_img, "field 'wearingImg'", ImageView.class);
    target.wearingTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_wearing_tv, "field 'wearingTv'", TextView.class);
    target.functionRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_device_function_recycler, "field 'functionRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_device_disconnect_add_ll, "field 'addLl' and method 'onClick'");
    target.addLl = Utils.castView(view, R.id.fragment_device_disconnect_add_ll, "field 'addLl'", LinearLayout.class);
    addLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_profile_ll, "field 'deviceProfileLl' and method 'onClick'");
    target.deviceProfileLl = Utils.castView(view, R.id.fragment_device_profile_ll, "field 'deviceProfileLl'", LinearLayout.class);
    deviceProfileLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_smart_reminder_rl, "field 'smartReminderRl' and method 'onClick'");
    target.smartReminderRl = Utils.castView(view, R.id.fragment_device_smart_reminder_rl, "field 'smartReminderRl'", RelativeLayout.class);
    smartReminderRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no type check, like rootLayout, unlike its typed neighbours.
    target.event_line_v = Utils.findRequiredView(source, R.id.event_line_v, "field 'event_line_v'");
    view = Utils.findRequiredView(source, R.id.fragment_device_scan_img, "field 'deviceScanImg' and method 'onClick'");
    target.deviceScanImg = Utils.castView(view, R.id.fragment_device_scan_img, "field 'deviceScanImg'", ImageView.class);
    deviceScanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.device_set_ll = Utils.findRequiredViewAsType(source, R.id.device_set_ll, "field 'device_set_ll'", LinearLayout.class);
    // From here on the views get only a listener: the description names just the method, and
    // nothing is written into the fragment, so the fragment cannot read these views through a
    // field.
    view = Utils.findRequiredView(source, R.id.fragment_device_hour_system_ll, "method 'onClick'");
    hourSystemLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_wearing_ll, "method 'onClick'");
    wearingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_notification_rl, "method 'onClick'");
    notificationRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_health_setting_rl, "method 'onClick'");
    healthSettingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_keep_alive_rl, "method 'onClick'");
    keepAliveRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_info_add_rl, "method 'onClick'");
    deviceInfoAddRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_connect_ll, "method 'onClick'");
    deviceConnectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copy to a local and clear the field first, so a second call hits the null check and throws
    // instead of touching released views.
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the view hierarchy be released while the fragment
    // instance lives on. Fragment code that reads these fields after unbind will see null.
    target.rootLayout = null;
    target.bindTextLl = null;
    target.deviceInfoLl = null;
    target.deviceInfoImg = null;
    target.bindRl = null;
    target.deviceNameTv = null;
    target.deviceMacTv = null;
    target.batteryImg = null;
    target.deviceStatesImg = null;
    target.deviceStatesTv = null;
    target.deviceUnbindTv = null;
    target.profileImg = null;
    target.profileTv = null;
    target.hourSystemImg = null;
    target.hourSystemTv = null;
    target.wearingImg = null;
    target.wearingTv = null;
    target.functionRecycler = null;
    target.addLl = null;
    target.deviceProfileLl = null;
    target.smartReminderRl = null;
    target.event_line_v = null;
    target.deviceScanImg = null;
    target.device_set_ll = null;

    // Each listener is removed before its holder is cleared. These holders are non-null here only
    // because the constructor set every one of them, so unbind requires a completed constructor.
    bindRlView.setOnClickListener(null);
    bindRlView = null;
    addLlView.setOnClickListener(null);
    addLlView = null;
    deviceProfileLlView.setOnClickListener(null);
    deviceProfileLlView = null;
    smartReminderRlView.setOnClickListener(null);
    smartReminderRlView = null;
    deviceScanImgView.setOnClickListener(null);
    deviceScanImgView = null;
    hourSystemLlView.setOnClickListener(null);
    hourSystemLlView = null;
    wearingLlView.setOnClickListener(null);
    wearingLlView = null;
    notificationRlView.setOnClickListener(null);
    notificationRlView = null;
    healthSettingRlView.setOnClickListener(null);
    healthSettingRlView = null;
    keepAliveRlView.setOnClickListener(null);
    keepAliveRlView = null;
    deviceInfoAddRlView.setOnClickListener(null);
    deviceInfoAddRlView = null;
    deviceConnectLlView.setOnClickListener(null);
    deviceConnectLlView = null;

    // Parent teardown runs last, mirroring the constructor, which bound the parent first.
    super.unbind();
  }
}
