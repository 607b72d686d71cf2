package com.platform.account.mbaforceenabled.entity;

/**
 * 恢复引导方式
 */
public enum RecoverTypeEnum {
    /**
     * 直接恢复
     */
    DEFAULT("default"),
    /**
     * 小色条引导
     */
    SNACK_BAR_GUIDE("snackBar");

    private final String type;

    RecoverTypeEnum(String type) {
        this.type = type;
    }

    public static RecoverTypeEnum getEnumByTypeString(String type) {
        for (RecoverTypeEnum value : values()) {
            if (value.type.equalsIgnoreCase(type)) {
                return value;
            }
        }
        return DEFAULT;
    }
}
