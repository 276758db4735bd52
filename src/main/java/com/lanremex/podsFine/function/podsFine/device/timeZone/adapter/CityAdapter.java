/*
 * Feeds a list view with cities grouped under sort-key headers. updateData copies a list into the
 * adapter. getView inflates a row or reuses a recycled one, and shows the sort key as a header
 * only on the first row that carries that key. A tap on a row's info area is passed to the
 * registered OnItemTimeZoneCityClickListener with that row's TimeZoneCityBean.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.TimeZoneCityBean;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private OnItemTimeZoneCityClickListener onItemTimeZoneCityClickListener;

    /**
     * The adapter's own copy, which only updateData refills; getCount, getItem, getView and
     * getPositionForSection all index into it.
     */
    private List<TimeZoneCityBean> mDataList = new ArrayList<>();

    public CityAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever updateData reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_time_zone_city, null);
            holder = new ViewHolder();
            // The holder is stored as the row's tag so that a recycled convertView gets it back in
            // the else branch.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.sortTv = convertView.findViewById(R.id.item_city_sort_tv);
        holder.nameTv = convertView.findViewById(R.id.item_city_name_tv);
        holder.dividerView = convertView.findViewById(R.id.item_city_divider_view);
        holder.itemCityRl = convertView.findViewById(R.id.item_city_info_rl);
        holder.nameTv.setText(mDataList.get(position).getCity());
        // A header shows only when this row is the first with its sort key. For example, keys A,
        // A, B give headers at rows 0 and 2, while a key that reappears after a different one gets
        // no second header.
        if (position == getPositionForSection(mDataList.get(position).getSortKey())) {
            holder.sortTv.setVisibility(View.VISIBLE);
            holder.sortTv.setText(mDataList.get(position).getSortKey());
        } else {
            holder.sortTv.setVisibility(View.GONE);
        }
        // The listener field is read at tap time, so a listener set after binding still gets
        // clicks; position is the one captured when this row was last bound.
        holder.itemCityRl.setOnClickListener(view -> {
            if (onItemTimeZoneCityClickListener != null) {
                onItemTimeZoneCityClickListener.onItemAddTimeZoneClick(mDataList.get(position));
            }
        });
        return convertView;
    }

    public void setOnItemTimeZoneCityClickListener(OnItemTimeZoneCityClickListener onItemTimeZoneCityClickListener) {
        this.onItemTimeZoneCityClickListener = onItemTimeZoneCityClickListener;
    }

    /**
     * Scans from the start and returns the first index whose sort key equals section ignoring
     * case, or -1 if none; getView repeats this scan per row, and every item's sort key must be
     * non-null.
     */
    public int getPositionForSection(String section) {
        for ( int i = 0; i < getCount(); i++) {
            String s = mDataList.get(i).getSortKey();
            if (s.equalsIgnoreCase(section)) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView sortTv;
        TextView nameTv;
        View dividerView;
        RelativeLayout itemCityRl;
    }



    public void updateData(List<TimeZoneCityBean> list) {
        // A null list leaves the current data and view unchanged; otherwise the new items replace
        // the old ones and the view is redrawn.
        if (list != null) {
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public interface OnItemTimeZoneCityClickListener {
        void onItemAddTimeZoneClick(TimeZoneCityBean timeZoneCityBean);
    }
}
