/*
 * Binds BtnFunSetActivity's title bar and function list by id under a root view, which defaults to
 * the window's decor view. unbind nulls both fields and throws if called again.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class BtnFunSetActivity_ViewBinding implements Unbinder {
  private BtnFunSetActivity target;

  public BtnFunSetActivity_ViewBinding(BtnFunSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BtnFunSetActivity_ViewBinding(BtnFunSetActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    // The lookup fails if the id is missing or the view is not a ListView.
    target.funList = Utils.findRequiredViewAsType(source, R.id.fun_list, "field 'funList'", ListView.class);
  }

  @Override
  public void unbind() {
    BtnFunSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.funList = null;
  }
}
