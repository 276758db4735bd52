/*
 * Attaches the pairing screen's status image, status text, hint text, button container and device
 * image to its activity by id. Taps on the cancel and retry buttons both go to the activity's
 * single onClick, which tells them apart by view id. Both listeners debounce repeated taps. unbind
 * nulls the fields and detaches both listeners, and throws if the bindings were already cleared.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;

public class PodsBleConnectActivity_ViewBinding implements Unbinder {
  private PodsBleConnectActivity target;

  private View viewCancel;

  private View viewRetry;

  @UiThread
  public PodsBleConnectActivity_ViewBinding(PodsBleConnectActivity target) {
    // Searching the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PodsBleConnectActivity_ViewBinding(final PodsBleConnectActivity target, View source) {
    this.target = target;

    View view;
    target.ivConnectStatus = Utils.findRequiredViewAsType(source, R.id.iv_connect_status, "field 'ivConnectStatus'", ImageView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
    target.tvConnectHint = Utils.findRequiredViewAsType(source, R.id.tv_connect_hint, "field 'tvConnectHint'", TextView.class);
    target.llConnectBtn = Utils.findRequiredViewAsType(source, R.id.ll_connect_btn, "field 'llConnectBtn'", LinearLayout.class);
    target.ivConnectType = Utils.findRequiredViewAsType(source, R.id.iv_pods_ble_connect_type, "field 'ivConnectType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_connect_cancel, "method 'onClick'");
    // The button views are kept only so unbind can remove their listeners.
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect_retry, "method 'onClick'");
    viewRetry = view;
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
    PodsBleConnectActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled button
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConnectStatus = null;
    target.tvConnectStatus = null;
    target.tvConnectHint = null;
    target.llConnectBtn = null;
    target.ivConnectType = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
