/*
 * Callable task that takes matches already found and searches each matched text again with the
 * engines registered under NUMBER, LETTER and ALPHANUMERIC, ignoring every other key of
 * segmentEnumListMap. Each match's start is passed along so that new matches keep positions in the
 * original text. Results are gathered in the order matches, then map entries, then engines. The
 * shared latch is counted down once when call ends, whether it returns or throws.
 */
package com.oblefen.ssdk.core.threadpool;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.core.IRecognizedManager;
import com.oblefen.ssdk.core.RecognizedBuilder;
import com.oblefen.ssdk.core.RecognizerEngine;
import com.oblefen.ssdk.entity.MatchedText;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class NewAlphaNumericRecogizedThread implements Callable<List<MatchedText>> {

    private static AtomicInteger atomicInteger;

    private List<MatchedText> matchedTextList;

    private CountDownLatch countDownLatch;

    private IRecognizedManager recognizedManager = RecognizedBuilder.build();

    private Map<SegmentEnum, List<RecognizerEngine>> segmentEnumListMap;


    static {
        atomicInteger = new AtomicInteger(1);
    }

    public static AtomicInteger getAtomicInteger() {
        return atomicInteger;
    }

    public NewAlphaNumericRecogizedThread(List<MatchedText> matchedTextList, CountDownLatch countDownLatch, Map<SegmentEnum, List<RecognizerEngine>> segmentEnumListMap) {
        this.countDownLatch = countDownLatch;
        this.segmentEnumListMap  = segmentEnumListMap;
        this.matchedTextList = matchedTextList;
    }


    @Override
    public List<MatchedText> call() throws Exception {
        List<MatchedText> result = new LinkedList<>();
        try {

        for(MatchedText matchedText : matchedTextList) {
            // Entries follow the map's own iteration order, which sets the order of results from
            // different keys.
            for (Map.Entry<SegmentEnum, List<RecognizerEngine>> entry : segmentEnumListMap.entrySet() ) {
                SegmentEnum ruleSegmentEnum = entry.getKey();
                switch (ruleSegmentEnum) {
                    case NUMBER:
                    case LETTER:
                    case ALPHANUMERIC:
                        List<RecognizerEngine> recognizeList = entry.getValue();
                        for (RecognizerEngine recognizer : recognizeList) {
                            // The engine's getRecognizer() does the work, with the engine itself
                            // passed as the third argument.
                            List<MatchedText> items = recognizer.getRecognizer().recognize(matchedText.getText(), matchedText.getStart(), recognizer);
                            // Null or empty results are skipped; a throwing engine aborts the
                            // whole task, and the finally block still releases the latch.
                            if (items != null && items.size() > 0) {
                                result.addAll(items);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        } finally {
        // Counted down on every exit, including when an engine throws.
        countDownLatch.countDown();
        }
        return result;
    }

}
