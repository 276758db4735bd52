/*
 * Connects HeightAndWeightFragment's thirteen annotated view fields to views in its layout, and
 * releases them on unbind. The constructor runs the base binding first, then looks up each id with
 * a type check, so the fragment's init can use every field. unbind nulls the same fields and then
 * lets the base class release its own.
 */
package com.lanremex.podsFine.function.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment_ViewBinding;

import yanzhikai.ruler.BooheeRuler;

public class HeightAndWeightFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only until unbind; a null here marks the binding as cleared.
   */
  private HeightAndWeightFragment target;

  public HeightAndWeightFragment_ViewBinding(HeightAndWeightFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view is of
    // another class. A layout mismatch therefore shows up when the screen is bound rather than
    // later.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.unitRg = Utils.findRequiredViewAsType(source, R.id.unit_rg, "field 'unitRg'", RadioGroup.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.rulerHeight = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'rulerHeight'", BooheeRuler.class);
    target.rulerWeight = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'rulerWeight'", BooheeRuler.class);
    target.rulerHeightIn = Utils.findRequiredViewAsType(source, R.id.ruler_height_in, "field 'rulerHeightIn'", BooheeRuler.class);
    target.height_value_ll = Utils.findRequiredViewAsType(source, R.id.height_value_ll, "field 'height_value_ll'", LinearLayout.class);
    target.rulerWeightLb = Utils.findRequiredViewAsType(source, R.id.ruler_weight_lb, "field 'rulerWeightLb'", BooheeRuler.class);
    target.weightUnitTv = Utils.findRequiredViewAsType(source, R.id.weight_unit_tv, "field 'weightUnitTv'", TextView.class);
    target.heightUnitTv = Utils.findRequiredViewAsType(source, R.id.height_unit_tv, "field 'heightUnitTv'", TextView.class);
    target.img_height = Utils.findRequiredViewAsType(source, R.id.img_height, "field 'img_height'", ImageView.class);
    target.next_btn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'next_btn'", Button.class);
  }

  @Override
  public void unbind() {
    HeightAndWeightFragment target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTv = null;
    target.unitRg = null;
    target.heightTv = null;
    target.weightTv = null;
    target.rulerHeight = null;
    target.rulerWeight = null;
    target.rulerHeightIn = null;
    target.height_value_ll = null;
    target.rulerWeightLb = null;
    target.weightUnitTv = null;
    target.heightUnitTv = null;
    target.img_height = null;
    target.next_btn = null;

    // Base fields are released after this class's own, the reverse of the constructor's order.
    super.unbind();
  }
}
