/*
 * Backs a popup list with its own copy of the titles; getView reuses rows and sets each one's
 * text, selected state and tick by comparing its position with selectIndex. Both setters replace
 * their state and call notifyDataSetChanged so the shown rows are redrawn.
 */
package com.lanremex.podsFine.function.home.fragment.newHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanremex.podsFine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The title list of a history screen's popup; the selected title is ticked (-1: none).
 */
public class PreviewTitleSelectAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Any index outside the list, such as -1, ticks no row.
     */
    private int selectIndex;
    private List<String> dataList;

    public PreviewTitleSelectAdapter(Context context, int selectIndex, List<String> dataList) {
        this.context = context;
        this.selectIndex = selectIndex;
        // The titles are copied, so later changes to the caller's list do not reach the adapter; a
        // null list throws here.
        this.dataList = new ArrayList<>(dataList);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Redraws the rows so the tick moves at once.
        notifyDataSetChanged();
    }

    public void setDataList(List<String> dataList) {
        this.dataList = new ArrayList<>(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow a title when setDataList changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_preview_title_select, parent, false);
        }
        TextView titleTv = convertView.findViewById(R.id.item_title_tv);
        titleTv.setText(dataList.get(position));
        // The selected state and the tick are set on every call, so a recycled row from a ticked
        // position does not keep its tick.
        titleTv.setSelected(position == selectIndex);
        // INVISIBLE keeps the tick's space, so the text stays in place when the tick hides.
        convertView.findViewById(R.id.item_title_check_img).setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
