/*
 * Sets a view's background from AppConfig's skin type: 0 gives the main page color, and any other
 * value gives the light history color. A null view is skipped.
 */
package com.lanremex.podsFine.skin;

import android.view.View;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;

/**
 * Re-applies the current skin's page background to a screen's root view.
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void changeSkin(View root) {
        if (root != null) {
            root.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_page_main : R.color.bg_history_all_light);
        }
    }
}
