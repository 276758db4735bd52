/*
 * Shows the installed app version and asks the server whether a newer build exists, showing the
 * update controls only when one does. init sets up the title bar, builds the loading dialog, wires
 * the update button to open the store page, fills in the current version and then starts
 * checkNetVersion. checkNetVersion shows the dialog, builds a signed query map and subscribes to
 * the update request. Both the result callback and the error callback dismiss that same dialog, so
 * it has to exist before the check starts.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.UpdateBean;
import com.lanremex.podsFine.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;

import java.util.Map;

public class AppUpdateActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.new_version_up_img)
    ImageView newVersionUpImg;
    @BindView(R.id.new_version_img)
    ImageView newVersionImage;
    @BindView(R.id.new_version)
    TextView newVersion;
    @BindView(R.id.now_version)
    TextView nowVersion;

    @BindView(R.id.update_btn)
    Button updateBtn;
    /**
     * Loading dialog built once in init, shown while the update request is in flight and dismissed
     * by whichever callback runs; each callback checks isShowing first.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_app_update;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_check_update, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.load_more_loading))
                .create();
        // Opens the store page in the stock browser component when it is present, otherwise in any
        // app that handles the link. Any exception from starting it is
        // only printed, so the tap then has no visible effect.
        updateBtn.setOnClickListener(v -> {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri view_url = Uri.parse("https://play.google.com/store/apps/details?id=com.lanremex.podsFine");
                intent.setData(view_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                // If no activity matches the explicit browser class, clearing the component turns
                // this into a plain VIEW intent that any handler of the link can take. Without
                // this step, startActivity would throw on devices without that browser, and the
                // catch would hide it.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    intent.setComponent(null);
                }
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The label text is followed by "V" and the value from AppUtils.getVersion, for example
        // the label then "V" then "1.2".
        nowVersion.setText(getString(R.string.current_version_text) + "V" + AppUtils.getVersion(this));
        // Must stay after the dialog is created, because checkNetVersion shows it right away.
        checkNetVersion();
    }

    // 检测最新版本
    private void checkNetVersion() {
        mTipDialog.show();
        Map map = Constants.getPubQueryMap();
        map.put("system", "1");
        map.put("type", "11");
        map.put("version", String.valueOf(AppUtils.getVersionCode(this)));
        // The sign is computed from the map after every other parameter has been put, so this put
        // has to stay last.
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getUpdate(map),
                (UpdateBean result) -> {
                    if (mTipDialog.isShowing()) {
                        mTipDialog.dismiss();
                    }
                    // Compares the server's base_version with the local version code as integers.
                    // For example, server 12 against local 11 shows the new-version views and
                    // button. Server 11 or lower hides them and shows the up-to-date toast
                    // instead.
                    if (result.getBase_version() > AppUtils.getVersionCode(this)) {
                        newVersionImage.setVisibility(View.VISIBLE);
                        newVersionUpImg.setVisibility(View.VISIBLE);
                        newVersion.setVisibility(View.VISIBLE);
                        updateBtn.setVisibility(View.VISIBLE);
                        // Shows text such as "V12" followed by the published label.
                        newVersion.setText("V" + result.getBase_version() + getString(R.string.published_text));
                    } else {
                        newVersionImage.setVisibility(View.INVISIBLE);
                        newVersionUpImg.setVisibility(View.INVISIBLE);
                        newVersion.setVisibility(View.INVISIBLE);
                        updateBtn.setVisibility(View.INVISIBLE);
                        ToastTool.showNormalShort(this, R.string.text_current_version_new);
                    }
                },  // 成功
                (Throwable error) -> {
                    // On failure only the dialog is dismissed; no message is shown and the views
                    // keep whatever visibility the layout gave them.
                    if (mTipDialog.isShowing()) {
                        mTipDialog.dismiss();
                    }
                }); // 失败
    }

}
