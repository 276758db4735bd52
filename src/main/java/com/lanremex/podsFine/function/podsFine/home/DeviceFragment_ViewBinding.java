/*
 * Wires a DeviceFragment to the views of its layout. The constructor looks up each required view
 * in the source hierarchy, stores it in the fragment's fields, and attaches click listeners that
 * all forward to the fragment's single onClick. Every view that gets a listener is also kept in a
 * private field here, so unbind can detach that listener later. The superclass binding is set up
 * first and torn down last, and unbind may run only once, because a second call throws.
 */
package com.lanremex.podsFine.function.podsFine.home;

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
   * Held until unbind, which uses null as the marker that the bindings are already cleared.
   */
  private DeviceFragment target;

  /**
   * Listened-to views are kept here rather than read back from the fragment, because four of them
   * (scan, dial mall more, reset, ota) have no fragment field at all.
   */
  private View llDeviceInfoView;

  private View bindRlView;

  private View deviceEditCardView;

  private View deviceRemoveView;

  private View scanImgView;

  private View dialMallMoreView;

  private View resetRlView;

  private View otaRlView;

  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a fragment field and a listener.
    View view;
    // findRequiredView throws IllegalStateException quoting the description if the id is absent
    // from source, so every id used here must stay in the layout.
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.dialRecycler = Utils.findRequiredViewAsType(source, R.id.dial_recycler, "field 'dialRecycler'", RecyclerView.class);
    target.funRecycler = Utils.findRequiredViewAsType(source, R.id.fragment_device_function_recycler, "field 'funRecycler'", RecyclerView.class);
    target.llAddDevice = Utils.findRequiredViewAsType(source, R.id.ll_add_device, "field 'llAddDevice'", LinearLayout.class);
    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.ll_device_info, "field 'llDeviceInfo' and method 'onClick'");
    // castView checks that the found view is a LinearLayout, so a different widget type in the
    // layout fails here rather than at first use.
    target.llDeviceInfo = Utils.castView(view, R.id.ll_device_info, "field 'llDeviceInfo'", LinearLayout.class);
    llDeviceInfoView = view;
    // Butterknife's debouncing listener ignores a click that arrives before an earlier debounced
    // click has been re-enabled, so rapid repeated taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener routes to the same onClick, so the fragment must tell the sources apart
        // by the clicked view's id.
        target.onClick(clicked);
      }
    });
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.fragment_device_battery_img, "field 'batteryImg'", ImageView.class);
    target.deviceStatesTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_states_tv, "field 'deviceStatesTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_device_bind_rl, "field 'bindRl' and method 'onClick'");
    target.bindRl = Utils.castView(view, R.id.fragment_device_bind_rl, "field 'bindRl'", RelativeLayout.class);
    bindRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.deviceNameMacTv = Utils.findRequiredViewAsType(source, R.id.fragment_device_name_mac_tv, "field 'deviceNameMacTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_device_edit_card_tv, "field 'deviceEditCardLl' and method 'onClick'");
    // deviceEditCardLl is bound as a TextView, so the fragment's field type has to match.
    target.deviceEditCardLl = Utils.castView(view, R.id.fragment_device_edit_card_tv, "field 'deviceEditCardLl'", TextView.class);
    deviceEditCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_remove_rl, "field 'deviceRemoveLl' and method 'onClick'");
    target.deviceRemoveLl = Utils.castView(view, R.id.fragment_device_remove_rl, "field 'deviceRemoveLl'", LinearLayout.class);
    deviceRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.podsDeviceLl = Utils.findRequiredViewAsType(source, R.id.fragment_pods_device, "field 'podsDeviceLl'", LinearLayout.class);
    target.dialPlaceholderLl = Utils.findRequiredViewAsType(source, R.id.dial_placeholder_ll, "field 'dialPlaceholderLl'", LinearLayout.class);
    target.iv_device_type = Utils.findRequiredViewAsType(source, R.id.iv_device_type, "field 'iv_device_type'", ImageView.class);
    target.dial_mall_img = Utils.findRequiredViewAsType(source, R.id.dial_mall_img, "field 'dial_mall_img'", ImageView.class);
    // This view and the three after it are bound only for clicks, and the fragment holds no
    // reference to them.
    view = Utils.findRequiredView(source, R.id.fragment_device_scan_img, "method 'onClick'");
    scanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dial_mall_more_ll, "method 'onClick'");
    dialMallMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_reset_rl, "method 'onClick'");
    resetRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_device_ota_rl, "method 'onClick'");
    otaRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    // The first call nulls target, so a repeated unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the view hierarchy, so the views can
    // be collected while the fragment instance lives on.
    target.view_status_bar = null;
    target.dialRecycler = null;
    target.funRecycler = null;
    target.llAddDevice = null;
    target.llDeviceInfo = null;
    target.batteryImg = null;
    target.deviceStatesTv = null;
    target.bindRl = null;
    target.deviceNameMacTv = null;
    target.deviceEditCardLl = null;
    target.deviceRemoveLl = null;
    target.podsDeviceLl = null;
    target.dialPlaceholderLl = null;
    target.iv_device_type = null;
    target.dial_mall_img = null;

    // The anonymous listeners capture target, so each must be detached, or the views would keep
    // the fragment reachable.
    llDeviceInfoView.setOnClickListener(null);
    llDeviceInfoView = null;
    bindRlView.setOnClickListener(null);
    bindRlView = null;
    deviceEditCardView.setOnClickListener(null);
    deviceEditCardView = null;
    deviceRemoveView.setOnClickListener(null);
    deviceRemoveView = null;
    scanImgView.setOnClickListener(null);
    scanImgView = null;
    dialMallMoreView.setOnClickListener(null);
    dialMallMoreView = null;
    resetRlView.setOnClickListener(null);
    resetRlView = null;
    otaRlView.setOnClickListener(null);
    otaRlView = null;

    // Base cleanup runs last, the reverse of the constructor, which called super first.
    super.unbind();
  }
}
