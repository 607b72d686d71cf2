/*
 * Describes one device in the cloud backup device list.
 */
package com.platform.usercenter.data;

/**
 * Description : 云备份中的设备列表信息
 *
 */

public class DeviceInfo  {
    /**
     * 设备名称
     */
    public String deviceName;
    /**
     * 设备安全码
     */
    public String imei;
    /**
     * 是否选中
     */
    public boolean isChecked;
    /**
     * 是否为低版本数据
     */
    public boolean isLowVersion;
    /**
     * 是否为本机数据
     */
    public boolean isCurrentDevice;
    /**
     * 同步时间
     */
    public String syncTime;

    /**
     * Prints all six fields, quoting the string fields; a null string prints as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceName='" + deviceName + '\'' +
                ", imei='" + imei + '\'' +
                ", isChecked=" + isChecked +
                ", isLowVersion=" + isLowVersion +
                ", isCurrentDevice=" + isCurrentDevice +
                ", syncTime='" + syncTime + '\'' +
                '}';
    }
}
