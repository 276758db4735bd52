/*
 * A BaseQuickAdapter that binds each contact's name, sort key and number, plus an SOS tag styled
 * by isSos. The tag is shown only when the device config reports SOS support. A click on a non-SOS
 * contact's tag calls onSosClick, and a long press on an SOS contact's tag calls onSosLongClick.
 */
package com.lanremex.podsFine.function.podsFine.device.contact.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.contact.bean.ContactBean;

import java.util.List;

public class ContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    public ContactAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactBean contactBean) {
        TextView nameTv = holder.getView(R.id.tv_pods_contact_name);
        nameTv.setText(contactBean.getName());
        TextView headTv = holder.getView(R.id.tv_pods_contact_head);
        headTv.setText(contactBean.getSortKey());

        // With no stored number the first entry of the number list is shown, so that list must not
        // be empty.
        boolean isEmpty = TextUtils.isEmpty(contactBean.getSelectNum());
        if (isEmpty) {
            TextView numberTv = holder.getView(R.id.tv_pods_contact_number);
            numberTv.setText(contactBean.getNumList().get(0));
        } else {
            TextView numberTv = holder.getView(R.id.tv_pods_contact_number);
            numberTv.setText(contactBean.getSelectNum());
        }

        TextView sosTv = holder.getView(R.id.tv_pods_sos);
        if (contactBean.isSos()) {
            sosTv.setBackgroundResource(R.drawable.shape_ff0000_corners45);
            sosTv.setTextColor(Color.RED);
        } else {
            sosTv.setBackgroundResource(R.drawable.shape_c6d9ec_corners45);
            sosTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        // Visibility is read from the global config on every bind, so the rows follow the
        // connected device's features.
        sosTv.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportSos() ? View.VISIBLE : View.GONE);
        sosTv.setOnClickListener(v -> {
            if (null != onSosClickListener && !contactBean.isSos()) {
                onSosClickListener.onSosClick(contactBean);
            }
        });
        // Returning false leaves the long press unconsumed, so the click that follows also reaches
        // the click listener, which ignores SOS contacts.
        sosTv.setOnLongClickListener(v -> {
            if (null != onSosClickListener && contactBean.isSos()) {
                onSosClickListener.onSosLongClick(contactBean);
            }
            return false;
        });

    }


    /**
     * Refills the adapter's own backing list in place and redraws every row.
     */
    public void updateData(List<ContactBean> linkDeviceBeans) {
        getData().clear();
        getData().addAll(linkDeviceBeans);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<ContactBean> getDataList() {
        return getData();
    }

    private OnSosClickListener onSosClickListener;

    public void setOnSosClickListener(OnSosClickListener onSosClickListener) {
        this.onSosClickListener = onSosClickListener;
    }

    public interface OnSosClickListener {
        void onSosClick(ContactBean contactBean);

        void onSosLongClick(ContactBean contactBean);
    }
}
