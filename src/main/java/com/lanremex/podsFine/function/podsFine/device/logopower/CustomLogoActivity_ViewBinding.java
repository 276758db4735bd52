/*
 * Binds each view field of a CustomLogoActivity to its view by id, and clears those fields again,
 * following the ButterKnife Unbinder contract. The constructor looks up every field under a source
 * view. unbind nulls the same eleven fields and may succeed only once per binding.
 */
package com.lanremex.podsFine.function.podsFine.device.logopower;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class CustomLogoActivity_ViewBinding implements Unbinder {
  private CustomLogoActivity target;

  public CustomLogoActivity_ViewBinding(CustomLogoActivity target) {
    // With only an activity, lookups start from the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CustomLogoActivity_ViewBinding(CustomLogoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name is used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.frameLogoLayout = Utils.findRequiredViewAsType(source, R.id.logo_frame_layout, "field 'frameLogoLayout'", RelativeLayout.class);
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.pod_frame_img, "field 'previewImage'", QMUIRadiusImageView2.class);
    target.frameTextLayout = Utils.findRequiredViewAsType(source, R.id.text_frame_layout, "field 'frameTextLayout'", LinearLayout.class);
    target.defTextView = Utils.findRequiredViewAsType(source, R.id.pod_def_textview, "field 'defTextView'", TextView.class);
    target.oneLineTextView = Utils.findRequiredViewAsType(source, R.id.pod_one_line, "field 'oneLineTextView'", TextView.class);
    target.twoLineTextView = Utils.findRequiredViewAsType(source, R.id.pod_two_line, "field 'twoLineTextView'", TextView.class);
    target.checkGroupVIew = Utils.findRequiredViewAsType(source, R.id.rbtn_group, "field 'checkGroupVIew'", RadioGroup.class);
    target.textPageView = Utils.findRequiredViewAsType(source, R.id.pod_text_pageView, "field 'textPageView'", LogoTextView.class);
    target.imgPageView = Utils.findRequiredViewAsType(source, R.id.pod_img_pageView, "field 'imgPageView'", LogoImageView.class);
    target.pushButton = Utils.findRequiredViewAsType(source, R.id.pod_custom_push_button, "field 'pushButton'", Button.class);
  }

  @Override
  public void unbind() {
    CustomLogoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer holds the
    // activity after unbinding.
    this.target = null;

    target.titleBar = null;
    target.frameLogoLayout = null;
    target.previewImage = null;
    target.frameTextLayout = null;
    target.defTextView = null;
    target.oneLineTextView = null;
    target.twoLineTextView = null;
    target.checkGroupVIew = null;
    target.textPageView = null;
    target.imgPageView = null;
    target.pushButton = null;
  }
}
