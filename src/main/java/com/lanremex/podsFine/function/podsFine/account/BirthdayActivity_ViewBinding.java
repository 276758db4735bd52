/*
 * Assigns BirthdayActivity's title bar and its three wheel views from the layout by id. Each
 * lookup fails if the view is missing or has the wrong type. No click listeners are attached, so
 * unbind only clears those four fields. A second unbind call throws.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.weigan.loopview.LoopView;

public class BirthdayActivity_ViewBinding implements Unbinder {
  private BirthdayActivity target;

  /**
   * Searches the activity's window decor view for the ids.
   */
  public BirthdayActivity_ViewBinding(BirthdayActivity target){
    this(target, target.getWindow().getDecorView());
  }

  public BirthdayActivity_ViewBinding(BirthdayActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.loopYear = Utils.findRequiredViewAsType(source, R.id.loopView_year, "field 'loopYear'", LoopView.class);
    target.loopMonth = Utils.findRequiredViewAsType(source, R.id.loopView_month, "field 'loopMonth'", LoopView.class);
    target.loopDay = Utils.findRequiredViewAsType(source, R.id.loopView_day, "field 'loopDay'", LoopView.class);
  }

  @Override
  public void unbind() {
    BirthdayActivity target = this.target;
    // The target is cleared first, so calling unbind twice is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.loopYear = null;
    target.loopMonth = null;
    target.loopDay = null;
  }
}
