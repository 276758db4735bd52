/*
 * Final sign-up step: takes the sex, birthday and user name passed on from the gender screen, lets
 * the user set height and weight on ruler widgets in metric or imperial units, and posts the whole
 * profile to the server. init seeds a UserInfoBean from the stored copy or a fresh one.
 * setWeightAndHeight installs ruler callbacks that write each reading into that bean as the ruler
 * moves. The unit radio group flips isMetric and reinstalls the callbacks. The next button records
 * the unit system and calls uploadUserInfo, which saves the bean locally and leaves for
 * DataStorageActivity only on success.
 */
package com.lanremex.podsFine.function.login.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.function.home.activity.DataStorageActivity;
import com.lanremex.podsFine.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

import yanzhikai.ruler.BooheeRuler;
import yanzhikai.ruler.RulerCallback;
import yanzhikai.ruler.Utils.RulerStringUtil;

public class HeightAndWeightFragment extends BaseFragment {
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.unit_rg)
    RadioGroup unitRg;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.ruler_height)
    BooheeRuler rulerHeight;
    @BindView(R.id.ruler_weight)
    BooheeRuler rulerWeight;
    @BindView(R.id.ruler_height_in)
    BooheeRuler rulerHeightIn;
    @BindView(R.id.height_value_ll)
    LinearLayout height_value_ll;
    @BindView(R.id.ruler_weight_lb)
    BooheeRuler rulerWeightLb;
    @BindView(R.id.weight_unit_tv)
    TextView weightUnitTv;
    @BindView(R.id.height_unit_tv)
    TextView heightUnitTv;
    @BindView(R.id.img_height)
    ImageView img_height;

    @BindView(R.id.next_btn)
    Button next_btn;


    /**
     * Chooses which pair of rulers is live and which unit labels show; also sent as institution, 1
     * for metric and 2 for imperial.
     */
    private boolean isMetric = true;

    /**
     * Last readings as shown on the rulers, in the live unit; the bean, not these strings, is what
     * gets uploaded.
     */
    private String WeightNumber, HeightNumber;

    /**
     * Non-cancelable loading dialog, shown from the next tap until the upload callback dismisses
     * it on success or failure.
     */
    private QMUITipDialog mTipDialog;

    private String userName, sex,birthday;
    /**
     * Starts from the profile saved under "key_user_info" if there is one, so fields not set on
     * this screen keep their stored values. It is written back under the same key after a
     * successful upload.
     */
    private UserInfoBean userInfoBean;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_height_and_weight;
    }

    @Override
    protected void init() {

        // All three arguments are required: sex is compared and parsed below, so a missing or
        // non-numeric value throws.
        userName = getArguments().getString("userName");
        sex = getArguments().getString("sex");
        birthday = getArguments().getString("birthday");
        mTipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // Any value other than "1" shows the second image.
        if (sex.equals("1")) {
            img_height.setImageResource(R.mipmap.img_height_man);
        } else {
            img_height.setImageResource(R.mipmap.img_height_gril);
        }

        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        // The metric setting and the Celsius setting both take isMetric, which is still true here,
        // so the app starts in metric units.
        AppConfig.getInstance().setMetric(isMetric);
        AppConfig.getInstance().setCelsius(isMetric);
        if (isMetric) {
            weightUnitTv.setText(R.string.kg_text);
            heightUnitTv.setText(R.string.cm_text);
        } else {
            weightUnitTv.setText(R.string.unit_lb);
            heightUnitTv.setText(R.string.in_text);
        }
        userInfoBean.setBirthday(birthday);
        userInfoBean.setSex(Integer.valueOf(sex));
        userInfoBean.setNickname(userName);
        backTv.setOnClickListener((v) -> {
            Navigation.findNavController(v).navigateUp();
        });
        unitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The default label texts are matching pairs across the two systems: 67 in × 2.54
                // = 170.18 cm and 132 lb × 0.454 ≈ 59.9 kg. They only change the labels; the bean
                // keeps the last value a callback stored until a ruler moves.
                if (checkedId == R.id.set_metric_rbtn) {
                    weightUnitTv.setText(R.string.kg_text);
                    heightUnitTv.setText(R.string.cm_text);
                    rulerHeight.setVisibility(View.VISIBLE);
                    rulerHeightIn.setVisibility(View.GONE);
                    rulerWeight.setVisibility(View.VISIBLE);
                    rulerWeightLb.setVisibility(View.GONE);
                    heightTv.setText("170");
                    weightTv.setText("60");
                    isMetric = true;
                    setWeightAndHeight();

                } else if (checkedId == R.id.set_british_rbtn) {
                    weightUnitTv.setText(R.string.unit_lb);
                    heightUnitTv.setText(R.string.in_text);


                    // INVISIBLE rather than GONE keeps the metric height ruler's space in the
                    // layout while the inch ruler shows.
                    rulerHeight.setVisibility(View.INVISIBLE);
                    rulerHeightIn.setVisibility(View.VISIBLE);
                    rulerWeight.setVisibility(View.GONE);
                    rulerWeightLb.setVisibility(View.VISIBLE);
                    heightTv.setText("67");
                    weightTv.setText("132");
                    isMetric = false;
                    setWeightAndHeight();

                }


            }
        });
        // Installs the metric callbacks before any unit change, matching isMetric's starting
        // value.
        setWeightAndHeight();

        next_btn.setOnClickListener((v) -> {

            mTipDialog.show();

            // institution is fixed at tap time from the unit system then in use.
            userInfoBean.setInstitution(isMetric?1:2);
            uploadUserInfo();

        });
    }


    /**
     * Shows the rulers for the current unit system and installs their callbacks; each callback
     * updates the value label, the reading string and the bean. Metric readings are stored as
     * shown, in cm and kg. Imperial scales are converted and truncated: a height scale of 67
     * stores (int)(67 × 2.54) = 170 cm, and a weight scale of 132 stores (int)(132 × 0.454) = 59
     * kg.
     */
    public void setWeightAndHeight() {
        if (isMetric) {
            rulerHeight.setVisibility(View.VISIBLE);
            rulerHeightIn.setVisibility(View.GONE);
            rulerHeight.setCallback(new RulerCallback() {
                @Override
                public void onScaleChanging(float scale) {
                    heightTv.setText(String.valueOf(RulerStringUtil.resultValueOf(scale, rulerHeight.getFactor())));
                    HeightNumber = RulerStringUtil.resultValueOf(scale, rulerHeight.getFactor());
                    // The shown text is parsed to whole centimetres for the bean.
                    userInfoBean.setStature(Integer.parseInt(HeightNumber));
                }
            });
            rulerWeight.setVisibility(View.VISIBLE);
            rulerWeightLb.setVisibility(View.GONE);
            rulerWeight.setCallback(new RulerCallback() {
                @Override
                public void onScaleChanging(float scale) {
                    weightTv.setText(String.valueOf(RulerStringUtil.resultValueOf(scale, rulerWeight.getFactor())));
                    WeightNumber = RulerStringUtil.resultValueOf(scale, rulerWeight.getFactor());
                    userInfoBean.setWeight(Integer.parseInt(WeightNumber));
                }
            });
        } else {
            rulerHeight.setVisibility(View.INVISIBLE);
            rulerHeightIn.setVisibility(View.VISIBLE);
            rulerHeightIn.setCallback(new RulerCallback() {
                @Override
                public void onScaleChanging(float scale) {
                    heightTv.setText(String.valueOf(RulerStringUtil.resultValueOf(scale, rulerHeightIn.getFactor())));
                    HeightNumber = RulerStringUtil.resultValueOf(scale, rulerHeightIn.getFactor());
                    userInfoBean.setStature((int)(scale * 2.54));
                }
            });
            rulerWeightLb.setVisibility(View.VISIBLE);
            rulerWeight.setVisibility(View.GONE);
            rulerWeightLb.setCallback(new RulerCallback() {
                @Override
                public void onScaleChanging(float scale) {
                    weightTv.setText(String.valueOf(RulerStringUtil.resultValueOf(scale, rulerWeightLb.getFactor())));
                    WeightNumber = RulerStringUtil.resultValueOf(scale, rulerWeightLb.getFactor());
                    userInfoBean.setWeight((int)(scale * 0.454));
                }
            });
        }
    }

    /**
     * Every profile field is sent as a string passed through StringUtils.encodeInfo, on top of the
     * shared query map. The sign entry is computed from the map as filled so far, so it is added
     * last; a field put after it would not be part of the signature input.
     */
    private void uploadUserInfo(){
        LogUtils.e("userinfo == "+ JsonUtils.toJson(userInfoBean));
        Map map = Constants.getPubQueryMap();
        map.put("birthday", StringUtils.encodeInfo(userInfoBean.getBirthday()));
        map.put("institution",StringUtils.encodeInfo(String.valueOf(userInfoBean.getInstitution())));
        map.put("nickname", StringUtils.encodeInfo(userInfoBean.getNickname()));
        map.put("sex",StringUtils.encodeInfo(String.valueOf(userInfoBean.getSex())));
        map.put("stature", StringUtils.encodeInfo(String.valueOf(userInfoBean.getStature())));
        map.put("weight",StringUtils.encodeInfo(String.valueOf(userInfoBean.getWeight())));
        map.put("sign",SignUtils.getSign(map,true));
        // On success the bean becomes the stored profile, the stored user info is refreshed,
        // DataStorageActivity is started and the host activity finishes.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(map), data -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(getActivity(), R.string.setting_success_text);
            SpUtils.saveJsonData("key_user_info", userInfoBean);
            UpdateInfoUtils.init().updateUserInfo();
            showActivity(DataStorageActivity.class, 1);
            getActivity().finish();
        }, throwable -> {
            mTipDialog.dismiss();
            // Errors are treated as ApiException. Code "1002" gets the generic network-error text;
            // any other code shows the exception's display message.
            ApiException error = (ApiException) throwable;
            if (error.getCode().equals("1002")) {
                ToastTool.showNormalLong(getActivity(), R.string.net_error);
            } else {
                ToastTool.showNormalLong(getActivity(), error.getDisplayMessage());
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the unit labels from isMetric on each resume, so they follow the last chosen
        // system.
        if (isMetric) {
            weightUnitTv.setText(R.string.kg_text);
            heightUnitTv.setText(R.string.cm_text);
        } else {
            weightUnitTv.setText(R.string.unit_lb);
            heightUnitTv.setText(R.string.in_text);
        }
    }
}
