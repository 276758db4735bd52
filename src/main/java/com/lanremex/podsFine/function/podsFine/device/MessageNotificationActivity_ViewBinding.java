/*
 * Attaches the notification settings screen's views to its activity by id: the title bar, three
 * check boxes, the three rows that hold them and the list of apps. No click listeners are
 * installed here, so the activity handles any reaction to taps itself. unbind nulls every field it
 * set, so the activity must not touch them afterwards, and a second call throws
 * IllegalStateException.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class MessageNotificationActivity_ViewBinding implements Unbinder {
  private MessageNotificationActivity target;

  @UiThread
  public MessageNotificationActivity_ViewBinding(MessageNotificationActivity target) {
    // Searches the activity's whole window, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNotificationActivity_ViewBinding(MessageNotificationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is not
    // of the given type, so the layout and the field types must stay in step.
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.appSwitchCb = Utils.findRequiredViewAsType(source, R.id.notification_app_switch_cb, "field 'appSwitchCb'", CheckBox.class);
    target.redTipsCb = Utils.findRequiredViewAsType(source, R.id.notification_red_tips_cb, "field 'redTipsCb'", CheckBox.class);
    target.notifyTipsCb = Utils.findRequiredViewAsType(source, R.id.notification_tips_cb, "field 'notifyTipsCb'", CheckBox.class);
    target.notification_app_rl = Utils.findRequiredViewAsType(source, R.id.notification_app_rl, "field 'notification_app_rl'", RelativeLayout.class);
    target.notification_red_tips_rl = Utils.findRequiredViewAsType(source, R.id.notification_red_tips_rl, "field 'notification_red_tips_rl'", RelativeLayout.class);
    target.notification_tips_rl = Utils.findRequiredViewAsType(source, R.id.notification_tips_rl, "field 'notification_tips_rl'", RelativeLayout.class);
    target.mCommonLv = Utils.findRequiredViewAsType(source, R.id.notification_app_lv, "field 'mCommonLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNotificationActivity target = this.target;
    // A null target means unbind already ran, and clearing twice is treated as an error rather
    // than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.appSwitchCb = null;
    target.redTipsCb = null;
    target.notifyTipsCb = null;
    target.notification_app_rl = null;
    target.notification_red_tips_rl = null;
    target.notification_tips_rl = null;
    target.mCommonLv = null;
  }
}
