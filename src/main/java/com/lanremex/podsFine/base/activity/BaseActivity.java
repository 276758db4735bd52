package com.lanremex.podsFine.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.ble.MBleManager;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;

import butterknife.ButterKnife;

/**
 * Base of every screen. onCreate runs: skinType and isHour24 -> beforeContent() (themes) ->
 * setContentView(setLayoutId()) -> ButterKnife binding -> onCreateMap(bundle) -> status bar ->
 * init(). Unless isDisableStatusBar(), the content is laid out under a transparent status bar and
 * `view`, a status-bar-high strip colored with initColor(), sits above it; `view` exists in
 * every screen. Screens register with EventBus themselves; the base does not.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected View view;
    protected int skinType;
    protected int isHour24;
    private boolean disableStatusBar;

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        skinType = AppConfig.getInstance().getSkinType();
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        beforeContent();
        super.onCreate(savedInstanceState);
        ActivityCollectorUtils.addActivity(this);
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        onCreateMap(savedInstanceState);
        view = new View(this);
        if (!isDisableStatusBar()) {
            initStatusBar();
        }
        init();
    }

    private void initStatusBar() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup content = findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        content.removeView(root);
        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this));
        wrapper.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(wrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setBackgroundResource(initColor());
    }

    /**
     * Runs before the content view is set; subclasses set their theme here.
     */
    protected void beforeContent() {
    }

    protected void onCreateMap(Bundle savedInstanceState) {
    }

    /**
     * The color resource of the status-bar strip.
     */
    public int initColor() {
        return skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light;
    }

    public boolean isDisableStatusBar() {
        return disableStatusBar;
    }

    public void setDisableStatusBar(boolean disable) {
        this.disableStatusBar = disable;
    }

    /**
     * True when the device is connected; otherwise says so in a toast.
     */
    public boolean isConnect() {
        if (isConnectForNull()) {
            return true;
        }
        ToastTool.showNormalShort(this, R.string.device_unconnect_text);
        return false;
    }

    public boolean isConnectForNull() {
        return MBleManager.getInstance().isConnect();
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showActivity(Class<?> cls, int value) {
        startActivity(new Intent(this, cls).putExtra("value", value));
    }

    public void showActivity(Class<?> cls, String value) {
        startActivity(new Intent(this, cls).putExtra("value", value));
    }

    public void showActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Opens url in the browser; title goes along as EXTRA_TITLE.
     */
    public void showActivityForWebView(String title, String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title));
    }

    @Override
    protected void onDestroy() {
        ActivityCollectorUtils.removeActivity(this);
        super.onDestroy();
    }
}
