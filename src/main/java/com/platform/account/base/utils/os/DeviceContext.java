/*
 * Gathers hardware, build and region facts about the device once and keeps them in a single shared
 * instance. getInstance builds that instance on its first call, under the class lock, and returns
 * the same object on every later call. The constructor reads Build constants, system properties,
 * /proc/cpuinfo, /proc/meminfo, data-partition statistics and display metrics. The screen
 * resolution is kept in the static AccountNetUtils.pendingLabel, so it is worked out only once per
 * process. After construction only area can change, through setArea; the other fields are exposed
 * read-only.
 */
package com.platform.account.base.utils.os;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account5.AccountNetUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

@Keep
public class DeviceContext {
    private String androidId;
    private String area;
    private String cpuAbi;
    private String cpuType;
    private String display;
    private int dpi;
    private String fingerprint;
    private String mac;
    private String model;
    private String osVerRelease;
    private String osVerSdk;
    /**
     * Total RAM in bytes taken from /proc/meminfo; it stays 0 if the file cannot be read.
     */
    private long ramMem;
    /**
     * Total size in bytes of the data partition; it keeps its default of 0 if StatFs throws.
     */
    private long romMem;
    private String screenResolution;
    private String serNum;
    private String colorOSVersion;
    private String romBuildDisplay;
    private String regionMask;
    private String region;
    private String imei1;
    private String deviceId;
    private String osImei;
    @Deprecated
    private String imsiList;

    /**
     * Assigned once by getInstance and guarded by the class lock that synchronized gives.
     */
    private static DeviceContext sInstance;
    private DeviceContext(Context context) {
        System.currentTimeMillis();

        androidId = "";
        String abiLists = "";
        // ABIs are joined with no separator; for example "arm64-v8a" and "armeabi-v7a" become
        // "arm64-v8aarmeabi-v7a".
        for (String abi : Build.SUPPORTED_ABIS) {
            abiLists += abi;
        }
        cpuAbi =abiLists;
        StringBuffer cpuInfo = new StringBuffer();
        cpuInfo.append(AgeUtils.getSystemProperty("ro.product.cpuinfo",""));
        // /proc/cpuinfo is read only when the system property is empty. Each line that contains
        // "hardware", in any case, adds its text after the first colon, trimmed and with no
        // separator. For example "Hardware\t: XYZ" gives "XYZ". A line with no colon adds the
        // whole line, because indexOf returns -1 and -1 + 1 is 0.
        if (TextUtils.isEmpty(cpuInfo)) {
            try (Reader fr = new FileReader("/proc/cpuinfo");
                 BufferedReader br = new BufferedReader(fr)) {
                String line;
                while ((line = br.readLine()) != null) {
                    if (!TextUtils.isEmpty(line) && line.toLowerCase().contains("hardware")) {
                        cpuInfo.append(line.substring(line.indexOf(":") + 1, line.length()).trim());
                    }
                }
            } catch (IOException e) {
                Logger2.errorWithException("UCDeviceInfoUtil", e);
            }
        }
        cpuType = cpuInfo.toString();

        display = Build.DISPLAY;

        // A null context throws here, after the ABI and CPU fields have already been read.
        if (context == null) {
            throw new NullPointerException("context is null.");
        } else {
            int density;
            try {
                density = context.getResources().getDisplayMetrics().densityDpi;
            } catch (Exception e) {
                Logger2.errorWithException("UCDeviceInfoUtil", e);
                // If the resources cannot be read, dpi is reported as 0 rather than failing
                // construction.
                density = 0;
            }
            dpi = density;
        }
        fingerprint = Build.FINGERPRINT;
        osImei = null;
        mac = "";
        model = Build.MODEL;
        osVerRelease = Build.VERSION.RELEASE;
        osVerSdk = String.valueOf(Build.VERSION.SDK_INT);

        long memSize = 0L;
        try (Reader memReader = new FileReader("/proc/meminfo");
             BufferedReader bufferedReader = new BufferedReader(memReader, 8192)) {
            // First line of /proc/meminfo holds the total memory in kB
            String firstLine = bufferedReader.readLine();
            // A first line such as "MemTotal:  3809260 kB" splits into "MemTotal:", "3809260" and
            // "kB". parts[1] times 1024 gives 3900682240 bytes. Only IOException is caught, and
            // memSize then stays 0.
            String[] parts = firstLine.split("\\s+");
            for (String part : parts) {
                Logger2.infoWithTag(firstLine, part + "\t");
            }
            memSize = Long.valueOf(parts[1]) * 1024L;
        } catch (IOException e) {
            Logger2.errorWithException("UCDeviceInfoUtil", e);
        }
        ramMem = memSize;

        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            stat.getAvailableBlocks();
            // For example, 1000000 blocks of 4096 bytes give 4096000000 bytes.
            romMem = totalBlocks * blockSize;
        } catch (Exception e) {
            Logger2.errorWithException("UCDeviceInfoUtil", e);
        }
        // Screen resolution is computed once and cached
        if (AccountNetUtils.pendingLabel == null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            AccountNetUtils.pendingLabel = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
        }
        screenResolution = AccountNetUtils.pendingLabel;
        serNum = "";
        colorOSVersion = AgeUtils.getColorOsVersion();
        romBuildDisplay = AgeUtils.getRomBuildDisplay();
        regionMask = AgeUtils.getRegionMask();
        region = AgeUtils.getRegion();
        deviceId = null;
        imei1 = null;
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it.
     */
    public static synchronized DeviceContext getInstance(Context context) {
        if (sInstance == null) {
            DeviceContext newInstance = new DeviceContext(context);
            sInstance = newInstance;
        }
        // An empty mac or the value "0" is treated as absent and set to "" on every call.
        if (TextUtils.isEmpty(sInstance.mac) || "0".equals(sInstance.mac)){
            sInstance.mac = "";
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

    /**
     * area has no value from the constructor and stays null until this is called.
     */
    public void setArea(String area) {
        this.area = area;
    }

}
