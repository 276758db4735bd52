/*
 * Shows a dialog anchored to the bottom of the screen with three text options. It reports which
 * option was tapped to one registered listener as an index: 0 for the album entry, 1 for camera
 * and 2 for cancel. The window is sized and placed in onCreate before the layout is set. The
 * listener is read at click time, so it can be set before or after the dialog is shown. The dialog
 * never dismisses itself; the listener receives the dialog so it can close it.
 */
package com.lanremex.podsFine.function.podsFine.device.logopower;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class AlbumBottomDialog extends Dialog {

    private OnSelectListener onSelectListener;
    private TextView albumTabView;
    private TextView cameraTabView;
    private TextView cancelTabView;

    public AlbumBottomDialog(Context context) {
        super(context, R.style.MyDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // Width uses the shorter screen side, so the sheet is equally wide in both orientations;
        // e.g. on a 1080x2340 screen it is 1080 px in portrait and in landscape.
        attributes.width = Math.min(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.getScreenHeight(getContext()));
        getWindow().setAttributes(attributes);
        setContentView(R.layout.pod_power_album_view);
        albumTabView = (TextView) findViewById(R.id.album_select_text);
        cameraTabView = (TextView) findViewById(R.id.camera_select_text);
        cancelTabView = (TextView) findViewById(R.id.cancel_select_text);
        albumTabView.setOnClickListener((view) -> {
            onSelectItem(0);
        });
        cameraTabView.setOnClickListener((view) -> {
            onSelectItem(1);
        });
        cancelTabView.setOnClickListener((view) -> {
            onSelectItem(2);
        });
    }


    /**
     * Taps made while no listener is set are ignored.
     */
    private void onSelectItem(int position) {
        if (onSelectListener != null) {
            onSelectListener.onSelectItem(this, position);
        }
    }


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {

        void onSelectItem(Dialog dialog, int position);

    }

}
