/*
 * Looks up the four views that CityActivity declares with @BindView, assigns them to its fields,
 * and clears them again on unbind. The one-argument constructor searches the activity's window
 * decor view; the two-argument one searches any root it is given.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone;

import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.view.SideBar;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  public CityActivity_ViewBinding(CityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity_ViewBinding(CityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so a broken layout
    // shows up at binding time rather than later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'sideBar'", SideBar.class);
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'cityListView'", ListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.city_search_view, "field 'searchView'", SearchView.class);
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.sideBar = null;
    target.cityListView = null;
    target.searchView = null;
  }
}
