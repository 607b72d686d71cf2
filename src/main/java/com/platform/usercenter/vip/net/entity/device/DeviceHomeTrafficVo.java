/*
 * Traffic view model that joins the most-used app and total byte count from the device with the
 * text fields of the server TrafficDto.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.jalrovik.mr.PkgMobileByteVo;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class DeviceHomeTrafficVo extends DeviceHomeResponseDto.TrafficDto {
    public PkgMobileByteVo mostAppVo;
    public long totalTrafficByte;
    public String modelMarketName;

    public DeviceHomeTrafficVo(PkgMobileByteVo mostAppVo, long totalTrafficByte, DeviceHomeResponseDto.TrafficDto trafficDto) {
        this.mostAppVo = mostAppVo;
        this.totalTrafficByte = totalTrafficByte;
        // A null trafficDto leaves the four copied text fields null.
        if (trafficDto != null) {
            this.rankShowType = trafficDto.rankShowType;
            this.rankShowValue = trafficDto.rankShowValue;
            this.appTypeString = trafficDto.appTypeString;
            // mostUsedAppType is not copied, so it stays 0.
            this.mostUsedAppTypeName = trafficDto.mostUsedAppTypeName;
        }
    }
}
