/*
 * Lists the account's online devices as cards in a RecyclerView, showing each device's name,
 * model, trust button and a day or night icon. setDevices copies in a new list and rebinds every
 * row. Taps on a row go to an optional DeviceClickListener along with the device bound to that
 * row. Each holder stores its device at bind time, so the click handler, attached once when the
 * holder is made, reports the device the row currently shows.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.util.StringUtil;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.support.glide.GlideManager;

import java.util.ArrayList;
import java.util.List;

public class OnlineDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created once and never replaced; setDevices clears and refills it, so getItemCount never
     * sees null.
     */
    private List<OnlineBean.OnlineDevicesResult> devices = new ArrayList<>();
    private Context context;

    private DeviceClickListener clickListener;

    public OnlineDevicesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies references from the given list, so later changes to the caller's list do not reach
     * the adapter until setDevices is called again.
     */
    public void setDevices(List<OnlineBean.OnlineDevicesResult> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_online_trust_device, parent, false);
        return new DeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceHolder deviceHolder = (DeviceHolder) holder;
        // The background is chosen from the row's place among getItemCount() rows, so rows must be
        // rebound when the count changes, which notifyDataSetChanged in setDevices does.
        NearCardListHelper.setItemCardBackground(holder.itemView, NearCardListHelper.getPositionInGroup(getItemCount(), position));
        OnlineBean.OnlineDevicesResult result = devices.get(position);
        deviceHolder.device = result;
        // A null or empty model name shows the "unknown" string resource instead.
        if (StringUtil.isEmptyOrNull(result.getModelName())) {
            deviceHolder.modelNameView.setText(context.getString(R.string.ac_userinfo_preference_online_device_detail_unknow));
        } else {
            deviceHolder.modelNameView.setText(result.getModelName());
        }

        // The local device's name goes through a format string resource; other devices show the
        // raw name.
        if (result.isLocalDevice()) {
            deviceHolder.deviceNameView.setText(context.getString(R.string.ac_userinfo_preference_online_device_title_format, result.getDeviceName()));
        } else {
            deviceHolder.deviceNameView.setText(result.getDeviceName());
        }

        // GONE rather than INVISIBLE, so the button takes no room for untrusted devices; both
        // branches are needed because holders are recycled.
        if (result.isUserTrustedDevice()) {
            deviceHolder.trustButton.setVisibility(View.VISIBLE);
        } else {
            deviceHolder.trustButton.setVisibility(View.GONE);
        }

        //change icon
        if (NearDarkModeUtil.isNightMode(context)) {
            if (result.getDarkDeviceIcon() != null) {
                GlideManager.getInstance().loadView(context, result.getDarkDeviceIcon(), deviceHolder.iconView);
            }
        } else {
            if (result.getDeviceIcon() != null) {
                GlideManager.getInstance().loadView(context, result.getDeviceIcon(), deviceHolder.iconView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * An inner class, so the click handler reads the adapter's clickListener at tap time; a
     * listener set after holders exist still takes effect.
     */
    class DeviceHolder extends RecyclerView.ViewHolder {
        private TextView deviceNameView;
        private TextView modelNameView;
        private ImageView iconView;
        private OnlineBean.OnlineDevicesResult device;
        private Button trustButton;

        public DeviceHolder(@NonNull View itemView) {
            super(itemView);
            this.deviceNameView = itemView.findViewById(R.id.tv_item_vip_fragment_mine_online_device_name);
            this.modelNameView = itemView.findViewById(R.id.tv_item_vip_fragment_mine_online_model_name);
            this.iconView = itemView.findViewById(R.id.iv_item_vip_fragment_mine_online_icon);
            this.trustButton = itemView.findViewById(R.id.btn_item_vip_fragment_mine_online_trust_dev_status);
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (clickListener != null) {
                        clickListener.onDeviceClick(device);
                    }
                }
            });
        }
    }

    public interface DeviceClickListener {
        void onDeviceClick(OnlineBean.OnlineDevicesResult device);
    }

    /**
     * Passing null turns off click reporting, and taps are then ignored.
     */
    public void setOnItemClickListener(DeviceClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
