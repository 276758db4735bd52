package com.lanremex.podsFine.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.podsFine.device.AppUpdateActivity;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.UpdateBean;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;

import java.util.Map;

/**
 * Asks the server for the latest app version, as AppUpdateActivity does. A newer version is
 * offered in a dialog that opens the update screen; with showLatest, an up-to-date app shows the
 * "already the latest version" toast. All work starts in the constructor.
 */
public class AppUpdateUtils {

    public AppUpdateUtils(Activity activity, boolean showLatest) {
        Map map = Constants.getPubQueryMap();
        map.put("system", "1");
        map.put("type", "11");
        map.put("version", String.valueOf(AppUtils.getVersionCode(activity)));
        map.put("sign", SignUtils.getSign(map, false));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUpdate(map),
                (UpdateBean result) -> {
                    if (activity.isFinishing()) return;
                    if (result.getBase_version() > AppUtils.getVersionCode(activity)) {
                        new AlertDialog.Builder(activity)
                                .setMessage("V" + result.getBase_version() + activity.getString(R.string.published_text))
                                .setPositiveButton(android.R.string.ok, (d, w) ->
                                        activity.startActivity(new Intent(activity, AppUpdateActivity.class)))
                                .setNegativeButton(R.string.text_cancel, null)
                                .show();
                    } else if (showLatest) {
                        ToastTool.showNormalShort(activity, R.string.text_current_version_new);
                    }
                },
                (Throwable error) -> error.printStackTrace());
    }
}
