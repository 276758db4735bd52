/*
 * Sets the global dialog layout but calls finish as soon as init runs, so the screen closes at
 * once.
 */
package com.lanremex.podsFine.function.home.activity;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;

public class GlobalDialogActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_global_dialog;
    }

    @Override
    protected void init() {
        finish();
    }
}
