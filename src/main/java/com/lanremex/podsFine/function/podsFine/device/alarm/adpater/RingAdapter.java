/*
 * Feeds a ListView with one row per RingBean and marks a single selected row with a check icon.
 * The selected index and the list are held here. setSelect and getUpdate change them and call
 * notifyDataSetChanged so the list redraws. getView recycles rows through a ViewHolder stored in
 * each row's tag.
 */
package com.lanremex.podsFine.function.podsFine.device.alarm.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.podsFine.device.alarm.bean.RingBean;

import java.util.List;

public class RingAdapter extends BaseAdapter {
    private Context context;
    private List<RingBean> mRingList;
    /**
     * Row index that shows the check icon; it is not compared with the list size, so an
     * out-of-range value simply shows no check.
     */
    private int select = 0;
    /**
     * Leaves mRingList null, so getUpdate must supply a list before getCount or getView run.
     */
    public RingAdapter() {
    }

    public RingAdapter(Context context,List<RingBean> mRingList) {
        this.context  = context;
        this.mRingList =mRingList;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public void getUpdate(List<RingBean> mRingList) {
        this.mRingList = mRingList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRingList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRingList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_alarm_ring, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.ringNameTv.setText(mRingList.get(i).getRingName());
        // Both branches are needed because a recycled row keeps the visibility it had at its
        // previous position.
        if (i == select) {
            viewHolder.checkIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIv.setVisibility(View.GONE);
        }
        // Hides the divider under the final row only; with three entries, row 2 has none.
        if(i==mRingList.size()-1){
            viewHolder.ringLine.setVisibility(View.GONE);
        }else {
            viewHolder.ringLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.ring_name_tv)
        TextView ringNameTv;
        @BindView(R.id.check_iv)
        ImageView checkIv;
        @BindView(R.id.ring_line)
        View ringLine;
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
