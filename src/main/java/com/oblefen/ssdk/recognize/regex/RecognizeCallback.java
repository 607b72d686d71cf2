package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.entity.MatchedText;

/**
 * Callback invoked with a recognized match and the text line it came from.
 */
public interface RecognizeCallback {

    /***
     * 识别后回调
     * @param matchedText 识别到的结果
     * @param text 该文本行
     */
    public boolean recognizeCallback(MatchedText matchedText,String text);

}
