/*
 * Gives a ListView-style list one row per BtnFunSetBean, binding the label and the radio tick from
 * the bean each time. It inflates item_btn_fun_set only when no recycled row is offered. The list
 * is the caller's own, so the caller's changes show after it notifies the adapter.
 */
package com.lanremex.podsFine.function.podsFine.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.podsFine.device.bean.BtnFunSetBean;

import java.util.List;

/**
 * Key-function rows: label and a tick for the current function. The caller's list is used live.
 */
public class BtnFunSetAdapter extends BaseAdapter {
    private final List<BtnFunSetBean> list;
    private final Context context;

    public BtnFunSetAdapter(List<BtnFunSetBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false lets the layout params of
            // item_btn_fun_set apply without adding the row to the parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_btn_fun_set, parent, false);
        }
        // The text and the tick are both set on every call, so a recycled row never keeps the
        // previous bean's state.
        BtnFunSetBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.btn_fun_name_tv)).setText(bean.getName());
        ((RadioButton) convertView.findViewById(R.id.btn_fun_check_rb)).setChecked(bean.isCheck());
        return convertView;
    }
}
