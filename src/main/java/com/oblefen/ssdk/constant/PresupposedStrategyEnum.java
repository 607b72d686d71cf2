/*
 * Three preset strategies, each with a Chinese description. contain checks a Java constant name,
 * and getEnumByDescp resolves a constant from its description.
 */
package com.oblefen.ssdk.constant;

/**
 * 预设策略枚举
 *  
 */
public enum PresupposedStrategyEnum {
    defaultStrategy("默认策略"),personInfo("个人信息"),deviceInfo("设备信息");
    private String descp;

    PresupposedStrategyEnum(String descp) {
        this.descp = descp;
    }
//是否为预设策略名
    public static boolean contain(String enumName) {
        // Compares against name(), so "personInfo" returns true but its Chinese description
        // returns false; the match is case-sensitive, and null returns false.
        PresupposedStrategyEnum[] enums = PresupposedStrategyEnum.values();
        for (PresupposedStrategyEnum presupposedStrategyEnum : enums) {
            if (presupposedStrategyEnum.name().equals(enumName)) {
                return true;
            }
        }
        return false;
    }

/**
 * Matches on the description; no match returns null.
 */
public static PresupposedStrategyEnum getEnumByDescp(String descp) {
    for (PresupposedStrategyEnum presupposedStrategyEnum : PresupposedStrategyEnum.values()) {
        if(presupposedStrategyEnum.getDescp().equals(descp)){
            return presupposedStrategyEnum;
        }
    }
    return null;

}

public String getDescp() {
        return descp;
    }
}
