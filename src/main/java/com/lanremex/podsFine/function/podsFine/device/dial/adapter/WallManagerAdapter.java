/*
 * Lists dial entries, each with a thumbnail loaded by Glide and a name chosen by system language.
 * A tap on the thumbnail is reported to the listener with the entry and its index in the current
 * data. Only the image view takes clicks, not the whole row. updateData replaces the contents and
 * refreshes every row.
 */
package com.lanremex.podsFine.function.podsFine.device.dial.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.network.bean.MyDialListBean;
import com.lanremex.podsFine.utils.PhoneDeviceUtil;

import java.util.List;

public class WallManagerAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    private boolean isOpen = false;
    private final RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_dial_loading);
    private OnClickListener onClickListener;

    public WallManagerAdapter(int layoutResId, List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Clears the base adapter's own list and appends the new entries, then binds all rows again.
     */
    public void updateData(List<MyDialListBean.DataBean> data){
        this.getData().clear();
        this.addData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyDialListBean.DataBean bean) {
        Glide.with(getContext())
                .setDefaultRequestOptions(options)
                .load(bean.getThumb())
                .into((ImageView) baseViewHolder.getView(R.id.item_see_more_img));


        TextView textView =  baseViewHolder.getView(R.id.item_face_list_name_tv);
        String language = PhoneDeviceUtil.getSystemLanguage();
        // A system language containing "zh" shows the Chinese alias, and every other language
        // shows alias_en.
        if (language.contains("zh")) {
            textView.setText(bean.getAlias());
        } else {
            textView.setText(bean.getAlias_en());
        }
        // The listener is attached on each bind, so a recycled row reports the entry it currently
        // shows.
        baseViewHolder.getView(R.id.item_see_more_img).setOnClickListener(v->{
            if(onClickListener != null){
                // The index is looked up when the tap happens, so it follows any change to the
                // data since binding; it is -1 if the entry is gone.
                onClickListener.onItemClick(v,bean,getData().indexOf(bean));
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(View view, MyDialListBean.DataBean bean, int position);
    }
}
