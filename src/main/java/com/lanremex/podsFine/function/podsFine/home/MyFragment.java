/*
 * Shows the user's avatar and nickname, read from shared preferences, and opens the account,
 * update, feedback and settings screens from its menu rows. Both init and onResume call initView,
 * so the header re-reads the stored values whenever the fragment comes back to the foreground,
 * picking up changes made on the screens it opened.
 */
package com.lanremex.podsFine.function.podsFine.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.function.podsFine.account.AccountSetActivity;
import com.lanremex.podsFine.function.podsFine.account.UserInfoActivity;
import com.lanremex.podsFine.function.podsFine.device.AppUpdateActivity;
import com.lanremex.podsFine.function.setting.activity.FeedbackActivity;
import com.lanremex.podsFine.function.setting.activity.SettingActivity;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.ys.module.utils.ImageUtils;

import me.panpf.sketch.SketchImageView;

public class MyFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    SketchImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pods_my;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        // The default of "" means no avatar path is stored, and the image is then left as the
        // layout shows it.
        String headUrl = (String) SpUtils.getData("key_user_head_path", "");
        if (iv_head != null && !TextUtils.isEmpty(headUrl))
            ImageUtils.loadHead(headUrl, iv_head, R.mipmap.ico_head_def);

        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // With no stored user info the name is blanked and the method stops. Otherwise an empty
        // nickname leaves whatever text is already shown.
        if (tv_name != null && userInfoBean == null) {
            tv_name.setText("");
            return;
        }

        if (tv_name != null && !TextUtils.isEmpty(userInfoBean.getNickname()))
            tv_name.setText(userInfoBean.getNickname());
    }

    @OnClick({R.id.ll_user_info, R.id.rl_setting, R.id.rl_instructions_for_use, R.id.rl_app_update, R.id.rl_feedback, R.id.rl_about})
    public void onClick(View view) {
        // Each handled id opens one activity through the base class's showActivity. A listed id
        // with no case does nothing.
        switch (view.getId()) {
            case R.id.ll_user_info:
                showActivity(UserInfoActivity.class);
                break;

            case R.id.rl_setting:
                showActivity(AccountSetActivity.class);
                break;

            case R.id.rl_app_update:
                showActivity(AppUpdateActivity.class);
                break;

            case R.id.rl_feedback:
                showActivity(FeedbackActivity.class);
                break;

            case R.id.rl_about:
                showActivity(SettingActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        initView();
    }
}
