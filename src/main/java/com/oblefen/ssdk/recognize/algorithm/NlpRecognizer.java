package com.oblefen.ssdk.recognize.algorithm;

import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.seg.Segment;
import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.List;

/**
 * 自然语言识别类。
 * 单例持有一个 hanlp 分词器，并缓存上一次分词的结果。
 */
public class NlpRecognizer {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile NlpRecognizer singleton;

    /**
     * Hash of the last segmented text; only used together with preSour.
     */
    private int preHash;

    private String preSour;

    private List<Term> preTerm;

    private Segment segment = HanLP.newSegment();

    private NlpRecognizer() {
        // Entity recognition is switched off as a whole first, then person-name recognition
        // (Japanese, translated and Chinese names) is switched back on.
        segment
                .enableAllNamedEntityRecognize(false) //关闭所有实体命名识别
                .enableJapaneseNameRecognize(true)
                .enableTranslatedNameRecognize(true)
                .enableCustomDictionary(true)
                .enableNameRecognize(true)
                .enableOffset(true);

    }

    /**
     * 单例返回 NlpRecognizer 对象
     *
     * @return NlpRecognizer 实例对象
     */
    public static NlpRecognizer getInstance() {
        if (singleton == null) {
            synchronized (NlpRecognizer.class) {
                if (singleton == null) {
                    singleton = new NlpRecognizer();
                }
            }
        }
        return singleton;
    }

    public Segment getSegment() {
        return segment;
    }

    /**
     * hanlp 分词，与上一次文本相同时直接返回上一次的结果
     *
     * @param sour 数据
     * @return 分词结果，分词出错时为 null
     */
    public synchronized List<Term> recognize(String sour) {
        if (sour == null || sour.length() == 0) {
            return new ArrayList<>();
        }
        int hash = sour.hashCode();
        // Cache check by hash and text; the method is synchronized, so preHash, preSour and
        // preTerm are updated together.
        if (hash == preHash && sour.equals(preSour)) {
            return preTerm;
        }

        try {

            // Offsets are enabled in the constructor, so each Term carries its position in sour.
            List<Term> terms = segment.seg(sour);
            preTerm = terms;
            preHash = hash;
            preSour = sour;
            return terms;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
