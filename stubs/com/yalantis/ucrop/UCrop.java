package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Stand-in for the crop API of the picture selector author's uCrop fork (com.yalantis.ucrop, not
 * served). start() opens the stand-in UCropActivity, which crops the source to the options and
 * returns the output Uri under the same extra keys as the library (read by getOutput here and by
 * the picture selector's Crop.getOutput).
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    private static final String PREFIX = "com.yalantis.ucrop.";
    public static final String EXTRA_INPUT_URI = PREFIX + "InputUri";
    public static final String EXTRA_OUTPUT_URI = PREFIX + "OutputUri";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = PREFIX + "CropAspectRatio";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = PREFIX + "ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = PREFIX + "ImageHeight";
    public static final String EXTRA_OUTPUT_OFFSET_X = PREFIX + "OffsetX";
    public static final String EXTRA_OUTPUT_OFFSET_Y = PREFIX + "OffsetY";
    public static final String EXTRA_ERROR = PREFIX + "Error";

    /** Set by setImageEngine; an engine can't travel in an Intent. */
    static UCropImageEngine imageEngine;
    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** dataSource lists the picked paths for a multiple crop; the callers select one image, so it is not used. */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(getIntent(context), requestCode);
    }

    private Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** Crop-screen settings; UCropActivity reads them from the Intent. */
    public static class Options {
        static final String ASPECT_X = PREFIX + "AspectRatioX", ASPECT_Y = PREFIX + "AspectRatioY",
                FREE_STYLE = PREFIX + "FreeStyleCrop", SHOW_FRAME = PREFIX + "ShowCropFrame", SHOW_GRID = PREFIX + "ShowCropGrid",
                CIRCLE = PREFIX + "CircleDimmedLayer", MAX_SCALE = PREFIX + "MaxScaleMultiplier", HIDE_BOTTOM = PREFIX + "HideBottomControls",
                DRAG_CENTER = PREFIX + "DragSmoothToCenter", FORBID_GIF = PREFIX + "ForbidCropGifWebp", FORBID_SKIP = PREFIX + "ForbidSkipCrop",
                DARK_STATUS = PREFIX + "DarkStatusBarBlack", STATUS_COLOR = PREFIX + "StatusBarColor",
                TOOLBAR_COLOR = PREFIX + "ToolbarColor", WIDGET_COLOR = PREFIX + "UcropToolbarWidgetColor";
        final Bundle bundle = new Bundle();

        public void withAspectRatio(float x, float y) {
            bundle.putFloat(ASPECT_X, x);
            bundle.putFloat(ASPECT_Y, y);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(FREE_STYLE, enabled);
        }

        public void setShowCropFrame(boolean show) {
            bundle.putBoolean(SHOW_FRAME, show);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean(SHOW_GRID, show);
        }

        public void setCircleDimmedLayer(boolean circle) {
            bundle.putBoolean(CIRCLE, circle);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            bundle.putFloat(MAX_SCALE, multiplier);
        }

        /** The stand-in screen has no bottom controls; kept for the library's API. */
        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(HIDE_BOTTOM, hide);
        }

        /** Kept for the library's API; the stand-in's frame never moves. */
        public void isCropDragSmoothToCenter(boolean smooth) {
            bundle.putBoolean(DRAG_CENTER, smooth);
        }

        /** Kept for the library's API; the stand-in crops the first frame of any decodable image. */
        public void isForbidCropGifWebp(boolean forbid) {
            bundle.putBoolean(FORBID_GIF, forbid);
        }

        /** Kept for the library's API; the stand-in crops one image. */
        public void isForbidSkipMultipleCrop(boolean forbid) {
            bundle.putBoolean(FORBID_SKIP, forbid);
        }

        public void isDarkStatusBarBlack(boolean dark) {
            bundle.putBoolean(DARK_STATUS, dark);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(STATUS_COLOR, color);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt(WIDGET_COLOR, color);
        }
    }
}
