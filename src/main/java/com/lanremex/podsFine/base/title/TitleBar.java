/*
 * Builds all views in the constructor: a left strip anchored to the start, a title centered in the
 * whole bar, and a right strip anchored to the end. All four side views start GONE, and the
 * setters make each one visible as it is filled. The whole left strip finishes the host activity.
 * On the right only the image and the text are clickable, and both call the single rightCallback
 * field, which setRightCallback and setRightBtnCallback both set. XML attributes reach the
 * constructor but are not read.
 */
package com.lanremex.podsFine.base.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A screen's title bar, built in code: a back area on the left (icon and/or text; a click finishes
 * the host activity), a centered title, and an action area on the right (icon and/or text; a click
 * on either calls the RightCallback).
 */
public class TitleBar extends RelativeLayout {
    private final ImageView leftImage;
    private final TextView leftText;
    private final TextView titleText;
    private final ImageView rightImage;
    private final TextView rightText;
    private RightCallback rightCallback;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp minimum height, converted to pixels through dp().
        setMinimumHeight(dp(48));
        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        left.setPadding(dp(12), 0, dp(12), 0);
        leftImage = new ImageView(context);
        leftText = newText(context, 15);
        left.addView(leftImage);
        left.addView(leftText);
        leftImage.setVisibility(GONE);
        leftText.setVisibility(GONE);
        // The listener sits on the whole left container, so its padding is clickable too.
        left.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
        // Full bar height, so the touch area spans the whole bar vertically.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(left, leftParams);

        titleText = newText(context, 18);
        // The title is kept to one line.
        titleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered on the whole bar, not in the space left between the side strips.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setPadding(dp(12), 0, dp(12), 0);
        rightImage = new ImageView(context);
        rightText = newText(context, 15);
        right.addView(rightImage);
        right.addView(rightText);
        rightImage.setVisibility(GONE);
        rightText.setVisibility(GONE);
        // The callback is read at click time, so setting it later takes effect. A click with no
        // callback does nothing.
        OnClickListener rightClick = v -> {
            if (rightCallback != null) {
                rightCallback.rightClick(v);
            }
        };
        rightImage.setOnClickListener(rightClick);
        rightText.setOnClickListener(rightClick);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Anchored to the end edge, which follows layout direction, as the left strip does with
        // the start edge.
        rightParams.addRule(ALIGN_PARENT_END);
        addView(right, rightParams);
    }

    private TextView newText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int dp(int dp) {
        // Converts dp to pixels, rounded to nearest. Example: 12 dp at density 2.625 gives 31.5 +
        // 0.5 = 32 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        // Walks down the wrapper chain because the view's context may wrap the activity, for
        // example a theme wrapper. It returns null for the application context, and the back click
        // then does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * color is a color value, not a resource id.
     */
    public void setTitle(int resId, int color) {
        // Resolves the string resource, then delegates to the String overload.
        setTitle(getResources().getString(resId), color);
    }

    public void setTitle(String title, int color) {
        titleText.setText(title);
        titleText.setTextColor(color);
    }

    /**
     * The typeface is set after the text and color, so the bold style stays on later setTitle
     * calls.
     */
    public void setTitleBold(int resId, int color) {
        setTitle(resId, color);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Takes a resource id, unlike the color value that setTitle takes.
     */
    public void setTitleBg(int colorRes) {
        setBackgroundResource(colorRes);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
    }

    public void setLeftBtnText(int resId, int color) {
        leftText.setText(resId);
        leftText.setTextColor(color);
        leftText.setVisibility(VISIBLE);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * Only toggles visibility; the image set earlier is kept.
     */
    public void setRightImageVis(boolean visible) {
        rightImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightBtnText(int resId, int color) {
        // Shows the text through the String overload, then colors it; color is a value, not a
        // resource id.
        setRightBtnText(getResources().getString(resId));
        rightText.setTextColor(color);
    }

    public void setRightBtnText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    /**
     * Takes a color value and changes only the color, not the visibility.
     */
    public void setRightBtnColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightBtnTextVis(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightCallback(RightCallback callback) {
        this.rightCallback = callback;
    }

    /**
     * Writes the same field as setRightCallback; whichever is called last wins.
     */
    public void setRightBtnCallback(RightCallback callback) {
        this.rightCallback = callback;
    }

    /**
     * Hides or shows the whole bar, with GONE so it takes no space.
     */
    public void setVis(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public interface RightCallback {
        void rightClick(View v);
    }
}
