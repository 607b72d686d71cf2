/*
 * Task that runs its engine list over the source data, asking the tokenizer for CN segments, and
 * returns the gathered matches.
 */
package com.oblefen.ssdk.core.threadpool;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class CnRecogizedThread extends AbstructRecognizer implements Callable<List<MatchedText>> {

    public CnRecogizedThread(String sourceData, CountDownLatch countDownLatch, List<RecognizerEngine> simpleRecognizer) {
        super(sourceData, countDownLatch, simpleRecognizer);
    }

    public CnRecogizedThread(String sourceData, CountDownLatch countDownLatch, RecognizerEngine simpleRecognizer) {
        super(sourceData, countDownLatch, simpleRecognizer);
    }


    /**
     * Requires construction with an engine list, which doRecognize iterates. The latch is counted
     * down inside doRecognize.
     */
    @Override
    public List<MatchedText> call() throws Exception {
        return doRecognize(getSourceData(), SegmentEnum.CN);
    }


}
