/*
 * Connects AccountSetActivity's annotated fields and its click handler to views in its layout, and
 * later undoes that. The constructor looks up each view by id and fails if the view is missing or
 * has the wrong type. It assigns the two fields and attaches a listener to the checkbox and three
 * rows; each listener forwards to target.onClick. The views that have listeners are kept in fields
 * so unbind can detach them, and unbind may run only once.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class AccountSetActivity_ViewBinding implements Unbinder {
  private AccountSetActivity target;

  private View viewMySelfStartCb;

  private View viewAccountSafe;

  private View viewUnit;

  private View viewClearCache;

  /**
   * Uses the activity's window decor view as the root for every id lookup.
   */
  public AccountSetActivity_ViewBinding(AccountSetActivity target){
    this(target, target.getWindow().getDecorView());
  }

  public AccountSetActivity_ViewBinding(final AccountSetActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    // The checkbox is both a bound field and a click source, so it is looked up once, cast for the
    // field, and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.my_self_start_cb, "field 'mSelfStartCb' and method 'onClick'");
    target.mSelfStartCb = Utils.castView(view, R.id.my_self_start_cb, "field 'mSelfStartCb'", CheckBox.class);
    viewMySelfStartCb = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_safe, "method 'onClick'");
    viewAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_unit, "method 'onClick'");
    viewUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSetActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call is detected here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mSelfStartCb = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    viewMySelfStartCb.setOnClickListener(null);
    viewMySelfStartCb = null;
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewUnit.setOnClickListener(null);
    viewUnit = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
  }
}
