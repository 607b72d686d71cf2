/*
 * Two sources for label recognition config: a config file (1) or dynamic configuration (2).
 * Neither desc nor type has an accessor, so neither can be read outside the enum.
 */
package com.oblefen.ssdk.constant;

/**
 * @Description 字段标签识别配置模式枚举
 * 
 */
public enum LabelConfigModeEnum {
    LabeleFromConfigFile("标签识别来自配置文件", 1), LabeleFromDynamicDB("标签识别来自动态配置", 2);

    private String desc;
    private int type;

    LabelConfigModeEnum(String desc, int type){
        this.desc = desc;
        this.type = type;
    }
}
