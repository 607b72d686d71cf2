package com.platform.usercenter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.data.DeviceInfo;
import com.platform.usercenter.utils.MultiDeviceHelper;

import java.util.List;

/**
 * Sheet shown when the cloud service is turned on while other devices of the account sync with the
 * cloud: it names those devices, and its confirm button asks the host to close the sheet.
 */
public class MultiDeviceCloseCloudFragment extends NearPanelFragment {

    private final MutableLiveData<Boolean> dismiss = new MutableLiveData<>(false);
    private List<DeviceInfo> deviceInfos;
    private boolean closeActivity;

    public void setDeviceInfos(List<DeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    /**
     * Whether the host page ends once this sheet is closed.
     */
    public void setIsCloseActivity(boolean closeActivity) {
        this.closeActivity = closeActivity;
    }

    public LiveData<Boolean> dismiss() {
        return dismiss;
    }

    @Override
    public void initView(View panelView) {
        super.initView(panelView);
        ViewGroup content = panelView.findViewById(getContentResId());
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_multi_device_close_cloud, content, false);
        TextView devicesView = view.findViewById(R.id.tv_device_names);
        String names = MultiDeviceHelper.getDeviceNames(deviceInfos);
        devicesView.setText(names == null ? "" : names);
        view.findViewById(R.id.bt_confirm).setOnClickListener(v -> dismiss.setValue(true));
        content.addView(view);
    }
}
