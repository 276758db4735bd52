/*
 * Connects a CustomFragment to its inflated layout. The constructor looks up ten required views by
 * id and stores them in the fragment's fields. It gives three more views debouncing click
 * listeners that all forward to the fragment's onClick. unbind reverses this: it nulls the
 * fragment fields, detaches the listeners and then defers to the base binding. The constructor
 * runs once per binding, and unbind may be called only once after it.
 */
package com.lanremex.podsFine.function.podsFine.device.dial.fragmnet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment_ViewBinding;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class CustomFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private CustomFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners; the fragment has
   * no fields for them.
   */
  private View swatchesRbView;

  private View ivSwitchView;

  private View tvInstallView;

  public CustomFragment_ViewBinding(final CustomFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given type,
    // and the message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.style_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.previewRl = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_preview_rl, "field 'previewRl'", RelativeLayout.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.fragment_diy_dial_preview_img, "field 'previewImg'", QMUIRadiusImageView2.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.textColorRg = Utils.findRequiredViewAsType(source, R.id.watch_face_edit_text_color_rg, "field 'textColorRg'", RadioGroup.class);
    target.top_state_img = Utils.findRequiredViewAsType(source, R.id.top_state_img, "field 'top_state_img'", ImageView.class);
    target.tvLeftBattery = Utils.findRequiredViewAsType(source, R.id.tvLeftBattery, "field 'tvLeftBattery'", TextView.class);
    target.tvRigthBattery = Utils.findRequiredViewAsType(source, R.id.tvRigthBattery, "field 'tvRigthBattery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.watch_face_edit_text_swatches_rb, "method 'onClick'");
    swatchesRbView = view;
    // All three listeners call the same onClick, so the fragment has to tell the views apart by
    // the view it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onClick'");
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_install, "method 'onClick'");
    tvInstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CustomFragment target = this.target;
    // A second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.previewRl = null;
    target.previewImg = null;
    target.timeLayout = null;
    target.timeTv = null;
    target.dateTv = null;
    target.textColorRg = null;
    target.top_state_img = null;
    target.tvLeftBattery = null;
    target.tvRigthBattery = null;

    // Clearing each listener drops the anonymous class that holds the fragment through target, and
    // nulling the field releases the view.
    swatchesRbView.setOnClickListener(null);
    swatchesRbView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    tvInstallView.setOnClickListener(null);
    tvInstallView = null;

    super.unbind();
  }
}
