/*
 * Callable task that cuts sourceData into segments with PunctuationCharTokenier and runs every
 * engine registered for ALPHANUMERIC over each segment tagged ALPHANUMERIC. It collects the
 * matches, whose offsets point into sourceData. Segments whose types include no ALPHANUMERIC entry
 * produce no matches here. The latch shared with the waiting caller is counted down once per call,
 * in a finally block, even when tokenizing or an engine throws.
 */
package com.oblefen.ssdk.core.threadpool;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.PunctuationCharTokenier;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.core.Tokenier;
import com.oblefen.ssdk.entity.MatchedText;
import com.oblefen.ssdk.entity.SegmentInfo;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 每一个线程 识别对应的数据段。
 */
public class SegmenRecognizerDataThread implements Callable<List<MatchedText>> {

    private static AtomicInteger atomicInteger2;

    private static AtomicInteger atomicInteger;

    private String sourceData;

    private CountDownLatch countDownLatch;


    /**
     * Only the ALPHANUMERIC entry of this map is read.
     */
    private Map<SegmentEnum, List<RecognizerEngine>> segmentEnumListMap;


    static {
        atomicInteger2 = new AtomicInteger(1);
        atomicInteger = new AtomicInteger(1);
    }

    public SegmenRecognizerDataThread(String sourceData, CountDownLatch countDownLatch, Map<SegmentEnum, List<RecognizerEngine>> segmentEnumListMap) {
        this.segmentEnumListMap = segmentEnumListMap;
        this.countDownLatch = countDownLatch;
        this.sourceData = sourceData;
    }

    private void printfDebugInfo(SegmentInfo segmentInfo){

        for (SegmentEnum se : segmentInfo.getWordTypes()){
        }

    }

    @Override
    public List<MatchedText> call() throws Exception {

        long start = System.currentTimeMillis();

        List<MatchedText> result = new LinkedList<>();
        try {
        Tokenier tokenier = new PunctuationCharTokenier(sourceData);
        while (tokenier.hasNext()) {

            //获得一段连续的数字, 字母或汉字
            SegmentInfo segmentInfo = tokenier.next();

            // 判断是否是字母或数字?
            for(SegmentEnum se : segmentInfo.getWordTypes()) {
                switch (se) {
                    case ALPHANUMERIC:
                        // Once any ALPHANUMERIC segment appears, the map must hold a list for that
                        // key; otherwise get returns null, the for-each loop throws
                        // NullPointerException and the task ends early.
                        List<RecognizerEngine> recognizeList = segmentEnumListMap.get(se);
                        for (RecognizerEngine recognizer : recognizeList) {
                            // The segment's start index is passed so that engines can report
                            // positions in sourceData rather than within the segment.
                            List<MatchedText> items = recognizer.recognize(segmentInfo.getWord(), segmentInfo.getStartIndex(), recognizer);
                            if (items != null && items.size() > 0) {
                                result.addAll(items);
                            }
                        }
                        break;
                    case NUMBER:
                    case LETTER:
                    case CN:
                    default:
                        break;
                }
            }
        }
        } finally {
        // Counted down once per task on every exit, so a waiting caller is never left short.
        countDownLatch.countDown();
        }

        return result;
    }
}
