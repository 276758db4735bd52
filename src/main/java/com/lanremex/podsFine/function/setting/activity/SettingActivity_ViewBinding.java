/*
 * Connects SettingActivity's four view fields to the views in the given source and points the
 * clicks of six rows at its click method, which dispatches on view id. Each clickable view is also
 * kept in a field of its own so unbind can later take its listener off. unbind then nulls every
 * field it set and refuses to run twice.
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

public class SettingActivity_ViewBinding implements Unbinder {

    private SettingActivity target;

    /**
     * One field per clickable row; these hold the views only so unbind can reach their listeners.
     */
    private View versionView;
    private View privacyView;
    private View feedbackView;
    private View agreementView;
    private View cancelAccountView;
    private View dataStorageView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // The default source is the window's decor view, so the lookups search the whole screen.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type, so
        // the layout must contain all ten ids bound here.
        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
        target.tv_vesion_name = Utils.findRequiredViewAsType(source, R.id.tv_vesion_name, "field 'tv_vesion_name'", TextView.class);
        target.mNewVersionImg = Utils.findRequiredViewAsType(source, R.id.setting_new_app_version_img, "field 'mNewVersionImg'", ImageView.class);
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);

        versionView = Utils.findRequiredView(source, R.id.rl_vesion, "method 'click'");
        // The debouncing listener drops clicks that arrive before its posted re-enable runs on the
        // main thread, so one tap opens one screen or starts one update check.
        versionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        privacyView = Utils.findRequiredView(source, R.id.setting_privacy_rl, "method 'click'");
        privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        feedbackView = Utils.findRequiredView(source, R.id.setting_feedback_rl, "method 'click'");
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        agreementView = Utils.findRequiredView(source, R.id.setting_agreement_rl, "method 'click'");
        agreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        cancelAccountView = Utils.findRequiredView(source, R.id.setting_cancel_account_rl, "method 'click'");
        cancelAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        dataStorageView = Utils.findRequiredView(source, R.id.setting_data_storage_rl, "method 'click'");
        dataStorageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second call fail at the check above.
        this.target = null;

        // Nulls the activity's view references so they stop holding the views.
        target.tb_title = null;
        target.tv_vesion_name = null;
        target.mNewVersionImg = null;
        target.tvRegister = null;

        // Removing each listener keeps a view that outlives the activity from calling click on it.
        versionView.setOnClickListener(null);
        versionView = null;

        privacyView.setOnClickListener(null);
        privacyView = null;

        feedbackView.setOnClickListener(null);
        feedbackView = null;

        agreementView.setOnClickListener(null);
        agreementView = null;

        cancelAccountView.setOnClickListener(null);
        cancelAccountView = null;

        dataStorageView.setOnClickListener(null);
        dataStorageView = null;
    }
}
