/*
 * Assigns the ring screen's title bar and list view to the activity's fields and clears them again
 * on unbind. Each constructor looks the views up by ID under a root view, and unbind nulls the
 * fields and can succeed only once.
 */
package com.lanremex.podsFine.function.podsFine.device.alarm;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class AlarmRingTypeActivity_ViewBinding implements Unbinder {
  private AlarmRingTypeActivity target;

  @UiThread
  public AlarmRingTypeActivity_ViewBinding(AlarmRingTypeActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity's content view
    // is set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmRingTypeActivity_ViewBinding(AlarmRingTypeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmRingTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listview = null;
  }
}
