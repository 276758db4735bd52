/*
 * Binds the five view fields of OnlineDialActivity by resource id from a source view, which
 * defaults to the activity window's decor view, and nulls them all again on unbind.
 */
package com.lanremex.podsFine.function.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class OnlineDialActivity_ViewBinding implements Unbinder {

    private OnlineDialActivity target;

    public OnlineDialActivity_ViewBinding(OnlineDialActivity target) {
        // Searching from the decor view requires the activity's layout to be set already, or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public OnlineDialActivity_ViewBinding(OnlineDialActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field when the id is absent or the
        // view has another type, so a mismatch shows up at bind time.
        target.titleLl = Utils.findRequiredViewAsType(source, R.id.online_dial_title, "field 'titleLl'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.online_dial_recycler, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.online_dial_refresh_view, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.online_dial_empty_view, "field 'emptyView'", QMUIEmptyView.class);
    }

    @Override
    public void unbind() {
        OnlineDialActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLl = null;
        target.titleBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyView = null;
    }
}
