/*
 * Binds the activity's four @BindView fields to views found by id, checking each view's type, and
 * clears them again on unbind.
 */
package com.lanremex.podsFine.function.podsFine.device.contact;

import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.view.SideBar;

public class AddContactActivity_ViewBinding implements Unbinder {
  private AddContactActivity target;

  public AddContactActivity_ViewBinding(AddContactActivity target) {
    // Searches the whole window, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddContactActivity_ViewBinding(AddContactActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.select_contact_search_view, "field 'searchView'", SearchView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.contact_sidebar, "field 'sideBar'", SideBar.class);
    // findRequiredViewAsType throws an exception naming the field if an id is missing or the view
    // has another type.
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", ListView.class);
  }

  @Override
  public void unbind() {
    AddContactActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.searchView = null;
    target.sideBar = null;
    target.contactList = null;
  }
}
