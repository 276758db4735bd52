/*
 * Binds the three views of one LanguageAdapter row holder to its fields by view id. The source is
 * the inflated row passed to the holder's constructor. Unbinding clears the fields and works only
 * once.
 */
package com.lanremex.podsFine.function.podsFine.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ViewHolder target;

  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the row or the view
    // has another type.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'nameTv'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'select'", ImageView.class);
    target.rlLanguage = Utils.findRequiredViewAsType(source, R.id.rl_language, "field 'rlLanguage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target nulled, a second unbind fails at the check above.
    this.target = null;

    target.nameTv = null;
    target.select = null;
    target.rlLanguage = null;
  }
}
