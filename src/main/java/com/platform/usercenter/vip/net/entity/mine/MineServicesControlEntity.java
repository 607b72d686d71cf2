package com.platform.usercenter.vip.net.entity.mine;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * One switchable service row of the services control page: its shown name, its type, the id its
 * switch state is stored under, and the card edge it is drawn with (uiBgType: 1 top, 2 bottom,
 * 3 both, anything else a plain row).
 */
@Keep
public class MineServicesControlEntity {
    private String name;
    private String type;
    private String serviceId;
    private int uiBgType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getUiBgType() {
        return uiBgType;
    }

    public void setUiBgType(int uiBgType) {
        this.uiBgType = uiBgType;
    }
}
