/*
 * Assigns the seven view fields of FindDeviceActivity by id under a root view and nulls them in
 * unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws when the id is
 * missing or the view has another type, and it puts the quoted field description in the message.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class FindDeviceActivity_ViewBinding implements Unbinder {
  private FindDeviceActivity target;

  @UiThread
  public FindDeviceActivity_ViewBinding(FindDeviceActivity target) {
    // Searches the activity window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDeviceActivity_ViewBinding(FindDeviceActivity target, View source) {
    // target is kept so unbind can null the same fields later.
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.notification_app_ignore_cb = Utils.findRequiredViewAsType(source, R.id.notification_app_ignore_cb, "field 'notification_app_ignore_cb'", CheckBox.class);
    target.ll_find_device = Utils.findRequiredViewAsType(source, R.id.ll_find_device, "field 'll_find_device'", LinearLayout.class);
    target.find_device_left_cb = Utils.findRequiredViewAsType(source, R.id.find_device_left_cb, "field 'find_device_left_cb'", CheckBox.class);
    target.find_device_right_cb = Utils.findRequiredViewAsType(source, R.id.find_device_right_cb, "field 'find_device_right_cb'", CheckBox.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDeviceActivity target = this.target;
    // Throws on a repeat unbind because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null.
    target.titleBar = null;
    target.notification_app_ignore_cb = null;
    target.ll_find_device = null;
    target.find_device_left_cb = null;
    target.find_device_right_cb = null;
    target.iv_left = null;
    target.iv_right = null;
  }
}
