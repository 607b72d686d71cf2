/*
 * Base for recognition tasks whose caller waits on a shared CountDownLatch; each instance holds
 * that latch, the source text and the engines to apply. doRecognize cuts text into segments with
 * PunctuationCharTokenier and hands each segment's word and start offset to every engine in the
 * list. recognize instead passes the whole text, from offset 0, to the single engine. Both count
 * the latch down once in a finally block, so the latch's initial count must equal the number of
 * such calls the caller waits for.
 */
package com.oblefen.ssdk.core.threadpool;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.IRecognizedManager;
import com.oblefen.ssdk.core.PunctuationCharTokenier;
import com.oblefen.ssdk.core.RecognizedBuilder;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.core.Tokenier;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.SegmentInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstructRecognizer {

    private static AtomicInteger atomicInteger2;

    private static AtomicInteger atomicInteger;

    private CountDownLatch countDownLatch;

    private IRecognizedManager recognizedManager = RecognizedBuilder.build();

    private RecognizerEngine simpleRecognizer;

    /**
     * Engines used by doRecognize; the single-engine constructor fills it with that engine alone.
     */
    private List<RecognizerEngine> simpleRecognizerList;

    private final String sourceData;
    static {
        atomicInteger2 = new AtomicInteger(1);
        atomicInteger = new AtomicInteger(1);
    }

    public static AtomicInteger getAtomicInteger() {
        return atomicInteger;
    }

    /**
     * Leaves simpleRecognizer null, so only doRecognize works on instances built here.
     */
    AbstructRecognizer(String sourceData, CountDownLatch countDownLatch, List<RecognizerEngine> simpleRecognizer) {
        this.countDownLatch = countDownLatch;
        this.simpleRecognizerList = simpleRecognizer;
        this.sourceData = sourceData;
    }

    public void DebugInfo(SegmentInfo segmentInfo){

        for (SegmentEnum se : segmentInfo.getWordTypes()){
        }

    }

    public List<MatchedText> doRecognize(String sourceText, SegmentEnum ruleSegmentEnum) {
        List<MatchedText> result = new LinkedList<>();
        try {
        Tokenier tokenier = new PunctuationCharTokenier(sourceText);

        while (tokenier.hasNext()) {
            // The tokenizer is asked for segments of the given rule type, and each engine gets the
            // segment's start so that matches carry offsets into sourceText.
            SegmentInfo segmentInfo = tokenier.next(ruleSegmentEnum);
            for (RecognizerEngine recognizer : simpleRecognizerList) {

                List<MatchedText> items = recognizer.recognize(segmentInfo.getWord(), segmentInfo.getStartIndex(), recognizer);
                // Null or empty results are skipped; an exception from an engine ends the whole
                // loop.
                if (items != null && items.size() > 0) {
                    result.addAll(items);
                }
            }
        }
        } finally {
        // Counted down on every exit, including when an engine or the tokenizer throws.
        getCountDownLatch().countDown();
        }

        return result;
    }



    public CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    public IRecognizedManager getRecognizedManager() {
        return recognizedManager;
    }

    public RecognizerEngine getSimpleRecognizer() {
        return simpleRecognizer;
    }

    public List<RecognizerEngine> getSimpleRecognizerList() {
        return simpleRecognizerList;
    }

    public String getSourceData() {
        return sourceData;
    }

    /**
     * Requires an instance built with the single-engine constructor, since it reads
     * simpleRecognizer.
     */
    public List<MatchedText> recognize(String text) {
        List<MatchedText> items;
        try {
        items = getSimpleRecognizer().getRecognizer().recognize(text, 0, getSimpleRecognizer());
        if (items != null) {
            items.size();
        }
        } finally {
        getCountDownLatch().countDown();;
        }
        return items;
    }

    /**
     * Sets both the single engine and a one-element list, so either recognize or doRecognize can
     * be used.
     */
    AbstructRecognizer(String sourceData, CountDownLatch countDownLatch, RecognizerEngine simpleRecognizer) {
        this.countDownLatch = countDownLatch;
        this.sourceData = sourceData;
        this.simpleRecognizer = simpleRecognizer;
        this.simpleRecognizerList = Collections.singletonList(simpleRecognizer);
    }

    public void DEBUG_Tokenier(long cost, String data) {
    }
}
