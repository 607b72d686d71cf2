/*
 * Lists a user's devices in a RecyclerView, each with a check box, and publishes through
 * checkedLiveData whether at least one device is selected. The selection lives on the DeviceInfo
 * objects themselves: a tap toggles the row's check box, copies its state into isChecked and
 * recomputes the LiveData value. Devices flagged isLowVersion show a notice instead of the sync
 * time and check box, and taps on them are ignored. Callers supply the list with setDevices and
 * read the selection back with getCheckedDevices or hasCheckedDevice.
 */
package com.platform.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.data.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceListHolder> {

    private Context context;
    /**
     * Held by reference from setDevices, so isChecked changes made here show up on the caller's
     * DeviceInfo objects.
     */
    private List<DeviceInfo> devices;

    /**
     * Starts as false and is changed only by onItemClick; getCheckedLiveData exposes it without
     * the setter.
     */
    public final MutableLiveData<Boolean> checkedLiveData;

    public DeviceListAdapter(Context context) {
        this.context = context;
        checkedLiveData = new MutableLiveData<>(false);
    }

    public LiveData<Boolean> getCheckedLiveData() {
        return checkedLiveData;
    }

    private void onItemClick(DeviceInfo deviceInfo, DeviceListHolder holder, View view) {
        // Low-version rows hide their check box, so a tap on them leaves the selection unchanged.
        if (deviceInfo.isLowVersion) return;

        // After the toggle, the check box holds the new state, which is copied to the model so
        // getCheckedDevices sees it and a recycled row binds it back correctly.
        holder.checkBox.toggle();
        deviceInfo.isChecked = holder.checkBox.isChecked();
        // Recomputed by scanning the whole list rather than keeping a count; LiveData.setValue
        // must run on the main thread, as click callbacks do.
        checkedLiveData.setValue(hasCheckedDevice());
    }

    public List<DeviceInfo> getCheckedDevices() {
        // Returns null when there are no devices but an empty list when devices exist and none is
        // checked, so callers must handle both.
        if (devices == null || devices.size() == 0) return null;

        List<DeviceInfo> checkedList = new ArrayList<>();
        for (DeviceInfo deviceInfo : devices) {
            if (deviceInfo.isChecked) {
                checkedList.add(deviceInfo);
            }
        }
        return checkedList;
    }

    public boolean hasCheckedDevice() {
        if (devices == null || devices.size() == 0) return false;
        for (DeviceInfo deviceInfo : devices) {
            if (deviceInfo.isChecked) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceListHolder holder, int position) {
        DeviceInfo deviceInfo = devices.get(position);
        // For the current device, the name is wrapped in the multi_device_current_device string
        // instead of being shown alone.
        if (deviceInfo.isCurrentDevice) {
            String currentDeviceSuffix = context.getString(R.string.multi_device_current_device, deviceInfo.deviceName);
            holder.deviceName.setText(currentDeviceSuffix);
        } else {
            holder.deviceName.setText(deviceInfo.deviceName);
        }

        // Both branches set all three visibilities because holders are recycled and may still
        // carry another device's state.
        if (deviceInfo.isLowVersion) {
            holder.syncTime.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            holder.lowVersionText.setVisibility(View.VISIBLE);
        } else {
            holder.syncTime.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.lowVersionText.setVisibility(View.GONE);
            String syncTime = context.getString(R.string.multi_device_dialog_sync_time, deviceInfo.syncTime);
            holder.syncTime.setText(syncTime);
            // Restores the check state from the model, since a recycled check box may still show
            // the previous device.
            holder.checkBox.setChecked(deviceInfo.isChecked);
        }

        /**
         * 没有同步时间的设备，不显示同步时间
         */
        ViewGroup.LayoutParams layoutParams = holder.content.getLayoutParams();
        // Example: a normal device whose syncTime is null has its sync line made visible above,
        // hidden again here, and its row set to the 52dp dimension, while a low-version device
        // keeps the 65dp height. getDimension returns pixels as a float, and the cast truncates
        // them.
        if (deviceInfo.syncTime == null && !deviceInfo.isLowVersion) {
            holder.syncTime.setVisibility(View.GONE);
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.device_52_dp);
        } else {
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.device_65_dp);
        }
        holder.content.setLayoutParams(layoutParams);

        // A new listener is set on each bind so it captures this position's DeviceInfo and holder.
        holder.content.setOnClickListener(view -> onItemClick(deviceInfo, holder, view));
    }

    @NonNull
    @Override
    public DeviceListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_info, parent, false);
        DeviceListHolder holder = new DeviceListHolder(view);
        return holder;
    }

    public static class DeviceListHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout content;
        public TextView deviceName;
        public TextView syncTime;
        public TextView lowVersionText;
        public NearCheckBox checkBox;

        public DeviceListHolder(@NonNull View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.cl_content);
            deviceName = itemView.findViewById(R.id.tv_device_name);
            syncTime = itemView.findViewById(R.id.tv_sync_time);
            lowVersionText = itemView.findViewById(R.id.tv_low_version);
            checkBox = itemView.findViewById(R.id.cb_check);
        }
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
        // The list is stored, not copied, and every row is rebound.
        notifyDataSetChanged();
    }
}
