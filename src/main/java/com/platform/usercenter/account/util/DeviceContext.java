/*
 * Collects device and system attributes once into a lazily created singleton shared across the
 * process. The constructor reads nearly all of them from FoldUtils and takes the current region
 * from OpenClient. getInstance is synchronized, so concurrent first calls create only one
 * instance. On every call it also re-reads the MAC while the stored value is empty or "0". Apart
 * from mac and area (which has a public setter), fields are fixed after construction and exposed
 * through plain getters.
 */
package com.platform.usercenter.account.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.device.FoldUtils;
import com.platform.usercenter.account.open.OpenClient;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class DeviceContext {

    /**
     * Created and read only inside the synchronized getInstance.
     */
    private static DeviceContext sInstance;
    private String androidId; /* 详细端的设备ID */
    private String cpuAbi; /* 主机件:cpu型号 */
    private String cpuType; /* 主机件:cpu生产商 */
    private String display; /* 主机件:屏幕尺寸 */
    private int dpi; /* 主机件:屏幕每英寸大小 pixels per inch */
    private String fingerprint; /* 主机件:机器指纹 */
    private String osImei; /* 进入系统前的imei */
    private String mac; /* 主机件:wifi地址 */
    private String model; /* 主机件:手机型号 */
    private String osVerRelease; /* 手机出厂时自带的版本：2.3.3 */
    private String osVerSdk; /* 手机程序可兼容的sdk版本：12 */
    private long ramMem; /* 主机件:RAM内存总大小 */
    private long romMem; /* 主机件:ROM内存总大小 */
    private String screenResolution; /* 主机件:屏幕像素 */
    private String serNum; /* 主机件:序列号 */
    private String colorOSVersion; /* ColorOS 的版本 */
    private String romBuildDisplay;
    private String regionMask; /* 区域掩码 */
    /**
     * Not set by the constructor; stays null until setArea is called.
     */
    private String area;
    private String region;
    @Deprecated
    private String imsiList;
    private String deviceId;
    private String imei1;

    /**
     * The Context is used only during construction and is not stored. Later device changes are
     * therefore not seen, except through the MAC retry in getInstance.
     */
    private DeviceContext(Context context) {
        System.currentTimeMillis();

        this.androidId = "";

        // 静态获取的属性
        this.cpuAbi = FoldUtils.getCpuAbi();
        this.cpuType = FoldUtils.getCpuType();
        this.display = FoldUtils.getDisplay();
        this.dpi = FoldUtils.getDpi(context);
        this.fingerprint = FoldUtils.getFingerprint();
        this.osImei = FoldUtils.getImei(context);
        this.mac = FoldUtils.getMac(context);
        this.model = FoldUtils.getModel();
        this.osVerRelease = FoldUtils.getOsVersionRelease();
        this.osVerSdk = FoldUtils.getOsVersionSdk();
        this.ramMem = FoldUtils.getRamSize(context);
        this.romMem = FoldUtils.getRomSize(context);
        this.screenResolution = FoldUtils.getScreenResolution(context);
        this.serNum = FoldUtils.getSerialNumber();
        this.colorOSVersion = FoldUtils.getColorOsVersion();
        this.romBuildDisplay = FoldUtils.getRomBuildDisplay();
        this.regionMask = FoldUtils.getRegionMask();
        // Unlike the other values, the region comes from OpenClient, so OpenClient.get().getOpen()
        // must be usable by the time getInstance is first called.
        this.region = OpenClient.get().getOpen().getCurRegion();

        // deviceId, imei1 and osImei each come from a separate FoldUtils.getImei call with the
        // same context.
        deviceId = FoldUtils.getImei(context);
        imei1 = FoldUtils.getImei(context);
    }

    /**
     * Only the first caller's context builds the instance; later callers' contexts are used just
     * for the MAC retry.
     */
    public static synchronized DeviceContext getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceContext(context);
        }
        // Re-reads the MAC while the stored value is empty or "0". For example, a constructor
        // reading of "0" is replaced on a later call, but a non-empty value other than "0" is
        // never read again.
        if (TextUtils.isEmpty(sInstance.mac) || "0".equals(sInstance.mac)) {
            sInstance.mac = FoldUtils.getMac(context);
        }
        return sInstance;
    }
    public String getAndroidId() {
        return androidId;
    }

    public String getArea() {
        return area;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the OS version string stored at construction, under a different name than its field.
     */
    public String getHTOSVersion() {
        return colorOSVersion;
    }

    public String getImei1() {
        return imei1;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getOsImei() {
        return osImei;
    }

    public String getOsVerRelease() {
        return osVerRelease;
    }

    public String getOsVerSdk() {
        return osVerSdk;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionMask() {
        return regionMask;
    }

    public String getRomBuildDisplay() {
        return romBuildDisplay;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public String getSerNum() {
        return serNum;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
