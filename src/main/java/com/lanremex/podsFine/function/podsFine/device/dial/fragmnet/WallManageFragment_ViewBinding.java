/*
 * Connects a WallManageFragment to its inflated layout by looking up three required views by id
 * and storing them in its fields, failing if any is missing or of another type. unbind nulls them
 * and the held target, then defers to the base binding.
 */
package com.lanremex.podsFine.function.podsFine.device.dial.fragmnet;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment_ViewBinding;

public class WallManageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WallManageFragment target;

  public WallManageFragment_ViewBinding(WallManageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.downloadRl = Utils.findRequiredViewAsType(source, R.id.download_rl, "field 'downloadRl'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.record_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WallManageFragment target = this.target;
    // Calling unbind a second time throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadRl = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
