/*
 * Lists six runtime permissions with their grant state and opens a detail screen for the one
 * tapped. init sets up the title bar, loads the title and description string arrays and attaches
 * an empty adapter. onResume rebuilds the list from permissionArr each time the screen comes to
 * the front, so changes made in the detail screen or in system settings show on return.
 */
package com.lanremex.podsFine.function.setting.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.setting.adapter.PermissionAdapter;
import com.lanremex.podsFine.function.setting.bean.PermissionBean;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends BaseActivity {

    @BindView(R.id.permission_recyclerview)
    RecyclerView permissionRecyclerview;

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    /**
     * Order matters: entry i takes its title and description from index i of the two string
     * arrays, so both arrays need at least six entries in this same order.
     */
    String[] permissionArr = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    private String[] titleArr;
    private String[] desArr;

    private PermissionAdapter adapter;

    @Override
    protected void beforeContent() {
        super.beforeContent();
    }

    @Override
    protected void init() {
        if (skinType == 1) {//1 light
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Lays content under the status bar and asks for dark status-bar icons, for the
                // light skin.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }
        }
        titleBar.setLeftBtnText(R.string.text_permission_management, ContextCompat.getColor(this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_set_back);
        titleBar.setTitleBg(R.color.trans);

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));


        titleArr = getResources().getStringArray(R.array.permission_title_arr);
        desArr = getResources().getStringArray(R.array.permission_des_arr);

        adapter = new PermissionAdapter(R.layout.item_permission, new ArrayList<>());
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            LogUtils.w("adapter item click");
            // Passes the tapped bean's permission string; PermissionDetailActivity reads it from
            // its "value" extra and chooses its content by it.
            showActivity(PermissionDetailActivity.class, ((PermissionBean) adapter.getData().get(position)).getPermission());
        }));
        permissionRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        permissionRecyclerview.setAdapter(adapter);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void onResume() {
        super.onResume();

        List<PermissionBean> beanList = new ArrayList<>();
        for (int i = 0; i < permissionArr.length; i++) {
            String permission = permissionArr[i];
            // Activity recognition is a runtime permission only from Android 10 (Q), so it is left
            // out below that. Example: on API 28 the loop adds five beans, and the storage entry
            // still takes titleArr[4], because i keeps counting past the skipped index 3.
            if (permission.equals(Manifest.permission.ACTIVITY_RECOGNITION) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                continue;
            }
            beanList.add(new PermissionBean(titleArr[i], desArr[i], permission, ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED));
        }
        // Replaces the contents of the adapter's own list rather than the list object, then
        // redraws every row.
        adapter.getData().clear();
        adapter.getData().addAll(beanList);
        adapter.notifyDataSetChanged();
    }
}
