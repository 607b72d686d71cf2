package com.oblefen.ssdk.recognize;

import com.oblefen.ssdk.constant.RecognizerDataTypeEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;

import java.util.List;

/**
 * Common contract for recognizers: a data type, a scan returning positioned matches, and a quick
 * yes/no test.
 */
public interface Recognizer {

    /**
     * 返回数据类型
     *
     * @return RecognizerDataTypeEnum
     */
    RecognizerDataTypeEnum getType();

    /**
     * 识别算法
     *
     * @param line                待识别文本源，一般为字段全文
     * @param linOffset           待识别文本在字段中的起始位置偏移
     * @param recognizerEngine    识别引擎
     * @return List<MatchedText>
     */
    List<MatchedText> recognize(String line, int linOffset, RecognizerEngine recognizerEngine);

    /**
     * 判断 文本合规
     * @param line 待判断文本
     * @return boolean  是否包含这个数据
     */
    boolean matched(String line);
}
