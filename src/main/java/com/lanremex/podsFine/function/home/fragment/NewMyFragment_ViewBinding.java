/*
 * Connects the views of the "my" fragment's layout to NewMyFragment with ButterKnife and sends
 * their clicks to the fragment. The constructor lets the base binding run first, then looks up
 * each required view by ID. It assigns five views to fields on the fragment. It hooks nine
 * clickable views to a debounced listener that calls target.onclick. unbind reverses this: it
 * clears the fragment's fields, detaches every listener, drops the kept view references and then
 * lets the base class clear its own bindings. It can run only once per binding.
 */
package com.lanremex.podsFine.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment_ViewBinding;

import me.panpf.sketch.SketchImageView;

public class NewMyFragment_ViewBinding extends BaseFragment_ViewBinding {

    /**
     * Holds the fragment whose fields were filled in. unbind sets it to null and treats that null
     * as the sign that bindings were already cleared, so a second unbind throws.
     */
    private NewMyFragment target;
    /**
     * Each of these view fields is kept only so unbind can detach its listener. Of them, only the
     * QR image is also stored on the fragment itself.
     */
    private View qrCodeImgView;
    private View healthCareRlView;
    private View profileRlView;
    private View accountSafeRlView;
    private View switchUnitRlView;
    private View permissionManagementRlView;
    private View feedbackRlView;
    private View aboutRlView;
    private View skinSwitchRlView;

    public NewMyFragment_ViewBinding(NewMyFragment target, View source) {
        // The base binding runs first, so its bindings on the same target are in place before this
        // class adds its own.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the ID is absent from source, so a layout missing any of
        // these views fails here at bind time rather than on first use. The quoted string names
        // the field or method in that error.
        target.rootLayout = Utils.findRequiredView(source, R.id.my_fragment_ll, "field 'rootLayout'");
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SketchImageView.class);
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
        // The QR image is looked up once as a plain View, then cast for the fragment field and
        // reused for the listener, so one lookup serves both roles.
        view = Utils.findRequiredView(source, R.id.fragment_my_qr_code_img, "field 'qrCodeImg' and method 'onclick'");
        target.qrCodeImg = Utils.castView(view, R.id.fragment_my_qr_code_img, "field 'qrCodeImg'", ImageView.class);
        qrCodeImgView = view;
        // Every listener in this constructor forwards to the same target.onclick, which must tell
        // the views apart by their IDs. The debouncing wrapper drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.home_health_care_banner_img = Utils.findRequiredViewAsType(source, R.id.home_health_care_banner_img, "field 'home_health_care_banner_img'", ImageView.class);
        // This row and the rows after it have no fragment field. The reference kept here is the
        // only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.fragment_my_health_care_rl, "method 'onclick'");
        healthCareRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_my_profile_rl, "method 'onclick'");
        profileRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_account_safe_rl, "method 'onclick'");
        accountSafeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_switch_unit_rl, "method 'onclick'");
        switchUnitRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_permission_management_rl, "method 'onclick'");
        permissionManagementRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_feedback_rl, "method 'onclick'");
        feedbackRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_about_rl, "method 'onclick'");
        aboutRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_skin_switch_rl, "method 'onclick'");
        skinSwitchRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before clearing means any later call
        // hits the exception below.
        NewMyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootLayout = null;
        target.iv_head = null;
        target.tv_nick_name = null;
        target.qrCodeImg = null;
        target.home_health_care_banner_img = null;
        // Each listener is removed before its view reference is dropped, so the views stop holding
        // listener objects that refer to the fragment.
        qrCodeImgView.setOnClickListener(null);
        qrCodeImgView = null;
        healthCareRlView.setOnClickListener(null);
        healthCareRlView = null;
        profileRlView.setOnClickListener(null);
        profileRlView = null;
        accountSafeRlView.setOnClickListener(null);
        accountSafeRlView = null;
        switchUnitRlView.setOnClickListener(null);
        switchUnitRlView = null;
        permissionManagementRlView.setOnClickListener(null);
        permissionManagementRlView = null;
        feedbackRlView.setOnClickListener(null);
        feedbackRlView = null;
        aboutRlView.setOnClickListener(null);
        aboutRlView = null;
        skinSwitchRlView.setOnClickListener(null);
        skinSwitchRlView = null;

        // The base class clears its own bindings last, after this class has finished with target.
        super.unbind();
    }
}
