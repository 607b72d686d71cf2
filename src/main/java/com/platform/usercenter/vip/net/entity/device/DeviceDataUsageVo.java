/*
 * Screen-time view model. It extends the server UsageDto with figures computed on the device, such
 * as the most used app and usage times. setUsageDto copies the server part in.
 */
package com.platform.usercenter.vip.net.entity.device;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.vip.net.entity.device.upload.DeviceDataUploadUsageDto;

@Keep
public class DeviceDataUsageVo extends DeviceHomeResponseDto.UsageDto {
    public DeviceDataUploadUsageDto mostUsedPkgDto;
    @Expose(deserialize = false, serialize = false)
    public Drawable mostUsedDrawable;
    public String mostUsedAppName;

    public long usedMillisPerDay;
    public long totalUsedMillis;
    public String modelMarketName;
    /**
     * Starts true; stays true until something sets it false.
     */
    public boolean hasPermission = true;

    /**
     * A null argument returns at once and leaves every field as it was.
     */
    public void setUsageDto(DeviceHomeResponseDto.UsageDto usageDto) {
        if (usageDto == null) {
            return;
        }
        this.mostUsedAppType = usageDto.mostUsedAppType;
        this.mostUsedAppTypeName = usageDto.mostUsedAppTypeName;
        this.rankShowType = usageDto.rankShowType;
        this.rankShowValue = usageDto.rankShowValue;
        // Copies the raw LinkDataAccount only; the private cached LinkInfo is not copied, so
        // getLinkInfo on this object converts afresh.
        this.linkInfo = usageDto.linkInfo;
    }
}
