/*
 * Shows time-style preview images, given as drawable resource ids, and marks one position as
 * selected with a visible indicator. The adapter only reports taps by position through
 * OnItemTimeClickListener and never changes the selection itself. A caller that wants the mark to
 * move must call setSelected, which binds every row again. Each row's views are bound through
 * ButterKnife in the holder's constructor.
 */
package com.lanremex.podsFine.function.podsFine.device.dial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanremex.podsFine.R;

import java.util.ArrayList;
import java.util.List;

public class TimeStyleAdapter extends RecyclerView.Adapter<TimeStyleAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<Integer> list = new ArrayList<>();
    /**
     * This is a position, not a resource id, and it starts on the first item. A value outside the
     * list leaves no row marked.
     */
    private int selected = 0;

    private OnItemTimeClickListener onItemTimeClickListener;

    public TimeStyleAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not show until updateData is called again.
     */
    public void updateData(List<Integer> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_time_style, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each element is used directly as a drawable resource id.
        holder.ivTimeStyle.setImageResource(list.get(position));
        if (position == selected) {
            holder.ivTimeSelect.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so marked and unmarked rows
            // share the same layout.
            holder.ivTimeSelect.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (null != onItemTimeClickListener) {
                // The position is captured at bind time. It stays current because every change
                // this adapter makes goes through notifyDataSetChanged, which binds all rows
                // again.
                onItemTimeClickListener.onItemTimeClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setOnItemTimeClickListener(OnItemTimeClickListener onItemTimeClickListener) {
        this.onItemTimeClickListener = onItemTimeClickListener;
    }

    public interface OnItemTimeClickListener {
        void onItemTimeClick(int i);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_time_style)
        ImageView ivTimeStyle;
        @BindView(R.id.iv_time_style_select)
        ImageView ivTimeSelect;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
