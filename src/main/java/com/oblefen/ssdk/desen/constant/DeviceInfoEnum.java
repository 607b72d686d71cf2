/*
 * Device identifier kinds, each with a display description, with lookups by constant name or by
 * description.
 */
package com.oblefen.ssdk.desen.constant;

public enum DeviceInfoEnum {
    Guid("GUID")
    , Iccid("ICCID")
    , Imei("IMEI")
    , Ipv4("ipv4")
    , Ipv6("ipv6")
    , MacAddress("设备MAC地址")
    , Meid("MEID")
    ;

    DeviceInfoEnum(String desc) {
        this.descp = desc;
    }

    private String descp;

    /**
     * Matches the constant name exactly, not the description: contain("Imei") is true and
     * contain("IMEI") is false, while getEnumByDescp("IMEI") returns Imei and an unknown
     * description returns null.
     */
    public static boolean contain(String key) {
        DeviceInfoEnum[] values = values();
        for (DeviceInfoEnum die : values) {
            if (die.name().equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static DeviceInfoEnum getEnumByDescp(String descp) {
        for (DeviceInfoEnum die : values()) {
            if (die.getDescp().equals(descp)) {
                return die;
            }
        }
        return null;
    }

    public String getDescp() {
        return descp;
    }
}
