/*
 * Binds MyFragment's avatar image and name text, and hooks six menu rows to the fragment's onClick
 * through debounced listeners. Each row view is kept in a field here, so unbind can detach its
 * listener, while the fragment only receives the two display views. Construction runs the base
 * binding first. unbind clears this level, then calls super.unbind, and can run only once.
 */
package com.lanremex.podsFine.function.podsFine.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment_ViewBinding;

import me.panpf.sketch.SketchImageView;

public class MyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyFragment target;

  private View llUserInfoView;

  private View rlSettingView;

  private View rlInstructionsForUseView;

  private View rlAppUpdateView;

  private View rlFeedbackView;

  private View rlAboutView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The found view must be a SketchImageView, so a layout using a plain ImageView for iv_head
    // fails here during construction.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SketchImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The rows are bound only for clicks, but their ids must still exist in the layout, or
    // construction throws.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'onClick'");
    llUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The listener forwards like the others, and the click's effect depends entirely on whether
    // MyFragment.onClick has a case for this id.
    view = Utils.findRequiredView(source, R.id.rl_instructions_for_use, "method 'onClick'");
    rlInstructionsForUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_update, "method 'onClick'");
    rlAppUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the detached view hierarchy be collected even if the fragment object is
    // retained.
    target.iv_head = null;
    target.tv_name = null;

    // Each listener captures target, so it is detached before the row reference is dropped, and no
    // view keeps the fragment alive.
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlInstructionsForUseView.setOnClickListener(null);
    rlInstructionsForUseView = null;
    rlAppUpdateView.setOnClickListener(null);
    rlAppUpdateView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;

    // Base bindings are cleared last, mirroring the constructor's order.
    super.unbind();
  }
}
