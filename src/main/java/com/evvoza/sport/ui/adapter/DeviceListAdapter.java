package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvoza.sport.ProductNeed.entity.MyBleDevice;
import com.evvoza.sport.R;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    List<MyBleDevice> devices;

    private Context context;

    public DeviceListAdapter(Context context, List<MyBleDevice> devices) {
        this.context = context;
        this.devices = devices;

    }

    /**
     * Skips a device whose address and name both match one already listed. The same address under
     * another name is added again. The caller's list is mutated, and views refresh only when
     * something is added.
     */
    public void addDevice(MyBleDevice device) {
        for (MyBleDevice msgBeen_ : devices) {
            if (msgBeen_.getDevice().getAddress().equals(device.getDevice().getAddress())
                    && msgBeen_.getDevice().getName().equals(device.getDevice().getName())) {
                return;
            }
        }

        devices.add(device);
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

    /**
     * Views are recycled through the tag, and only the title is set each time.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        DeviceUtils deviceUtils;
        MyBleDevice been = devices.get(i);

        if (view == null) {
            deviceUtils = new DeviceUtils();
            view = LayoutInflater.from(context).inflate(R.layout.device_seartch_item, null);
            deviceUtils.icon = (ImageView) view.findViewById(R.id.left_img);
            deviceUtils.title = (TextView) view.findViewById(R.id.centerTitle);
            view.setTag(deviceUtils);
        } else {
            deviceUtils = (DeviceUtils) view.getTag();
        }

        deviceUtils.title.setText(been.getDevice().getName());

        return view;
    }

    public class DeviceUtils {
        TextView title;
        ImageView icon;
    }
}
