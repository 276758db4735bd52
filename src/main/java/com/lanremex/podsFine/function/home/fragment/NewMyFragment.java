/*
 * Shows the stored user's nickname and opens one screen per tapped row. init() reads the user info
 * from shared preferences under "key_user_info" and puts the nickname into tv_nick_name.
 * onclick(View) maps the tapped row's id to an activity class and passes that class to
 * showActivity.
 */
package com.lanremex.podsFine.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.function.healthcare.activity.HealthCareActivity;
import com.lanremex.podsFine.function.podsFine.account.UserInfoActivity;
import com.lanremex.podsFine.function.podsFine.device.unit.UnitSetActivity;
import com.lanremex.podsFine.function.setting.activity.FeedbackActivity;
import com.lanremex.podsFine.function.setting.activity.SettingActivity;
import com.lanremex.podsFine.function.userinfo.activity.LoginSafeActivity;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import me.panpf.sketch.SketchImageView;

/**
 * The "Me" tab of the watch variant (its views are bound by NewMyFragment_ViewBinding): the
 * nickname, and rows that open the account screens the app has.
 */
public class NewMyFragment extends BaseFragment {
    /**
     * Package-private view fields. init() relies on tv_nick_name already being set when it runs.
     */
    View rootLayout;
    SketchImageView iv_head;
    TextView tv_nick_name;
    ImageView qrCodeImg, home_health_care_banner_img;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_my;
    }

    @Override
    protected void init() {
        // When nothing was saved this returns null, and the nickname view keeps whatever text the
        // layout gave it.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null) {
            tv_nick_name.setText(userInfoBean.getNickname());
        }
    }

    /**
     * Each listed row id opens its own activity. Any id not listed here falls through the switch
     * and does nothing.
     */
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.fragment_my_health_care_rl:
                showActivity(HealthCareActivity.class);
                break;
            case R.id.fragment_my_profile_rl:
                showActivity(UserInfoActivity.class);
                break;
            case R.id.fragment_account_safe_rl:
                showActivity(LoginSafeActivity.class);
                break;
            case R.id.fragment_switch_unit_rl:
                showActivity(UnitSetActivity.class);
                break;
            case R.id.fragment_feedback_rl:
                showActivity(FeedbackActivity.class);
                break;
            case R.id.fragment_about_rl:
                showActivity(SettingActivity.class);
                break;
        }
    }
}
