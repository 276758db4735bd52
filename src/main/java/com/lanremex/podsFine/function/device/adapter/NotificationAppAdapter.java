/*
 * Backs a ListView of apps that each have a checkbox. updateData copies the caller's beans into an
 * internal list, and getView binds one bean per row. When a row is toggled, the new state is first
 * written into that same bean and then reported, with the position, to the optional listener. The
 * list holds references to the caller's beans, so after a toggle the caller's objects already
 * carry the selection.
 */
package com.lanremex.podsFine.function.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.device.bean.NotificationAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App rows (icon, name, switch). Toggling a row's switch reports the position and new state.
 */
public class NotificationAppAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The rows this adapter owns. updateData replaces the contents, never the list itself, so
     * getCount and getView read the latest set.
     */
    private final List<NotificationAppBean> list = new ArrayList<>();
    private OnButtonClickListener onButtonClickListener;

    public NotificationAppAdapter(Context context) {
        this.context = context;
    }

    /**
     * data must not be null: addAll would throw after the old rows had already been cleared. An
     * empty list leaves no rows.
     */
    public void updateData(List<NotificationAppBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id changes meaning after updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. A recycled row keeps its old checkbox
        // listener until that listener is replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification_app, parent, false);
        }
        NotificationAppBean bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.notification_app_icon_img)).setImageDrawable(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.notification_app_name_tv)).setText(bean.getAppName());
        CheckBox checkBox = convertView.findViewById(R.id.notification_app_cb);
        // The listener is detached while the recycled box is set, so binding sends no toggle.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(bean.isSelect());
        // position and bean are captured on each bind, so a recycled row reports the item it shows
        // now, not an earlier one.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bean.setSelect(isChecked);
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClick(position, isChecked);
            }
        });
        return convertView;
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position, boolean isSelect);
    }
}
