/*
 * Lists devices by name. Each row is a device_seartch_item layout whose centerTitle text is set
 * from getDeviceName at that position. A DeviceUtils holder stored in the row's tag keeps the
 * looked-up views, so recycled rows skip findViewById.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvoza.sport.ProductNeed.entity.Device;
import com.evvoza.sport.R;

import java.util.List;

public class DeviceSearchListAdapter extends BaseAdapter {
    List<Device> devices;

    private Context context;

    public DeviceSearchListAdapter(Context context, List<Device> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Replaces the list reference and redraws. The list must be non-null, because getCount reads
     * its size without a check.
     */
    public void setDevices(List<Device> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DeviceUtils deviceUtils;
        Device been = devices.get(i);

        // Only a new row is inflated and searched for its views; a recycled row reuses the holder
        // from its tag.
        if (view == null) {
            deviceUtils = new DeviceUtils();
            view = LayoutInflater.from(context).inflate(R.layout.device_seartch_item, null);
            deviceUtils.icon = (ImageView) view.findViewById(R.id.left_img);
            deviceUtils.title = (TextView) view.findViewById(R.id.centerTitle);
            view.setTag(deviceUtils);
        } else {
            deviceUtils = (DeviceUtils) view.getTag();
        }

        // The title is the only text that changes with the position.
        deviceUtils.title.setText(been.getDeviceName());

        return view;
    }

    public class DeviceUtils {
        TextView title;
        ImageView icon;
    }
}
