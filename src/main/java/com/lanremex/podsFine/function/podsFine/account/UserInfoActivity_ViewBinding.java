/*
 * Connects UserInfoActivity's annotated fields and click handler to views found under a root view,
 * which defaults to the window's decor view. The five view fields are looked up by id and type.
 * The four row views each get a debouncing listener that forwards to target.onClick, which
 * switches on the clicked view's id. unbind undoes all of this once and clears the target, so a
 * second call fails.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.title.TitleBar;

import me.panpf.sketch.SketchImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private View birthdayView;
    private View headView;
    private View nicknameView;
    private View sexView;

    /**
     * Non-null between construction and unbind; unbind uses a null target to detect a repeated
     * call.
     */
    private UserInfoActivity target;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;
        // A missing id or a view of another type fails here with the quoted field name, so the
        // layout must contain every bound id.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", SketchImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        this.headView = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a double tap opens only one screen.
        this.headView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                UserInfoActivity_ViewBinding.this.target.onClick(p0);
            }
        });
        this.sexView = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
        this.sexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                UserInfoActivity_ViewBinding.this.target.onClick(p0);
            }
        });
        this.birthdayView = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
        this.birthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                UserInfoActivity_ViewBinding.this.target.onClick(p0);
            }
        });
        this.nicknameView = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
        this.nicknameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                UserInfoActivity_ViewBinding.this.target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeated unbind throws instead of touching views that
        // are already gone.
        this.target = null;
        target.titleBar = null;
        target.iv_head = null;
        target.tv_nickname = null;
        target.tv_sex = null;
        target.tv_birthday = null;
        // Listeners are removed before the references are dropped, so the rows no longer call into
        // the activity.
        this.headView.setOnClickListener(null);
        this.headView = null;
        this.sexView.setOnClickListener(null);
        this.sexView = null;
        this.birthdayView.setOnClickListener(null);
        this.birthdayView = null;
        this.nicknameView.setOnClickListener(null);
        this.nicknameView = null;
    }
}
