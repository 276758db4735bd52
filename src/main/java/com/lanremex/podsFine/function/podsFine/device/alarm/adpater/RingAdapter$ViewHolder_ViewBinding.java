/*
 * Fills a RingAdapter row holder with the row's name text, check icon and divider view, found by
 * ID under the row view passed in, and nulls them on unbind. Only the two-argument constructor
 * exists, because the holder has no window of its own. RingAdapter.ViewHolder reaches it through
 * ButterKnife.bind for each newly inflated row.
 */
package com.lanremex.podsFine.function.podsFine.device.alarm.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;

public class RingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RingAdapter.ViewHolder target;

  @UiThread
  public RingAdapter$ViewHolder_ViewBinding(RingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ringNameTv = Utils.findRequiredViewAsType(source, R.id.ring_name_tv, "field 'ringNameTv'", TextView.class);
    target.checkIv = Utils.findRequiredViewAsType(source, R.id.check_iv, "field 'checkIv'", ImageView.class);
    target.ringLine = Utils.findRequiredView(source, R.id.ring_line, "field 'ringLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ringNameTv = null;
    target.checkIv = null;
    target.ringLine = null;
  }
}
