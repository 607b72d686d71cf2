package com.oblefen.ssdk.core;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.entity.SegmentInfo;

/**
 * 分词器, 识别一段文字中的数字串, 字母, 数字字母串, 汉字串
 * 和标点
 */
public interface Tokenier {

    /**
     * Returns true while another segment can be taken from the text.
     */
    boolean hasNext();

    SegmentInfo next();

    SegmentInfo next(SegmentEnum se);
}
