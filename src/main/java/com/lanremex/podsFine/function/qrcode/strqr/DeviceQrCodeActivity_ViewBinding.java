/*
 * Connects DeviceQrCodeActivity to its layout. The constructor looks up the title bar and both
 * panels into the activity's fields. It also attaches a click listener to each of the ten rows and
 * keeps a reference to every row. Each listener forwards to the activity's single onClick, which
 * branches on the view id. unbind may run once after construction: it nulls the activity fields
 * and removes every listener, so the views stop referencing the activity.
 */
package com.lanremex.podsFine.function.qrcode.strqr;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class DeviceQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound; unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private DeviceQrCodeActivity target;

  /**
   * The row references that follow are kept only so unbind can clear their listeners; each is
   * assigned once in the constructor.
   */
  private View view2131296811;

  private View view2131296812;

  private View view2131296810;

  private View view2131296809;

  private View view2131296808;

  private View view2131298436;

  private View view2131298434;

  private View view2131298432;

  private View view2131298435;

  private View view2131298433;

  /**
   * This constructor searches from the window's decor view, so the activity's content view must
   * already be set, or the required lookups fail.
   */
  public DeviceQrCodeActivity_ViewBinding(DeviceQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceQrCodeActivity_ViewBinding(final DeviceQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout lacking any of these fails at bind time rather than leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.socialLl = Utils.findRequiredViewAsType(source, R.id.social_ll, "field 'socialLl'", LinearLayout.class);
    target.paymentLl = Utils.findRequiredViewAsType(source, R.id.payment_ll, "field 'paymentLl'", LinearLayout.class);
    // The one local view is reused for every row: it is looked up, stored in its own field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.device_qr_code_wechat_rl, "method 'onClick'");
    view2131296811 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // click's re-enable has run on the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_zfb_rl, "method 'onClick'");
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_qq_rl, "method 'onClick'");
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_paypal_rl, "method 'onClick'");
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_qr_code_other_rl, "method 'onClick'");
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_wechat_rl, "method 'onClick'");
    view2131298436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_qq_rl, "method 'onClick'");
    view2131298434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_facebook_rl, "method 'onClick'");
    view2131298432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_twitter_rl, "method 'onClick'");
    view2131298435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_qr_code_other_rl, "method 'onClick'");
    view2131298433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws. Otherwise it detaches the activity first, then clears the three view
   * fields and the ten listeners, so neither the rows nor this object keep the activity reachable.
   */
  @Override
  public void unbind() {
    DeviceQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.socialLl = null;
    target.paymentLl = null;

    // Each listener is removed before its reference is dropped; every field was set in the
    // constructor, so none of them is null on the first call.
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296810.setOnClickListener(null);
    view2131296810 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131298436.setOnClickListener(null);
    view2131298436 = null;
    view2131298434.setOnClickListener(null);
    view2131298434 = null;
    view2131298432.setOnClickListener(null);
    view2131298432 = null;
    view2131298435.setOnClickListener(null);
    view2131298435 = null;
    view2131298433.setOnClickListener(null);
    view2131298433 = null;
  }
}
