package com.lanremex.podsFine.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

public class ImageTintUtils {

    /**
     * Tints the image with a color resource (R.color id).
     */
    public static void changeImageTint(Context context, ImageView imageView, int colorRes) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    /**
     * Tints the image with a hex color without '#': "RRGGBB" or "AARRGGBB".
     */
    public static void changeImageTintRGB(ImageView imageView, String hex) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(Color.parseColor("#" + hex)));
    }
}
