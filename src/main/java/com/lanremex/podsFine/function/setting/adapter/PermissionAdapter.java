/*
 * Binds each PermissionBean to a row whose layout the caller passes in: the title, the
 * description, and a state text with its colour, both chosen from isGranted.
 */
package com.lanremex.podsFine.function.setting.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.setting.bean.PermissionBean;

import java.util.List;

/**
 * Permission rows: the title, its description and whether it is granted (blue) or not (grey).
 */
public class PermissionAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {

    public PermissionAdapter(int layoutResId, List<PermissionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PermissionBean bean) {
        holder.setText(R.id.item_permission_name_tv, bean.getTitle());
        holder.setText(R.id.item_permission_des_tv, bean.getDes());
        // The state text and its colour come from the same flag. Granted rows read granted in
        // color_blue_9, and the others read denied in color_gray_14.
        holder.setText(R.id.item_permission_state_tv, bean.isGranted() ? R.string.permission_granted : R.string.permission_denied);
        holder.setTextColor(R.id.item_permission_state_tv, ContextCompat.getColor(getContext(),
                bean.isGranted() ? R.color.color_blue_9 : R.color.color_gray_14));
    }
}
