/*
 * Builds its content in code: a padded FrameLayout holding one TextView on a white card with
 * rounded corners. The window spans the full width and wraps its height. setContent and getContent
 * write and read that TextView's text, so the wording can change while the banner is shown.
 */
package com.lanremex.podsFine.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A banner at the top of the screen that says why a permission is being asked for. The text can
 * be set before or while it shows.
 */
public class CusPermissionPop extends PopupWindow {
    private final TextView contentTv;

    public CusPermissionPop(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        FrameLayout root = new FrameLayout(context);
        // No bottom padding: the card sits 16 dp in from the top and sides.
        root.setPadding(pad, pad, pad, 0);
        contentTv = new TextView(context);
        contentTv.setTextColor(Color.parseColor("#333333"));
        contentTv.setTextSize(14);
        contentTv.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        contentTv.setBackground(bg);
        root.addView(contentTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background, so only the rounded card is visible around the padding.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        // Not focusable, so the window underneath keeps key input such as Back.
        setFocusable(false);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public String getContent() {
        return contentTv.getText().toString();
    }
}
