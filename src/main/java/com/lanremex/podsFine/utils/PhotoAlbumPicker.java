package com.lanremex.podsFine.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * The system image picker (request 2015) and the crop of its result.
 */
public class PhotoAlbumPicker {
    public static final int REQUEST_ALBUM = 2015;

    public static void openAlbumPicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * For a picked image (2015, RESULT_OK), starts the crop into cacheDir/<millis>.png with
     * UCrop.REQUEST_CROP, whose result the activity hands to its crop handler. Other results are
     * ignored.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File out = new File(activity.getCacheDir(), System.currentTimeMillis() + ".png");
        UCrop uCrop = UCrop.of(data.getData(), Uri.fromFile(out));
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        uCrop.withOptions(options);
        uCrop.start(activity, UCrop.REQUEST_CROP);
    }
}
