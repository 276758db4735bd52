/*
 * Lists animation items, each with a preview loaded by Glide and a radio button, and tracks one
 * chosen position in selectIndex. A tap on either the row or its button sets the position, redraws
 * every row so only that row stays checked, then passes the item and position to the optional
 * listener. setSelectItem and clearSelect let callers set or clear the choice without reporting
 * it.
 */
package com.lanremex.podsFine.function.home.fragment.dial.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.podsFine.device.logopower.WallpaperUIItem;

/**
 * Built-in power logo animations: preview image, name and a radio mark on the single selected
 * item (-1 = none). A tap selects the item and reports it.
 */
public class CustomSwitchAnimAdapter extends BaseQuickAdapter<WallpaperUIItem, BaseViewHolder> {
    /**
     * -1 matches no row position, so no button is checked.
     */
    private int selectIndex = -1;
    private OnItemSelectListener onItemSelectListener;

    public CustomSwitchAnimAdapter() {
        super(R.layout.item_custom_switch_anim);
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setSelectItem(int position) {
        selectIndex = position;
        // Full redraw, so the previously checked row is also unchecked.
        notifyDataSetChanged();
    }

    public void clearSelect() {
        setSelectItem(-1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WallpaperUIItem item) {
        // The position comes from indexOf on the data list, so equal items all get the first
        // match's index and are checked together.
        int position = getData().indexOf(item);
        Glide.with(getContext()).load(item.getResId()).into((ImageView) holder.getView(R.id.item_anim_img));
        RadioButton radioButton = holder.getView(R.id.item_anim_rbtn);
        radioButton.setText(item.getName());
        radioButton.setChecked(position == selectIndex);
        // Both the button and the whole row select; tapping either has the same effect.
        radioButton.setOnClickListener(v -> select(position));
        holder.itemView.setOnClickListener(v -> select(position));
    }

    /**
     * The selection is stored and redrawn before the listener runs, so the listener already sees
     * the new state.
     */
    private void select(int position) {
        setSelectItem(position);
        if (onItemSelectListener != null) {
            onItemSelectListener.onClickItemListener(getItem(position), position);
        }
    }

    public interface OnItemSelectListener {
        void onClickItemListener(WallpaperUIItem data, int position);
    }
}
