/*
 * Preference that shows a device header with an image and a title, using its own layout set from
 * both constructors. On binding it loads the device model image through GlideManager and picks the
 * title. The title is the device name, wrapped in a formatted string only for the local device of
 * type "APK". With no device, the bound views are left as the layout defines them.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.support.glide.GlideManager;

public class DeviceHeaderImagePreference extends NearPreference {
    /**
     * Read at each bind; when null, the icon and the title are not touched.
     */
    private OnlineBean.OnlineDevicesResult device;

    public DeviceHeaderImagePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DeviceHeaderImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.layout_preference_device_detail_header);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView ivIcon = (ImageView) holder.findViewById(R.id.icon);
        TextView tvTitle = (TextView) holder.findViewById(R.id.title);
        if (this.device != null) {
            // TextUtils.equals is case-sensitive and accepts null, so a null or differently cased
            // type counts as not APK.
            boolean isAPk = TextUtils.equals("APK", this.device.getDeviceType());
            // 标准化加载库
            GlideManager.getInstance().loadView(getContext(), device.getModelUrl(), 0, 0, ivIcon, 5);
            String deviceTitle = this.device.getDeviceName();
            // Both conditions must hold; a remote APK device or a local non-APK device shows the
            // bare device name.
            if (this.device.isLocalDevice() && isAPk) {
                deviceTitle = getContext().getString(R.string.ac_userinfo_preference_online_device_title_format, deviceTitle);
            }
            tvTitle.setText(deviceTitle);
        }
    }
}
