/*
 * Looks up the title bar and permission list in the given view and stores them in
 * PermissionActivity's fields; unbind clears them again.
 */
package com.lanremex.podsFine.function.setting.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class PermissionActivity_ViewBinding implements Unbinder {
    private PermissionActivity target;

    public PermissionActivity_ViewBinding(PermissionActivity target) {
        // Without a source view, searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.permissionRecyclerview = Utils.findRequiredViewAsType(source, R.id.permission_recyclerview, "field 'permissionRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PermissionActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.permissionRecyclerview = null;
    }
}
