/*
 * Attaches the squelch screen's title bar, checkbox, level wheel and the layout holding the wheel
 * to the activity's fields, and clears all four on unbind.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.weigan.loopview.LoopView;

public class SquelchSetActivity_ViewBinding implements Unbinder {
  private SquelchSetActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must be set before
   * binding.
   */
  public SquelchSetActivity_ViewBinding(SquelchSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has a different type, and the message names
   * the field.
   */
  public SquelchSetActivity_ViewBinding(SquelchSetActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.notification_app_ignore_cb = Utils.findRequiredViewAsType(source, R.id.notification_app_ignore_cb, "field 'notification_app_ignore_cb'", CheckBox.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", LoopView.class);
    target.rlSet = Utils.findRequiredViewAsType(source, R.id.rlSet, "field 'rlSet'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SquelchSetActivity target = this.target;
    // A repeated unbind fails because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.notification_app_ignore_cb = null;
    target.lv = null;
    target.rlSet = null;
  }
}
