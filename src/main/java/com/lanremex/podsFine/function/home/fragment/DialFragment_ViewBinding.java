/*
 * Wires DialFragment to its layout. The constructor looks up each required view by id, stores it
 * in the fragment's fields, and attaches debouncing click listeners to five views. Each view that
 * gets a listener is also kept in a field here, so that unbind can later detach that listener.
 * unbind is meant to run once after the constructor: it nulls the fragment's view fields, removes
 * the five listeners, and only then lets the base class clear its own bindings.
 */
package com.lanremex.podsFine.function.home.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseStatusBarFragment_ViewBinding;
import com.ys.module.view.MarqueeTextView;

/**
 * Binds DialFragment's tab titles, pager and save button; the four title rows and save go to
 * target.onClick, which tells them apart by view id.
 */
public class DialFragment_ViewBinding extends BaseStatusBarFragment_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private DialFragment target;

  /**
   * Kept only so that unbind can detach the listener; the fragment has no field for this view.
   */
  private View view_fragment_dial_diy_title_rl;

  private View view_fragment_dial_mall_title_rl;

  private View view_fragment_dial_my_title_rl;

  private View view_fragment_dial_preview_title_rl;

  private View view_fragment_dial_save_tv;

  public DialFragment_ViewBinding(final DialFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the string names
    // the field in that message.
    target.rootLayout = Utils.findRequiredView(source, R.id.dial_fragment_ll, "field 'rootLayout'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_dial_view_pager, "field 'viewPager'", ViewPager2.class);
    // One lookup serves both the field and the click method, and the string names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.fragment_dial_save_tv, "field 'saveTv' and method 'onClick'");
    // castView throws if the view found is not a TextView.
    target.saveTv = Utils.castView(view, R.id.fragment_dial_save_tv, "field 'saveTv'", TextView.class);
    view_fragment_dial_save_tv = view;
    // DebouncingOnClickListener drops a tap that arrives before the main thread has moved past the
    // previous one. This gate is shared by every such listener, so two quick taps on different
    // views count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mallRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_mall_title_rbtn, "field 'mallRBtn'", RadioButton.class);
    target.myRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_my_title_rbtn, "field 'myRBtn'", RadioButton.class);
    target.diyRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_diy_title_rbtn, "field 'diyRBtn'", RadioButton.class);
    target.previewRBtn = Utils.findRequiredViewAsType(source, R.id.fragment_dial_preview_title_rbtn, "field 'previewRBtn'", RadioButton.class);
    target.mallTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_mall_title_tv, "field 'mallTitleTv'", MarqueeTextView.class);
    target.myTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_my_title_tv, "field 'myTitleTv'", MarqueeTextView.class);
    target.diyTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_diy_title_tv, "field 'diyTitleTv'", MarqueeTextView.class);
    target.previewTitleTv = Utils.findRequiredViewAsType(source, R.id.fragment_dial_preview_title_tv, "field 'previewTitleTv'", MarqueeTextView.class);
    // The preview row is the only title row that is both stored on the fragment and bound for
    // clicks.
    view = Utils.findRequiredView(source, R.id.fragment_dial_preview_title_rl, "field 'previewTitleRl' and method 'onClick'");
    target.previewTitleRl = Utils.castView(view, R.id.fragment_dial_preview_title_rl, "field 'previewTitleRl'", RelativeLayout.class);
    view_fragment_dial_preview_title_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only; the fragment has no field for this row.
    view = Utils.findRequiredView(source, R.id.fragment_dial_diy_title_rl, "method 'onClick'");
    view_fragment_dial_diy_title_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dial_mall_title_rl, "method 'onClick'");
    view_fragment_dial_mall_title_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dial_my_title_rl, "method 'onClick'");
    view_fragment_dial_my_title_rl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialFragment target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above catches any repeat call.
    this.target = null;

    // Nulls every view field, so the fragment no longer holds views of a destroyed layout.
    target.rootLayout = null;
    target.viewPager = null;
    target.saveTv = null;
    target.mallRBtn = null;
    target.myRBtn = null;
    target.diyRBtn = null;
    target.previewRBtn = null;
    target.mallTitleTv = null;
    target.myTitleTv = null;
    target.diyTitleTv = null;
    target.previewTitleTv = null;
    target.previewTitleRl = null;

    // Listeners are detached through the fields kept in the constructor, and then those fields are
    // dropped.
    view_fragment_dial_diy_title_rl.setOnClickListener(null);
    view_fragment_dial_diy_title_rl = null;
    view_fragment_dial_mall_title_rl.setOnClickListener(null);
    view_fragment_dial_mall_title_rl = null;
    view_fragment_dial_my_title_rl.setOnClickListener(null);
    view_fragment_dial_my_title_rl = null;
    view_fragment_dial_preview_title_rl.setOnClickListener(null);
    view_fragment_dial_preview_title_rl = null;
    view_fragment_dial_save_tv.setOnClickListener(null);
    view_fragment_dial_save_tv = null;

    // Runs after this class's own cleanup, so the base class clears its bindings last.
    super.unbind();
  }
}
