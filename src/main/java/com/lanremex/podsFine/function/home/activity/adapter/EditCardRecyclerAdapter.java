/*
 * Holds the card titles in a list the adapter owns and binds each title to one text row.
 * updateData replaces the contents, and getDataList hands out that same list so a drag handler can
 * reorder it in place and then notify. Clicks report the holder's current adapter position to the
 * optional OnItemClickListener, so a position stays correct after items are moved.
 */
package com.lanremex.podsFine.function.home.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home card titles in their order; the caller drags rows by swapping in getDataList().
 */
public class EditCardRecyclerAdapter extends RecyclerView.Adapter<EditCardRecyclerAdapter.ViewHolder> {
    private final Context context;
    /**
     * Never reassigned, so the list returned by getDataList is always the one being bound.
     */
    private final List<String> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public EditCardRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void updateData(List<String> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /** The live list, in the order shown. */
    public List<String> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameTv.setText(dataList.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Read at click time rather than captured at bind, so a row moved by dragging
                // reports where it is now. It is RecyclerView.NO_POSITION while the row is removed
                // or its position is pending.
                onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binds do not search the view tree again.
         */
        final TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_edit_card_name_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder vh, int position);
    }
}
