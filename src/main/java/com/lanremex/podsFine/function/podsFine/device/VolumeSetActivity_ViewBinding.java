/*
 * Attaches the volume screen's title bar and seek bar to the activity's fields, and routes clicks
 * on the down and up images to the activity's onClick. Unbind clears the fields and removes both
 * click listeners.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class VolumeSetActivity_ViewBinding implements Unbinder {
  private VolumeSetActivity target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners.
   */
  private View volumeDownView;

  private View volumeUpView;

  public VolumeSetActivity_ViewBinding(VolumeSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VolumeSetActivity_ViewBinding(final VolumeSetActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.volume_seekBar, "field 'volumeSeekBar'", SeekBar.class);
    // Both images share one onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.volume_down_img, "method 'onClick'");
    volumeDownView = view;
    // The debouncing listener drops a second tap that arrives before the first one has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.volume_up_img, "method 'onClick'");
    volumeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VolumeSetActivity target = this.target;
    // A second unbind fails because the target is already cleared; the view references are cleared
    // only after that check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.volumeSeekBar = null;

    volumeDownView.setOnClickListener(null);
    volumeDownView = null;
    volumeUpView.setOnClickListener(null);
    volumeUpView = null;
  }
}
