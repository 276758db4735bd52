package com.lanremex.podsFine.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.lanremex.podsFine.base.activity.BasePictureActivity;
import com.lanremex.podsFine.function.podsFine.device.logopower.AlbumBottomDialog;

import java.util.List;

public class ChooserUtils {

    public interface OnPhotoChooseListener {
        /**
         * which: 0 = take a photo, 1 = album.
         */
        void onClick(int which);
    }

    /**
     * The camera/album/cancel sheet. On a picture activity the sheet is also its `dialog`, which
     * the camera branch closes itself; the album branch and cancel close it here.
     */
    public static void creatDialogForPhoto(Activity activity, OnPhotoChooseListener listener) {
        AlbumBottomDialog dialog = new AlbumBottomDialog(activity);
        if (activity instanceof BasePictureActivity) {
            ((BasePictureActivity) activity).dialog = dialog;
        }
        // The sheet's positions are 0 album, 1 camera, 2 cancel.
        dialog.setOnSelectListener((d, position) -> {
            if (position == 0) {
                d.dismiss();
                listener.onClick(1);
            } else if (position == 1) {
                listener.onClick(0);
                d.dismiss();
            } else {
                d.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A single-choice list with currentValue checked. A pick sends Message(what, obj = Integer
     * position) to the handler and closes the list.
     */
    public static void showSingleDialog(Activity activity, String title, int what, Handler handler,
                                        String currentValue, List<String> items, int skinType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, skinType == 1
                ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert : android.R.style.Theme_DeviceDefault_Dialog_Alert);
        builder.setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), items.indexOf(currentValue), (d, position) -> {
                    handler.sendMessage(Message.obtain(handler, what, position));
                    d.dismiss();
                })
                .show();
    }
}
