/*
 * Binds the dial details screen's views into the activity's fields and routes clicks on the
 * install button to the activity's onClick. unbind undoes the binding. The one-argument
 * constructor looks views up under the window's decor view, and the two-argument form searches any
 * given root. Binding happens once in the constructor, and unbind may run only once after it.
 */
package com.lanremex.podsFine.function.podsFine.device.dial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class DialDetailsActivity_ViewBinding implements Unbinder {
  private DialDetailsActivity target;

  /**
   * Holds the install button so unbind can detach its click listener after the activity's field is
   * nulled.
   */
  private View view7f090a7c;

  public DialDetailsActivity_ViewBinding(DialDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialDetailsActivity_ViewBinding(DialDetailsActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing under source or the view is
    // not of the requested class, so a layout change shows up at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.previewImg = Utils.findRequiredViewAsType(source, R.id.iv_dial_picture, "field 'previewImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_wallpaper_name, "field 'nameTv'", TextView.class);
    target.marketPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_wallpaper_price, "field 'marketPriceTv'", TextView.class);
    target.dialSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_wallpaper_size, "field 'dialSizeTv'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.dial_detail_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    view = Utils.findRequiredView(source, R.id.tv_install, "field 'getBtn' and method 'onClick'");
    target.getBtn = Utils.castView(view, R.id.tv_install, "field 'getBtn'", TextView.class);
    view7f090a7c = view;
    // The debouncing listener drops clicks that come in before the current one has been handled,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialDetailsActivity target = this.target;
    // target is read and cleared before any field is touched, so a second unbind throws instead of
    // running the teardown again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.previewImg = null;
    target.nameTv = null;
    target.marketPriceTv = null;
    target.dialSizeTv = null;
    target.emptyView = null;
    target.getBtn = null;
    target.recyclerView = null;

    view7f090a7c.setOnClickListener(null);
    view7f090a7c = null;
  }
}
