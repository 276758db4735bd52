/*
 * Wires GenderActivity's views. It looks up the title bar and both check icons in the given view
 * tree, assigns them to the activity's fields, and routes clicks on the two rows to onClick
 * through debouncing listeners. unbind reverses all of this and may be called only once.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class GenderActivity_ViewBinding implements Unbinder {
  private GenderActivity target;

  /**
   * The row views are kept only so unbind can detach their click listeners.
   */
  private View rlManView;
  private View rlWomanView;

  public GenderActivity_ViewBinding(GenderActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GenderActivity_ViewBinding(final GenderActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.ivWoman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_man, "method 'onClick'");
    rlManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_woman, "method 'onClick'");
    rlWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GenderActivity target = this.target;
    // A second unbind throws, because the first call clears target before releasing the fields and
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivMan = null;
    target.ivWoman = null;

    rlManView.setOnClickListener(null);
    rlManView = null;
    rlWomanView.setOnClickListener(null);
    rlWomanView = null;
  }
}
