package com.oblefen.ssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oblefen.ssdk.constant.TokenierSelectEnum;
import com.oblefen.ssdk.entity.MatchedText;

import org.junit.Test;

import java.util.List;

/** DataRecogDesenManager: finds personal data in free text and masks it in one call, with the shipped rules. */
public class DataRecogDesenManagerTest {

    private final IDataRecogDesen manager = DataRecogDesenManager.build();

    @Test
    public void phoneAndMailInASentenceAreFoundAndMasked() {
        String text = "我的手机号是13812345678，邮箱是zhangsan@example.com，请联系";
        List<MatchedText> found = manager.recognize(text, TokenierSelectEnum.PunctuationCharTokenier);
        assertEquals(2, found.size());
        assertEquals("Phone", found.get(0).getSenType());
        assertEquals("Email", found.get(1).getSenType());

        String masked = manager.dataRecognizeDesensitive(text, TokenierSelectEnum.PunctuationCharTokenier);
        assertEquals("我的手机号是138****5678，邮箱是z*******@example.com，请联系", masked);
    }

    @Test
    public void aPhoneAfterALongRunOfEmptyFieldsIsStillFound() {
        // a row of many empty comma-separated fields before the sentence
        String text = ",".repeat(300000) + "我的手机号是13812345678，请联系";
        List<MatchedText> found = manager.recognize(text, TokenierSelectEnum.PunctuationCharTokenier);
        assertEquals(1, found.size());
        assertEquals("Phone", found.get(0).getSenType());
        assertEquals("13812345678", found.get(0).getText());
        assertEquals(300006, found.get(0).getStart());
    }

    @Test
    public void aCardNumberCountsOnlyWhenItsCheckDigitHolds() {
        assertTrue(manager.containSensitiveData("card 4111111111111111 end"));
        // fails the Luhn check, so it is no bank card
        assertFalse(manager.containSensitiveData("card 4111111111111112 end"));
    }
}
