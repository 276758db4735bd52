package com.ys.module.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for the maker's image helper (com.ys.module, not served): loads an avatar from a local
 * path or URL with Glide, round, with the placeholder while loading and when there is none.
 */
public class ImageUtils {
    public static void loadHead(String path, ImageView view, int placeholderRes) {
        Glide.with(view).load(path)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes))
                .into(view);
    }
}
