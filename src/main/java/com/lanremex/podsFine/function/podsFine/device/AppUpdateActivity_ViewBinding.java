/*
 * Binds the six views that AppUpdateActivity uses by finding each one by id under a root view and
 * assigning it to the matching activity field. unbind sets those fields back to null and can
 * succeed only once per binding.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class AppUpdateActivity_ViewBinding implements Unbinder {
  private AppUpdateActivity target;

  public AppUpdateActivity_ViewBinding(AppUpdateActivity target) {
    // With no root given, the activity window's decor view is used, so the whole content tree is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public AppUpdateActivity_ViewBinding(AppUpdateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name identifies the field in that failure.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.newVersionUpImg = Utils.findRequiredViewAsType(source, R.id.new_version_up_img, "field 'newVersionUpImg'", ImageView.class);
    target.newVersionImage = Utils.findRequiredViewAsType(source, R.id.new_version_img, "field 'newVersionImage'", ImageView.class);
    target.newVersion = Utils.findRequiredViewAsType(source, R.id.new_version, "field 'newVersion'", TextView.class);
    target.nowVersion = Utils.findRequiredViewAsType(source, R.id.now_version, "field 'nowVersion'", TextView.class);
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_btn, "field 'updateBtn'", Button.class);
  }

  @Override
  public void unbind() {
    AppUpdateActivity target = this.target;
    // Clearing target first means a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.newVersionUpImg = null;
    target.newVersionImage = null;
    target.newVersion = null;
    target.nowVersion = null;
    target.updateBtn = null;
  }
}
