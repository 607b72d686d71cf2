package com.oblefen.ssdk.desen.core;

import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.desen.constant.ReplaceMethodEnum;
import com.oblefen.ssdk.desen.entity.DesenData;
import com.oblefen.ssdk.desen.entity.SenDataConfig;

import java.util.List;

/**
 * Entry point for desensitizing data. The limits below are shared constants for the size of a
 * single item and the number of items per call.
 */
public interface IDesenManager {
    /**
     * 脱敏接口
     * @param dataList      数据
     * @param sensitiveTypeEnum 数据类型
     * @param replaceMethodEnum     脱敏方式
     * @param startPos      码点
     * @param endPos        码点
     * @return
     */
    List<String> dataDesensitive(List<String> dataList, SensitiveTypeEnum sensitiveTypeEnum, ReplaceMethodEnum replaceMethodEnum, int startPos, int endPos);

    /**
     * 脱敏接口
     * @param senDataConfig 脱敏数据配置
     * @return
     */
    List<String> dataDesensitive(SenDataConfig senDataConfig);

    /**
     * 批量脱敏的接口
     * @param senDataConfigList 脱敏数据配置列表
     * @return
     */
    List<DesenData> dataDesensitive(List<SenDataConfig> senDataConfigList);

    /**
     * 批量脱敏的接口，使用多线程，并发执行
     * @param senDataConfigList 脱敏数据配置列表
     * @return
     */
    boolean dataDesensitiveByThreadPool(List<SenDataConfig> senDataConfigList);

    /**
     * 单个数据脱敏支持的最大长度
     */
    int SingleDesensitive_Data_Len_limit = 40 * 1024;
    /**
     * 同一敏感类型脱敏数据可支持的最大条数
     */
    int Same_Desensitive_Data_Len_Limit  = 1000;
    /**
     * 一次脱敏数据可支持的最大条数
     */
    int Desensitive_Data_List_Len_limit = 30;
}
