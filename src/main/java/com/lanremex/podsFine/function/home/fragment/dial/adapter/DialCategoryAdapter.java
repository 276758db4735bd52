/*
 * Shows dial entries as a Glide-loaded thumbnail with a placeholder and a name chosen by system
 * language. Taps go to a single optional OnDialClickListener, which receives the tapped view and
 * the entry. updateData replaces the shown rows.
 */
package com.lanremex.podsFine.function.home.fragment.dial.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.network.bean.DialListBean;
import com.lanremex.podsFine.utils.PhoneDeviceUtil;

import java.util.List;

/**
 * Store dials as thumbnail + name (alias in Chinese, alias_en otherwise). A tap reports the dial.
 */
public class DialCategoryAdapter extends BaseQuickAdapter<DialListBean.DataBean, BaseViewHolder> {
    /**
     * A single options object shared by every row; its placeholder image is shown in the image
     * view while the thumbnail loads.
     */
    private final RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_dial_loading);
    private OnDialClickListener onDialClickListener;

    public DialCategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Replaces the rows with a copy of data.
     */
    public void updateData(List<DialListBean.DataBean> data) {
        // setList swaps the adapter's rows and redraws the list.
        setList(data);
    }

    /**
     * Takes this class's own OnDialClickListener, not the base adapter's item listener. A later
     * call replaces the earlier listener, and null stops the reports.
     */
    public void setOnItemClickListener(OnDialClickListener listener) {
        this.onDialClickListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DialListBean.DataBean bean) {
        Glide.with(getContext()).setDefaultRequestOptions(options).load(bean.getThumb())
                .into((ImageView) holder.getView(R.id.item_dial_img));
        // The name follows the system language at bind time. A language string containing "zh"
        // picks alias; any other picks alias_en.
        holder.setText(R.id.item_dial_name_tv, PhoneDeviceUtil.getSystemLanguage().contains("zh") ? bean.getAlias() : bean.getAlias_en());
        // The listener field is read at tap time, so a listener set after binding still applies to
        // rows already on screen.
        holder.itemView.setOnClickListener(v -> {
            if (onDialClickListener != null) {
                onDialClickListener.onItemClick(v, bean);
            }
        });
    }

    public interface OnDialClickListener {
        void onItemClick(View view, DialListBean.DataBean bean);
    }
}
