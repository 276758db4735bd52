/*
 * Lists code strings, each with a checkbox, and tracks one selected code by value. An item tap or
 * setSelectCode stores the string and redraws all rows. A row is ticked when its code equals
 * selectCode.
 */
package com.lanremex.podsFine.function.home.fragment.dial.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;

import java.util.ArrayList;

/**
 * The face codes installed on the device; a tap selects one, shown ticked.
 */
public class MyDialAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Null until a code is chosen; equals(null) is false, so no row is ticked. Selection is by
     * value, so equal codes are all ticked together.
     */
    private String selectCode;

    public MyDialAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
        // Registered in the constructor through the base adapter's item click, so taps select
        // without any setup by the caller.
        setOnItemClickListener((adapter, view, position) -> setSelectCode(getItem(position)));
    }

    public String getSelectCode() {
        return selectCode;
    }

    public void setSelectCode(String code) {
        selectCode = code;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String code) {
        holder.setText(R.id.item_my_dial_name_tv, code);
        ((CheckBox) holder.getView(R.id.item_my_dial_check_box)).setChecked(code.equals(selectCode));
    }
}
