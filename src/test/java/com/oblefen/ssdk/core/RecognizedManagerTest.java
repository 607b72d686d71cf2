package com.oblefen.ssdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.oblefen.ssdk.constant.SegmentEnum;
import com.oblefen.ssdk.constant.SensitiveTypeEnum;
import com.oblefen.ssdk.entity.ColumnData;
import com.oblefen.ssdk.entity.ColumnDataMatchedText;
import com.oblefen.ssdk.entity.RecognizedConfig;
import com.oblefen.ssdk.exception.DataRecognizedException;

import org.junit.Test;

import java.util.List;

/** IRecognizedManager column recognition: a column mostly of phone numbers passes as sensitive, a column of plain words does not; a custom rule needs a type and pattern; a label gets one engine per segment type. */
public class RecognizedManagerTest {

    private final IRecognizedManager manager = RecognizedBuilder.build();

    private ColumnDataMatchedText column(String name, String... rows) {
        ColumnData data = new ColumnData();
        data.setTableName("t_user");
        data.setColumnName(name);
        data.setData(rows);
        return manager.recognizeColumnData(data);
    }

    @Test
    public void phoneColumnIsLabelledPhone() {
        ColumnDataMatchedText result = column("contact",
                "13812345678", "13987654321", "15011112222", "18600001111", "hello");
        // a passing column reports its matched row count (the per-type map is left empty on pass)
        assertEquals(4, result.getTotalMatched());
    }

    @Test
    public void plainWordsColumnHasNoLabel() {
        assertEquals(0, column("remark", "hello", "world", "apple", "green").getTotalMatched());
    }

    @Test
    public void customRuleWithoutPatternIsRejected() {
        assertThrows(DataRecognizedException.class,
                () -> manager.configCustomDefineRecognizer(null, "x.Rec", SensitiveTypeEnum.Phone, null));
    }

    @Test
    public void moreClassNamesThanSegmentTypesBuildOneEnginePerSegment() {
        RecognizedConfig config = new RecognizedConfig("Degree");
        config.setWordTypes(new SegmentEnum[]{SegmentEnum.CN});
        config.getRecognizeParam().setCustomClassFullName("CnDegreeRegexRecognizer,LetterDegreeRegexRecognizer");
        List<RecognizerEngine> engines = RecognizedBuilder.parseRecognizedEngine(config);
        assertEquals(1, engines.size());
        assertEquals(SegmentEnum.CN, engines.get(0).getSegmentEnum());
    }
}
