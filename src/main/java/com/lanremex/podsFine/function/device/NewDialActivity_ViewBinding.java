/*
 * Wires NewDialActivity's views into its fields once its layout is set. Thirteen views are looked
 * up by id and cast to their declared types. The four entry rows (mall, local, my, gallery) also
 * get a click listener that passes the clicked view to the activity's single onClick. The binding
 * holds the activity and those four rows so that unbind can null every field and detach each
 * listener, and it can be unbound only once.
 */
package com.lanremex.podsFine.function.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.view.CoverView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * Binds NewDialActivity's preview and entry rows; the four entries go to target.onClick.
 */
public class NewDialActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. Unbind sets it to null and uses that null to refuse a
   * second call.
   */
  private NewDialActivity target;

  /**
   * The four row views are kept apart from the activity's fields because unbind nulls those fields
   * first and still needs these references to remove the listeners.
   */
  private View view_new_dial_gallery_ll;

  private View view_new_dial_local_ll;

  private View view_new_dial_mall_ll;

  private View view_new_dial_my_ll;

  public NewDialActivity_ViewBinding(NewDialActivity target) {
    // Uses the decor view as the search root, so the whole window is searched and the layout must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public NewDialActivity_ViewBinding(final NewDialActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a mismatched layout fails here at bind time rather
    // than later as a null field.
    target.previewRl = Utils.findRequiredViewAsType(source, R.id.new_dial_preview_rl, "field 'previewRl'", CoverView.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.new_dial_preview_img, "field 'previewImg'", QMUIRadiusImageView2.class);
    target.idImg = Utils.findRequiredViewAsType(source, R.id.new_dial_id_img, "field 'idImg'", ImageView.class);
    target.timeAreaLl = Utils.findRequiredViewAsType(source, R.id.new_dial_time_area_ll, "field 'timeAreaLl'", LinearLayout.class);
    target.timeImg = Utils.findRequiredViewAsType(source, R.id.new_dial_time_img, "field 'timeImg'", ImageView.class);
    target.timeAboveImg = Utils.findRequiredViewAsType(source, R.id.new_dial_time_above_img, "field 'timeAboveImg'", ImageView.class);
    target.timeBelowImg = Utils.findRequiredViewAsType(source, R.id.new_dial_time_below_img, "field 'timeBelowImg'", ImageView.class);
    target.titleLl = Utils.findRequiredViewAsType(source, R.id.new_dial_title, "field 'titleLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    // For clickable rows the view is found once and then cast separately, so one lookup serves
    // both the field and the listener. The description string names both in any error.
    view = Utils.findRequiredView(source, R.id.new_dial_mall_ll, "field 'mallLl' and method 'onClick'");
    target.mallLl = Utils.castView(view, R.id.new_dial_mall_ll, "field 'mallLl'", LinearLayout.class);
    view_new_dial_mall_ll = view;
    // The debouncing listener lets a burst of quick taps through only once, so a fast double tap
    // reaches onClick a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_dial_local_ll, "field 'localLl' and method 'onClick'");
    target.localLl = Utils.castView(view, R.id.new_dial_local_ll, "field 'localLl'", LinearLayout.class);
    view_new_dial_local_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_dial_my_ll, "field 'myLl' and method 'onClick'");
    target.myLl = Utils.castView(view, R.id.new_dial_my_ll, "field 'myLl'", LinearLayout.class);
    view_new_dial_my_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_dial_gallery_ll, "field 'galleryLl' and method 'onClick'");
    target.galleryLl = Utils.castView(view, R.id.new_dial_gallery_ll, "field 'galleryLl'", LinearLayout.class);
    view_new_dial_gallery_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewDialActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewRl = null;
    target.previewImg = null;
    target.idImg = null;
    target.timeAreaLl = null;
    target.timeImg = null;
    target.timeAboveImg = null;
    target.timeBelowImg = null;
    target.titleLl = null;
    target.titleBar = null;
    target.mallLl = null;
    target.localLl = null;
    target.myLl = null;
    target.galleryLl = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // target, after the binding is cleared.
    view_new_dial_gallery_ll.setOnClickListener(null);
    view_new_dial_gallery_ll = null;
    view_new_dial_local_ll.setOnClickListener(null);
    view_new_dial_local_ll = null;
    view_new_dial_mall_ll.setOnClickListener(null);
    view_new_dial_mall_ll = null;
    view_new_dial_my_ll.setOnClickListener(null);
    view_new_dial_my_ll = null;
  }
}
