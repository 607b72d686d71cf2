/*
 * Tests SecurityItemDiffCallback, which compares an old and a new list of scan bodies along with
 * an old and a new foot. areItemsTheSame decides by body type at the two positions.
 * areContentsTheSame compares the bodies and also reports a change when the foot text differs.
 */
package com.platform.usercenter.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.platform.usercenter.data.ScanDetailsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SecurityItemDiffCallbackTest {

    private static ScanDetailsResult.SecurityScanBody body(String type, String title) {
        ScanDetailsResult.SecurityScanBody b = new ScanDetailsResult.SecurityScanBody();
        b.type = type;
        b.title = title;
        return b;
    }

    private static ScanDetailsResult.SecurityScanFoot foot(String text) {
        ScanDetailsResult.SecurityScanFoot f = new ScanDetailsResult.SecurityScanFoot();
        f.linkText = text;
        return f;
    }

    @Test
    public void itemsMatchByTypeAndContentsByBody() {
        SecurityItemDiffCallback cb = new SecurityItemDiffCallback(
                Arrays.asList(body("SECURITY_ITEM", "a"), body("ONLINE_DEVICE", "b")),
                Arrays.asList(body("SECURITY_ITEM", "a2"), body("ONLINE_DEVICE", "b")), foot("f"), foot("f"));
        // Position 0 is SECURITY_ITEM on both sides, while 0 against 1 pits SECURITY_ITEM against
        // ONLINE_DEVICE.
        assertTrue(cb.areItemsTheSame(0, 0));
        assertFalse(cb.areItemsTheSame(0, 1));
        // The type matches but the title goes from "a" to "a2", so the contents differ. Position 1
        // is unchanged in type, title and foot.
        assertFalse(cb.areContentsTheSame(0, 0));
        assertTrue(cb.areContentsTheSame(1, 1));
    }

    @Test
    public void changedFootMarksUnchangedBodyAsChanged() {
        // The bodies are equal and only the foot link text changes, which alone makes the contents
        // differ.
        SecurityItemDiffCallback cb = new SecurityItemDiffCallback(Arrays.asList(body("SECURITY_ITEM", "a")),
                Arrays.asList(body("SECURITY_ITEM", "a")), foot("old"), foot("new"));
        assertFalse(cb.areContentsTheSame(0, 0));
    }
}
