/*
 * Task that runs its engine list over the source data, asking the tokenizer for CN_ALPHANUMERIC
 * segments, the same type CnAlphaNumericRecogizedThread uses.
 */
package com.oblefen.ssdk.core.threadpool;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class LetterRecogizedThread extends AbstructRecognizer implements Callable<List<MatchedText>> {

    public LetterRecogizedThread(String sourceData, CountDownLatch countDownLatch, List<RecognizerEngine> simpleRecognizer) {
        super(sourceData, countDownLatch, simpleRecognizer);
    }

    public LetterRecogizedThread(String sourceData, CountDownLatch countDownLatch, RecognizerEngine simpleRecognizer) {
        super(sourceData, countDownLatch, simpleRecognizer);
    }

    /**
     * Works only with the list constructor, because doRecognize iterates that list. The latch
     * countdown happens inside doRecognize.
     */
    @Override
    public List<MatchedText> call() throws Exception {
        return doRecognize(getSourceData(), SegmentEnum.CN_ALPHANUMERIC);
    }


}
