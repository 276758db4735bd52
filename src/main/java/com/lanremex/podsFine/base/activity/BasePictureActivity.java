/*
 * Two picture paths meet in onActivityResult. In the first, gallery() and camera() open the
 * picture selector with cropEngine and ImageFileCompressEngine, and its results return under
 * CHOOSE_REQUEST or REQUEST_CAMERA and are turned into a LocalMedia list. In the second, a uCrop
 * started by a subclass returns under UCrop.REQUEST_CROP. Results that are not RESULT_OK are
 * dropped before either subclass hook runs. buildOptions is shared by the selector's crop step and
 * by any crop a subclass builds.
 */
package com.lanremex.podsFine.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.utils.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen that picks a picture: gallery() / camera() through the picture selector (one image,
 * cropped with buildOptions(), compressed), or a uCrop started by the subclass. Results arrive in
 * onImageSelect (selector) and handleCropResult (uCrop request 69).
 */
public abstract class BasePictureActivity extends BaseActivity {
    /** The photo chooser sheet; ChooserUtils.creatDialogForPhoto stores it here. */
    public Dialog dialog;

    /**
     * Receives the raw result intent; reading the output Uri from it is left to the subclass.
     */
    protected abstract void handleCropResult(Intent result);

    /**
     * Receives the media list read from the result intent by PictureSelector.obtainSelectorList.
     */
    protected abstract void onImageSelect(List<LocalMedia> list);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so fragments still get their result dispatch even when this method
        // returns early.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, and subclasses never see them.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
            // obtainSelectorList reads the chosen media, with their crop and compress outputs,
            // back out of the result intent.
            onImageSelect(PictureSelector.obtainSelectorList(data));
        }
    }

    /**
     * The common crop settings: square, fixed frame with grid, no bottom controls.
     */
    protected UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        // A 1:1 ratio with free-style cropping off keeps every crop square.
        options.withAspectRatio(1, 1);
        // A multiplier of 100 lets the user zoom far into the image before cropping.
        options.setMaxScaleMultiplier(100);
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.ps_color_grey));
        options.setToolbarColor(ContextCompat.getColor(this, R.color.ps_color_grey));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.ps_color_white));
        return options;
    }

    /**
     * Gallery allows one image only; the result returns to this activity under CHOOSE_REQUEST.
     */
    protected void gallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(cropEngine)
                .setCompressEngine(new ImageFileCompressEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The photo taken goes through the same crop and compress engines; the result returns under
     * REQUEST_CAMERA.
     */
    protected void camera() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(cropEngine)
                .setCompressEngine(new ImageFileCompressEngine())
                .forResultActivity(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * The selector calls this with its own fragment and request code, and uCrop is started from
     * that fragment. The cropped file therefore goes back to the selector, not to this activity's
     * REQUEST_CROP branch.
     */
    private final CropFileEngine cropEngine = (Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) -> {
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.withOptions(buildOptions());
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    };

    /**
     * Re-encodes each picked image as a JPEG (quality 80, longest side at most 1280 px) in the
     * cache dir and reports srcPath -> compressed path; null (keep the original) when it can't.
     */
    public static class ImageFileCompressEngine implements CompressFileEngine {
        /**
         * Cap on the longest side, in pixels, for the sampled decode.
         */
        private static final int MAX_SIDE = 1280;

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Each source is handled on its own, so a failure affects only that image's entry.
            for (int i = 0; i < source.size(); i++) {
                Uri uri = source.get(i);
                String out = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the width and height, without allocating pixels.
                    options.inJustDecodeBounds = true;
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        BitmapFactory.decodeStream(in, null, options);
                    }
                    options.inSampleSize = 1;
                    // Doubles the sample size until the longest side fits. For 4000x3000: 4000/1
                    // and 4000/2 = 2000 are over 1280, 4000/4 = 1000 fits, so inSampleSize is 4
                    // and the decode is 1000x750. If the bounds could not be read, the sizes are
                    // negative and the loop never runs.
                    while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                        options.inSampleSize *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap;
                    // The stream is opened again because the first one was consumed by the bounds
                    // pass.
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    }
                    // A null decode leaves out null, so that entry reports no compressed file.
                    if (bitmap != null) {
                        // The timestamp plus the index keeps file names distinct within one batch.
                        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + i + ".jpg");
                        try (OutputStream os = new FileOutputStream(file)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                        }
                        out = file.getAbsolutePath();
                    }
                } catch (Exception e) {
                    // Any failure is logged and out stays null; the loop goes on to the next
                    // image.
                    e.printStackTrace();
                }
                // Every source gets a callback, even with a null result, when a listener was
                // passed.
                if (call != null) {
                    // The selector keys its queue by the media's path: a plain path for a file.
                    call.onCallback("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString(), out);
                }
            }
        }
    }
}
