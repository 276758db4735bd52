/*
 * Renders each category as a titled row with a nested horizontal list of its dials, built anew in
 * every convert() call. Both kinds of tap go to one OnClickListener: "more" reports the category's
 * position, and a dial tap reports the dial itself. Titles and dial names use cName/alias when the
 * system language contains "zh", and the English fields otherwise.
 */
package com.lanremex.podsFine.function.home.fragment.dial.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.network.bean.DialCategoryBean;
import com.lanremex.podsFine.network.bean.DialDetailBean;
import com.lanremex.podsFine.utils.PhoneDeviceUtil;

/**
 * One row per store category: its name, a "more" button and a horizontal strip of its dials.
 */
public class DialMallAdapter extends BaseQuickAdapter<DialCategoryBean, BaseViewHolder> {
    private final RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_dial_loading);
    private OnClickListener onClickListener;

    public DialMallAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DialCategoryBean bean) {
        // Read once per row and captured by the inner adapter, so a row's dial names use the same
        // language as its title.
        boolean zh = PhoneDeviceUtil.getSystemLanguage().contains("zh");
        holder.setText(R.id.item_category_name_tv, zh ? bean.getcName() : bean.getcNameEn());
        holder.getView(R.id.item_category_more_tv).setOnClickListener(v -> {
            if (onClickListener != null) {
                // The position is looked up with indexOf when tapped. Equal categories report the
                // first match, and a bean no longer in the list reports -1.
                onClickListener.onMoreClick(getData().indexOf(bean));
            }
        });
        RecyclerView recyclerView = holder.getView(R.id.item_category_recycler);
        // A new layout manager and a new inner adapter are set on every bind, replacing whatever a
        // recycled row's RecyclerView held from its previous category.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Built over this category's dial list. Its rows read the outer onClickListener at tap
        // time, so a listener set later still takes effect.
        BaseQuickAdapter<DialDetailBean, BaseViewHolder> dialAdapter = new BaseQuickAdapter<DialDetailBean, BaseViewHolder>(R.layout.item_device_dial, bean.getDialList()) {
            @Override
            protected void convert(@NonNull BaseViewHolder dialHolder, DialDetailBean dial) {
                Glide.with(getContext()).setDefaultRequestOptions(options).load(dial.getThumb())
                        .into((ImageView) dialHolder.getView(R.id.item_dial_img));
                dialHolder.setText(R.id.item_dial_name_tv, zh ? dial.getAlias() : dial.getAlias_en());
                dialHolder.itemView.setOnClickListener(v -> {
                    if (onClickListener != null) {
                        onClickListener.onDialClick(dial);
                    }
                });
            }
        };
        recyclerView.setAdapter(dialAdapter);
    }

    /**
     * One listener serves both taps: onMoreClick receives a category position, and onDialClick
     * receives a dial object.
     */
    public interface OnClickListener {
        void onMoreClick(int position);

        void onDialClick(DialDetailBean dialDetailBean);
    }
}
