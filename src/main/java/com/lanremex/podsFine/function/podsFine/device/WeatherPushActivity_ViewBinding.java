/*
 * Binds four views of a WeatherPushActivity to its fields by view id and clears them again on
 * unbind. The one-argument constructor searches from the activity window's decor view, while the
 * two-argument one searches under the root it is given.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class WeatherPushActivity_ViewBinding implements Unbinder {
  private WeatherPushActivity target;

  public WeatherPushActivity_ViewBinding(WeatherPushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherPushActivity_ViewBinding(WeatherPushActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is absent under the source or the
    // view is of another type, so all four views must exist in the searched layout.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.tempValue = Utils.findRequiredViewAsType(source, R.id.text_temp_value, "field 'tempValue'", TextView.class);
    target.cbPushWeather = Utils.findRequiredViewAsType(source, R.id.cb_push_weather, "field 'cbPushWeather'", CheckBox.class);
    target.layout_temp = Utils.findRequiredViewAsType(source, R.id.layout_temp, "field 'layout_temp'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WeatherPushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields makes any later unbind fail at the check above
    // instead of clearing twice.
    this.target = null;

    target.titleBar = null;
    target.tempValue = null;
    target.cbPushWeather = null;
    target.layout_temp = null;
  }
}
