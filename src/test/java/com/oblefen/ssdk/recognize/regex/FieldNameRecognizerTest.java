/*
 * Checks the field-name filter on its own. The delegate recogniser is null since only
 * checkFieldNames is called.
 */
package com.oblefen.ssdk.recognize.regex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Field-name allow and deny lists around a delegate recogniser. */
public class FieldNameRecognizerTest {

    /**
     * The first array acts as the deny list and the second as the allow list; phone appears in
     * both, remark only in the first.
     */
    private final FieldNameRecognizer recognizer = new FieldNameRecognizer(null,
            new String[] {"remark", "phone"}, new String[] {"phone", "mobile"});

    @Test
    public void allowedNameWinsOverDeniedName() {
        assertTrue(recognizer.checkFieldNames("phone"));
    }

    @Test
    public void deniedNameIsRejected() {
        assertFalse(recognizer.checkFieldNames("remark"));
    }

    @Test
    public void unlistedNamePasses() {
        assertTrue(recognizer.checkFieldNames("address"));
    }
}
