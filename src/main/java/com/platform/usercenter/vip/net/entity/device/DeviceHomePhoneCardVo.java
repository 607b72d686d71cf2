/*
 * Phone card of the device page: image, market name, memory and storage figures, the e-warranty
 * module and a mask flag.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class DeviceHomePhoneCardVo {
    public String phoneImg;
    public String marketName;
    public int memory;
    public int storage;
    public DeviceHomeResponseDto.EwarrantyModuleDto ecardDto;
    public boolean isMask;


    /**
     * Parameter order differs from field order: marketName, memory, storage, phoneImg, then the
     * module and the flag.
     */
    public DeviceHomePhoneCardVo(String marketName, int memory, int storage, String phoneImg,
                                 DeviceHomeResponseDto.EwarrantyModuleDto ewarrantyModuleDto, boolean isMask) {
        this.marketName = marketName;
        this.memory = memory;
        this.storage = storage;
        this.phoneImg = phoneImg;
        this.ecardDto = ewarrantyModuleDto;
        this.isMask = isMask;
    }
}
