/*
 * Binds BrightnessSetActivity's title bar and arc seek bar by id under a root view, which defaults
 * to the window's decor view. unbind nulls both fields and throws if it is called a second time.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.view.ArcSeekBar;

public class BrightnessSetActivity_ViewBinding implements Unbinder {
  private BrightnessSetActivity target;

  public BrightnessSetActivity_ViewBinding(BrightnessSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrightnessSetActivity_ViewBinding(BrightnessSetActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    // A missing id or a view of another type makes this lookup fail, naming the field in the
    // error.
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.brightness_seekBar, "field 'arcSeekBar'", ArcSeekBar.class);
  }

  @Override
  public void unbind() {
    BrightnessSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.arcSeekBar = null;
  }
}
