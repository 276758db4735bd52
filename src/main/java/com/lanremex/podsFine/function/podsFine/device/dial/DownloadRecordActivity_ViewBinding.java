/*
 * Binds the download record screen's views into the activity's fields and sends clicks on the
 * select-all and confirm texts to its onClick. unbind undoes this once. The one-argument
 * constructor searches under the window's decor view.
 */
package com.lanremex.podsFine.function.podsFine.device.dial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class DownloadRecordActivity_ViewBinding implements Unbinder {
  private DownloadRecordActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners.
   */
  private View view7f090769;

  private View view7f090763;

  public DownloadRecordActivity_ViewBinding(DownloadRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadRecordActivity_ViewBinding(DownloadRecordActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.record_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record_recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.record_empty_view, "field 'emptyView'", LinearLayout.class);
    // The select text is bound both as a field and as a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.record_select_tv, "field 'selectTv' and method 'onClick'");
    target.selectTv = Utils.castView(view, R.id.record_select_tv, "field 'selectTv'", TextView.class);
    view7f090769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm text is only a click target, with no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.record_confirm_tv, "method 'onClick'");
    view7f090763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadRecordActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.titleBar = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.selectTv = null;

    view7f090769.setOnClickListener(null);
    view7f090769 = null;
    view7f090763.setOnClickListener(null);
    view7f090763 = null;
  }
}
