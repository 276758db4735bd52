/*
 * Centered dialog holding one progress bar that callers update through setProgress. Its width is
 * the shorter screen side minus the pod_dp14 dimension, so it matches in both orientations.
 */
package com.lanremex.podsFine.function.podsFine.device.logopower;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.lanremex.podsFine.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class PushProgressDialog extends Dialog {

    private ProgressBar progressBar;

    public PushProgressDialog(Context context) {
        super(context, R.style.MyDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        attributes.width = Math.min(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.getScreenHeight(getContext()))-getContext().getResources().getDimensionPixelSize(R.dimen.pod_dp14) ;
        getWindow().setAttributes(attributes);
        setContentView(R.layout.push_logo_progress_dialog);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }


    public void setProgress(int progress) {
        // progressBar is only assigned in onCreate, so progress set before the dialog is first
        // shown is dropped.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }


}
