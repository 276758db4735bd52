/*
 * Attaches the screen-time activity's title bar and wheel view to its fields, and clears both on
 * unbind.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.view.NewLoopView;

public class ScreenTimeActivity_ViewBinding implements Unbinder {
  private ScreenTimeActivity target;

  public ScreenTimeActivity_ViewBinding(ScreenTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field if the view is missing or has another
   * type, so the layout must contain both ids.
   */
  public ScreenTimeActivity_ViewBinding(ScreenTimeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loopView, "field 'loopView'", NewLoopView.class);
  }

  @Override
  public void unbind() {
    ScreenTimeActivity target = this.target;
    // Unbinding twice fails because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.loopView = null;
  }
}
