/*
 * Lists NoticeDevice entries, each row showing the app name, an icon decoded from its stored bytes
 * through Conversion.byteToDrawable, and a switch mirroring isSelected. A user toggle writes the
 * new state straight into the NoticeDevice held in the current list and redraws. Callers therefore
 * read the choices back from the same objects they passed to setDevices. Rows are recycled through
 * a Holder kept as the view's tag.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.evvoza.sport.ProductNeed.entity.NoticeDevice;
import com.evvoza.sport.R;
import com.evvoza.sport.utils.Conversion;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount returns zero until setDevices is called.
     */
    List<NoticeDevice> devices = new ArrayList<>();
    Context context;

    public AppListAdapter(Context context) {
        this.context = context;

    }


    public void setDevices(List<NoticeDevice> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the NoticeDevice at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.app_item, null);
            holder = new Holder();
            holder.avatarView = view.findViewById(R.id.avatar);
            holder.switchChecked = view.findViewById(R.id.switchChecked);
            holder.textData = view.findViewById(R.id.text_data);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        NoticeDevice device = devices.get(i);
        holder.textData.setText(device.appName);
        // The switch is set on both branches because a recycled row would otherwise show the
        // previous device's state.
        if (device.isSelected) {
            holder.switchChecked.setChecked(true);
        } else {
            holder.switchChecked.setChecked(false);
        }
        holder.avatarView.setImageDrawable(Conversion.byteToDrawable(device.appAvator));
        // A new listener is attached on each bind so that it captures this row's device.
        // setChecked above runs while the previous bind's listener is still attached.
        holder.switchChecked.setOnCheckedChangeListener((compoundButton, b) -> updateSelected(device, compoundButton, b));
        return view;
    }

    /**
     * 设置应用通知开关.
     *
     * @param device      {@link NoticeDevice}.
     */
    private void updateSelected(NoticeDevice device, CompoundButton compoundButton, boolean isSelected) {
        // Only presses by the user get through. Without this guard, the setChecked in getView
        // would fire the earlier listener and write into the device that row showed before.
        if (!compoundButton.isPressed()) {
            return;
        }
        device.isSelected = isSelected;
        // Redraws so that every visible switch is rebound from the updated flags.
        notifyDataSetChanged();
    }

    class Holder {
        TextView textData;
        ImageView avatarView;
        SwitchCompat switchChecked;

    }
}
