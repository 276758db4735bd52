/*
 * Attaches the language screen's views to its activity. The title bar, the follow-system check box
 * and the language list are looked up by id and stored in the activity's fields. Taps on the
 * follow-system row go to the activity's onClick through a debouncing listener. unbind undoes all
 * of this once and throws if it is called again.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class LanguageSetActivity_ViewBinding implements Unbinder {
  private LanguageSetActivity target;

  private View viewFollowSystem;

  @UiThread
  public LanguageSetActivity_ViewBinding(LanguageSetActivity target) {
    // With no explicit root, views are searched in the activity's whole window, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSetActivity_ViewBinding(final LanguageSetActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.cbFollowSystem = Utils.findRequiredViewAsType(source, R.id.cb_follow_system, "field 'cbFollowSystem'", CheckBox.class);
    target.lvLanguage = Utils.findRequiredViewAsType(source, R.id.lv_language, "field 'lvLanguage'", ListView.class);
    view = Utils.findRequiredView(source, R.id.rl_follow_system, "method 'onClick'");
    // Kept so unbind can detach the click listener, since the activity holds no field for this
    // row.
    viewFollowSystem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.cbFollowSystem = null;
    target.lvLanguage = null;

    viewFollowSystem.setOnClickListener(null);
    viewFollowSystem = null;
  }
}
