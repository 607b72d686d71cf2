/*
 * Sensitivity levels from BASIC at 0 up to TOP_SECRET at 4, each with a Chinese label; the numeric
 * level is the lookup key.
 */
package com.oblefen.ssdk.constant;

public enum DataSenLevelEnum {
    BASIC("基础", 0), PUBLIC("公开", 1), SECRET("秘密", 2),HIGH_SECRET("机密", 3),TOP_SECRET("绝密",4);

    private String value;
    private int senLevel;

    DataSenLevelEnum(String value, int senLevel){
        this.value = value;
        this.senLevel = senLevel;
    }

    /**
     * Returns null for any level outside 0 to 4, for example 5 or -1.
     */
    public static DataSenLevelEnum getDataSenLevelEnum(int senLevel){
        for (DataSenLevelEnum dataSenLevelEnum : DataSenLevelEnum.values()) {
            if(dataSenLevelEnum.senLevel == senLevel){
                return dataSenLevelEnum;
            }
        }
        return null;
    }

    public int getSenLevel() {
        return senLevel;
    }

    public String getValue() {
        return value;
    }
}
