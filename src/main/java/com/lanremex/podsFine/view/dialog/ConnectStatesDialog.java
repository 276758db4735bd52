/*
 * Builds its card in code: a spinner over a line of text. setConnectStates is the only way the
 * state changes, and the constructor calls it with 0. Each call first cancels any pending
 * auto-close, so a later state cannot be cut short by an earlier success. dismiss also removes
 * that pending close, so it cannot fire after the dialog is gone.
 */
package com.lanremex.podsFine.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanremex.podsFine.R;

/**
 * The state of a connect started from a scanned code: 0 connecting (spinner; only Back closes it),
 * 1 paired (closes itself after a moment), 2 failed (closed by a tap).
 */
public class ConnectStatesDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView stateTv;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can find the one that was posted.
     */
    private final Runnable dismissRun = this::dismiss;
    private int states = -1;

    public ConnectStatesDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth((int) (200 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * density);
        root.setBackground(bg);
        progressBar = new ProgressBar(context);
        root.addView(progressBar);
        stateTv = new TextView(context);
        stateTv.setTextColor(Color.parseColor("#333333"));
        stateTv.setTextSize(16);
        stateTv.setGravity(Gravity.CENTER);
        stateTv.setPadding(0, pad / 2, 0, 0);
        root.addView(stateTv);
        // Taps on the card close the dialog only in state 2.
        root.setOnClickListener(v -> {
            if (states == 2) dismiss();
        });
        setContentView(root);
        // A transparent window background, so the rounded card shows without a frame behind it.
        if (getWindow() != null) getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setConnectStates(0);
    }

    public void setConnectStates(int states) {
        this.states = states;
        handler.removeCallbacks(dismissRun);
        progressBar.setVisibility(states == 0 ? View.VISIBLE : View.GONE);
        // Outside taps close the dialog in every state except 0.
        setCanceledOnTouchOutside(states != 0);
        if (states == 0) {
            stateTv.setText(R.string.connectting_text);
        } else if (states == 1) {
            stateTv.setText(R.string.pairing_success_text);
            // After 1.5 seconds the dialog closes itself through dismissRun.
            handler.postDelayed(dismissRun, 1500);
        } else {
            // Every value other than 0 and 1 shows the failure text.
            stateTv.setText(R.string.pairing_failed_text);
        }
    }

    public int getConnectStates() {
        return states;
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(dismissRun);
        super.dismiss();
    }
}
