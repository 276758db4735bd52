/*
 * Shows every card row with the same record title and an empty value, whatever Integer the row
 * holds, using the row layout passed to the constructor.
 */
package com.lanremex.podsFine.function.home.fragment.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;

import java.util.List;

/**
 * The one-column cards under the home grid; card 5 opens the sport records the device uploaded.
 */
public class HomeBottomTabTwoAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public HomeBottomTabTwoAdapter(Context context, int layoutResId, List<Integer> cards) {
        super(layoutResId, cards);
    }

    /**
     * Rebinds every row. Because convert() does not read the card, this re-applies the same two
     * texts.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer card) {
        holder.setText(R.id.item_tab_name_tv, R.string.record);
        // The value text is set to the empty string, which clears any text a recycled row had.
        holder.setText(R.id.item_tab_value_tv, "");
    }
}
