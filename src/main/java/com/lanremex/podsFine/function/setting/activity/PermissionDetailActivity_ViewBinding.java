/*
 * Fills PermissionDetailActivity's four view fields from the given view and routes clicks on the
 * settings row and the privacy text to its onClick, which tells them apart by view id. unbind
 * reverses both steps and may run only once.
 */
package com.lanremex.podsFine.function.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

public class PermissionDetailActivity_ViewBinding implements Unbinder {

    private PermissionDetailActivity target;

    /**
     * Kept so unbind can detach the click listeners set on these views.
     */
    private View goSettingView;
    private View privacyView;

    public PermissionDetailActivity_ViewBinding(PermissionDetailActivity target) {
        // With no source view given, the whole window is searched through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PermissionDetailActivity_ViewBinding(PermissionDetailActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.permissionImg = Utils.findRequiredViewAsType(source, R.id.permission_detail_img, "field 'permissionImg'", ImageView.class);
        target.reasonTitleTv = Utils.findRequiredViewAsType(source, R.id.permission_detail_reason_title_tv, "field 'reasonTitleTv'", TextView.class);
        target.reasonDesTv = Utils.findRequiredViewAsType(source, R.id.permission_detail_reason_des_tv, "field 'reasonDesTv'", TextView.class);

        goSettingView = Utils.findRequiredView(source, R.id.permission_detail_go_setting_ll, "method 'onClick'");
        // ButterKnife's debouncing listener ignores further clicks on any such listener until a
        // re-enable posted to the main thread runs, so a quick double tap fires onClick once.
        goSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        privacyView = Utils.findRequiredView(source, R.id.permission_detail_read_privacy_tv, "method 'onClick'");
        privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionDetailActivity target = this.target;
        // Clearing twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.permissionImg = null;
        target.reasonTitleTv = null;
        target.reasonDesTv = null;

        // Removing the listeners stops these views from calling into the activity after unbind.
        goSettingView.setOnClickListener(null);
        goSettingView = null;

        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
