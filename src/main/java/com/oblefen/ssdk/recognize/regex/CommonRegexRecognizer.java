/*
 * Adds no behaviour: all matching is inherited from AbstractRegexRecognizer and driven by the
 * RecognizedConfig passed in.
 */
package com.oblefen.ssdk.recognize.regex;

import com.oblefen.ssdk.entity.RecognizedConfig;

/**
 * 通用正则识别类。
 */
public class CommonRegexRecognizer extends AbstractRegexRecognizer {

    public CommonRegexRecognizer(RecognizedConfig recognizedConfig) {
        super(recognizedConfig);
    }

    public CommonRegexRecognizer() {
        super();
    }
}
