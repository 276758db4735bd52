/*
 * Connects a WallpaperFragment to its inflated layout. The constructor stores the required empty
 * view and recycler view in its fields. unbind nulls them and the held target before the base
 * binding is cleared.
 */
package com.lanremex.podsFine.function.podsFine.device.dial.fragmnet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class WallpaperFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WallpaperFragment target;

  public WallpaperFragment_ViewBinding(WallpaperFragment target, View source) {
    super(target, source);

    this.target = target;

    target.qmuiEmptyView = Utils.findRequiredViewAsType(source, R.id.dial_category_empty_view, "field 'qmuiEmptyView'", QMUIEmptyView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dial_category_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WallpaperFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qmuiEmptyView = null;
    target.recyclerView = null;

    super.unbind();
  }
}
