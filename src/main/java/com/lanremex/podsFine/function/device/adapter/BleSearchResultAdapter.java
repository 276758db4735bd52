/*
 * Backs a list view with scan results kept in arrival order. Callers add entries one at a time,
 * and each add or clear redraws the list. Every row shows the device name, or the address when the
 * name is empty, then the address and the RSSI in dBm.
 */
package com.lanremex.podsFine.function.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.device.bean.BluetoothPeripheralAndScan;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan result rows: device name (or its address when it has none), address and signal strength,
 * in discovery order.
 */
public class BleSearchResultAdapter extends BaseAdapter {
    private final Context context;
    /**
     * There is no duplicate check, so a device added twice gets two rows.
     */
    private final List<BluetoothPeripheralAndScan> devices = new ArrayList<>();

    public BleSearchResultAdapter(Context context) {
        this.context = context;
    }

    public void addDevice(BluetoothPeripheralAndScan device) {
        devices.add(device);
        notifyDataSetChanged();
    }

    public void clearData() {
        devices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change after clearData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Every text is set below, so no old content
        // survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ble_search_result, parent, false);
        }
        BluetoothPeripheralAndScan item = devices.get(position);
        String name = item.getBluetoothPeripheral().getName();
        String address = item.getBluetoothPeripheral().getAddress();
        ((TextView) convertView.findViewById(R.id.ble_item_name_tv)).setText(TextUtils.isEmpty(name) ? address : name);
        ((TextView) convertView.findViewById(R.id.ble_item_mac_tv)).setText(address);
        ((TextView) convertView.findViewById(R.id.ble_item_rssi_tv)).setText(item.getScanResult().getRssi() + " dBm");
        return convertView;
    }
}
