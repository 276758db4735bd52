/*
 * Connects the annotated fields and the click handler of TemperatureUnitActivity to its views. The
 * constructor looks up each required view under the window's decor view, or under a given root. It
 * hooks both unit rows to onClick through a debouncing listener and keeps those rows so unbind can
 * detach them. unbind clears every field and listener once; a second call throws.
 */
package com.lanremex.podsFine.function.podsFine.device.unit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class TemperatureUnitActivity_ViewBinding implements Unbinder {
  private TemperatureUnitActivity target;

  private View rlCelsius;
  private View rlFahrenheit;

  public TemperatureUnitActivity_ViewBinding(TemperatureUnitActivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public TemperatureUnitActivity_ViewBinding(final TemperatureUnitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.tv_celsius = Utils.findRequiredViewAsType(source, R.id.tv_celsius, "field 'tv_celsius'", TextView.class);
    target.iv_celsius = Utils.findRequiredViewAsType(source, R.id.iv_celsius, "field 'iv_celsius'", ImageView.class);
    target.tv_fahrenheit = Utils.findRequiredViewAsType(source, R.id.tv_fahrenheit, "field 'tv_fahrenheit'", TextView.class);
    target.iv_fahrenheit = Utils.findRequiredViewAsType(source, R.id.iv_fahrenheit, "field 'iv_fahrenheit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_celsius, "method 'onClick'");
    rlCelsius = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fahrenheit, "method 'onClick'");
    rlFahrenheit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TemperatureUnitActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat call fails at
    // once instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_celsius = null;
    target.iv_celsius = null;
    target.tv_fahrenheit = null;
    target.iv_fahrenheit = null;

    // Removing the listeners stops the rows from holding on to the activity after unbinding.
    rlCelsius.setOnClickListener(null);
    rlCelsius = null;
    rlFahrenheit.setOnClickListener(null);
    rlFahrenheit = null;
  }
}
