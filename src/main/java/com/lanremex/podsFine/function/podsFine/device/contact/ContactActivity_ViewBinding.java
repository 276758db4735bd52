/*
 * Binds the five view fields of ContactActivity by id when constructed and sets them back to null
 * on unbind. The one-argument constructor uses the window's decor view as the root. Each lookup
 * fails when a view with that id is missing or of another type.
 */
package com.lanremex.podsFine.function.podsFine.device.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    // The quoted field names are used only in the lookup error messages.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contact_recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.contact_add_tv, "field 'addTv'", TextView.class);
    target.noContactImage = Utils.findRequiredViewAsType(source, R.id.no_contact_img, "field 'noContactImage'", ImageView.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.contact_finish_tv, "field 'finishTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.addTv = null;
    target.noContactImage = null;
    target.finishTv = null;
  }
}
