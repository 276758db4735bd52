/*
 * Connects the fields and click handler of UnitSetActivity to its views. The title bar and the
 * metric and imperial check marks are looked up as required views. Clicks on the two unit rows
 * reach onClick through debouncing listeners, and the rows are kept so unbind can remove those
 * listeners. unbind nulls everything once and throws on a repeat call.
 */
package com.lanremex.podsFine.function.podsFine.device.unit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class UnitSetActivity_ViewBinding implements Unbinder {
  private UnitSetActivity target;

  private View rlUnitMetric;
  private View rlUnitImperial;

  public UnitSetActivity_ViewBinding(UnitSetActivity target) {
    // Binding from the decor view only finds views after the activity has set its layout.
    this(target, target.getWindow().getDecorView());
  }

  public UnitSetActivity_ViewBinding(final UnitSetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view has an unexpected type, naming
    // the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.ivUnitMetric = Utils.findRequiredViewAsType(source, R.id.iv_unit_metric, "field 'ivUnitMetric'", ImageView.class);
    target.ivUnitImperial = Utils.findRequiredViewAsType(source, R.id.iv_unit_imperial, "field 'ivUnitImperial'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_unit_metric, "method 'onClick'");
    rlUnitMetric = view;
    // Debouncing keeps a fast double tap from running onClick twice and sending two unit commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unit_imperial, "method 'onClick'");
    rlUnitImperial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UnitSetActivity target = this.target;
    // Clearing target first means a second unbind finds null and throws rather than touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivUnitMetric = null;
    target.ivUnitImperial = null;

    // Listeners are removed so neither row keeps a reference to the activity after unbind.
    rlUnitMetric.setOnClickListener(null);
    rlUnitMetric = null;
    rlUnitImperial.setOnClickListener(null);
    rlUnitImperial = null;
  }
}
