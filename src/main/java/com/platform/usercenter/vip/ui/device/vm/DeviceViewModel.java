/*
 * Holds mutable device-screen state in public fields and has no logic, so the code that reads and
 * writes these flags and values must keep them consistent.
 */
package com.platform.usercenter.vip.ui.device.vm;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.vip.net.entity.device.DeviceHomeVo;

public class DeviceViewModel extends ViewModel {

    /**
     * 加载标识
     */
    public boolean loading = false;

    /**
     * 注册的权限
     */
    public ActivityResultLauncher<String> permissionLauncher;

    /**
     * 初始加载变量
     */
    public boolean initialLoad = true;

    public String styleId;
    public DeviceHomeVo deviceHome;
}
