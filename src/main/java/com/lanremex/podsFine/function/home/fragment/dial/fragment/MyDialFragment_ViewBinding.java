/*
 * Butter Knife binding: the base binding runs first, then the list and the empty text are looked
 * up in the inflated view; unbind clears them before calling the base unbind.
 */
package com.lanremex.podsFine.function.home.fragment.dial.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment_ViewBinding;

/**
 * Binds MyDialFragment's face list and its empty text.
 */
public class MyDialFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyDialFragment target;

  public MyDialFragment_ViewBinding(final MyDialFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, with the
    // quoted field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_dial_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.my_dial_empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDialFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyTv = null;

    super.unbind();
  }
}
