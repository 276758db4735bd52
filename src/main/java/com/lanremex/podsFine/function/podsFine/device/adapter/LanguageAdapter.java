/*
 * Feeds a list of LanguageBean rows to an AdapterView. Each row shows the language name and a
 * marker that is visible only for selected beans. The first bind of a row inflates item_language,
 * binds a ViewHolder with ButterKnife and stores the holder as the view's tag. Reused views take
 * their holder back from that tag. updateData replaces the rows, setSelect marks a single row, and
 * row taps report the row index.
 */
package com.lanremex.podsFine.function.podsFine.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.podsFine.device.bean.LanguageBean;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    /**
     * Created once and only cleared and refilled afterward, so the adapter's other methods never
     * see it replaced.
     */
    private List<LanguageBean> mList=new ArrayList<>();
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public LanguageAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public int getCount() {
        if (mList!=null){
            return mList.size();
        }else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row indexes, so they change when updateData reorders rows.
        return position;
    }

    @Override
    public View getView(int positions, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A reused convertView always has a holder tag, because every view this method returns got
        // one here.
        if (convertView==null){
            convertView=View.inflate(mContext, R.layout.item_language,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        holder.nameTv.setText(mList.get(positions).getLanguage());

        // Both branches set visibility, so a recycled row never keeps the previous row's marker.
        if (mList.get(positions).isSelect()){
            holder.select.setVisibility(View.VISIBLE);
        }else {
            holder.select.setVisibility(View.GONE);
        }


        // A new listener is set on each bind, replacing the one left from the row's earlier
        // position. Taps therefore report the index this view now shows.
        holder.rlLanguage.setOnClickListener(v -> {
            if (onItemClickListener!=null){
                onItemClickListener.onItemClick(positions);
            }
        });


        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.tv_language)
        TextView nameTv;
        @BindView(R.id.rl_language)
        RelativeLayout rlLanguage;
        @BindView(R.id.cb_select)
        ImageView select;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Copies the element references, not the beans. The list passed in can change later without
     * affecting the rows, but setSelect still mutates beans the caller shares.
     */
    public void updateData(List<LanguageBean> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * pos must be a valid row index, or the get call throws after all flags are already cleared.
     * With three rows, setSelect(1) leaves the flags false, true, false.
     */
    public void setSelect(int pos){
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(false);
        }
        mList.get(pos).setSelect(true);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

}
