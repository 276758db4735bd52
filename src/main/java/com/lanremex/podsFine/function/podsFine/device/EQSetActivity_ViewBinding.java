/*
 * Assigns the five view fields of EQSetActivity by looking up each id under a root view, and nulls
 * them again in unbind. ButterKnife's findRequiredViewAsType throws when an id is absent or the
 * view has another type, and it uses the quoted field description in its message.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class EQSetActivity_ViewBinding implements Unbinder {
  private EQSetActivity target;

  @UiThread
  public EQSetActivity_ViewBinding(EQSetActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EQSetActivity_ViewBinding(EQSetActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.modeRv = Utils.findRequiredViewAsType(source, R.id.eq_mode_rv, "field 'modeRv'", RecyclerView.class);
    target.iv_spectrum = Utils.findRequiredViewAsType(source, R.id.iv_spectrum, "field 'iv_spectrum'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EQSetActivity target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.modeRv = null;
    target.iv_spectrum = null;
    target.iv_left = null;
    target.iv_right = null;
  }
}
