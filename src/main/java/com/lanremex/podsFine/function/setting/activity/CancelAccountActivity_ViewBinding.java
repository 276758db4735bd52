/*
 * Binds CancelAccountActivity's title bar and ID text, and routes submit-button clicks to the
 * activity's onClick through a debouncing listener. unbind may run once; it nulls those fields and
 * removes the listener, so the button no longer holds the activity.
 */
package com.lanremex.podsFine.function.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class CancelAccountActivity_ViewBinding implements Unbinder {
  private CancelAccountActivity target;

  private View view2131296573;

  public CancelAccountActivity_ViewBinding(CancelAccountActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountActivity_ViewBinding(final CancelAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.cancel_account_id_tv, "field 'idTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_account_submit_btn, "method 'onClick'");
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancelAccountActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.idTv = null;

    view2131296573.setOnClickListener(null);
    view2131296573 = null;
  }
}
