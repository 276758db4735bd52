/*
 * Assigns EmailBindActivity's title bar, email field and confirm button from its layout by id.
 * Each lookup fails if the view is missing or has the wrong type. Clicks are wired by the activity
 * itself, so unbind only clears the three fields, and a second call throws.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class EmailBindActivity_ViewBinding implements Unbinder {
  private EmailBindActivity target;

  /**
   * Uses the activity's window decor view as the root for the lookups.
   */
  public EmailBindActivity_ViewBinding(EmailBindActivity target){
    this(target, target.getWindow().getDecorView());
  }

  public EmailBindActivity_ViewBinding(EmailBindActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'etEmail'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.bind_confirm_btn, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    EmailBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etEmail = null;
    target.btnConfirm = null;
  }
}
