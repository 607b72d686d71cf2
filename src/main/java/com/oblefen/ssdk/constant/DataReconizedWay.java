/*
 * Names four text data formats, each with a Chinese description and an odd integer code; neither
 * field has an accessor.
 */
package com.oblefen.ssdk.constant;

/**
 * @Description 文本数据分数据格式
 *  
 */
public enum DataReconizedWay {
    TEXT_DATA("文本数据", 1), JSON_DATA("JSON格式分数据", 3),FIELD_NAME_DATA("包含列名的数据", 5),XML_DATA("XML格式", 7);
    private String desc;
    private int way;

    DataReconizedWay(String desc, int way){
        this.desc = desc;
        this.way = way;
    }
}
