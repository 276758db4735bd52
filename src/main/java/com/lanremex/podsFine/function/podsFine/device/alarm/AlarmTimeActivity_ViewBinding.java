/*
 * Assigns the time screen's title bar and three wheel views to the activity's fields and releases
 * them on unbind. The lookups use a root view and the IDs declared on the fields. The AM/PM field
 * is typed NewLoopView while the other wheels are LoopView, so the layout must use matching view
 * classes.
 */
package com.lanremex.podsFine.function.podsFine.device.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.view.NewLoopView;
import com.weigan.loopview.LoopView;

public class AlarmTimeActivity_ViewBinding implements Unbinder {
  private AlarmTimeActivity target;

  @UiThread
  public AlarmTimeActivity_ViewBinding(AlarmTimeActivity target) {
    // Roots the lookups at the window's decor view, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmTimeActivity_ViewBinding(AlarmTimeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.loopHour = Utils.findRequiredViewAsType(source, R.id.loopview_hour, "field 'loopHour'", LoopView.class);
    target.loopMinute = Utils.findRequiredViewAsType(source, R.id.loopview_minute, "field 'loopMinute'", LoopView.class);
    target.loopApm = Utils.findRequiredViewAsType(source, R.id.loopview_am, "field 'loopApm'", NewLoopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails the null check above.
    this.target = null;

    target.titleBar = null;
    target.loopHour = null;
    target.loopMinute = null;
    target.loopApm = null;
  }
}
