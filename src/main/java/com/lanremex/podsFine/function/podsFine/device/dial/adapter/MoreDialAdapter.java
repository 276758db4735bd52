/*
 * Lists dial entries, each with a thumbnail loaded by Glide, a name picked by system language and
 * a checkbox that shows only in edit mode. The isOpen flag decides what a row tap means: outside
 * edit mode it reports an item click, and inside it reports a delete click. Both callbacks pass
 * the entry's index in the data at the moment of the tap. Each setter that changes display state
 * calls notifyDataSetChanged, so every visible row is bound again.
 */
package com.lanremex.podsFine.function.podsFine.device.dial.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.network.bean.MyDialListBean;
import com.lanremex.podsFine.utils.PhoneDeviceUtil;

import java.util.List;

public class MoreDialAdapter extends BaseQuickAdapter<MyDialListBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    private boolean isOpen = false;
    private int skinType = 0;//0:黑背景；1：白背景
    /**
     * This placeholder shows in the image view until the thumbnail has loaded.
     */
    private final RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_dial_loading);
    private OnClickListener onClickListener;

    public MoreDialAdapter(int layoutResId, List<MyDialListBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Empties the base adapter's backing list and appends the new entries, so the list object the
     * adapter holds stays the same one.
     */
    public void updateData(List<MyDialListBean.DataBean> data){
        this.getData().clear();
        this.addData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyDialListBean.DataBean bean) {
        // The skin is read again on every bind, so a skin change shows only when rows are next
        // bound.
        skinType = AppConfig.getInstance().getSkinType();
        Glide.with(getContext())
                .setDefaultRequestOptions(options)
                .load(bean.getThumb())
                .into((ImageView) baseViewHolder.getView(R.id.item_see_more_img));


        TextView textView =  baseViewHolder.getView(R.id.item_face_list_name_tv);
        String language = PhoneDeviceUtil.getSystemLanguage();
        // A language string containing "zh" gets the Chinese alias, and any other string gets
        // alias_en.
        if (language.contains("zh")) {
            textView.setText(bean.getAlias());
        } else {
            textView.setText(bean.getAlias_en());
        }
        textView.setTextColor(skinType == 0 ? Color.WHITE : Color.BLACK);

        CheckBox checkBox = baseViewHolder.getView(R.id.item_face_list_check_box);
        if(isOpen){
            checkBox.setVisibility(View.VISIBLE);
        }else {
            checkBox.setVisibility(View.GONE);
        }
        // Rows are recycled, so the checked state is set from the bean on every bind; otherwise a
        // reused row would keep the previous entry's tick.
        checkBox.setChecked(bean.isSelect());
        baseViewHolder.getView(R.id.rootView).setOnClickListener(v->{
            // isOpen is read when the tap happens, not at bind time, so toggling edit mode changes
            // the behaviour of rows already on screen.
            if(!isOpen){
                if(onClickListener != null){
                    // indexOf finds the first equal entry in the current data, so the position
                    // reflects where the bean sits now; it is -1 if the bean has been removed.
                    onClickListener.onItemClick(v,bean,getData().indexOf(bean));
                }
            }else {
                if(onClickListener != null){
                    onClickListener.onDeleteClick(bean,getData().indexOf(bean));
                }
            }
        });
    }


    private int selectIndex = -1;
    private boolean isSelectAll = false;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Binds every row again so that checkbox visibility and the meaning of a tap change together.
     */
    public void setOpen(boolean open) {
        isOpen = open;
        notifyDataSetChanged();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
        notifyDataSetChanged();
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public interface OnClickListener {
        void onItemClick(View view, MyDialListBean.DataBean bean, int position);

        void onDeleteClick(MyDialListBean.DataBean bean, int position);
    }
}
