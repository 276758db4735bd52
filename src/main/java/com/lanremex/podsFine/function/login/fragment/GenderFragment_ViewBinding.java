/*
 * Binds GenderFragment's seven annotated view fields to the views in the inflated layout, and
 * clears them again on unbind. The constructor lets the base binding run first, then looks up each
 * view by id with a type check. unbind nulls the same fields before handing off to the base class.
 */
package com.lanremex.podsFine.function.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment_ViewBinding;
import com.lanremex.podsFine.view.CalendarCheckView;

public class GenderFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GenderFragment target;

  public GenderFragment_ViewBinding(GenderFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout or the view has another type.
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    target.manRb = Utils.findRequiredViewAsType(source, R.id.man_rb, "field 'manRb'", CheckBox.class);
    target.womanRb = Utils.findRequiredViewAsType(source, R.id.woman_rb, "field 'womanRb'", CheckBox.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.date_year_view = Utils.findRequiredViewAsType(source, R.id.date_year_view, "field 'date_year_view'", CalendarCheckView.class);
    target.date_month_view = Utils.findRequiredViewAsType(source, R.id.date_month_view, "field 'date_month_view'", CalendarCheckView.class);
    target.date_day_view = Utils.findRequiredViewAsType(source, R.id.date_day_view, "field 'date_day_view'", CalendarCheckView.class);
  }

  @Override
  public void unbind() {
    GenderFragment target = this.target;
    // The target is cleared before the fields, so a second unbind on the same binding throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.manRb = null;
    target.womanRb = null;
    target.backTv = null;
    target.date_year_view = null;
    target.date_month_view = null;
    target.date_day_view = null;

    super.unbind();
  }
}
