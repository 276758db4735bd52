/*
 * Butter Knife view binding for DevEditCardActivity: the constructor looks up the title bar, both
 * card grids and the hidden-section label by id and assigns them to the activity's fields, and
 * unbind clears them again.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class DevEditCardActivity_ViewBinding implements Unbinder {
  private DevEditCardActivity target;

  public DevEditCardActivity_ViewBinding(DevEditCardActivity target) {
    // With no source view given, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DevEditCardActivity_ViewBinding(DevEditCardActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.rvCardList = Utils.findRequiredViewAsType(source, R.id.rv_card_list, "field 'rvCardList'", RecyclerView.class);
    target.tv_add_info = Utils.findRequiredViewAsType(source, R.id.tv_add_info, "field 'tv_add_info'", TextView.class);
    target.rvCardAddList = Utils.findRequiredViewAsType(source, R.id.rv_card_add_list, "field 'rvCardAddList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DevEditCardActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvCardList = null;
    target.tv_add_info = null;
    target.rvCardAddList = null;
  }
}
