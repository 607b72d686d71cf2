package com.oblefen.ssdk.core;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.constant.TokenierSelectEnum;
import com.oblefen.ssdk.entity.ColumnData;
import com.oblefen.ssdk.entity.ColumnDataMatchedText;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;

/**
 * Entry point for both unstructured text and column (structured) recognition, plus runtime
 * configuration of custom rules, label engines and logging.
 */
public interface IRecognizedManager {

    /**
     * 按包含与排除的子规则识别文本
     * @param content 待识别文本
     * @param custRulesInclude 要包含的子规则
     * @param custRulesExclude 要过滤的子规则
     * @return 识别结果集
     */
    List<MatchedText> recognize(String content, HashMap<String, HashSet<String>> custRulesInclude, HashMap<String, HashSet<String>> custRulesExclude);

    /**
     * 带指定分词器的文件识别方法，目前支持标点符号分词器{@link TokenierSelectEnum#PunctuationCharTokenier} 和数据类型差异分词器{@link TokenierSelectEnum#DataTypeDiffTokenier}
     * 根据传入的分词器选择进行分词
     * @param fileText 待文件内容识别文本
     * @return 识别结果集
     */
    List<MatchedText> recognize(String fileText, TokenierSelectEnum tokenierSelect);

    /**
     * 非结构化数据识别，任务执行引擎调用此方法进行非结构化数据识别
     *
     * @param fileText 待文件内容识别文本
     * @return the size > 0 表示文本内含有敏感数据
     */
    List<MatchedText> recognize(String fileText);

    /**
     * 结构化数据识别，任务执行引擎调用此方法进行结构化数据识别
     * @param columnData 待识别文本
     * @return 识别结果集
     */
    ColumnDataMatchedText recognizeColumnData(ColumnData columnData);

    /**
     * 带敏感命中词识别
     * @param columnData 请求结构化敏感数据识别基对象
     * @return 敏感词及相关信息
     */
    ColumnDataMatchedText recognize(ColumnData columnData);

    /**
     * Log switch configuration
     * @param logSwitch log switch config
     *
     */
    void configLogSwitch(boolean logSwitch);


    /**
     * 配置自定义敏感识别规则
     * @param classPathOfMethod 类名全路径
     * @param methodName        执行classPathOfMethod类的方法名
     * @param se                Enum SensitiveTypeEnum
     */
    boolean configCustomDefineRecognizer(String classPathOfMethod, String methodName, SensitiveTypeEnum se, SegmentEnum segmentEnum);

    /**
     * 配置识别引擎的日志等级
     * @param level 日志级别
     */
    void setLog(Level level);

    /**
     * 标签识别引擎的配置-标签识别引擎增加
     * @param rc 配置信息
     */
    void addLabelRecognizedEngine(RecognizedConfig rc);

    /**
     * 标签识别引擎的配置-标签识别引擎更新
     * @param rc 配置信息
     */
    void updateLabelRecognizedEngine(RecognizedConfig rc);

    /**
     * 标签识别引擎的配置-标签识别引擎删除
     * @param labelExplain 标签的说明
     */
    void deleteLabelRecognizedEngine(String labelExplain);

    /**
     * 判断给定文本的敏感数据
     * @param content 待识别文本
     */
    boolean containSensitiveData(String content);
}
