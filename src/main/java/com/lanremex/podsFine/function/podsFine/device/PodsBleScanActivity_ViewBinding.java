/*
 * Attaches the scan screen's title bar and result list to the activity's fields, looking both up
 * in the given root view, and sets them back to null on unbind.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class PodsBleScanActivity_ViewBinding implements Unbinder {
  private PodsBleScanActivity target;

  /**
   * With no root given, lookups run against the window's decor view, so the activity's content
   * view must already be set.
   */
  public PodsBleScanActivity_ViewBinding(PodsBleScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PodsBleScanActivity_ViewBinding(PodsBleScanActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.ble_search_result_list, "field 'resultList'", ListView.class);
  }

  @Override
  public void unbind() {
    PodsBleScanActivity target = this.target;
    // Unbinding a second time fails instead of passing silently, because the first call already
    // cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.resultList = null;
  }
}
