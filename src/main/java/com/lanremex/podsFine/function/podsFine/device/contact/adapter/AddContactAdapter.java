/*
 * A ListView adapter that lists contacts grouped under sort-key headers, each with a checkbox and
 * either one number or a spinner of numbers. Checked contacts are kept in mSelectMap, keyed by
 * name joined with the chosen number. The spinner listener re-keys a checked contact's entry when
 * its number changes. Checkbox clicks add or remove entries and report the new map size to the
 * listener. updateData swaps the rows and leaves the map untouched.
 */
package com.lanremex.podsFine.function.podsFine.device.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.contact.bean.ContactBean;
import com.ys.module.log.LogUtils;
import com.ys.module.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddContactAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Rows owned by the adapter; updateData refills this same list rather than keeping the
     * caller's list.
     */
    private List<ContactBean> mDatas = new ArrayList<>();
    private Context mContext;

    public AddContactAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // Inflated without a parent, so the row's root layout params from XML are not applied.
            convertView = inflater.inflate(R.layout.item_add_contact, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // These lookups run on every bind, not only when the row is created, so the holder fields
        // are refreshed each time.
        viewHolder.sortTv = convertView.findViewById(R.id.item_contact_sort_tv);
        viewHolder.nameTv = convertView.findViewById(R.id.item_select_contact_name_tv);
        viewHolder.numTv = convertView.findViewById(R.id.item_select_contact_num_tv);
        viewHolder.numSp = convertView.findViewById(R.id.item_select_contact_num_sp);
        viewHolder.cb = convertView.findViewById(R.id.item_select_contact_cb);

        viewHolder.nameTv.setText(mDatas.get(position).getName());

        // The header shows only on the first row whose sort key matches case-insensitively, e.g.
        // keys A, A, B give headers at positions 0 and 2.
        final int section = getPositionForSection(mDatas.get(position).getSortKey());
        if (position == section) {
            viewHolder.sortTv.setVisibility(View.VISIBLE);
            viewHolder.sortTv.setText(mDatas.get(position).getSortKey().toUpperCase());
        } else {
            viewHolder.sortTv.setVisibility(View.GONE);
        }

        // Any other size, including an empty list, takes the spinner branch.
        if (1 == mDatas.get(position).getNumList().size()) {//只有一个号码，不显示numSp
            viewHolder.numTv.setVisibility(View.VISIBLE);
            viewHolder.numSp.setVisibility(View.GONE);
            viewHolder.numTv.setText(mDatas.get(position).getNumList().get(0));
        } else {
            viewHolder.numTv.setVisibility(View.GONE);
            viewHolder.numSp.setVisibility(View.VISIBLE);

            // A new adapter is built on each bind, backed directly by this contact's number list.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mDatas.get(position).getNumList()) {

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, null);
                    }
                    convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_bg_page)); // 设置选项背景颜色

                    TextView textView = convertView.findViewById(android.R.id.text1);
                    textView.setText(getItem(position)); // 设置选项文字
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.black)); // 设置选项文字颜色

                    return convertView;

                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            viewHolder.numSp.setAdapter(adapter);
            // Restores the number chosen earlier; with no stored choice the spinner keeps its
            // default first item.
            if(!TextUtils.isEmpty(mDatas.get(position).getSelectNum())){
                viewHolder.numSp.setSelection(mDatas.get(position).getNumList().indexOf(mDatas.get(position).getSelectNum()));
            }
            // Because the new number is compared with the stored one, a repeated callback for the
            // same number changes nothing.
            viewHolder.numSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {
                    try {
                        // position is the row captured from getView; the callback returns early
                        // once that row is past the end of the current list.
                        if (null != mDatas && mDatas.size() <= position) {
                            return;
                        }

                        String selectNum = mDatas.get(position).getNumList().get(position1);
                        LogUtils.e("new selectNum: " + selectNum);
                        LogUtils.e("getSelectNum: " + mDatas.get(position).getSelectNum());
                        // Only a checked contact is re-keyed, e.g. "Ann" checked on "111" and
                        // switched to "222" drops key "Ann111" and adds "Ann222".
                        if (!selectNum.equals(mDatas.get(position).getSelectNum())) {//selectNum改变时
                            if (mDatas.get(position).isSelect()) {
                                String numSpKey = mDatas.get(position).getName() + mDatas.get(position).getSelectNum();
                                LogUtils.e("numSp key: " + numSpKey);
                                mSelectMap.remove(numSpKey);

                                String newSelectKey = mDatas.get(position).getName() + selectNum;
                                LogUtils.e("numSp new key: " + newSelectKey);
                                mSelectMap.put(newSelectKey, mDatas.get(position));
                            }
                            mDatas.get(position).setSelectNum(selectNum);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // The key uses the stored number, or the first number when none is stored, so it matches
        // the key the spinner listener removes later.
        viewHolder.cb.setOnClickListener(view -> {
            String selectSpKey = mDatas.get(position).getName() + (TextUtils.isEmpty(mDatas.get(position).getSelectNum()) ? mDatas.get(position).getNumList().get(0) : mDatas.get(position).getSelectNum());
            // The checked state is saved on the bean so a recycled row can restore it at the
            // setChecked call below.
            mDatas.get(position).setSelect(viewHolder.cb.isChecked());
            LogUtils.e("select key: " + selectSpKey);
            if (viewHolder.cb.isChecked()) {
                mSelectMap.put(selectSpKey, mDatas.get(position));
            } else {
                mSelectMap.remove(selectSpKey);
            }
            if (null != onSelectionClickListener) {
                onSelectionClickListener.onSelectionClick(mSelectMap.size());
            }
        });
        // setChecked does not fire the click listener, so rebinding never changes mSelectMap.
        viewHolder.cb.setChecked(mDatas.get(position).isSelect());
        return convertView;
    }

    static class ViewHolder {
        TextView sortTv;
        MarqueeTextView nameTv;
        TextView numTv;
        Spinner numSp;
        CheckBox cb;
    }

    /**
     * Contacts with the same name and the same number map to one key, so the second replaces the
     * first.
     */
    private Map<String, ContactBean> mSelectMap = new HashMap<>();

    /**
     * Returns the live map, so later checkbox and spinner changes show up in it.
     */
    public Map<String, ContactBean> getSelectContacts() {
        return mSelectMap;
    }

    public void updateData(List<ContactBean> linkDeviceBeans) {
        mDatas.clear();
        mDatas.addAll(linkDeviceBeans);
        notifyDataSetChanged();
    }

    /**
     * 返回第一个分类首字母为 sortKey 的条目位置，没有则返回 -1
     */
    public int getPositionForSection(String sortKey) {
        // Linear scan that stops at the first match and returns -1 when no row has this sort key.
        int position = -1;
        int length = getCount();
        for (int i = 0; i < length; i++) {
            if (mDatas.get(i).getSortKey().equalsIgnoreCase(sortKey)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Called after each checkbox click with the number of entries in the selection map.
     */
    public interface OnSelectionClickListener {
        void onSelectionClick(int selectCount);
    }

    private OnSelectionClickListener onSelectionClickListener;

    public void setOnSelectionClickListener(OnSelectionClickListener onSelectionClickListener) {
        this.onSelectionClickListener = onSelectionClickListener;
    }

}
